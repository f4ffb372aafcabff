/*
 * Holds the order-confirmation layout. Its widgets are injected by xUtils from their view ids, and
 * clicks are forwarded to the ICreatePrePayEvent set through setEvent. The presenter writes
 * straight into the package-visible widgets and calls initViewValue with each quote. That call
 * fills in the coupon, balance and totals, and decides whether a single account-pay button or the
 * pay options appear. setEvent must run before any click, since every click handler calls mEvent.
 */
package com.garnerel.parent.presenter.order.create;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlevel.tools.helper.HttpHelper;
import com.garnerel.application.HlsApplication;
import com.garnerel.parent.R;
import com.garnerel.parent.presenter.order.create.pojo.PreOrder;
import com.garnerel.presenter.base.MvpView;
import com.garnerel.teacherhomepage.pojo.GradeSubjectPrice;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class CreatePrePayView implements MvpView {
	private View mView;
	@ViewInject(R.id.btn_back)
	private Button back;
	@ViewInject(R.id.tv_title)
	public TextView title;

	@ViewInject(R.id.my_location_txt)
	TextView my_location_txt;
	@ViewInject(R.id.teacher_name)
	TextView teacher_name;
	@ViewInject(R.id.teacher_subject)
	TextView teacher_subject;
	@ViewInject(R.id.course_price)
	TextView course_price;
	@ViewInject(R.id.course_number)
	TextView course_number;
	@ViewInject(R.id.descrbe_num)
	TextView descrbe_num;
	@ViewInject(R.id.course_sub)
	Button course_sub;
	@ViewInject(R.id.course_num_choose)
	TextView course_num_choose;
	@ViewInject(R.id.course_add)
	Button course_add;
	@ViewInject(R.id.pay_money_value)
	TextView pay_money_value;
	@ViewInject(R.id.address)
	EditText address;
	@ViewInject(R.id.mobile)
	EditText mobile;
	@ViewInject(R.id.account_remain_value)
	TextView account_remain_value;
	@ViewInject(R.id.coupon_sel_value)
	TextView coupon_sel_value;
	@ViewInject(R.id.coupon_layout)
	RelativeLayout coupon_layout;
	@ViewInject(R.id.account_discount_value)
	TextView account_discount_value;
	@ViewInject(R.id.account_total_value)
	TextView account_total_value;
	@ViewInject(R.id.pay_select)
	LinearLayout pay_select;
	@ViewInject(R.id.submit_account_pay)
	Button submit_account_pay;
	@ViewInject(R.id.quick_pay)
	RelativeLayout quick_pay;
	@ViewInject(R.id.ali_pay)
	RelativeLayout ali_pay;
	@ViewInject(R.id.teacher_avatar_img)
	ImageView teacher_avatar_img;
	ICreatePrePayEvent mEvent;

	@Override
	public void init(LayoutInflater inflater, ViewGroup vg) {
		// Inflates into vg with attachToRoot true; injection then fills the annotated fields, so
		// the widgets can be used only after this call.
		mView = inflater.inflate(R.layout.activity_create_pre_pay_order, vg, true);
		ViewUtils.inject(this, mView);
		title.setText("约课");
		// Mobile is read-only and is filled only from the quote.
		mobile.setEnabled(false);
		teacher_name.setText("");
		teacher_subject.setText("");
		course_price.setText("");
		course_number.setText("");
		course_num_choose.setText("");
		// Both pay controls stay hidden until initViewValue picks one.
		pay_select.setVisibility(View.GONE);
		submit_account_pay.setVisibility(View.GONE);
		descrbe_num.setText("");

	}

	@Override
	public View getView() {
		return mView;
	}

	/**
	 * Casts to ICreatePrePayEvent, so any other type throws ClassCastException.
	 */
	public <T> void setEvent(T t) {
		mEvent = (ICreatePrePayEvent) t;
	}

	@OnClick(R.id.btn_back)
	public void txtMenuClick(View v) {
		mEvent.finish();
	}

	@OnClick(R.id.my_location_txt)
	public void txtMyLocationClick(View v) {
		// Fills the address from the application's last located address.
		address.setText(HlsApplication.getInstance().locAddress);
	}

	@OnClick({ R.id.submit_account_pay, R.id.ali_pay, R.id.quick_pay })
	public void submitPayClick(View v) {
		// Each pay control maps to its PAY_TYPE constant.
		if (v == submit_account_pay) {
			mEvent.doPay(ICreatePrePayEvent.PAY_TYPE_ACCOUNT);
		} else if (v == quick_pay) {
			mEvent.doPay(ICreatePrePayEvent.PAY_TYPE_FAST);
		} else if (v == ali_pay) {
			mEvent.doPay(ICreatePrePayEvent.PAY_TYPE_ALI);
		}
	}

	@OnClick(R.id.course_add)
	public void course_addClick(View v) {
		mEvent.addCourseNum();
	}

	@OnClick(R.id.course_sub)
	public void course_subClick(View v) {
		mEvent.subCourseNum();
	}

	public void initViewValue(PreOrder sPreOrder, GradeSubjectPrice price, int num) {
		if (sPreOrder.coupon != null && sPreOrder.coupon.amount != null) {
			coupon_sel_value.setText(sPreOrder.coupon.amount + "元");
		} else {
			coupon_sel_value.setText(sPreOrder.reason);
		}
		account_remain_value.setText("￥" + sPreOrder.account);
		// The coupon row's listener is set anew with each quote, so the row responds only after
		// the first quote arrives.
		coupon_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mEvent.openCouponActivity();
			}
		});
		// is_account shows the single account-pay button; otherwise the fast-pay and Ali-pay
		// options appear.
		if (sPreOrder.is_account) {
			pay_select.setVisibility(View.GONE);
			submit_account_pay.setVisibility(View.VISIBLE);
		} else {
			pay_select.setVisibility(View.VISIBLE);
			submit_account_pay.setVisibility(View.GONE);
		}

		// A blank server value leaves the mobile and address the user already has.
		if (!HttpHelper.isBlank(sPreOrder.mobile)) {
			this.mobile.setText(sPreOrder.mobile);
		}
		if (!HttpHelper.isBlank(sPreOrder.address)) {
			this.address.setText(sPreOrder.address);
		}
		// The total is price times count: price "120" and 3 hours give "￥360". A non-integer price
		// throws to the caller's catch.
		int pay_total = Integer.parseInt(price.price) * num;
		account_total_value.setText("￥" + String.valueOf(pay_total));
		if (sPreOrder.coupon != null && sPreOrder.coupon.amount != null) {
			account_discount_value.setText("-￥" + sPreOrder.coupon.amount);

		} else {
			account_discount_value.setText("0");
		}

		// The amount to pay is taken from the quote, not computed as the total minus the discount.
		pay_money_value.setText("￥" + sPreOrder.actual_payment );
		// The trial-hours note is shown only when the quote has trial hours.
		if(sPreOrder.try_hour != null){
			descrbe_num.setText("(含试听"+sPreOrder.try_hour+"课时)");
		}
	}

}
