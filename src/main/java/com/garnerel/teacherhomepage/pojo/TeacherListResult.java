/*
 * Holds a list of Teacher entries and an integer count from the response.
 */
package com.garnerel.teacherhomepage.pojo;

import com.google.gson.annotations.Expose;

import java.util.List;

public class TeacherListResult {
    @Expose
    public List<Teacher> teacher_list;

    @Expose
    public int count;
 }
