/*
 * Inflates the confirmation dialog layout, injects its buttons, amount label and password field,
 * and forwards clicks to the IReturnMoneyDialogEvent set by the activity. setEvent must run before
 * any click is handled, because clickListener calls mEvent.
 */
package com.garnerel.parent.presenter.operatemoney;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garnerel.common.HlsUtils;
import com.garnerel.parent.R;
import com.garnerel.presenter.base.MvpView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class ReturnMoneyDialogView implements MvpView{
	
	private View mView;
	private IReturnMoneyDialogEvent mEvent;

	private @ViewInject(R.id.cancel_btn)	Button btncancel;
	public @ViewInject(R.id.ok_btn) Button btnok;
	public @ViewInject(R.id.mony_num)  TextView moneyNum;
	public @ViewInject(R.id.pwd_text)	EditText pwd;
	@Override
	public void init(LayoutInflater inflater, ViewGroup group)
	{
		// Passing true attaches the inflated layout to group, and mView is the object inflate
		// returns.
		mView = inflater.inflate(R.layout.activity_pay_dialog_return_money, group, true);
		ViewUtils.inject(this, mView);
	}
	
	@Override
	public View getView()
	{
		return mView;
	}
	
	public <T> void setEvent(T t)
	{
		// The cast throws ClassCastException if the argument does not implement
		// IReturnMoneyDialogEvent.
		mEvent = (IReturnMoneyDialogEvent) t;
	}
	
	@OnClick({R.id.cancel_btn, R.id.ok_btn})
	public void clickListener(View v)
	{
		if(v == btncancel)
		{
			mEvent.doBtnCancel();
		}
		else if(v == btnok )
		{
			// Rapid repeat taps are ignored. Disabling OK after sending keeps a second request
			// from starting until the activity's handler re-enables it.
			if(!HlsUtils.isFastClick())
			{
				mEvent.doBtnok();
				btnok.setEnabled(false);
			}
		}
	}
}
