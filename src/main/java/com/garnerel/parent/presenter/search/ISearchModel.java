/*
 * Callbacks SearchModel uses to read the query and control load-more.
 */
package com.garnerel.parent.presenter.search;

public interface ISearchModel {

	void setPullLoadEnable(boolean b);
	String getSearchText();
	void StopLoadmore();

}
