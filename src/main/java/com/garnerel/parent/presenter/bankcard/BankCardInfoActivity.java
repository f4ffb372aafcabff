/*
 * Shows a bound bank card read-only, or lets the user enter a new one, and submits the new
 * binding. onInitData reads the card from the launching Intent into BankCardInfoModel, fills the
 * view and asks for the card's city list; without a card it goes straight to rebind mode. Bank and
 * city picks come back through onActivityResult into BindBankModel, which confirmBindCardClick
 * checks before it sends the bind request. Both requests answer through the shared handler, which
 * dismisses the loading dialog, shows the city or closes on success, then passes the message data
 * to the base error handling.
 */
package com.garnerel.parent.presenter.bankcard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dorlevel.tools.helper.ErrorReporter;
import com.dorlevel.tools.helper.HttpHelper;
import com.dorlevel.tools.view.LoadingDialog;
import com.garnerel.application.pojo.SourceData;
import com.garnerel.common.HlsHandle;
import com.garnerel.common.HlsUtils;
import com.garnerel.common.ParentHandleMsgInterface;
import com.garnerel.parent.account.pojo.Account;
import com.garnerel.parent.account.pojo.Result;
import com.garnerel.presenter.base.BasePresenterActivity;

import java.util.List;

public class BankCardInfoActivity extends BasePresenterActivity<BankCardInfoView> implements TextWatcher,
		ParentHandleMsgInterface ,IBankCardInfoEvent{
	LoadingDialog dialog;
	Activity mAct = this;
	BankCardInfoModel mModel = new BankCardInfoModel();
	/**
	 * Holds the bank and city picked in the rebind form; it is separate from mModel, which only
	 * holds the card being displayed.
	 */
	private BindBankModel bindModel;

	
	/**
	 * Message code for the bind reply; it must differ from 0, which the handler uses for the city
	 * list reply.
	 */
	final private int MSG_REQ_REBIND_CONFIRM = 1;//重绑确定消息
	
	@Override
	protected void onInitData() {
		handler.setContext(mAct);
		bindModel = new BindBankModel(mAct);
		dialog = new LoadingDialog(mAct);
		HlsUtils.closeKeyboard(mAct);
		// One watcher serves all three fields, so afterTextChanged picks the clear icon by which
		// field has focus, not by which field changed.
		mView.card_owner_value.addTextChangedListener(this);
		mView.bank_sub_value.addTextChangedListener(this);
		mView.bank_card_value.addTextChangedListener(this);
		
		//从intent里取出银行卡账户信息
		if(mAct.getIntent().getSerializableExtra("message")!=null){
			mModel.saveCardInfo((Account) mAct.getIntent().getSerializableExtra("message"));
		}
		try {
			final Account card_info = mModel.getCardInfo();
			if (card_info != null) {
				mView.initCardInfoDetail();
				String bankName = "";
				// Looks up the bank's display name by id in the supported-bank list; with no match
				// the bank field is set to an empty string.
				for (SourceData sd : mModel.getSdList()) {
					if(sd.id.equals(card_info.account_bank)){
						bankName=sd.name;
						break;
					}	
				}
				mView.initComponseValue(card_info, mModel.getCardinfoDealStr(),bankName);
				// Message code 0 routes the province's city list back to the handler, which then
				// shows the card's city.
				mModel.requestProvinceDistrictTask(handler.obtainMessage(0));
			} else {
				rebindCardClick();
			}
		}catch (Exception e) {
			ErrorReporter.reportError("", e);
		}
	}

	@Override
	public void onBindView() {
		mView.setEvent(this);
	}
	
	@Override
	protected Class<BankCardInfoView> getViewClass() {
		return BankCardInfoView.class;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 100 is handled, and each result code carries a different pick: 303
		// comes from BankCitySelectionActivity with both city and province, and 505 from its bank
		// action.
		if(requestCode == 100){
			if(resultCode == 202){
				if(data!=null && null != data.getExtras().get("source_data_bank")){
					SourceData sd_bank = (SourceData) data.getExtras().get("source_data_bank");
					bindModel.setSourceDataBank(sd_bank);
					mView.card_select_value.setText(sd_bank.name);
				}
			}else if(resultCode == 303){
				if(data!=null && null != data.getExtras().get("source_data_city") && null != data.getExtras().get("source_data_province")){
					SourceData sd_city = (SourceData) data.getExtras().get("source_data_city");
					SourceData sd_province = (SourceData) data.getExtras().get("source_data_province");
					bindModel.setSourceDataCityProvince(sd_city, sd_province);
					// Province and city are shown on two lines here, while the handler's display
					// of a stored card separates them with a space.
					mView.card_city_value.setText(sd_province.name+"\n"+sd_city.name);
				}
			}else if(resultCode== 404){
				// Result 404 carries no data; it focuses the branch field and toggles the soft
				// keyboard.
				mView.bank_sub_value.requestFocus();
				InputMethodManager inputManager = (InputMethodManager)mView.bank_sub_value.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}else if(resultCode == 505){
				// Opens the bank picker in answer to the city picker's bank action.
				bindModel.openBankSelectionActivity(mAct, true);
			}
		
		}
	}
	
	@Override
	public void rebindCardClick() {
		mView.setRebindView();
	}
	

	
	@Override
	public void afterTextChanged(Editable s) {
		
		// Example: typing into the focused card number field shows its clear icon, and emptying it
		// hides the icon again. A programmatic change updates the icon of whichever of the three
		// fields holds focus, if any.
		if(!HttpHelper.isBlank(s.toString())){
			if(mView.bank_card_value.isFocused()){
				mView.bankcard_close_img.setVisibility(View.VISIBLE);
			}else if(mView.bank_sub_value.isFocused()){
				mView.banksub_close_img.setVisibility(View.VISIBLE);
			}else if(mView.card_owner_value.isFocused()){
				mView.cardowner_close_img.setVisibility(View.VISIBLE);
			}
		}else{
			if(mView.bank_card_value.isFocused()){
				mView.bankcard_close_img.setVisibility(View.GONE);
			}else if(mView.bank_sub_value.isFocused()){
				mView.banksub_close_img.setVisibility(View.GONE);
			}else if(mView.card_owner_value.isFocused()){
				mView.cardowner_close_img.setVisibility(View.GONE);
			}
		}
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
	
	@Override
	public void openBankSelectionActivity() {
		bindModel.openBankSelectionActivity(mAct, true);
	}

	@Override
	public void openCitySelectionActivity() {
		bindModel.openCitySelectionActivity(mAct, false);
	}

	/**
	 * Checks owner, branch, card number, city and bank in that order; the first missing one shows
	 * a toast and stops. The card number is trimmed, while owner and branch are sent as typed.
	 */
	@Override
	public void confirmBindCardClick() {
		//空值判断
		String cardOwner = mView.card_owner_value.getText().toString();
		String bankSubName = mView.bank_sub_value.getText().toString();
		String bankCardNo = mView.bank_card_value.getText().toString().trim();
		if (HttpHelper.isBlank(cardOwner)) {
			HttpHelper.showToast(mAct, "请填写持卡人");
			return;
		}
		if (HttpHelper.isBlank(bankSubName)) {
			HttpHelper.showToast(mAct, "请填写支行名称");
			return;
		}
		if (HttpHelper.isBlank(bankCardNo)) {
			HttpHelper.showToast(mAct, "请填写银行卡号");
			return;
		}
		if(bindModel.getCity() == null){
			HttpHelper.showToast(mAct, "请选择开户城市");
			return;
		}
		if(bindModel.getBank()  == null){
			HttpHelper.showToast(mAct, "请选择银行");
		return;
		}
		// The second set is read again from the same fields; here the card number has every space
		// removed, so "6222 0212 3456" becomes "622202123456".
		String origCardOwner = mView.card_owner_value.getText().toString();
		String origBankSubName = mView.bank_sub_value.getText().toString();
		String origBankCardNo = mView.bank_card_value.getText().toString().replace(" ","");
		// 确认重新绑定银行卡
		Message msgCb = handler.obtainMessage(MSG_REQ_REBIND_CONFIRM);
		// The dialog stays up until the handler receives the reply and dismisses it.
		dialog.show();
		bindModel.sendBindBankcardTask(cardOwner, bankSubName, bankCardNo, origCardOwner, origBankSubName, origBankCardNo, msgCb);
	}

	private final HlsHandle handler = new HlsHandle() {
		public void handleMessage(android.os.Message msg) {
			// Runs for every message, so the city reply and the bind reply each close the dialog,
			// whichever request showed it.
			if(dialog.isShowing()){
				dialog.dismiss();
			}
			switch (msg.what) {
			case 0:
				// Each city is matched by id against the card's bank_city, and the first match
				// shows the model's province name with the city name. This reads mModel's card, so
				// it depends on the card loaded in onInitData.
				List<SourceData> cityList = (List<SourceData>) msg.obj;	
				for (SourceData sd : cityList) {
					if(sd.id.equals(mModel.getCardInfo().bank_city))
					{						
						mView.card_city_value.setText(mModel.getProvince()+" "+sd.name);
						break;
					}
				}
				break;
				
			case MSG_REQ_REBIND_CONFIRM:
				// 绑定银行卡结果
				Result resL = ((Result) msg.obj);
				// Only a true result toasts and closes the screen; a false result leaves the form
				// open with its input.
				if (resL.result) {
					HttpHelper.showToast(mAct, "绑定银行卡成功！");
					mAct.finish();
				}
				break;
		
			default:
				super.handleMessage(msg);
				break;
			}
			//错误判断
			Bundle dataBundle = msg.getData();
			// Message.getData creates an empty Bundle when none was set, so this test always
			// passes and every message reaches the base error handling.
			if (dataBundle != null) {
				super.doHandleErrorMessage(dataBundle);
			} 
		};
	};
	
}
