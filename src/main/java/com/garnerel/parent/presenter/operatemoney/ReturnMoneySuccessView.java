/*
 * Inflates the success layout and injects its title, back button, amount, bank name, card number
 * and next button. It clears the three text fields so nothing from the layout shows before the
 * activity fills them in. The only click it binds is back, which it forwards to the
 * IReturnMoneySuccessEvent set by the activity.
 */
package com.garnerel.parent.presenter.operatemoney;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.garnerel.parent.R;
import com.garnerel.presenter.base.MvpView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class ReturnMoneySuccessView implements MvpView{

@ViewInject(R.id.btn_title_menu_back)	Button back; 
@ViewInject(R.id.title_menu_center)	TextView title;
	
@ViewInject(R.id.activity_pay_return_monry_num) TextView returnMontyNum;
@ViewInject(R.id.bankName)	TextView bankName;
@ViewInject(R.id.card_num)	TextView cardId;
@ViewInject(R.id.next_btn)	private Button btn;
	
	private IReturnMoneySuccessEvent mEvent;
	private View mView;

	@Override
	public void init(LayoutInflater inflater, ViewGroup group)
	{
		mView = inflater.inflate(R.layout.activity_pay_return_money_success, group, true);
		ViewUtils.inject(this, mView);
		// Blanked here so that a field the activity or model never sets, such as the bank name
		// when no bank id matches, shows as empty.
		bankName.setText("");
		cardId.setText("");
		returnMontyNum.setText("");
	}
	
	@Override
	public View getView()
	{
		return mView;
	}
	
	public <T> void setEvent(T t)
	{
		// The cast throws ClassCastException if the argument does not implement
		// IReturnMoneySuccessEvent.
		mEvent = (IReturnMoneySuccessEvent) t;
	}
	
	/**
	 * Only the back id is registered, so this is the only click that reaches clickListener.
	 */
	@OnClick({R.id.btn_title_menu_back})
	public void clickListener(View v)
	{
		if(v == back)
		{
			mEvent.returnMonryFinish();
		}
	}
}
