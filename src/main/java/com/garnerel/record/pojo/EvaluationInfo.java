/*
 * One Gson review entry; the remark adapter shows its name, date, text, star score and pic avatar.
 */
package com.garnerel.record.pojo;

import com.google.gson.annotations.Expose;

public class EvaluationInfo {
	@Expose public String evaluate;
	@Expose public String star;
	@Expose public String evaltext;
	@Expose public String evaldate;
	@Expose public String studentname;
	@Expose public String studentgrade;
	@Expose public String pic;//家长头像
}
