/*
 * Reads the card from the intent's "info" extra, resolves its bank name from the supported-bank
 * list and passes the name and masked card number to the activity through
 * IReturnMoneySuccessModel.
 */
package com.garnerel.parent.presenter.operatemoney;

import android.app.Activity;

import com.garnerel.application.pojo.SourceData;
import com.garnerel.application.util.SourceDataHelper;
import com.garnerel.parent.account.pojo.Account;

import java.util.List;

public class ReturnMoneySuccessModel
{
	private Account cardInfo;
	
	private IReturnMoneySuccessModel iModel;
	
	public ReturnMoneySuccessModel(IReturnMoneySuccessModel iModel)
	{
		this.iModel = iModel;
	}
	
	public void initData(Activity act)
	{
		cardInfo = (Account) act.getIntent().getSerializableExtra("info");
		
		List<SourceData> sdList = SourceDataHelper.getInstance().setRootSourceName("base_data").getSourceDataList("support_bank"); /** 开户银行*/
		for (SourceData sd : sdList)
		{
			// With no matching id, setBankName is never called and the name stays blank. A null
			// card throws here or at the card number below, and the activity's catch reports it.
			if(sd.id.equals(cardInfo.account_bank))
			{
				iModel.setBankName(sd.name);
				break;
			}
		}
		String accountNu = cardInfo.bank_account;
		String substring = DealString(accountNu);
		iModel.setCardID("" +substring);
	}
	
	/**
	 * Keeps only the last four characters behind "尾号", for example "6222021234567890" becomes
	 * "尾号7890"; four or fewer characters are returned unchanged.
	 */
	private String DealString(String accountNu){
		/**只显示 账户的最后4位*/
		if(accountNu.length() > 4)
		{
			String substring = "尾号" + accountNu.substring(accountNu.length()-4,accountNu.length());
			return substring;	
		}else
		{
			return accountNu;
		}
	}
}
