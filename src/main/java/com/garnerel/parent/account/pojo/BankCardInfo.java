package com.garnerel.parent.account.pojo;

import com.google.gson.annotations.Expose;

/**
 * @category:  (绑定的银行卡)
 */
public class BankCardInfo {
	
	/**
	 * Stays null when the reply has no account object.
	 */
	@Expose
	public Account account;
	
	@Expose
	public String user_id;
}
