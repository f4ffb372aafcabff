/*
 * Maps one teacher row of tbl_teacher for the xUtils database layer. Each annotated field is a
 * column of the same name, and the getters and setters are how code reads and fills a row.
 */
package com.garnerel.teacherhomepage.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

/**
 * A teacher kept in the local teacher.db store (HomeModel.doSaveTeacherInfo); id is the row key
 * that the rows are read back in order of.
 */
@Table(name = "tbl_teacher")
public class TeacherEntity {

	/**
	 * id has no getter or setter, so code outside the class can neither read nor set the key.
	 */
	private int id;
	@Column(column = "teacher_id")
	private String teacher_id;
	@Column(column = "teacher_name")
	private String teacher_name;
	@Column(column = "teacher_subject")
	private String teacher_subject;
	@Column(column = "teacher_grade")
	private String teacher_grade;
	@Column(column = "pic")
	private String pic;

	public String getTeacher_id() {
		return teacher_id;
	}
	public void setTeacher_id(String teacher_id) {
		this.teacher_id = teacher_id;
	}
	public String getTeacher_name() {
		return teacher_name;
	}
	public void setTeacher_name(String teacher_name) {
		this.teacher_name = teacher_name;
	}
	public String getTeacher_subject() {
		return teacher_subject;
	}
	public void setTeacher_subject(String teacher_subject) {
		this.teacher_subject = teacher_subject;
	}
	public String getTeacher_grade() {
		return teacher_grade;
	}
	public void setTeacher_grade(String teacher_grade) {
		this.teacher_grade = teacher_grade;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
}
