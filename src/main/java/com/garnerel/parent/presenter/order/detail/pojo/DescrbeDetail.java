/*
 * Trial-lesson order detail: it adds the trial time, trial hours and a price, all as strings, to
 * the inherited order fields.
 */
package com.garnerel.parent.presenter.order.detail.pojo;

import com.google.gson.annotations.Expose;

/**
 * 体验课详情
 */
public class DescrbeDetail extends BaseOrderDetail{
	private static final long serialVersionUID = 1L;
	@Expose public String try_time;//体验时间
	@Expose public String try_hour;//体验课时
	@Expose public String price;
}
