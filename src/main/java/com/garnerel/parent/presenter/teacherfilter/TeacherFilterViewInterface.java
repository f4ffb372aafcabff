/*
 * The list and menu operations that the presenter calls on the screen: ending refresh or
 * load-more, enabling load-more, showing the empty view and setting menu text.
 */
package com.garnerel.parent.presenter.teacherfilter;

import com.garnerel.parent.index.adapter.TeacherSearchListAdapter;

public interface TeacherFilterViewInterface {
	void hideEmptyDataView();
	void lsViewStopRrefresh();
	void lsViewStopLoadmore();
	void lsViewSetPullLoadEnable(boolean isenable);
	void setAdapter(TeacherSearchListAdapter adapter);
	void setMenuDefaultStyle();
	void setMenuSujectText(String grade_subject);
	void setMenuSortText(String sort);
	void showEmptyDataView();
	void doTeacherSort();
	void changeCityArrowStyle(boolean ischanged);
	void doSetGrade(String grade);
}
