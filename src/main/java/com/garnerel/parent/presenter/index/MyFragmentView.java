/*
 * Builds the account page view from fragment_my, binds its labels, layouts and avatar through
 * xUtils injection, and forwards each tapped row to an IMyFragmentEvent handler. init must run
 * before getView, and setEvent must run before any tap.
 */
package com.garnerel.parent.presenter.index;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlevel.tools.view.roundimageview.RoundImageView;
import com.garnerel.parent.R;
import com.garnerel.presenter.base.MvpView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class MyFragmentView implements MvpView {

	/**
	 * Stays null until init inflates the layout.
	 */
	private View mView;
	/**
	 * Set by setEvent; every click handler dereferences it, so a tap before setEvent throws
	 * NullPointerException.
	 */
	private IMyFragmentEvent mEvent;

	@ViewInject(R.id.my_name)
	TextView my_name;

	@ViewInject(R.id.setting_mobile)
	TextView setting_mobile;

	@ViewInject(R.id.account_money_value)
	TextView account_money_value;

	@ViewInject(R.id.account_coupon_value)
	TextView account_coupon_value;

	@ViewInject(R.id.account_money_layout)
	LinearLayout account_money_layout;

	@ViewInject(R.id.account_coupon_layout)
	LinearLayout account_coupon_layout;
	
	@ViewInject(R.id.myreg_avatart)
	RoundImageView avatar;

	@Override
	public void init(LayoutInflater inflater, ViewGroup container) {
		mView = inflater.inflate(R.layout.fragment_my, container, false);
		// Injection looks up the annotated ids inside mView, so it has to follow the inflate; it
		// also wires the @OnClick methods below.
		ViewUtils.inject(this, mView);
	}

	public <T> void setEvent(T event) {
		// The unchecked cast throws ClassCastException here if the argument does not implement
		// IMyFragmentEvent.
		mEvent = (IMyFragmentEvent) event;

	}

	@Override
	public View getView() {
		return mView;
	}
	
	@OnClick(R.id.line_menu)
	public void lineMenuClick(View v){
		mEvent.openPersionSettingActivity();
	}
	
	@OnClick(R.id.account_money_layout)
	public void accountMoneyClick(View v){
		mEvent.openAccountMoneyActivity();
	}

	@OnClick(R.id.account_coupon_layout)
	public void accountCouponClick(View v){
		mEvent.openAccountCouponActivity();
	}
	
	@OnClick(R.id.account_personaldata)
	public void accountPersonaldataClick(View v){
		mEvent.openAccountPersonaldataActivity();
	}
	
	@OnClick(R.id.account_order_list)
	public void accountOrderListClick(View v){
		mEvent.openOrderList();
	}

}
