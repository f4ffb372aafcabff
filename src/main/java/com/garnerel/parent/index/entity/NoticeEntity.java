/*
 * Stores one notice as a row of table tbl_notice, with each field mapped by xUtils annotations to
 * the column named in its @Column. getType turns a raw message type string into a BIZ_TYPE
 * category, and the getters and setters expose the stored columns.
 */
package com.garnerel.parent.index.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "tbl_notice")
public class NoticeEntity extends EntityBase {
	
	@Column(column = "user_id")
	private String user_id;
	@Column(column = "message_id")
	private String message_id;
	@Column(column = "message_content")
	private String message_content;
	@Column(column = "publish_time")
	private String publish_time;
	@Column(column = "message_type")
	private String message_type;
	@Column(column = "message_biz_id")
	private String message_biz_id;
	
	public static enum BIZ_TYPE { RESERVE,COURCE,SUBCOURCE,ACCOUNT,REGISTERCOUPON,MSG };
	
	@Column(column = "readprop")
	private boolean readprop;
	
	/**
	 * Matching is exact and case-sensitive, so "reserve" gives RESERVE but "Reserve" or any
	 * unknown string falls through to MSG; a null argument throws NullPointerException from
	 * equals.
	 */
	public static BIZ_TYPE getType(String type) {
		if (type.equals("reserve")) {
			return BIZ_TYPE.RESERVE;
		} else if(type.equals("cource")) {
			return BIZ_TYPE.COURCE;
		} else if(type.equals("subcource")) {
			return BIZ_TYPE.SUBCOURCE;
		} else if(type.equals("account")) {
			return BIZ_TYPE.ACCOUNT;
		} else if(type.equals("registercoupon")) {
			return BIZ_TYPE.REGISTERCOUPON;
		}
		return BIZ_TYPE.MSG;
	}	
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	
	public String getPublish_time() {
		return publish_time;
	}
	public void setPublish_time(String value) {
		publish_time = value;
	}
	public String getContent() {
		return message_content;
	}
	public void setContent(String value) {
		message_content = value;
	}
	public String getMessage_id() {
		return message_id;
	}
	public void setMessage_id(String message_id) {
		this.message_id = message_id;
	}
	public String getMessage_type() {
		return message_type;
	}
	public void setMessage_type(String message_type) {
		this.message_type = message_type;
	}
	public String getMessage_biz_id() {
		return message_biz_id;
	}
	public void setMessage_biz_id(String message_biz_id) {
		this.message_biz_id = message_biz_id;
	}
	/**
	 * Returns the readprop column as stored; setUnReaded writes its argument into the same column
	 * unchanged, so both sides must agree on what true means.
	 */
	public boolean isUnReaded() {
		return readprop;
	}
	public void setUnReaded(boolean unReaded) {
		this.readprop = unReaded;
	}
}
