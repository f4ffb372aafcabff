/*
 * Gson model of one value/name node whose sub list holds child nodes, forming a tree.
 */
package com.garnerel.application.pojo;

import com.google.gson.annotations.Expose;

import java.util.List;

public class GradleSubjectData {
	@Expose
	public String value="";
	@Expose
	public String name="";
	
	@Expose
	public List<GradleSubjectData> sub;
}
