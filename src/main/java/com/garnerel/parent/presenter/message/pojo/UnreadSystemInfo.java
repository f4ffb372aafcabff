/*
 * Carries one Gson-exposed unread system message count, zero until filled.
 */
package com.garnerel.parent.presenter.message.pojo;

import com.google.gson.annotations.Expose;

public class UnreadSystemInfo {
	@Expose
	public int count = 0 ;
}
