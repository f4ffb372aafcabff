/*
 * Backs the withdrawal screen. initData reads the balance and registers the activity as the amount
 * field's watcher. Each resume fetches the bound card through ReturnMonkeyHandler into cardInfo.
 * afterTextChanged updates the remaining balance as the user types. doBtn passes the amount and
 * cardInfo to ReturnMoneyDialogActivity with request 100, and a 202 result closes this screen too.
 */
package com.garnerel.parent.account.presenter;

import android.content.Intent;
import android.text.Editable;
import android.view.View;

import com.dorlevel.tools.b.b_2;
import com.dorlevel.tools.b.f;
import com.dorlevel.tools.view.c_2;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.common.HlsHandle;
import com.garnerel.common.ParentHandleMsgInterface;
import com.garnerel.parent.account.pojo.Account;
import com.garnerel.parent.account.task.GetBindBankcardInfoTask;
import com.garnerel.parent.account.view.BankCardInfoActivity;
import com.garnerel.parent.account.view.ReturnMoneyActivity;
import com.garnerel.parent.account.view.ReturnMoneyDialogActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * @Description 提现：用户输入相应的提现金额，跳转到提现模块
 */
public class ReturnMonkeyPresenter implements ParentHandleMsgInterface{
	ReturnMoneyActivity mAct;
	c_2 dialog;
	WeakReference<ReturnMoneyActivity> mActivity;
	private long balanceNum = 0;//余额默认值
	private long editMoneyNum = 0;// 默认输入金额0 
	Account cardInfo;
	/* Handler */
	private HlsHandle handler = new ReturnMonkeyHandler(this);

	public ReturnMonkeyPresenter(ReturnMoneyActivity mAct) {
		this.mAct = mAct;
		//弱引用
		this.addActivity(mAct);
		this.handler.setContext(this.mAct);
		dialog = new c_2(this.mAct);
	}
	/**
	 * @Description 弱引用
	 * @param activity
	 */
	public void addActivity(ReturnMoneyActivity activity) {
		mActivity = new WeakReference<ReturnMoneyActivity>(activity);
	}

	
	/**
	 * The card is requested again on every resume, so cardInfo reflects any rebinding done on
	 * other screens.
	 */
	public void doOnResume(){
		dialog.show();
		//请求已绑定银行卡信息
		BaseRequestParam baseRequestParam = new BaseRequestParam();
		baseRequestParam.req = new HashMap<String, Object>();
		baseRequestParam.req.put("user_id", f.a("user_id"));
		new GetBindBankcardInfoTask().execute(handler.obtainMessage(0),baseRequestParam);
	}

	public void initData() {
		mAct.editMoney.addTextChangedListener(mAct);
		mAct.title.setText("提现");
		mAct.tvBalance.setText(f.a("balance"));
		// Long.parseLong needs the balance text to be a whole number; any other text throws
		// NumberFormatException here.
		balanceNum = Long.parseLong(mAct.tvBalance.getText().toString());
	}
	
	
    /**
     * Masks a card number to its last four characters. For example, "6222020012345678" becomes
     * "**** 5678"; strings of four or fewer characters are returned unchanged.
     */
    final String DealString(String numberId) {
    	if (numberId.length() > 4) {
    		return "**** " + numberId.substring(numberId.length() - 4, numberId.length());
    	} else {
    		return numberId;
    	}
    }

	/**
	 * @Description 更新余额
	 * @param editableText
	 */
	public void afterTextChanged(Editable editableText) {
		String msg = editableText.toString();
		// 处理提现金额为空的情况，默认为0
		if (b_2.b(msg)) {
			editMoneyNum = 0;
			mAct.tvBalance.setText(balanceNum+"");
		}else{
			editMoneyNum = Long.parseLong(msg); // 获取文本框中的值
			// A zero amount clears the field, so the next watcher pass goes through the empty-text
			// branch.
			if (editMoneyNum == 0) {
				mAct.editMoney.setText("");
				b_2.b(mAct, "输入金额不能为0");
			} else {
				//处理余额不足的情况
				if (balanceNum - editMoneyNum < 0) {
					mAct.tvBalance.setText(f.a("balance"));
					mAct.yuyue.setVisibility(View.GONE);
					mAct.hint.setVisibility(View.VISIBLE);
				} else {
					mAct.yuyue.setVisibility(View.VISIBLE);
					mAct.hint.setVisibility(View.GONE);
					mAct.tvBalance.setText(balanceNum - editMoneyNum+ "");
				}
			}
		}
	}

	/**
	 * @Description 打开银行卡信息页面
	 */
	public void doBankCard() {
		Intent intent = new Intent(mAct, BankCardInfoActivity.class);
		intent.putExtra("message", cardInfo);
		mAct.startActivity(intent);
	}
	
	/**
	 * @Description 确认提现按钮
	 */
	public void doBtn(){
		// The balance is parsed again here rather than reusing balanceNum. The balance check runs
		// before the zero check, so an empty amount gets the "请输入金额" message.
		if(Long.parseLong(f.a("balance"))>=editMoneyNum){
			if(editMoneyNum==0){
				b_2.b(mAct, "请输入金额");
			}else{
				//跳转到输入密码页面
				Intent intent = new Intent(mAct,ReturnMoneyDialogActivity.class);
				intent.putExtra("message", editMoneyNum+"");
				intent.putExtra("info", cardInfo);
				mAct.startActivityForResult(intent, 100);
			}
		}else{
			b_2.b(mAct, "输入金额超过账户余额");
		}
	}
	/**
	 * @Description 提现成功后关闭当前页面
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	public void doOnActivityResult(int requestCode, int resultCode, Intent data){
		if(requestCode == 100){
			 // Result 202 comes from ReturnMoneyDialogHandler after a successful withdrawal.
			 if(resultCode == 202){
				 mAct.finish();
			 }
		}
	}
	
	/**
	 * @Description 返回上一层
	 */
	public void doBack() {
		mAct.finish();
	}
}
