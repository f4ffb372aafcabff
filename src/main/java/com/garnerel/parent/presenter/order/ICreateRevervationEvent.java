package com.garnerel.parent.presenter.order;

/**
 * 创建订单
 */
public interface ICreateRevervationEvent {
	/**
	 * 隐藏软键盘
	 */
	void hideSoftInput();
	/**
	 * 返回
	 */
	void finish();
	/**
	 * 选择试听时间
	 */
	void chooseLessonTime();
	/**
	 * 提交订单
	 */
	void submit();
}
