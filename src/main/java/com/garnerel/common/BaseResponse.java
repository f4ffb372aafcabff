package com.garnerel.common;

import com.google.gson.annotations.Expose;

/**
 * 返回结果: a successful reply is {"res": T}.
 */
public class BaseResponse<T> {
	@Expose
	public T res;
}
