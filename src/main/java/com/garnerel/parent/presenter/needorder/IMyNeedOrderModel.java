/*
 * Lets the list model control the pull-to-load-more footer.
 */
package com.garnerel.parent.presenter.needorder;

public interface IMyNeedOrderModel {
	
	public void setPullLoadEnable(boolean enable);
	
	public void stopLoadMore();
	
}
