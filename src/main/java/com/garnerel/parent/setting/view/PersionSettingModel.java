/*
 * Performs the settings screen's actions: launching the change-password, change-mobile, feedback
 * and about screens, opening the dialler, and driving sign-out. Sign-out shows a confirmation
 * pop-up; confirming shows the loading dialog and runs ReturnTask with the stored user id and the
 * caller's message. The dialog and pop-up are kept in fields so the activity can close them
 * through closeDialog and closePopWindow once the reply arrives.
 */
package com.garnerel.parent.setting.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.dorlevel.tools.helper.HttpHelper;
import com.dorlevel.tools.view.LoadingDialog;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.common.LocalDataUtil;
import com.garnerel.common.PopWindowUtil;
import com.garnerel.common.view.AboutusActivity;
import com.garnerel.parent.R;
import com.garnerel.parent.presenter.changemobile.ChangeMobileActivity;
import com.garnerel.parent.presenter.resetPwd.ResetPwdActivity;
import com.garnerel.parent.presenter.webview.FeedBackActivity;
import com.garnerel.parent.setting.task.ReturnTask;

import java.util.HashMap;

public class PersionSettingModel {
	PopWindowUtil popWindow;
	LoadingDialog dialog;

	public PersionSettingModel(Context content) {
		// The loading dialog is created once here and reused; closeDialog only dismisses it while
		// it is showing.
		dialog = new LoadingDialog(content);
	}

	public void closePopWindow() {
		if (popWindow != null) {
			popWindow.closePopupWindow();
		}
	}

	public void closeDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	public void onClickLogout(final Activity content, final Message message) {
		Button sure;
		Button cancel;
		View logoutView = content.getLayoutInflater().inflate(R.layout.dialog_logout_tip, null, false);
		cancel = (Button) logoutView.findViewById(R.id.order_cancel);
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// popWindow is assigned below before openView, so it is set by the time either
				// button can be clicked.
				popWindow.closePopupWindow();
			}
		});
		sure = (Button) logoutView.findViewById(R.id.order_sure);
		sure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 显示加载框
				if (dialog != null) {
					dialog.show();
				}
				
				// The activity handler closes the dialog and pop-up when the reply arrives.
				doLogoutTask(message);
			}

		});
		// The pop-up is created on the first logout only; later calls reuse it and show the newly
		// inflated view through openView.
		if (popWindow == null) {
			popWindow = new PopWindowUtil(content, logoutView);
		}
		popWindow.openView(logoutView, 16);
	}

	/**
	 * 退出登录
	 * 
	 * @param message
	 */
	final void doLogoutTask(final Message message) {
		// 设置参数

		BaseRequestParam param = new BaseRequestParam();
		param.req = new HashMap<String, String>();

		// 添加请求参数
		param.req.put("user_id", LocalDataUtil.getUserKey());

		ReturnTask returnTask = new ReturnTask();
		// The task sends its reply back through the message's target, the settings screen's
		// handler.
		returnTask.execute(message, param);
	}

	public void onClickChangePwd(Context content) {
		content.startActivity(new Intent(content, ResetPwdActivity.class));
	}

	public void onClickChangeMobile(Context content) {
		content.startActivity(new Intent(content,ChangeMobileActivity.class));
	}

	public void onClickFeedback(Context content) {
		content.startActivity(new Intent(content, FeedBackActivity.class));
	}

	public void onClickAboutus(Context content) {
		Intent aboutus = new Intent(content, AboutusActivity.class);
		aboutus.putExtra("appname", content.getString(R.string.app_name));
		// The version extra is the set_version_code string followed directly by the version name,
		// with no separator.
		aboutus.putExtra("appversion", content.getString(R.string.set_version_code)
				+ HttpHelper.getVersionName(content));
		content.startActivity(aboutus);
	}

	public void onClickContactus(Context content) {
		// 调用系统的拨号服务实现电话拨打功能
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
				+ content.getString(R.string.TELE_NO)));
		content.startActivity(intent);
	}
}
