/*
 * Gson reply model with one exposed boolean result field.
 */
package com.garnerel.parent.user.pojo;

import com.google.gson.annotations.Expose;

/**
 * 完成验证并重置密码的返回结果
 *
 */
public class RetrieveFinishResult {
	@Expose
	public boolean result;
}
