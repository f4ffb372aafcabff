/*
 * Callback RegisterModel uses to hand a chosen grade's display name back to its screen.
 */
package com.garnerel.parent.presenter.register;

public interface IRegisterModel {

	
	void setChooseSubject(String subject);
}
