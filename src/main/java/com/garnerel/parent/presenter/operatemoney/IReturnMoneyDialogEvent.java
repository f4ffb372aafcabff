/*
 * Two no-argument button callbacks, confirm and cancel, that return nothing.
 */
package com.garnerel.parent.presenter.operatemoney;

public interface IReturnMoneyDialogEvent {

	void doBtnok();

	void doBtnCancel();
}
