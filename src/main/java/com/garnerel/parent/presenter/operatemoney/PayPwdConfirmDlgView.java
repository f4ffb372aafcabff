/*
 * Inflates the pay-password dialog layout, injects its widgets with xUtils and forwards cancel and
 * confirm clicks to the IPayPwdConfirmEvent set by setEvent. moneyNum and pwd are public so the
 * activity can fill and read them directly.
 */
package com.garnerel.parent.presenter.operatemoney;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garnerel.parent.R;
import com.garnerel.presenter.base.MvpView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class PayPwdConfirmDlgView implements MvpView{
	private IPayPwdConfirmEvent mEvent;

	@ViewInject(R.id.money_num)
	public TextView moneyNum;

	@ViewInject(R.id.pwd)
	public EditText pwd;

	@ViewInject(R.id.cancel)
	private Button btncancel;

	@ViewInject(R.id.confirm)
	private Button btnok;

	private View mView;

	@Override
	public void init(LayoutInflater inflater, ViewGroup vg) {
		mView = inflater.inflate(R.layout.pay_pwd_confirm_dialog, vg, true);
		ViewUtils.inject(this, mView);
	}

	@Override
	public View getView() {
		return mView;
	}

	@SuppressWarnings("unchecked")
	public <T> void setEvent(T t) {
		// The cast throws ClassCastException if the argument does not implement
		// IPayPwdConfirmEvent.
		this.mEvent = (IPayPwdConfirmEvent) t;
	}

	@OnClick({ R.id.cancel, R.id.confirm })
	public void clickListener(View v) {
		// Matches the clicked view by identity, and mEvent must already be set, since it starts
		// null.
		if (v == btncancel) {
			mEvent.doBtnCancel();
		} else if (v == btnok) {
			mEvent.doBtnOk();
		}
	}

}
