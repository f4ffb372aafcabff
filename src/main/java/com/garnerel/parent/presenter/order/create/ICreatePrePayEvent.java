/*
 * Actions the pre-pay view triggers on its presenter, plus the pay-type codes that doPay receives.
 */
package com.garnerel.parent.presenter.order.create;

public interface ICreatePrePayEvent {
	void openCouponActivity();

	void subCourseNum();

	void addCourseNum();

	void finish();

	public static int PAY_TYPE_ACCOUNT = 0;
	public static int PAY_TYPE_FAST = 2;
	public static int PAY_TYPE_ALI = 1;

	void doPay(int payType);
}
