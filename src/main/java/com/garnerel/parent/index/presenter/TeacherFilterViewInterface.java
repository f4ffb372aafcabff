/*
 * Callbacks the presenter uses to drive the teacher list screen: refresh and load-more state,
 * empty view, result count, menu texts and styles, city label and adapter.
 */
package com.garnerel.parent.index.presenter;

import com.garnerel.parent.index.adapter.IndexListAdapter;

/**
* @Description 本类描述   教师列表页面交互接口
*/

public interface TeacherFilterViewInterface {
	void changeCityArrowStyle(boolean isOpen);
	void setMenuDefaultStyle();
	void lsViewStopRrefresh();
	void lsViewStopLoadmore();
	void lsViewSetPullLoadEnable(boolean _t);
	void hideEmptyDataView();
	void setMenuSujectText(String msg);
	void setMenuSortText(String msg);
	void doTeacherSort();
	void showSearchResultCount(String msg);
	void setAdapter(IndexListAdapter tAdapter);
	void showEmptyDataView();
	void setCityName(String cityName);
}
