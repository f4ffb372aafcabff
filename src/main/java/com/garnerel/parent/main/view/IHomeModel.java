/*
 * Declares a single operation, showChangeTip, that takes and returns nothing.
 */
package com.garnerel.parent.main.view;

public interface IHomeModel {
	/** 设置切换提示 */
	public void showChangeTip();
}
