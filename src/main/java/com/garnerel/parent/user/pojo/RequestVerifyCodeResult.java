/*
 * Carries the single success flag returned for a verification-code request.
 */
package com.garnerel.parent.user.pojo;

import com.google.gson.annotations.Expose;

public class RequestVerifyCodeResult {
	@Expose
	public boolean result; // 请求成功返回true,失败返回false
}
