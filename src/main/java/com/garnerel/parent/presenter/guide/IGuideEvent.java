package com.garnerel.parent.presenter.guide;

/**
 * 
 * @ClassName: IGuideEvent
 * @Description: 指定页面的等事件
 */
public interface IGuideEvent {
	/**
	 * @Method: openMainActivity 
	 * @Description: 进入APP的首页 
	 * @param showAnim 是否有动画特效 
	 * @param isLogin 是否是第一次登录
	 */
	void openMainActivity(boolean showAnim, boolean isLogin);
	/**
	 * 
	 * @Method: setBtnOkVisbile 
	 * @Description: 设置是否开始使用APP 按钮显示
	 */
	void setBtnOkVisbile(int tag);
}
