/*
 * Builds the requests and page intents behind the account page. Both fetch methods put the stored
 * user key under "user_id" and start a task with the caller's message, whose what code tells the
 * activity's handler how to read the reply. Each of the other methods starts one activity and
 * passes it any data as extras.
 */
package com.garnerel.parent.presenter.accountinfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.garnerel.common.BaseRequestParam;
import com.garnerel.common.LocalDataUtil;
import com.garnerel.parent.account.pojo.Account;
import com.garnerel.parent.account.pojo.AccountDetailInfo;
import com.garnerel.parent.account.task.GetAccountInfoTask;
import com.garnerel.parent.account.task.GetBindBankcardInfoTask;
import com.garnerel.parent.presenter.bankcard.BankCardInfoActivity;
import com.garnerel.parent.presenter.coupon.CouponListActivity;
import com.garnerel.parent.presenter.operatemoney.ReturnMoneyActivity;
import com.garnerel.parent.presenter.operatemoney.StoreMoneyActivity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class AccountInfoModel {
	public void getAccountInfo(Message message) {
		BaseRequestParam params = new BaseRequestParam();
		params.req = new HashMap<String, Object>();
		params.req.put("user_id", LocalDataUtil.getUserKey());
		GetAccountInfoTask bt = new GetAccountInfoTask();
		// The activity casts the reply's obj to AccountInfo, so this task's result must be of that
		// type.
		bt.execute(message, params);
	}

	/** 打开存钱页面 */
	public void openStoreMoneyActivity(Context context,Account entity) {
		Intent intent = new Intent(context, StoreMoneyActivity.class);
		// Stored under "info". The activity passes this value without a null check.
		intent.putExtra("info", entity);
		context.startActivity(intent);
	}

	/** 打开绑定银行卡页面 */
	public void openBindBankCardAcitvity(Context context) {
		Intent intent = new Intent(context, BankCardInfoActivity.class);
		context.startActivity(intent);
	}
	
	/** 打开提现页面 */
	public void openReturnMoneyActivity(Context context) {
		Intent intent = new Intent(context, ReturnMoneyActivity.class);
		context.startActivity(intent);
	}

	public void getBindBankcardInfo(Message message) {
		BaseRequestParam params = new BaseRequestParam();
		params.req = new HashMap<String, Object>();
		params.req.put("user_id", LocalDataUtil.getUserKey());
		
		GetBindBankcardInfoTask bt = new GetBindBankcardInfoTask();
		// The activity reads the reply's obj as a BankCardInfo for both the top-up and withdraw
		// codes.
		bt.execute(message, params);
	}

	/**
	 * 优惠券
	 */
	public void doCouponList(Activity mAct) {
		Intent i =new Intent(mAct,CouponListActivity.class);
		mAct.startActivity(i);
	}
	/**
	 * 账户明细
	 */
	public void doAccountRecordDetail(Activity mAct,List<AccountDetailInfo> recordlist) {
		Intent i = new Intent(mAct,AccountRecordDetailActivity.class);
		Bundle bundle = new Bundle();
		// The key must match the one AccountRecordDetailActivity reads. The cast assumes the
		// list's runtime type is Serializable, and a null list travels as a null extra.
		bundle.putSerializable("account_record_list",(Serializable) recordlist);
		i.putExtras(bundle);
		mAct.startActivity(i);
	}
}
