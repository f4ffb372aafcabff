/*
 * Builds the bank card form and switches it between a read-only display and an editable rebind
 * form. init inflates the layout, injects the annotated fields and starts read-only;
 * initCardInfoDetail and initComponseValue then show a stored card, while setRebindView clears and
 * unlocks the fields. Clicks are matched against the injected views and forwarded to the
 * IBankCardInfoEvent given in setEvent, except the three clear icons, which empty their own field.
 * Text watchers show or hide each field's clear icon as its content becomes non-empty or empty.
 */
package com.garnerel.parent.presenter.bankcard;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnerel.parent.R;
import com.garnerel.parent.account.pojo.Account;
import com.garnerel.presenter.base.MvpView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class BankCardInfoView implements MvpView {

	@ViewInject(R.id.back)
	private Button back;
	@ViewInject(R.id.title)
	private TextView title;

	@ViewInject(R.id.card_owner_value)
	EditText card_owner_value;

	
	@ViewInject(R.id.cardowner_close_img)
	ImageView cardowner_close_img;

	@ViewInject(R.id.bank_sub_value)
	EditText bank_sub_value;

	@ViewInject(R.id.banksub_close_img)
	ImageView banksub_close_img;

	@ViewInject(R.id.bank_card_value)
	EditText bank_card_value;

	@ViewInject(R.id.bankcard_close_img)
	ImageView bankcard_close_img;
	
	@ViewInject(R.id.btn_rebind_card)
	Button btn_rebind_card;
	
	@ViewInject(R.id.btn_confirmbind_card)
	Button btn_confirmbind_card;
	
	@ViewInject(R.id.card_city_layout)
	RelativeLayout card_city_layout;
	
	@ViewInject(R.id.card_city_value)
	TextView card_city_value;
	
	@ViewInject(R.id.card_select_layout)
	RelativeLayout card_select_layout;
	
	@ViewInject(R.id.card_select_value)
	TextView card_select_value;
	
	@ViewInject(R.id.cardId) private TextView cardId;
	
	private View mView;
	
	@Override
	public void init(LayoutInflater inflater, ViewGroup container) {
		// With attachToRoot true, inflate returns the container itself, so mView and getView refer
		// to the container that now holds the layout.
		mView = inflater.inflate(R.layout.activity_bankcard_info, container,
				true);
		// Fields annotated with ViewInject are null until this call, so every method that touches
		// them needs init to have run first.
		ViewUtils.inject(this, mView);
		title.setText("绑定银行卡");
		btn_rebind_card.setVisibility(View.VISIBLE);
		btn_confirmbind_card.setVisibility(View.GONE);
		card_owner_value.setEnabled(false);
		bank_sub_value.setEnabled(false);
		bank_card_value.setEnabled(false);
		setClearImgVisible(View.GONE);
	}

	@Override
	public View getView() {
		return mView;
	}
	// 设置事件接口
	private IBankCardInfoEvent mEvent;
	/**
	 * The argument must implement IBankCardInfoEvent, or the cast throws ClassCastException.
	 */
	public <T> void setEvent(T event) {
		mEvent = (IBankCardInfoEvent) event;
	}
	
	/**
	 * Each listed id routes here, and views are told apart by identity against the injected
	 * fields.
	 */
	@OnClick({ R.id.back, R.id.btn_rebind_card, R.id.btn_confirmbind_card,
		R.id.cardowner_close_img, R.id.banksub_close_img,
		R.id.bankcard_close_img, R.id.card_city_layout,R.id.card_select_layout })
	public void ClickListener(View v) {
		if (v == back) {
			// finish is part of IBankCardInfoEvent, so the back button closes the screen through
			// the event owner.
			mEvent.finish();
		} else if (v == btn_rebind_card) {
			// 点击重绑定银行卡
			mEvent.rebindCardClick();
		} else if (v == btn_confirmbind_card) {
			mEvent.confirmBindCardClick();
		} else if (v == cardowner_close_img) {
			// Setting empty text fires the field's watchers, which can hide this icon again.
			card_owner_value.setText("");
		} else if (v == banksub_close_img) {
			bank_sub_value.setText("");
		} else if (v == bankcard_close_img) {
			bank_card_value.setText("");
		}else if(v == card_city_layout){
			mEvent.openCitySelectionActivity();
		}else if(v == card_select_layout){
			mEvent.openBankSelectionActivity();
		}
	}
	
	
	
	/**
	 * temp keeps the text from onTextChanged so afterTextChanged can test its length; Android
	 * calls onTextChanged before afterTextChanged for each edit, so temp is set by then. Example:
	 * deleting the last character leaves length 0 and hides the icon.
	 */
	private TextWatcher mTextWatcher_cardowner = new TextWatcher() {
		private CharSequence temp;

		public void onTextChanged(CharSequence s, int start, int before, int count) {
			temp = s;
		}
		
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

		public void afterTextChanged(Editable s) {
			if(temp.length() > 0){
				cardowner_close_img.setVisibility(View.VISIBLE);
			}
			else{
				cardowner_close_img.setVisibility(View.GONE);
			}
		}
	};
	/**
	 * Same pattern as the card owner watcher, for the branch field and its icon.
	 */
	private TextWatcher mTextWatcher_banksub = new TextWatcher() {
		private CharSequence temp;

		public void onTextChanged(CharSequence s, int start, int before, int count) {
			temp = s;
		}
		
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

		public void afterTextChanged(Editable s) {
			if(temp.length() > 0){
				banksub_close_img.setVisibility(View.VISIBLE);
			}
			else{
				banksub_close_img.setVisibility(View.GONE);
			}
		}
	};
	/**
	 * Same pattern again, for the card number field and its icon.
	 */
	private TextWatcher mTextWatcher_bankcard = new TextWatcher() {
		private CharSequence temp;

		public void onTextChanged(CharSequence s, int start, int before, int count) {
			temp = s;
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

		public void afterTextChanged(Editable s) {
			if(temp.length() > 0){
				bankcard_close_img.setVisibility(View.VISIBLE);
			}
			else{
				bankcard_close_img.setVisibility(View.GONE);
			}
		}
	};
	
	//设置表单删除图片是否显示
	public void setClearImgVisible(int v){
		// Applies one visibility to all three clear icons at once.
		cardowner_close_img.setVisibility(v);
		banksub_close_img.setVisibility(v);
		bankcard_close_img.setVisibility(v);
	}
	
	//开启重绑定事件
	public void setRebindView(){
		// Edit mode swaps the rebind button for confirm, unlocks the three fields with hints, and
		// empties all five values, including the bank and city labels, so a new binding starts
		// blank. The dedicated watchers are attached only after the texts are cleared.
		btn_rebind_card.setVisibility(View.GONE);
		btn_confirmbind_card.setVisibility(View.VISIBLE);
		setClearImgVisible(View.VISIBLE);
		setClearImgVisible(View.GONE);
		card_owner_value.setEnabled(true);
		bank_sub_value.setEnabled(true);
		bank_card_value.setEnabled(true);
		card_owner_value.setHint("请输入持卡人姓名");
		bank_sub_value.setHint("请输入支行名称");
		bank_card_value.setHint("请输入银行卡号");
		card_owner_value.setText("");
		bank_sub_value.setText("");
		bank_card_value.setText("");
		card_select_value.setText("");
		card_city_value.setText("");
		setSlectionPosition(card_owner_value);
		setSlectionPosition(bank_sub_value);
		setSlectionPosition(bank_card_value);
		card_owner_value.addTextChangedListener(mTextWatcher_cardowner);
		bank_sub_value.addTextChangedListener(mTextWatcher_banksub);
		bank_card_value.addTextChangedListener(mTextWatcher_bankcard);
	}

	/**
	 * Moves the cursor to the end of the current text; after the clearing in setRebindView that is
	 * position 0.
	 */
	private void setSlectionPosition(EditText _editText) {
		// 将光标移至文字末尾
		CharSequence text = _editText.getText();
		if (text instanceof Spannable) {
			Spannable spanText = (Spannable) text;
			Selection.setSelection(spanText, text.length());
		}
	}
	
	//根据model设置银行卡信息界面
	public void initCardInfoDetail(){
		// Read-only mode for a stored card: fields disabled, hints cleared, and only the rebind
		// button shown.
		setClearImgVisible(View.GONE);
		btn_rebind_card.setVisibility(View.VISIBLE);
		btn_confirmbind_card.setVisibility(View.GONE);
		card_owner_value.setEnabled(false);
		bank_sub_value.setEnabled(false);
		bank_card_value.setEnabled(false);
		card_owner_value.setHint("");
		bank_sub_value.setHint("");
		bank_card_value.setHint("");
	}
	
	//绑定卡信息界面填值
	public void initComponseValue(Account cardInfo,String dealStr,String bankName){
		card_owner_value.setText(cardInfo.account_name);
		bank_sub_value.setText(cardInfo.bank_detail);
		// dealStr is the masked number, so the field shows, for example, "6222 **** **** 7890"
		// rather than the full number.
		bank_card_value.setText(dealStr);
		card_select_value.setText(bankName);
	}
	
}
