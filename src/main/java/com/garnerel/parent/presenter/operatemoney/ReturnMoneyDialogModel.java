/*
 * Holds the amount and card for the confirmation dialog and builds the withdrawal request and the
 * follow-up intents. It reads the display text and password through the IReturnMoneyDialogModel
 * the activity implements. initData must run before sendWithdrawCashTask or
 * openReturnMoneySuccessActivity, since it is what sets money and cardInfo.
 */
package com.garnerel.parent.presenter.operatemoney;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;

import com.dorlevel.tools.helper.HttpHelper;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.common.LocalDataUtil;
import com.garnerel.parent.account.pojo.Account;
import com.garnerel.parent.account.task.WithdrawCashTask;
import com.garnerel.parent.pay.PayFailureActivity;

import java.util.HashMap;

public class ReturnMoneyDialogModel
{
	private String money; /**提现金额*/
	private Account cardInfo; /**原 银行卡信息*/
	
	private IReturnMoneyDialogModel iModel;
	public ReturnMoneyDialogModel(IReturnMoneyDialogModel iModel)
	{
		this.iModel = iModel;
	}
	
	public String getMoney()
	{
		return money;
	}
	
	public void initData(Activity act)
	{
		String message = act.getIntent().getStringExtra("message");
		// A missing or blank "message" extra falls back to an amount of "0".
		if(!HttpHelper.isBlank(message))
		{
			this.money = message;
			iModel.setText(message + "元");
		}
		else
		{
			money = "0";
			iModel.setText("0" + "元");
		}
		
		// This is null if the intent had no "info" extra; the value is passed on to the success
		// screen as it is.
		cardInfo = (Account) act.getIntent().getSerializableExtra("info");
	}
	
	public void openReturnMoneySuccessActivity(Activity act)
	{
		Intent intent = new Intent(act, ReturnMoneySuccessActivity.class);
		// Passes the displayed text with its suffix, not the raw amount.
		intent.putExtra("message", iModel.getText());
		intent.putExtra("info", cardInfo);
		act.startActivity(intent);
	}
	
	/*
	 * 
	 * 提现
	 * */
	public void sendWithdrawCashTask(Message msg)
	{
		BaseRequestParam param = new BaseRequestParam();
		param.req = new HashMap<String, String>();
		param.req.put("user_id", LocalDataUtil.getUserKey());
		// The amount is the raw intent string, for example "100"; the password is read from the
		// field at the moment of sending.
		param.req.put("amount", money);
		param.req.put("password", iModel.getPwdText());
		
		new WithdrawCashTask().execute(msg, param);
	}
	
	public void openPayFaliureActivity(Activity act)
	{
		Intent intent = new Intent(act, PayFailureActivity.class);
		intent.putExtra("type", 1000);
		act.startActivity(intent);
	}
}
