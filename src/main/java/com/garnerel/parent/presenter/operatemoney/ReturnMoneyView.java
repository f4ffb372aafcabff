/*
 * Inflates the amount entry layout and injects the card widgets, amount field, title and buttons,
 * forwarding clicks to the IReturnMonkeyEvent set by the activity. The activity also reads and
 * writes the non-private widgets directly: bank name, card number, card image, amount field, clear
 * icon and title.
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

public class ReturnMoneyView implements MvpView {

	@ViewInject(R.id.bank_card_detail)
	RelativeLayout bank_card_detail;
	@ViewInject(R.id.bank_card_img)
	ImageView bank_card_img;

	
	public @ViewInject(R.id.bank_name) TextView bankName;
	public @ViewInject(R.id.account_num) TextView accountNum;
	public @ViewInject(R.id.editMoney) EditText editMoney;

	private @ViewInject(R.id.btn_title_menu_back) Button btn_title_menu_back;
	private @ViewInject(R.id.return_btn) Button return_btn;
	@ViewInject(R.id.title_menu_center)	public TextView title;
	@ViewInject(R.id.store_close_img) ImageView store_close_img;
	
	private View mView;
	private IReturnMonkeyEvent mEvent;
	
	@Override
	public void init(LayoutInflater inflater, ViewGroup group)
	{
		mView = inflater.inflate(R.layout.activity_pay_return_monkey, group, true);
		ViewUtils.inject(this, mView);
		
		// The clear icon starts hidden, and the activity's text watcher makes it visible once any
		// text is typed.
		store_close_img.setVisibility(View.INVISIBLE);
	}
	
	@Override
	public View getView()
	{
		return mView;
	}
	
	public <T> void setEvent(T t)
	{
		// The cast throws ClassCastException if the argument does not implement
		// IReturnMonkeyEvent.
		mEvent = (IReturnMonkeyEvent) t;
	}
	
	@OnClick({R.id.btn_title_menu_back, R.id.store_close_img, R.id.return_btn, R.id.bank_card_detail})
	public void clickListener(View v)
	{
		if(v == return_btn)
		{
			// Only the withdraw button is guarded against rapid repeat taps.
			if(!HlsUtils.isFastClick())
				mEvent.doDealBtn();
		}
		else if(v == btn_title_menu_back)
		{
			mEvent.doBack();
		}
		else if (v == store_close_img)
		{
			// Clearing the field triggers the activity's afterTextChanged with blank text, which
			// resets the amount to 0.
			editMoney.setText("");
		}
		else if(v == bank_card_detail)
		{
			// Opens the card detail screen with whatever card the model holds at that moment.
			mEvent.doBankCardDetail();
		}
	}
}
