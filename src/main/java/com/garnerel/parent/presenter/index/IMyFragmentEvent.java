package com.garnerel.parent.presenter.index;

/**
 * Click actions of the "my" page view. MyFragment opens each target screen only when a user id is
 * stored; otherwise it opens the visitor screen.
 */
public interface IMyFragmentEvent {
	/**
	 * 
	 * @Method: openPersionSettingActivity 
	 * @Description: 打开设置
	 */
	void openPersionSettingActivity();
	/**
	 * 
	 * @Method: openAccountMoneyActivity 
	 * @Description: 打开账户钱包
	 */
	public void openAccountMoneyActivity();
	/**
	 * 
	 * @Method: openAccountCouponActivity 
	 * @Description: 打开优惠券
	 */
	void openAccountCouponActivity();
	/**
	 * 
	 * @Method: openAccountPersonaldataActivity 
	 * @Description: 打开个人信息
	 */
	void openAccountPersonaldataActivity();
	/**
	 * 打开订单列表
	 * @Method: openOrderList 
	 */
	void openOrderList();
}
