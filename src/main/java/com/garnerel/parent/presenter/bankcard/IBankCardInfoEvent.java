/*
 * Actions a bank card screen hands to its presenter: confirm or rebind, open either picker, or
 * close.
 */
package com.garnerel.parent.presenter.bankcard;

public interface IBankCardInfoEvent {
	void confirmBindCardClick();

	void rebindCardClick();
	
	void openBankSelectionActivity();
	
	void openCitySelectionActivity();
	
	void finish();
}
