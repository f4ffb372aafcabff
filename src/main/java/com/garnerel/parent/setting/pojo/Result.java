/*
 * Reply body carrying only a success flag, shared by several tasks.
 */
package com.garnerel.parent.setting.pojo;

import com.google.gson.annotations.Expose;

public class Result {
	@Expose
	public boolean result;
}
