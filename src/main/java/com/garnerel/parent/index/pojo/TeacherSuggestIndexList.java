/*
 * Gson wrapper that nests a TeacherSugResult under the JSON key result.
 */
package com.garnerel.parent.index.pojo;

import com.google.gson.annotations.Expose;

public class TeacherSuggestIndexList {
	
	@Expose
	public TeacherSugResult result;

}
