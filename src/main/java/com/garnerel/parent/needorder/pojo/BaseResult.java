/*
 * Generic wrapper whose one result field carries the payload of a server reply for Gson.
 */
package com.garnerel.parent.needorder.pojo;

import com.google.gson.annotations.Expose;

public class BaseResult<T> {
	@Expose
	public T result;
}
