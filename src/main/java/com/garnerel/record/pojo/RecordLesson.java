/*
 * One lesson record; lession_hour is an int shown as a count, and the other fields stay strings.
 */
package com.garnerel.record.pojo;

import com.google.gson.annotations.Expose;

public class RecordLesson {
	@Expose public String grade;
	@Expose public String name;
	@Expose public String lession_date;
	@Expose public int lession_hour;
	@Expose public String parent_avatar;
}
