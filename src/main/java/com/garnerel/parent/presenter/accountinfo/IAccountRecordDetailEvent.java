/*
 * Back action the detail view forwards to its activity.
 */
package com.garnerel.parent.presenter.accountinfo;

public interface IAccountRecordDetailEvent {
	public void goback();
}
