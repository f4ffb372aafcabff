/*
 * User actions that SearchView forwards to its presenter.
 */
package com.garnerel.parent.presenter.search;

import com.garnerel.parent.index.pojo.TeacherSearch;

public interface ISearchEvent {
	void finish();
	void closeKeyboard();
	void doSearch();
	void openTeacherHomepage(TeacherSearch tsr);
}
