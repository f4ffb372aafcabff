/*
 * Account settings screen: connects PersionSettingView's clicks to PersionSettingModel actions and
 * handles the sign-out reply. Most items just ask the model to start another activity; logOut
 * hands the model a message obtained from this screen's handler with what=0. When ReturnTask
 * replies with a true flag, case 0 clears session, cookies, push service and stored user data,
 * opens LoginActivity, finishes this screen and posts a LoginSuccessEvent. Other codes fall to the
 * base handler.
 */
package com.garnerel.parent.setting.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;

import com.baidu.android.pushservice.PushManager;
import com.dorlevel.tools.helper.ErrorReporter;
import com.dorlevel.tools.helper.HttpHelper;
import com.dorlevel.tools.helper.PrefsHelper;
import com.garnerel.application.HlsApplication;
import com.garnerel.common.HlsHandle;
import com.garnerel.common.LocalDataUtil;
import com.garnerel.common.ParentHandleMsgInterface;
import com.garnerel.eventbus.LoginSuccessEvent;
import com.garnerel.parent.presenter.login.LoginActivity;
import com.garnerel.parent.setting.pojo.Result;
import com.garnerel.presenter.base.BasePresenterActivity;

import de.greenrobot.event.EventBus;

/**
 * 账号设置
 *
 */
public class PersionSettingActivity extends BasePresenterActivity<PersionSettingView> implements ParentHandleMsgInterface,
		IPersionSettingEvent {
	private final String TAG = "PersionSettingActivity";
	Activity mAct = this;
	PersionSettingModel mModel;
	@Override
	protected void onInitData() {
		try {
			mAct = this;
			// Gives the handler this activity as its context before any logout message can be
			// obtained from it.
			handler.setContext(mAct);
			mModel = new PersionSettingModel(mAct);
			mView.tv_title.setText("账号设置");
			// With version name 2.1 and code 21 the label reads "关于我们 V2.1 (21)".
			mView.version_name.setText("关于我们 V" + HttpHelper.getVersionName(mAct) + " ("
					+HttpHelper.getVersionCode(mAct)+")");
		} catch (Exception e) {
			ErrorReporter.reportError("",e);
		}
	}

	@Override
	protected Class<PersionSettingView> getViewClass() {
		return PersionSettingView.class;
	}

	@Override
	public void onBindView() {
		// Registers this activity as the view's IPersionSettingEvent target; clicks reach it only
		// after this call.
		mView.setEvent(this);
	}

	private HlsHandle handler = new HlsHandle() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			//退出登录成功
			case 0:
				mModel.closeDialog();
				Result returnResult = (Result) msg.obj;
				// returnResult is the Result ReturnTask put in obj; a false flag only shows a
				// toast and leaves the user signed in.
				if (returnResult.result) {
					HttpHelper.clearSession();
					//关闭webservice 的cookie
					HttpHelper.resetCookieStore();
					HttpHelper.clearCookies();
					PushManager.stopWork(mAct.getApplicationContext());
					
					Intent i = new Intent(mAct,LoginActivity.class);
					// 设置病清楚用户缓存
					new StringBuilder("cur userid:").append(LocalDataUtil.getUserKey()).append(" is login out.");
					// Stored id and phone are removed and cached mobile, password and address
					// blanked before the login screen opens.
					PrefsHelper.remove("user_id");
					new StringBuilder("clear cookie:").append(LocalDataUtil.getUserKey());
					if(LocalDataUtil.getUserKey()!=null){
						new StringBuilder("cache userid:").append(LocalDataUtil.getUserKey());
					}
					PrefsHelper.remove("user_phone");
					LocalDataUtil.setUserMobile("");
					LocalDataUtil.setUserPwd("");
					LocalDataUtil.setUserAddress("");
					LocalDataUtil.setUserName("未登录");
					mAct.startActivity(i);
					//退出登录
					HlsApplication.getInstance().logout();
					HlsApplication.getInstance().logoutEmob();
					HlsApplication.getInstance().view_teacher_id = null;
					mModel.closeDialog();
					mModel.closePopWindow();
					mAct.finish();
					//EventBus,退出登录成功
					EventBus.getDefault().post(new LoginSuccessEvent());
				} else {
					HttpHelper.showToast(mAct, "注销失败.");
				}
				break;
			// Codes 500 and 405 from ReturnTask land here: the loading dialog is closed and the
			// base handler deals with the message.
			default:
				mModel.closeDialog();
				super.handleMessage(msg);
			}
			// 如果有net_error_info,error_code，统一处理
			if (msg.getData() != null) {
				// Runs after whichever branch handled the message, so error info in its data
				// bundle is handed to the base handler.
				super.doHandleErrorMessage(msg.getData());
			}
		}
	};

	@Override
	public void logOut() {
		mModel.onClickLogout(mAct, handler.obtainMessage(0));
	}

	@Override
	public void changePwd() {
		mModel.onClickChangePwd(mAct);
	
	}

	@Override
	public void feedBack() {
		mModel.onClickFeedback(mAct);
	}

	@Override
	public void changeMobile() {
		mModel.onClickChangeMobile(mAct);
	}

	@Override
	public void contactUs() {
		mModel.onClickContactus(mAct);
	}

	@Override
	public void aboutUs() {
		mModel.onClickAboutus(mAct);
	}
}
