/*
 * Gson-mapped grade, subject and price strings for one course, serializable because TeacherInfo
 * holds an array of these.
 */
package com.garnerel.teacherhomepage.pojo;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class GradeSubjectPrice implements Serializable{
	
	private static final long serialVersionUID = 1L;
	@Expose
    public String grade;
	@Expose
    public String subject;
	@Expose
    public String price;
 }
