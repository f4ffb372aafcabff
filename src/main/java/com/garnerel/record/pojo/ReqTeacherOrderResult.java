/*
 * Wrapper whose result field carries the teacher record summary from Gson.
 */
package com.garnerel.record.pojo;

import com.google.gson.annotations.Expose;

public class ReqTeacherOrderResult {
	@Expose public TeacherRecordResult result;
}
