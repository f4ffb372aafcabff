/*
 * Holds the state of the bank binding form: the chosen bank, province and city, a bind-or-rebind
 * flag, and a spinner adapter listing the supported bank names. The caller fills in the selections
 * through the setters, then sendBindBankcardTask builds the request from them and runs
 * BindBankcardTask, with the given Message handed to the task. The bank, province and city must
 * all be set before sending, because their ids are read without null checks.
 */
package com.garnerel.parent.presenter.bankcard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.widget.SimpleAdapter;

import com.dorlevel.tools.helper.PrefsHelper;
import com.garnerel.application.pojo.SourceData;
import com.garnerel.application.util.SourceDataHelper;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.parent.R;
import com.garnerel.parent.account.task.BindBankcardTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class BindBankModel {
	private SourceData sdProvince;
	private SourceData sdCity;
	private SourceData sdBank;
	private SimpleAdapter sdBankAdapter;
	private String bindOrReBind;//绑定还是更换绑定
	
	public BindBankModel(Context context){
		// Each supported bank becomes a one-entry map under bankName, which the adapter binds to
		// spinner_textview in item_spinner. Row order follows the source list.
		LinkedList<SourceData> listBank = SourceDataHelper.getInstance()
				.setRootSourceName("base_data").getSourceDataList(
						"support_bank");
		List<Map<String, String>> bankData = new ArrayList<Map<String,String>>();
		for(SourceData data : listBank){
			Map<String, String> map = new HashMap<String, String>();
			map.put("bankName", data.name);
			bankData.add(map);
		}
		sdBankAdapter = new SimpleAdapter(
				context,
				bankData,
				R.layout.item_spinner,
				new String[] { "bankName"},
				new int[] { R.id.spinner_textview});
	}
	
	public SimpleAdapter getBankAdapter(){
		return this.sdBankAdapter;
	}
	
	public void setBindStatu(String statu){
		this.bindOrReBind = statu;
	}
	
	public void setSourceDataBank(SourceData sdBank){
		this.sdBank = sdBank;
	}
	
	public void setSourceDataCityProvince(SourceData sdCity ,SourceData sdProvince){
		this.sdCity = sdCity;
		this.sdProvince = sdProvince;
	}
	
	public void openBankSelectionActivity(Activity mAct , boolean isOpen) {
		Intent intent = new Intent(mAct, BankSelectionActivity.class);
		// With isOpen true, the current bank travels under source_data_bank so the selection
		// screen can pre-check it. Both selection screens are started with request code 100.
		if (isOpen) {
			intent.putExtra("source_data_bank", sdBank);			
		}
		mAct.startActivityForResult(intent,
				100);
		mAct.overridePendingTransition(android.R.anim.fade_in,
		android.R.anim.fade_out);
	}
	
	public void sendBindBankcardTask(String userId, String bankId, String cityDistrictId, 
									String userName, String bankDetail, String bankAccount, Message msg){
		BaseRequestParam param = new BaseRequestParam();
		param.req = new HashMap<String, Object>();
		// The user id is read from the stored preferences.
		param.req.put("user_id", PrefsHelper.getString("user_id"));
		Map<String, Object> accountParam = new HashMap<String, Object>();
		accountParam.put("account_name", userName);
		accountParam.put("account_bank", sdBank.id);
		// bank_city carries the province id, and bank_city_district carries the city id.
		accountParam.put("bank_city", sdProvince.id);
		accountParam.put("bank_city_district", sdCity.id);
		accountParam.put("bank_detail", bankDetail);
		accountParam.put("bank_account", bankAccount);
		param.req.put("account", accountParam);
		new BindBankcardTask().execute(msg, param);
	}
	
	public SourceData getCity(){
		return this.sdCity;
	}
	
	public Object getProvince(){
		return this.sdProvince;
	}
	
	public SourceData getBank(){
		return this.sdBank;
	}
	
	public boolean isBind(){
		// isBind and isReBind need setBindStatu to have run first, and they match only the exact
		// strings bind and rebind.
		return this.bindOrReBind.equals("bind");
	}
	
	public boolean isReBind(){
		return this.bindOrReBind.equals("rebind");
	}

	public void openCitySelectionActivity(Activity mAct, boolean isOpen) {
		Intent intent = new Intent(mAct, BankCitySelectionActivity.class);
		mAct.startActivityForResult(intent,
				100);
		mAct.overridePendingTransition(android.R.anim.fade_in,
		android.R.anim.fade_out);
	}
}
