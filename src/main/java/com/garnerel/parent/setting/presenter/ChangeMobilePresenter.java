/*
 * Checks the current phone number and password typed on the change-mobile screen against the
 * stored encrypted copies. When both match, it opens the finish screen and passes both values as
 * extras. Validation stops at the first failing rule, and each failure has its own message.
 */
package com.garnerel.parent.setting.presenter;

import android.content.Intent;

import com.dorlevel.tools.b.b_2;
import com.garnerel.application.HlsApplication;
import com.garnerel.common.EncryptUtils;
import com.garnerel.parent.R;
import com.garnerel.parent.setting.view.ChangeMobileActivity;
import com.garnerel.parent.setting.view.ChangeMobileFinishActivity;

public class ChangeMobilePresenter {
	private final String TAG = "ChangeMobilePresenter";
	private ChangeMobileActivity mAct;
	private String oldmobile;
	private String pwd;

	public ChangeMobilePresenter(ChangeMobileActivity mAct) {
		this.mAct = mAct;
	}

	/**
	 * 点击继续按钮
	 */
	public void doGoonClickButton() {
		// The fields are read again on each click and kept in the presenter as well as sent on.
		this.oldmobile = mAct.nm.getText().toString();
		this.pwd = mAct.pw.getText().toString();
		if (b_2.b(oldmobile) || b_2.b(pwd)) {
			b_2.b(mAct, "手机号或密码不能为空");
			return;
		}
		// Only a minimum length is enforced, so 12 or more characters also pass.
		if (oldmobile.length() < 11) {
			b_2.b(mAct, "手机号为11位");
			return;
		}
		if (pwd.length() < 6) {
			b_2.b(mAct, "密码位数最少6位");
			return;
		}
		// Passwords made only of digits or only of letters are rejected: "123456" and "abcdef"
		// fail, while "abc123" passes.
		if (pwd.matches("[0-9]+")) {
			b_2.b(mAct, "密码应为数字和字母的组合");
			return;
		}
		if (pwd.matches("[a-zA-Z]+")) {
			b_2.b(mAct, "密码应为数字和字母的组合");
			return;
		}
		String holdpwd = EncryptUtils.getInstance().getDecryptCode(
				"user_password");
		String phone = EncryptUtils.getInstance().getDecryptCode("user_phone");
		// A phone mismatch is reported before the password is compared, so a wrong number hides a
		// wrong password.
		if (!phone.equals(oldmobile)) {
			b_2.a(mAct, R.string.changemobile_error);

		} else if (!holdpwd.equals(pwd)) {
			b_2.b(mAct, "请输入正确的密码");
		} else {
			Intent intent = new Intent(mAct, ChangeMobileFinishActivity.class);
			intent.putExtra("oldmobile", oldmobile);
			intent.putExtra("pwd", pwd);
			mAct.startActivity(intent);
		}
	}

	/**
	 * 点击返回
	 */
	public void doReturnBack() {
		mAct.finish();
	}

	/**
	 * 初始数据
	 */
	public void initData() {
		// Stores this activity in the application-wide changeMobileActivity field.
		HlsApplication.getInstance().changeMobileActivity = mAct;
		mAct.tvTitle.setText("更换手机号");
	}

}
