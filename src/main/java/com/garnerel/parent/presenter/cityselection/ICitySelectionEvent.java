package com.garnerel.parent.presenter.cityselection;

/**
 *	监听事件
 */
public interface ICitySelectionEvent {
	/**
	 * 点击View执行的方法
	 */
	void doOnClickView();
	/**
	 * 条目点击具体的方法
	 * @param  position listview position
	 */
	void doOnItemClickListView(int position);
}
