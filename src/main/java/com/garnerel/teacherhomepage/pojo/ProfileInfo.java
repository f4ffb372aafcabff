/*
 * Wraps a Profile under the JSON key result for Gson parsing.
 */
package com.garnerel.teacherhomepage.pojo;

import com.google.gson.annotations.Expose;

public class ProfileInfo {

	@Expose
	 public Profile result;
}
