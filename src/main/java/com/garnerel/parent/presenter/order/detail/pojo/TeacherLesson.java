/*
 * A teacher's course entry: course id, trial hours, a flag for changing the booking, and an array
 * of GradeSubjectPrice entries.
 */
package com.garnerel.parent.presenter.order.detail.pojo;

import com.google.gson.annotations.Expose;
import com.garnerel.teacherhomepage.pojo.GradeSubjectPrice;

/**
 * 老师科目
 */
public class TeacherLesson {
	@Expose 
	public String cource_id;//课程id
	@Expose 
	public String try_hour;//体验课时
	@Expose 
	public boolean enable_resv;//是否可以修改
	@Expose 
	public GradeSubjectPrice[] lession;
}
