package com.garnerel.parent.account.pojo;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * One account movement; amount and date stay unparsed strings.
 */
public class AccountDetailInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	@Expose
	public String amount;
	@Expose
	public String in_out_type;
	@Expose
	public String oper_date;
	@Expose
	public String oper_type;

}
