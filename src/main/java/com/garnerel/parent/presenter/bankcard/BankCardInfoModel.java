/*
 * Holds the bank card being displayed and derives from it what the info screen shows: a masked
 * card number, and the province name found in the "province" base data. That province's id also
 * drives the request for its city list. saveCardInfo must run before the methods that read the
 * card.
 */
package com.garnerel.parent.presenter.bankcard;

import android.os.Message;

import com.garnerel.application.pojo.SourceData;
import com.garnerel.application.util.SourceDataHelper;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.parent.account.pojo.Account;
import com.garnerel.parent.account.task.GetProvinceDistrictTask;

import java.util.HashMap;
import java.util.List;

public class BankCardInfoModel {

	private Account cardInfo;
	public void saveCardInfo(Account cardInfo){
		this.cardInfo =cardInfo;
	}
	
	public Account getCardInfo() {
		return cardInfo;
	}

	public List<SourceData>  getSdList(){
		return SourceDataHelper.getInstance().setRootSourceName("base_data").getSourceDataList("support_bank");
	}
	
	/**
	 * Keeps the first and last four characters of strings longer than 8, so "6222021234567890"
	 * becomes "6222 **** **** 7890"; an 8-character string is returned unchanged.
	 */
	private CharSequence DealStr(String str){
		String _str = str;
		if (str.length() > 8) {
			_str = str.substring(0, 4) + " **** **** " + str.substring(str.length() - 4, str.length());
		}
		return _str;
	}
	
	private String provinceStr;

	public String getProvince() {
		return provinceStr;
	}

	public String getCardinfoDealStr(){
		return DealStr(cardInfo.bank_account).toString();
	}
	//获取卡的开户省份市区并请求市区
	public void requestProvinceDistrictTask(Message msg){
		List<SourceData> provinceList = SourceDataHelper.getInstance().setRootSourceName("base_data").getSourceDataList("province");
		// Stops at the first province whose id equals the card's bank_province; with no match no
		// request is sent, the message never arrives and getProvince stays null.
		for (SourceData sd : provinceList) {
			if(sd.id.equals(cardInfo.bank_province))
			{
				provinceStr =sd.name;
				BaseRequestParam param = new BaseRequestParam();
				param.req = new HashMap<String, Object>();
				param.req.put("province_id", sd.id);
				new GetProvinceDistrictTask().execute(msg,param);
				break;
			}
		}
		
	}
}
