package com.garnerel.common;

import com.google.gson.annotations.Expose;

import java.util.Map;

/**
 * 请求参数: req holds the keys of one request, sys the client information sent with every
 * request. Callers assign req a HashMap of any value type, so it is kept raw.
 */
@SuppressWarnings("rawtypes")
public class BaseRequestParam {
	@Expose
	public Map req;

	@Expose
	public SystemInfo sys = new SystemInfo();
}
