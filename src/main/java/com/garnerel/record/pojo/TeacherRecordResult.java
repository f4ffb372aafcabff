/*
 * Teacher lesson summary: integer totals from the response plus the RecordLesson rows in data.
 */
package com.garnerel.record.pojo;

import com.google.gson.annotations.Expose;

import java.util.List;

public class TeacherRecordResult {
	@Expose public int count;
	@Expose public int total_hour;
	@Expose public int high_rate;
	@Expose public int stu_num;
	@Expose public List<RecordLesson> data;
}
