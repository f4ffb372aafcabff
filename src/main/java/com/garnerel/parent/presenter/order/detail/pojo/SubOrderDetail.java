package com.garnerel.parent.presenter.order.detail.pojo;

import com.google.gson.annotations.Expose;

/**
 * 子订单（课程）详情
 */
public class SubOrderDetail {
	/**
	 * Every value, including hour and evaluate_star, arrives as a string; missing fields stay
	 * null.
	 */
	@Expose public String suborder_id;//子订单id
	@Expose public String cource_id;//课程id
	@Expose public String cource_time;//上课时间
    @Expose public String parent_id;//家长id
    @Expose public String parent_name;//家长名称
    @Expose public String parent_avatar;//家长头像
    @Expose public String status;//子订单状态
    @Expose public String reason;//原因
    @Expose public String teacher_id;//老师id
    @Expose public String teacher_name;//老师名称
    @Expose public String teacher_pic_add;//老师头像路径
    @Expose public String subject;//科目
    @Expose public String hour;//上课时长
    @Expose public String evaluate_content;//评价内容
    @Expose public String evaluate_star;//评价星级
    @Expose public String evaluate_time;//评价时间
}
