/*
 * Gson model of one teacher's home page details: id, URL and image fields, distance, evaluation
 * score and count, several string arrays of profile text, per-grade course prices, city zones and
 * city id. enable_resv and resv_reason carry a reservation flag and its reason text. The class is
 * Serializable, so its GradeSubjectPrice elements must be serializable as well.
 */
package com.garnerel.teacherhomepage.pojo;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class TeacherInfo implements Serializable{

	private static final long serialVersionUID = 1L;
	@Expose
    public String teacher_id;
    @Expose
    public String teacher_url;
    @Expose
    public String tea_avatar;
    @Expose
    public String name;
    @Expose
    public String distance;
    @Expose
    public String eval_score;
    @Expose
    public String eval_count;
    @Expose
    public String jiao_ling;
    @Expose
    public String[] chenggonganli;
    @Expose
    public String[] guowangjingli;
    @Expose
    public String[] renzheng;
    @Expose
    public String yijuhuamiaoshu;
    @Expose
    public String bg_img;
    @Expose
    public String[] jiaoxuetedian;
    @Expose
    public String tea_recommend;
    @Expose
    public GradeSubjectPrice[] course;
    @Expose
    public String[] city_zone;
    @Expose
    public String city_id;
    
    @Expose
    public boolean enable_resv;
    
    @Expose
    public String resv_reason;


 }
