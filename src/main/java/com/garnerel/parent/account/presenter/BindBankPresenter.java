/*
 * Drives the bind-bank-card screen by collecting the holder name, branch, card number, bank,
 * province and city. initData must run first: it registers the activity as the card-number text
 * watcher, reads bind_or_rebind and fills the bank grid. The selection screens return through
 * doOnActivityResult, which stores the chosen SourceData values. doBtnBindSubmit checks that
 * everything is filled in, shows the dialog and runs BindBankcardTask with message 0 of
 * BindBankHandler. The three watcher methods share buffer, the length counters and isChanged so
 * that afterText can regroup the card number into blocks of four digits.
 */
package com.garnerel.parent.account.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.Selection;
import android.view.inputmethod.InputMethodManager;
import android.widget.SimpleAdapter;

import com.dorlevel.tools.b.b_2;
import com.dorlevel.tools.b.f;
import com.dorlevel.tools.view.c_2;
import com.garnerel.application.pojo.SourceData;
import com.garnerel.application.util.SourceDataHelper;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.common.HlsHandle;
import com.garnerel.common.ParentHandleMsgInterface;
import com.garnerel.parent.account.task.BindBankcardTask;
import com.garnerel.parent.account.view.BankCitySelectionActivity;
import com.garnerel.parent.account.view.BankSelectionActivity;
import com.garnerel.parent.account.view.BindBankActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BindBankPresenter implements ParentHandleMsgInterface
{
	
    private SourceData sdProvince, sdCity, sdBank;
    private BindBankActivity mAct;
    
    
    /**
     * beforeTextChanged and onTextChanged write these fields, and afterText reads them to decide
     * whether to reformat and where to put the cursor.
     */
    private int beforeTextLength = 0;// 记录改变前的长度

	private int onTextLength = 0;

	private boolean isChanged = false;

	private int location = 0;// 记录光标的位置

	private char[] tempChar; // 存放改变后的值

	private StringBuffer buffer = new StringBuffer();// 用来缓存

	private int konggeNumberB = 0;// 用来记录空格的数量
	/**
	 * Read by BindBankHandler to choose the screens to close after success; set from the intent in
	 * initData.
	 */
	String bindOrReBind;
	/* Handler */
	private HlsHandle handler = new BindBankHandler(this);
	c_2 dialog;
	public BindBankPresenter(BindBankActivity mAct)
	{
		this.mAct = mAct;
		//接入弱引用
				this.addActivity(mAct);
		this.handler.setContext(this.mAct);
		dialog = new c_2(mAct);
	}
	
	
	
	//*******************接入弱引用****************************
			WeakReference<BindBankActivity> myactivityweak;
			public void addActivity(BindBankActivity activity){
				myactivityweak = new WeakReference<BindBankActivity>(activity);
			}

	public void doBtnTitleBack()
	{
		this.mAct.finish();
	}
	
	public void doBtnBindSubmit()
	{
		
		String cardUser = mAct.etCardUser.getText().toString();
        String subBank = mAct.etSubBank.getText().toString();
        String bankCardNum = mAct.etBankCardNum.getText().toString().trim();
        
        // Any empty text field or any missing bank, province or city selection blocks the request.
        if(b_2.b(cardUser) || b_2.b(subBank) || b_2.b(bankCardNum) || sdCity == null || sdProvince == null || sdBank == null)
        {
        	b_2.b(mAct, "有未填项！请添加所有必要信息！");
        }
        else
        {
        	
        	BaseRequestParam baseRequestParam = new BaseRequestParam();
			baseRequestParam.req = new HashMap<String, Object>();
			baseRequestParam.req.put("user_id", f.a("user_id"));
			Map<String, Object> dataAccount = new HashMap<String, Object>();
			dataAccount.put("account_name", mAct.etCardUser.getText().toString());
			dataAccount.put("account_bank", sdBank.id);
			// The province id goes under bank_city and the city id under bank_city_district.
			dataAccount.put("bank_city", sdProvince.id);
			dataAccount.put("bank_city_district", sdCity.id);
			dataAccount.put("bank_detail", mAct.etSubBank.getText().toString());
			//去掉卡号中的所有空格
			dataAccount.put("bank_account", mAct.etBankCardNum.getText().toString().replace(" ", ""));
			baseRequestParam.req.put("account", dataAccount);
			dialog.show();
			// Message 0 returns to BindBankHandler, which dismisses the dialog shown just above.
			new BindBankcardTask().execute(handler.obtainMessage(0), baseRequestParam);
			
        }
	}
	
	
	public void doRellayBank()
	{
		
		Intent intent = new Intent(mAct, BankSelectionActivity.class);
		//将选择的银行信息传递过去
		intent.putExtra("source_data_bank", sdBank);
        // Both selection screens use request code 100, so doOnActivityResult tells them apart only
        // by result code.
        mAct.startActivityForResult(intent, 100);
        mAct.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		
	}
	
	public void doRellayCity()
	{
		
		Intent intent = new Intent(mAct, BankCitySelectionActivity.class);
		mAct.startActivityForResult(intent, 100);
        mAct.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		
	}
	
	
	public void initData()
	{
		mAct.etBankCardNum.addTextChangedListener(mAct);
	    bindOrReBind = mAct.getIntent().getStringExtra("bind_or_rebind");
        mAct.tvTitle.setText(2131493058);	
		List<SourceData> lstBanks = SourceDataHelper.getInstance().setRootSourceName("base_data").getSourceDataList("support_bank");
		List<Map<String, Object>> banks = new ArrayList<Map<String, Object>>();
		
		for (SourceData currSD : lstBanks)
		{
			Map<String, Object> m = new HashMap<String, Object>();
			m.put("bankName", currSD.name);
			banks.add(m);
		}
		
		SimpleAdapter smpAdapter = new SimpleAdapter(mAct, 
                                                      banks,
                                                      2130903321,
                                                      new String[]{"bankName"},
                                                      new int[]{2131297194});
		mAct.gvBank.setAdapter(smpAdapter);
	}


	public void doOnActivityResult(int requestCode, int resultCode, Intent data)
	{
		
		// Result 202 brings a bank, 303 a province and city, 404 focuses the branch field and
		// opens the keyboard, and 505 reopens bank selection with the current bank.
		if(requestCode == 100)
		{
			if(resultCode == 202)//切换银行返回
			{
				sdBank = (SourceData) data.getExtras().get("source_data_bank");
				mAct.tvBankLabel.setText(sdBank.name);
			}
			else if(resultCode == 303)
			{
				sdCity = (SourceData) data.getExtras().get("source_data_city");
				sdProvince = (SourceData) data.getExtras().get("source_data_province");
				mAct.tvBankCity.setText(sdProvince.name + "\n" + sdCity.name);
			}
			else if(resultCode == 404)
			{
				   //弹出键盘设置
				mAct.etSubBank.requestFocus();
				InputMethodManager inputMgr = (InputMethodManager) mAct.etSubBank.getContext().getSystemService(
			                                                   Activity.INPUT_METHOD_SERVICE);
			  inputMgr.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
			else if(resultCode == 505)
			{
				Intent intentBack = new Intent(mAct, BankSelectionActivity.class);
				//将选择的银行信息传递过去
				intentBack.putExtra("source_data_bank", sdBank);
				mAct.startActivityForResult(intentBack, 100);
				mAct.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
		}
		
	}


	/**
	 * buffer was cleared in beforeTextChanged, so it now holds only the new text.
	 */
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		onTextLength = s.length();
		buffer.append(s.toString());
		// A reformat is armed only when the length changed and is over three characters. While
		// isChanged is still true, a second call clears it instead, so the setText inside
		// afterText does not reformat again if its watcher calls reach this method.
		if (onTextLength != beforeTextLength && onTextLength > 3 && !isChanged) {
			isChanged = true;
		} else {
			isChanged = false;
		}
	}


	
	/**
	 * Counts the spaces in the old text; afterText compares this count with the new one to shift
	 * the cursor.
	 */
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
		beforeTextLength = s.length();
		if (buffer.length() > 0) {
			buffer.delete(0, buffer.length());
		}
		konggeNumberB = 0;
		for (int i = 0; i < s.length(); i++) {
			if (s.charAt(i) == ' ') {
				konggeNumberB++;
			}
		}
	
	}

	public void afterText(Editable s)
	{
		if (isChanged) {
			location = mAct.etBankCardNum.getSelectionEnd();
			int index = 0;
			// All spaces are removed first, so grouping always starts from bare digits, whatever
			// spacing the user typed or deleted.
			while (index < buffer.length()) {
				if (buffer.charAt(index) == ' ') {
					buffer.deleteCharAt(index);
				} else {
					index++;
				}
			}

			index = 0;
			int konggeNumberC = 0;
			// Each insert lengthens the buffer and index then moves past the space, so spaces fall
			// after every four characters. For example, "12345" becomes "1234 5". Sixteen digits
			// get three spaces, and no trailing space is added because the loop stops at the end.
			while (index < buffer.length()) {
				if (index == 4 || index == 9 || index == 14 || index == 19 
						|| index == 24) {
					buffer.insert(index, ' ');
					konggeNumberC++;
				}
				index++;
			}

			// For example, typing the fifth digit into "1234" (no spaces) adds one space, so the
			// cursor moves from 5 to 6 and stays after the new digit.
			if (konggeNumberC > konggeNumberB) {
				location += (konggeNumberC - konggeNumberB);
			}

			tempChar = new char[buffer.length()];
			buffer.getChars(0, buffer.length(), tempChar, 0);
			String str = buffer.toString();
			// The cursor is clamped to the text length because Selection.setSelection needs a
			// position inside the text.
			if (location > str.length()) {
				location = str.length();
			} else if (location < 0) {
				location = 0;
			}

			mAct.etBankCardNum.setText(str);
			Editable etable = mAct.etBankCardNum.getText();
			Selection.setSelection(etable, location);
			// The flag is cleared only after setText, which keeps any re-entered callbacks from
			// reformatting again.
			isChanged = false;
		}
	}
	
	
}
