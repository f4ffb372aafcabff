/*
 * Plain holder of four public strings, each marked @Expose so Gson includes them.
 */
package com.garnerel.common.coupon.pojo;

import com.google.gson.annotations.Expose;

public class ShareCouponInfo {
	
	@Expose
	public String pic_url;

	@Expose
	public String subject;

	@Expose
	public String content;

	@Expose
	public String forword_url;

}
