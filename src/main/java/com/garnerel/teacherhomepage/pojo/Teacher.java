/*
 * Gson model of one teacher entry in a list response; every value, including scores, prices and
 * distance, stays a string, so callers must parse any numbers themselves.
 */
package com.garnerel.teacherhomepage.pojo;

import com.google.gson.annotations.Expose;

public class Teacher {
    @Expose
    public String id;
    @Expose
    public String pic;
    @Expose
    public String teacher_name;
    @Expose
    public String teacher_subject;
    @Expose
    public String teacher_grade;
    @Expose
    public String score_value;
    @Expose
    public String score_star;
    @Expose
    public String score_num;
    @Expose
    public String price_online;
    @Expose
    public String price_jigou;
    @Expose
    public String distance;
 }
