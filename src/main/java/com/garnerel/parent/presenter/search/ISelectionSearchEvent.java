/*
 * Actions a selection-search screen forwards: close, city switch, search, teacher homepage.
 */
package com.garnerel.parent.presenter.search;

import com.garnerel.parent.index.pojo.TeacherSearch;

public interface ISelectionSearchEvent {
	void finish();
	void openCitySwitchActivity();
	void openTeacherHomepage(TeacherSearch teacher);
	void openSearchActivity();
}
