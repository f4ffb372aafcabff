/*
 * Drives the second registration screen, where the user requests a verification code and then
 * either continues to the next registration step or, when the "changemobile" extra is set, rebinds
 * the account to a new number. onInitData reads the mobile number and password from the intent
 * into the model, and the view's clicks call the event methods here. Requesting a code by SMS or
 * voice starts a 30-second countdown that disables the get-code button. The model's replies come
 * back as messages to the handler, which cancels the countdown on failure. The timer is rebuilt in
 * onResume and cancelled in onPause and onDestroy.
 */
package com.garnerel.parent.presenter.register;

import android.app.Activity;
import android.os.CountDownTimer;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;

import com.dorlevel.tools.helper.ErrorReporter;
import com.dorlevel.tools.helper.HttpHelper;
import com.garnerel.common.HlsHandle;
import com.garnerel.common.HlsUtils;
import com.garnerel.common.LocalDataUtil;
import com.garnerel.common.ParentHandleMsgInterface;
import com.garnerel.common.PopWindowUtil;
import com.garnerel.parent.R;
import com.garnerel.parent.common.CommonUmengAnalysis;
import com.garnerel.parent.setting.pojo.Result;
import com.garnerel.parent.user.pojo.RequestVerifyCodeResult;
import com.garnerel.presenter.base.BasePresenterActivity;
import com.garnerel.voicecode.VoicieCodeChooseDialogUtil;
import com.garnerel.voicecode.VoicieCodeChooseDialogUtil.CallBackListener;

public class RegisterS2Activity extends
		BasePresenterActivity<Register_s2View> implements
		ParentHandleMsgInterface, IRegisterModel, IRegisterS2Event {

	/**
	 * Kept as a field so the anonymous handler and the callbacks can pass the activity as a
	 * Context for toasts and model calls.
	 */
	Activity mAct = this;
	String newmobile = "";
	MessageCountDownTimer mesCountDownTimer; // 验证码定时器

	/**
	 * Shared request state: onInitData, doVerifyCodeBySms and getVerifyCodeByVoice all write
	 * mobile or pwd here before the model sends anything.
	 */
	private RegisterModel mModel = new RegisterModel(this);

	/**
	 * Null until showVerifyCodePanel first runs, so the back key and doReturnBack check it before
	 * asking whether the panel is showing.
	 */
	private PopWindowUtil popWindow;
	/**
	 * Inflated once in onInitData and reused as the content of every new PopWindowUtil.
	 */
	private View popupWindow_view;

	/**
	 * Read from the intent extras; it changes the title, the button text and which branch doStep2
	 * takes.
	 */
	private boolean isChangeMobile = false;

	/**
	 * Result codes: MSG_GET_VERIFYCODE is the verification code request and
	 * MSG_ACCOUNT_CHEANGEMOBILE is the bind-mobile result. 500 and 310 end the countdown so the
	 * user can ask again.
	 */
	private HlsHandle handler = new HlsHandle() {

		// Held on the handler and overwritten by each MSG_GET_VERIFYCODE reply.
		RequestVerifyCodeResult rvcr = null;

		@Override
		public void handleMessage(Message msg) {
			/** 注册背景(账)分步骤获取验证码 **/
			switch (msg.what) {
			case 500: // 错误
				if (mesCountDownTimer != null)
					mesCountDownTimer.cancel();

				// Passing true also restores the default label, replacing the seconds text the
				// countdown had written.
				setCbMessageEnabled(true);

				HttpHelper.showToast(mAct, "错误:" + msg.obj.toString());
				break;
			case 310:
				if (mesCountDownTimer != null)
					mesCountDownTimer.cancel();
				setCbMessageEnabled(true);
				break;
			case 401:
				HttpHelper.showToast(mAct, msg.obj.toString());
				break;
			case MSG_GET_VERIFYCODE:
				rvcr = (RequestVerifyCodeResult) msg.obj;

				// On success the countdown keeps running, so the button stays disabled until
				// onFinish.
				if (rvcr.result) {
					HttpHelper.showToast(mAct, "注意查收短信验证码");
				} else {
					if (mesCountDownTimer != null)
						mesCountDownTimer.cancel();
					setCbMessageEnabled(true);
					HttpHelper.showToast(mAct, "获取短信验证码失败");
				}
				break;
			case MSG_ACCOUNT_CHEANGEMOBILE:

				Result result = (Result) msg.obj;

				if (result.result) {
					HttpHelper.showToast(mAct, "更换手机号成功");
					// The new number is saved locally before the screen closes.
					LocalDataUtil.setUserMobile(newmobile);
					finish();
				} else {

					mesCountDownTimer.cancel();
					setCbMessageEnabled(true);
					HttpHelper.showToast(mAct, "更换手机号失败");
				}
				break;
			default:
				super.handleMessage(msg);
				break;
			}

			// Runs after every case, so an error bundle attached to the message reaches the base
			// handling even when a case above already handled it.
			if (msg.getData() != null) {
				super.doHandleErrorMessage(msg.getData());
			}
		}
	};

	@Override
	public void onBindView() {
		mView.setEvent(this);
	}

	@Override
	protected void onInitData() {
		// The handler gets its context before any request can post a message to it.
		handler.setContext(mAct);
		popupWindow_view = getLayoutInflater().inflate(
				R.layout.register_dialog_setpassword, null);
		// Injects the popup's views into the same view object, so clicks inside the popup go
		// through Register_s2View.viewClick.
		mView.initPopWindowView(popupWindow_view);

		// 读取传入的手机号和密码
		if (this.getIntent().getExtras() != null) {
			String mobilesss = mAct.getIntent().getExtras().getString("mobile");
			String pwd = mAct.getIntent().getExtras().getString("pwd");

			mModel.mobile = mobilesss;
			mModel.pwd = pwd;

			// The field is prefilled and the get-code button enabled only for an 11-character
			// number. A 10-character value skips this block.
			if (mobilesss != null && !mobilesss.equals("")
					&& mobilesss.length() == 11) {
				mView.step2_mobile.setText(mobilesss);
				mView.step2_getmsg.setEnabled(true);
				mView.step2_verify_code.requestFocus();
				HlsUtils.openKeyboard(mAct, mView.step2_verify_code);
			}

			isChangeMobile = mAct.getIntent().getExtras()
					.getBoolean("changemobile");
			if (isChangeMobile) {
				mView.tvTitle.setText("更换手机号");
				mView.step2_nextbut.setText("确定");
				mView.protocalLayout.setVisibility(View.GONE);
				mView.step2_mobile.setHint("请输入新手机号码");
				String pwd_s = mAct.getIntent().getExtras().getString("pwd");
				mModel.pwd = pwd_s;
			}
		}

	}

	/**
	 * Back closes the code panel if it is open and finishes the screen otherwise. The method
	 * returns false for every key.
	 */
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			if (popWindow != null && popWindow.isShowPopWindow()) {
				popWindow.closePopupWindow();
			} else {
				this.finish();
			}
		}
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
		// A fresh timer is built on every resume because onPause cancels the old one.
		// initCountDownTimer also re-enables the button, so a countdown cut short by a pause is
		// reset on return.
		initCountDownTimer();
		CommonUmengAnalysis.onPageStartRegister();
	}

	protected void onStop() {
		super.onStop();
	}

	public void onDestroy() {
		if (mesCountDownTimer != null) {
			mesCountDownTimer.cancel();
		}
		super.onDestroy();
	}

	public void onPause() {
		super.onPause();
		if (mesCountDownTimer != null) {
			mesCountDownTimer.cancel();
		}
		CommonUmengAnalysis.onPageEndRegister();
	}

	/**
	 * The null checks let the timer and handler call this even when the view or its button is
	 * absent.
	 */
	final void setCbMessageEnabled(boolean isenable) {
		if (mView != null && mView.step2_getmsg != null) {
			mView.step2_getmsg.setEnabled(isenable);
			if (isenable)
				mView.step2_getmsg.setText(R.string.get_verifycode);
		}
	}

	/**
	 * The resource string is used as a format pattern, and onTick fills it with the remaining
	 * seconds.
	 */
	final String getTimerText() {

		return mView.timerText.toString();
	}

	@Override
	public void doTurenToProtocal() {
		mModel.openUserProtocalActivity(mAct);
	}

	@Override
	public void showVerifyCodePanel(View v, int len) {

		// len is the length of the mobile text. The panel opens only when it is exactly 11.
		if (len != 11) {
			HttpHelper.showToast(mAct, "手机号码不满11位");
			return;
		}

		// A new popup wrapper is made on each call, but it always wraps the same inflated view.
		popWindow = new PopWindowUtil(this, popupWindow_view);
		popWindow.openView(v, Gravity.BOTTOM);

		HlsUtils.closeKeyboard(this);

	}

	/**
	 * Cancelling before starting makes a running countdown restart from the full 30 seconds. If
	 * the timer is still null, this does nothing.
	 */
	final void runCountDownTimer() {
		if (mesCountDownTimer != null) {
			mesCountDownTimer.cancel();
			mesCountDownTimer.start();
			setCbMessageEnabled(false);
		}
	}

	private void initCountDownTimer() {
		// 初始化定时器及倒计时按钮。
		mesCountDownTimer = new MessageCountDownTimer(this, 30000, 1000);
		if (mView != null && mView.step2_getmsg != null) {
			mView.step2_getmsg.setEnabled(true);
			mView.step2_getmsg.setText(R.string.get_verifycode);
		}
	}

	@Override
	public void doVerifyCodeBySms() {
		String mobilesss = mView.step2_mobile.getText().toString();
		if (mobilesss != null && mobilesss.length() == 11) {

			CommonUmengAnalysis.onEventRegisterGetAuthCode(mAct);

			// The button is disabled before the request goes out, so repeated taps can't send
			// again while the reply is pending.
			runCountDownTimer();
			doClosePopWindow();
			// The raw text is stored untrimmed here, unlike the voice path, which trims it.
			mModel.mobile = mView.step2_mobile.getText().toString();
			try {
				mModel.sendRegisterRequestVerifyCodeTask(handler
						.obtainMessage(MSG_GET_VERIFYCODE));
			} catch (Exception e) {
				ErrorReporter.reportError("", e);
			}
		} else {
			HttpHelper.showToast(mAct, "请输入11位手机号码");
		}

	}

	@Override
	public void doClosePopWindow() {
		if (popWindow != null && popWindow.isShowPopWindow()) {
			popWindow.closePopupWindow();
		}
	}

	@Override
	public void getVerifyCodeByVoice() {
		String mobilesss = mView.step2_mobile.getText().toString();
		if (mobilesss != null && mobilesss.length() == 11) {
			doClosePopWindow();
			mModel.mobile = mobilesss.trim();

			// The countdown starts only when the dialog's submit callback fires, not when the
			// dialog opens.
			VoicieCodeChooseDialogUtil dialog = VoicieCodeChooseDialogUtil
					.getInstance(this, mModel.mobile,
							new CallBackListener() {
								@Override
								public void submitClick() {
									runCountDownTimer();
								}
							});
		
			dialog.showPopWindow(mView.getView());
		} else {
			HttpHelper.showToast(mAct, "请输入11位手机号码");
		}
	}

	@Override
	public void doReturnBack() {
		if (popWindow != null && popWindow.isShowPopWindow()) {
			popWindow.closePopupWindow();
		} else {
			this.finish();
		}
	}

	@Override
	protected Class<Register_s2View> getViewClass() {
		return Register_s2View.class;
	}

	@Override
	public void doStep2(String mobile, String verifycode) {
		// This is stored before validation because the MSG_ACCOUNT_CHEANGEMOBILE handler reads it.
		newmobile = mobile;
		// Both the number and the code must be non-blank, or a toast is shown and nothing is sent.
		if (!HttpHelper.isBlank(mobile) && !HttpHelper.isBlank(verifycode)) {
			if (isChangeMobile) {
				// The old number comes from the intent extras and is sent with the new number and
				// the code. The reply arrives as MSG_ACCOUNT_CHEANGEMOBILE.
				String oldmobile = mAct.getIntent().getExtras()
						.getString("oldmobile");
				final Message msg = handler
						.obtainMessage(MSG_ACCOUNT_CHEANGEMOBILE);
				mModel.sendBoundMobileTask(oldmobile, newmobile, verifycode,
						msg);
			} else {
				// In the registration flow the code is passed on to the next screen rather than
				// checked here, and this screen closes.
				mModel.openRegisterFinishActivity(mAct, verifycode);
				finish();
			}
		} else {
			HttpHelper.showToast(mAct, "手机号或验证码不能为空");
		}
	}

	@Override
	public void setChooseSubject(String subject) {

	}

	/**
	 * A static nested class that reaches the activity's button and timer text through the explicit
	 * reference it holds.
	 */
	static class MessageCountDownTimer extends CountDownTimer 
	{
		final RegisterS2Activity activity;

		public MessageCountDownTimer(RegisterS2Activity activity, long millisInFuture, long countDownInterval)
		{
			super(millisInFuture, countDownInterval);
			this.activity = activity;
		}

		@Override
		public void onFinish() 
		{
			// Re-enables the get-code button and restores its default label once 30 seconds have
			// passed.
			activity.setCbMessageEnabled(true);
		}
 
		@Override
		public void onTick(long millisUntilFinished) 
		{
			try 
			{
				String ttext = activity.getTimerText();
				activity.mView.step2_getmsg.setText(String.format(ttext,millisUntilFinished / 1000));
			} 
			catch (Exception ex) 
			{
				// Errors while updating the label are reported rather than thrown, so the
				// countdown keeps ticking.
				ErrorReporter.reportError("", ex);
			}
		}
	}

}
