/*
 * Gson reply model with one exposed boolean result field.
 */
package com.garnerel.parent.user.pojo;

import com.google.gson.annotations.Expose;

/**
 * 检查验证码接口
 *
 */
public class CheckRandomCodeResult {
	@Expose
	public boolean result;
}
