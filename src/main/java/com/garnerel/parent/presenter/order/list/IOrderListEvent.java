/*
 * Callbacks the order list view forwards to its presenter: row taps and back.
 */
package com.garnerel.parent.presenter.order.list;

public interface IOrderListEvent {
	
	
	/** 列表项点击事件(除点击按钮外) **/
	public void OnItemClick(int position);
	
	/** 返回事件 **/
	public void finish();
}
