/*
 * Callbacks the settings view invokes for its clickable items.
 */
package com.garnerel.parent.setting.view;

public interface IPersionSettingEvent {
	void finish();

	void logOut();

	void changePwd();
	
	void changeMobile();

	void feedBack();
	
	void contactUs();
	void aboutUs();
}
