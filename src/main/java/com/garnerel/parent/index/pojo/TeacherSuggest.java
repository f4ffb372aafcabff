/*
 * Gson model of one suggested teacher with avatar, name, subject, grade and id; every field is a
 * string bound by its JSON key.
 */
package com.garnerel.parent.index.pojo;

import com.google.gson.annotations.Expose;

public class TeacherSuggest {

	@Expose
	public String jiao_ling;
	@Expose
	public String tea_avatar;
	@Expose
	public String tea_recommend;
	@Expose
	public String name;
	@Expose
	public String subject;
	@Expose
	public String grade;
	@Expose
	public String jianjie;
	@Expose
	public String teacher_id;

}
