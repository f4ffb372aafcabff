package com.garnerel.parent.index.entity;

import com.lidroid.xutils.db.annotation.Column;

/**
 * Base of the stored notice entities: the row id (DbUtils' primary key), the read flag and the
 * publish date.
 */
public class EntityBase {

	private int id;
	@Column(column = "isReaded")
	private int isReaded;
	@Column(column = "publish_date")
	private String publish_date;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getIsReaded() {
		return isReaded;
	}
	public void setIsReaded(int isReaded) {
		this.isReaded = isReaded;
	}
	public String getPublish_date() {
		return publish_date;
	}
	public void setPublish_date(String publish_date) {
		this.publish_date = publish_date;
	}
}
