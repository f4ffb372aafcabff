package com.garnerel.parent.presenter.cityselection;

/**
 * Model side of city selection; it only exposes setting a display text.
 */
public interface ICitySelectionModel {
	/**
	 * 设置text值
	 * @param  text 文本
	 */
	void setText(String text);
}
