package com.garnerel.parent.account.pojo;

import com.google.gson.annotations.Expose;

import java.util.List;

public class AccountInfo {
	
	@Expose
	public String account_id;
	
	@Expose
	public String amount;
	
	/**
	 * A list of lists, mirroring a JSON array of arrays of entries.
	 */
	@Expose
	public List<List<AccountDetailInfo>> accountdetails;
	
	@Expose
	public String user_id;
	
	@Expose
	public String wealth;
}
