package com.garnerel.parent.presenter.search;

import com.garnerel.teacherhomepage.pojo.Teacher;

/**
 * Navigation actions a selection search view asks its presenter to perform.
 */
public interface ISelectionSearchEvent {
	void finish();
	void openCitySwitchActivity();
	void openTeacherHomepage(Teacher teacher);
	void openSearchActivity();
}
