/*
 * Password confirmation screen. On confirm it checks the entered password locally and, if it
 * passes, returns it to the caller as the "pwd" extra with RESULT_OK. Cancel finishes without
 * setting a result. On init it registers itself on the application object, asks for the soft
 * keyboard on the password field and shows the "amount" extra when one is present.
 */
package com.garnerel.parent.presenter.operatemoney;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.InputMethodManager;

import com.dorlevel.tools.helper.HttpHelper;
import com.garnerel.application.HlsApplication;
import com.garnerel.common.HlsUtils;
import com.garnerel.common.LocalDataUtil;
import com.garnerel.common.ParentHandleMsgInterface;
import com.garnerel.presenter.base.BasePresenterActivity;

public class PayPwdConfirmDlgActivity extends BasePresenterActivity<PayPwdConfirmDlgView>
		implements ParentHandleMsgInterface, IPayPwdConfirmEvent {

	private Activity mAct = this;

	@Override
	public void onBindView() {
		mView.setEvent(this);
	}

	@Override
	public void doBtnCancel() {
		mAct.finish();
	}

	@Override
	public void doBtnOk() {
		// The fast-click guard keeps a double tap from finishing twice.
		if(!HlsUtils.isFastClick()) {
			if(Check()) {
				Intent intent = new Intent();
				intent.putExtra("pwd", mView.pwd.getText().toString());
				mAct.setResult(Activity.RESULT_OK, intent);
				mAct.finish();
			}
		}
	}

	/** 本地验证密码是否相同 */
	private boolean Check() {

		String pwd = mView.pwd.getText().toString();

		// Length is checked first, so input shorter than 6 characters keeps its text while a wrong
		// password is cleared.
		if(pwd.length()<6) {
			HttpHelper.showToast(mAct, "\u5bc6\u7801\u4f4d\u6570\u6700\u5c116\u4f4d");
			return false;
		}
		// Compares with the locally stored password; no request is made.
		if(!pwd.equals(LocalDataUtil.getUserPwd())) {
			HttpHelper.showToast(mAct, "\u5bc6\u7801\u4e0d\u6b63\u786e,\u8bf7\u91cd\u65b0\u8f93\u5165");
			mView.pwd.setText("");
			return false;
		}
		return true;
	}

	@Override
	protected void onInitData() {
		// Registered on the application so other code can reach this screen.
		HlsApplication.getInstance().confirmDialogActivity = this;

		//弹出输入键盘
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(this.mView.pwd,InputMethodManager.SHOW_IMPLICIT);

		//显示金额
		if(getIntent().getStringExtra("amount") != null) {
			mView.moneyNum.setText(getIntent().getStringExtra("amount"));
		}
	}

	@Override
	protected Class<PayPwdConfirmDlgView> getViewClass() {
		return PayPwdConfirmDlgView.class;
	}
}
