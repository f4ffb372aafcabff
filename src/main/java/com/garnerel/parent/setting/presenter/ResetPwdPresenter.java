/*
 * Validates an old, new and confirmation password form, then sends the change to the server
 * through ResetPwdTask while a progress dialog shows. The task answers through the handler with
 * message 0. On a true result, the new password held in mNewPassword is saved to encrypted storage
 * and the screen closes.
 */
package com.garnerel.parent.setting.presenter;

import android.app.Activity;
import android.app.ProgressDialog;

import com.dorlevel.tools.helper.HttpHelper;
import com.dorlevel.tools.helper.PrefsHelper;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.common.EncryptUtils;
import com.garnerel.common.HlsHandle;
import com.garnerel.common.ParentHandleMsgInterface;
import com.garnerel.parent.setting.pojo.ResetPwdResult;
import com.garnerel.parent.setting.task.ResetPwdTask;

import java.util.HashMap;

public class ResetPwdPresenter implements ParentHandleMsgInterface {

	private ResetPwdPresenterInterface mPresenterInterface;
	ProgressDialog pd;
	Activity mAct;
	private String mNewPassword;

	public ResetPwdPresenter(Activity act,
			ResetPwdPresenterInterface presenterInterface) {
		this.mAct = act;
		this.mPresenterInterface = presenterInterface;

		// The handler field initializer has already run before this constructor body, so handler
		// is non-null here.
		handler.setContext(mAct);
	}

	private HlsHandle handler = new HlsHandle() {
		public void handleMessage(android.os.Message msg) {
			// The dialog shown in doSubmitClick is dismissed for any message, success or not.
			pd.dismiss();
			switch (msg.what) {
			case 0:
				// A false result leaves the screen open and shows nothing from this branch.
				if (((ResetPwdResult) msg.obj).result == true) {
					EncryptUtils.getInstance().saveEncryptCode("user_password",
							mNewPassword);
					HttpHelper.showToast(mAct, "修改成功!!");
					mAct.finish();
				}
				break;
			default:
				super.handleMessage(msg);
				break;
			}
			// Message.getData creates an empty Bundle when none was set, so this runs after every
			// message.
			if (msg.getData() != null) {
				super.doHandleErrorMessage(msg.getData());
			}

		};
	};

	/**
	 * Checks run in order: all three fields filled, new password equal to the confirmation, new
	 * password at least 6 characters. The first failure shows a toast and nothing is sent.
	 */
	public void doSubmitClick(String oldPassword, String newPassword,
			String affirmPassword) {
		if (HttpHelper.isBlank(oldPassword) || HttpHelper.isBlank(newPassword)
				|| HttpHelper.isBlank(affirmPassword)) {
			HttpHelper.showToast(mAct, "请将数据填充完整!!");
			return;
		}

		if (!newPassword.equals(affirmPassword)) {
			HttpHelper.showToast(mAct, "新密码与重新输入的密码不相同!!");
			return;
		}

		if (newPassword.length() < 6) {
			HttpHelper.showToast(mAct, "新密码必须不小于6位");
			return;
		}

		if (!newPassword.equals(affirmPassword)) {
			HttpHelper.showToast(mAct, "请确认输入密码的一致性");
			return;
		}
		pd = ProgressDialog.show(mAct, "", "正在登录...");
		BaseRequestParam param = new BaseRequestParam();
		param.req = new HashMap<String, String>();
		// The request carries the stored user id and the old and new passwords as map entries.
		param.req.put("user_id", PrefsHelper.getString("user_id"));
		param.req.put("oldpwd", oldPassword);
		param.req.put("newpwd", newPassword);

		// Message 0 routes the task's reply to the case 0 branch of the handler.
		new ResetPwdTask().execute(handler.obtainMessage(0), param);

		// The stored password is replaced only once the server reports success.
		mNewPassword = newPassword;
	}

	public void initData() {
		mPresenterInterface.setTitle("修改密码");
	}

	public interface ResetPwdPresenterInterface {

		public void setTitle(String title);

	}

}
