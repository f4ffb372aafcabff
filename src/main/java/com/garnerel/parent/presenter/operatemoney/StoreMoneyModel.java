/*
 * Holds the same recharge rules as the activity behind IStoreMoneyModel callbacks, so the amount
 * checks, the balance sum and the order request can run without touching views directly. The
 * caller supplies each pay Message and forwards text changes here. initData must run before
 * afterTextChanged, because until then balanceNum is zero and cardInfo is null.
 */
package com.garnerel.parent.presenter.operatemoney;

import android.app.Activity;
import android.os.Message;
import android.text.Editable;

import com.dorlevel.tools.helper.HttpHelper;
import com.dorlevel.tools.helper.PrefsHelper;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.common.LocalDataUtil;
import com.garnerel.parent.account.pojo.Account;
import com.garnerel.parent.account.task.PayOrderTask;
import com.garnerel.parent.pay.alipay.task.AliapyGetOrderTask;

import java.math.BigDecimal;
import java.util.HashMap;

/**
 * Holds the amount and balance state for the recharge screen. The stored balance may have a
 * fractional part.
 */
public class StoreMoneyModel {

	private IStoreMoneyModel iModel;

	private BigDecimal balanceNum = BigDecimal.ZERO;

	private long editMoneyNum = 0;

	private Account cardInfo;

	public StoreMoneyModel(IStoreMoneyModel iModel) {
		this.iModel = iModel;
	}

	public boolean Check(Activity mAct) {
		if (editMoneyNum == 0) {
			HttpHelper.showToast(mAct, "金额不能为空！！请重新输入");
			return false;
		}
		return true;

	}

	public void initData(Activity mAct) {
		iModel.setTitle();

		iModel.setTvBalanceText(PrefsHelper.getString("balance"));
		// BigDecimal keeps the stored decimal exact instead of rounding it as a double would.
		balanceNum = new BigDecimal(PrefsHelper.getString("balance"));

		cardInfo = (Account) mAct.getIntent().getSerializableExtra("info");
		String accountNum = DealString(cardInfo.bank_account);
		// The masked account number is set only once the view exists.
		if (iModel.getView() != null) {
			iModel.setAccountNumText(accountNum);
		}
	}

	public BaseRequestParam getReqOrderParms() {
		BaseRequestParam param = new BaseRequestParam();
		param.req = new HashMap<String, String>();
		// Unlike the activity, the user id comes from LocalDataUtil rather than a preference.
		param.req.put("user_id", LocalDataUtil.getUserKey());
		param.req.put("order_id", "");
		param.req.put("price", String.valueOf(editMoneyNum));
		param.req.put("pay_type", "2");
		return param;
	}

	public String DealString(String str1) {
		String str2 = "";
		if (str1.length() > 4) {
			str2 += "**** ";
			str2 += str1.substring(str1.length() - 4, str1.length());
		} else {
			str2 = str1;
		}
		return str2;
	}

	public void doYibaoPay(Activity mAct, Message m) {
		if (Check(mAct)) {
			iModel.showDialog();
			new PayOrderTask().execute(m, getReqOrderParms());
		}

	}

	public void doAliPay(Activity mAct, Message m) {
		if (Check(mAct)) {
			iModel.showDialog();
			new AliapyGetOrderTask().execute(m, getReqOrderParms());
		}
	}

	public void afterTextChanged(Editable edt, Activity mAct) {
		String str = edt.toString();
		if (!HttpHelper.isBlank(str)) {
			// A non-digit string makes Long.parseLong throw NumberFormatException.
			editMoneyNum = Long.parseLong(str);
			checkMoneyNum(mAct);
			// This still runs after a zero was rejected; with editMoneyNum at 0 it takes the
			// under-limit branch and shows the balance unchanged.
			isInputMore(mAct);
		} else {
			editMoneyNum = 0;
			iModel.setTvBalanceText("" + balanceNum);
		}
	}

	public void checkMoneyNum(Activity mAct) {
		if (editMoneyNum == 0) {
			iModel.setEditMoneyText("");
			HttpHelper.showToast(mAct, "输入金额不能为0");
		}
	}

	public void isInputMore(Activity mAct) {
		if (editMoneyNum < 100000) {
			// The sum keeps the larger scale, so "12.50" plus 300 shows "312.50".
			iModel.setTvBalanceText("" + balanceNum.add(BigDecimal.valueOf(editMoneyNum)));
		} else {
			iModel.setTvBalanceText(PrefsHelper.getString("balance"));
			iModel.setEditMoneyText("");
			HttpHelper.showToast(mAct, "输入金额已超出上限！");
		}
	}

}
