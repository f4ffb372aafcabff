/*
 * Backs the withdrawal-password screen, which is opened by ReturnMonkeyPresenter with the amount
 * and card info as extras. initData must run before doBtnok, because it sets money and cardInfo
 * from the intent. doBtnok sends the user id, amount and password through WithdrawCashTask, and
 * ReturnMoneyDialogHandler handles the reply. Cancel returns result 404.
 */
package com.garnerel.parent.account.presenter;

import com.dorlevel.tools.b.b_2;
import com.dorlevel.tools.b.f;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.common.HlsHandle;
import com.garnerel.common.ParentHandleMsgInterface;
import com.garnerel.parent.account.pojo.Account;
import com.garnerel.parent.account.task.WithdrawCashTask;
import com.garnerel.parent.account.view.ReturnMoneyDialogActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * @Description 接收页面传过来的金额参数，并予以显示
 *              判断密码是否正确，确认后跳转到提现成功页面，取消则退出该页面
 */
public class ReturnMoneyDialogPresenter implements ParentHandleMsgInterface{

	private ReturnMoneyDialogActivity mAct;

	WeakReference<ReturnMoneyDialogActivity> myActWeak;

	/* Handler */
	private HlsHandle handler = new ReturnMoneyDialogHandler(this);
	Account cardInfo;
	 private String strpwd;
	 private String money;
	public ReturnMoneyDialogPresenter(ReturnMoneyDialogActivity mAct) {
		//弱引用
		this.mAct = mAct;
		this.addActivity(mAct);
		this.handler.setContext(this.mAct);
	}

	/**
	 * @Description 弱引用
	 * @param activity
	 */
	public void addActivity(ReturnMoneyDialogActivity activity) {
		myActWeak = new WeakReference<ReturnMoneyDialogActivity>(activity);
	}

	public void initData() {
		String message = mAct.getIntent().getStringExtra("message");
		//是否有传值过来
		if(!b_2.b(message)){
			money = message;
			mAct.moneyNum.setText(message+"元");
		}else{
			money = 0+"";
			mAct.moneyNum.setText(0+"元");
		}
		cardInfo = (Account) mAct.getIntent().getSerializableExtra("info");
	}

	/**
	 * @Description 提现确认
	 */
	public void doBtnok() {
		// 请求服务器提现接口
		BaseRequestParam baseRequestParam = new BaseRequestParam();
		baseRequestParam.req = new HashMap<String, Object>();
		baseRequestParam.req.put("user_id", f.a("user_id"));
		// The amount is sent as the same string that arrived in the intent, not as a number.
		baseRequestParam.req.put("amount", money);
		baseRequestParam.req.put("password", mAct.pwd.getText().toString());
		new WithdrawCashTask().execute(handler.obtainMessage(0),baseRequestParam);
		}

	/**
	 * @Description 提现取消
	 */
	public void doBtnCancel() {
		// Result 404 is not acted on by ReturnMonkeyPresenter.doOnActivityResult, so the caller
		// stays open.
		mAct.setResult(404);
		mAct.finish();
	}
}
