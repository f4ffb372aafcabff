/*
 * Wraps the TeacherInfo found under the JSON key result.
 */
package com.garnerel.teacherhomepage.pojo;

import com.google.gson.annotations.Expose;

public class TeacherHomePage {
	
    @Expose
    public TeacherInfo result;
}
