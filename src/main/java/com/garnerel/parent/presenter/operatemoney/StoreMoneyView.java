/*
 * Inflates the recharge layout and lets xUtils inject its widgets and bind the annotated click
 * methods. The chosen payment method lives only in which of the two check images is visible, and
 * doPay reads that state to decide which call to forward. All actions go to the IStoreMoneyEvent
 * given to setEvent, which must be set before any tap.
 */
package com.garnerel.parent.presenter.operatemoney;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnerel.common.HlsUtils;
import com.garnerel.parent.R;
import com.garnerel.presenter.base.MvpView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class StoreMoneyView implements MvpView {
	private View mView;

	@ViewInject(R.id.title)
	TextView title;

	@ViewInject(R.id.accountNum)
	TextView accountNum;

	@ViewInject(R.id.backBtn)
	private Button back;

	@ViewInject(R.id.order_body)
	private RelativeLayout rootLayout;

	@ViewInject(R.id.bankName)
	private TextView bankName;

	@ViewInject(R.id.editMoney)
	EditText editMoney;

	@ViewInject(R.id.store_close_img)
	ImageView store_close_img;

	@ViewInject(R.id.quick_pay_checked_img)
	ImageView quick_pay_checked_img;

	@ViewInject(R.id.alipay_checked_img)
	ImageView alipay_checked_img;

	@Override
	public void init(LayoutInflater inflater, ViewGroup viewGroup) {
		// With attachToRoot true, inflate returns viewGroup itself, so mView and the injection
		// root are the parent rather than the inflated layout.
		mView = inflater.inflate(R.layout.activity_store_money, viewGroup, true);
		ViewUtils.inject(this, mView);
	}

	@Override
	public View getView() {
		return mView;
	}

	private IStoreMoneyEvent mEvent;

	public <T> void setEvent(T o) {
		// The unchecked cast throws ClassCastException if the object is not an IStoreMoneyEvent.
		mEvent = (IStoreMoneyEvent) o;
	}
	
	@OnClick(R.id.backBtn)
	public void doExitActivity(View v) {
		mEvent.finish();
	}

	@OnClick(R.id.quickPay)
	public void doYibaoPay(View view) {
		quick_pay_checked_img.setVisibility(View.VISIBLE);
		alipay_checked_img.setVisibility(View.GONE);
	}

	@OnClick(R.id.store_alipay_layout)
	public void doAlipay(View view) {
		quick_pay_checked_img.setVisibility(View.GONE);
		alipay_checked_img.setVisibility(View.VISIBLE);
	}

	@OnClick(R.id.store_close_img)
	public void doClearAmount(View v) {
		if (!HlsUtils.isFastClick()) {
			mEvent.doClearAmount();
		}
	}

	@OnClick(R.id.sureBtn)
	public void doPay(View view) {
		if (!HlsUtils.isFastClick()) {
			// Quick pay wins if both images are visible; with neither visible, which is how the
			// activity starts, the user gets a warning instead.
			if (quick_pay_checked_img.getVisibility() == View.VISIBLE) {
				mEvent.doYibaoPay();
			} else if (alipay_checked_img.getVisibility() == View.VISIBLE) {
				mEvent.doAliPay();
			} else {
				mEvent.showWarnSelectPayMothod();
			}
		}
	}
}
