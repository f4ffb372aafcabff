/*
 * Gson wrapper pairing a count with a list of TeacherSuggest entries.
 */
package com.garnerel.parent.index.pojo;

import com.google.gson.annotations.Expose;

import java.util.List;

public class TeacherSugResult {
	@Expose
	public int count;
	@Expose
	public List<TeacherSuggest> tea_list;
}
