/*
 * Supports the amount entry screen: it fetches the bound card, reads the supported-bank list and
 * opens the card detail and confirmation screens. cardInfo is set only by the activity's handler
 * after the fetch replies; until then, both screens it opens receive a null card.
 */
package com.garnerel.parent.presenter.operatemoney;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;

import com.garnerel.application.pojo.SourceData;
import com.garnerel.application.util.SourceDataHelper;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.common.LocalDataUtil;
import com.garnerel.parent.account.pojo.Account;
import com.garnerel.parent.account.task.GetBindBankcardInfoTask;
import com.garnerel.parent.presenter.bankcard.BankCardInfoActivity;

import java.util.HashMap;
import java.util.List;

public class ReturnMoneyModel
{
	private Account cardInfo;

	public void setCardInfo(Account cardInfo)
	{
		this.cardInfo = cardInfo;
	}
	
	public List<SourceData> getSdList()
	{
		SourceDataHelper sdHelper = SourceDataHelper.getInstance();
		// Entries of the "support_bank" list under the "base_data" root are matched by id against
		// an account's account_bank.
		List<SourceData> sdList = sdHelper.setRootSourceName("base_data").getSourceDataList("support_bank"); /** 开户银行*/
		return sdList;
	}
	
	public void sendGetBindBankcardInfoTask(Message msg)
	{
		BaseRequestParam param = new BaseRequestParam();
		param.req = new HashMap<String, String>();
		// The request carries only the local user key.
		param.req.put("user_id", LocalDataUtil.getUserKey()); 

		new GetBindBankcardInfoTask().execute(msg, param);
	}
	
	public void openBankCardInfoActivity(Activity act)
	{
		Intent intent = new Intent(act, BankCardInfoActivity.class);
		// The card detail screen gets the card under "message", whereas the confirmation dialog
		// reads it from "info".
		intent.putExtra("message", cardInfo);
		act.startActivity(intent);
	}
	
	/**
	 * The amount goes in "message" and the card in "info", which are the keys the dialog reads.
	 * The dialog's result for request code 100 comes back to this activity.
	 */
	public void openReturnMoneyDialogActivity(Activity act, String event)
	{
		Intent intent = new Intent(act, ReturnMoneyDialogActivity.class);
		intent.putExtra("message", event);
		intent.putExtra("info", cardInfo);
		act.startActivityForResult(intent, 100);
	}
}
