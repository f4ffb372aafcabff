/*
 * Adds the list of interested teachers to the need-order data. Being Serializable lets the create
 * screen read it back from an Intent extra.
 */
package com.garnerel.parent.needorder.pojo;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

/**
 * <b>name:</b>               NeedOrderDetails.java<br>
 * <b>description:</b>        需求单详情pojo<br>
 */
public class NeedOrderDetails extends NeedOrder implements Serializable {

	private static final long serialVersionUID = 1L;
	
	@Expose public List<InterestTeacher> interest_teacher;

}
