package com.garnerel.parent.presenter.comment;

/**
 *	评价事件
 *
 */
public interface ICommentEvent {

	/**
	 * 提交表单事件
	 */
	void doSubmit();

	/**
	 * 关闭界面
	 */
	void finish();
	
}
