/*
 * Actions the account view forwards to its presenter when rows are clicked.
 */
package com.garnerel.parent.presenter.accountinfo;

public interface IAccountInfoEvent {

	public void doTxtMenuClick();
	
	public void doReturnBtn();
	
	public void doStoreBtn();
	
	public void doCouponList();
	
	public void doAccountRecordDetail();
}
