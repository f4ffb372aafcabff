/*
 * Paging controls the order list screen exposes: toggling pull-to-load-more and ending a load.
 */
package com.garnerel.parent.presenter.order.list;

public interface IOrderListModel {

	
	
	
	/** 设置是否允许上拉加载更多 **/
	public void setPullLoadEnable(boolean enable);
	
	
	/** 加载更多结束 **/
	void StopLoadmore();
	
	
}
