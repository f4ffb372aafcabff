/*
 * Gson model of one teacher in search results; price, distance, evaluation count and score all
 * arrive as strings, so callers must parse them before any arithmetic.
 */
package com.garnerel.parent.index.pojo;

import com.google.gson.annotations.Expose;

public class TeacherSearch {

	@Expose
	public String teacher_id;
	@Expose
	public String name;
	@Expose
	public String price_online;
	@Expose
	public String subject;
	@Expose
	public String grade;
	@Expose
	public String tea_recommend;
	@Expose
	public String yijuhuamiaoshu;

	@Expose
	public String tea_avatar;
	@Expose
	public String distance;
	@Expose
	public String eval_count;
	@Expose
	public String eval_score;
	
}
