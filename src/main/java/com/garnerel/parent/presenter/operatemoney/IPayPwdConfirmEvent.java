/*
 * Cancel and confirm callbacks, implemented by PayPwdConfirmDlgActivity and invoked by
 * PayPwdConfirmDlgView.
 */
package com.garnerel.parent.presenter.operatemoney;

public interface IPayPwdConfirmEvent {

	void doBtnCancel();

	void doBtnOk();

}
