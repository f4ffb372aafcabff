/*
 * Callbacks from the password-change view: submit three entered passwords, or finish.
 */
package com.garnerel.parent.presenter.resetPwd;

import com.garnerel.presenter.base.Finishable;

public interface IResetPwdEvent extends Finishable {
	
	void doSubmit(String oldPwd,String newPwd,String cNewPwd);

}
