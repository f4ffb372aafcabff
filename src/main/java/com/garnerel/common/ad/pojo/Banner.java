/*
 * Gson-mapped banner response holding the list of banner entries.
 */
package com.garnerel.common.ad.pojo;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * 广告返回实例
 * 
 */
public class Banner {

	@Expose
	public List<Adurllist> adurllist;

}
