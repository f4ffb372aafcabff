/*
 * Carries a mobile number, its verification code and a content string as three exposed fields.
 */
package com.garnerel.parent.user.pojo;

import com.google.gson.annotations.Expose;

public class GetRandomCodeResult {
	@Expose
	public String mobile; // 输入的手机号码。

	@Expose
	public String code; // 手机验证码。

	@Expose
	public String content;
}
