/*
 * Shows a centred popup that offers to request a voice verification code, and sends that request.
 * getInstance stores the activity, mobile, callback, user id and a new loading dialog in static
 * fields shared by the single instance, so it must run before showPopWindow or
 * sendReqVoicieCodeTask. Pressing apply sends the request, closes the popup and then notifies the
 * listener. The reply reaches the static handler, which hides the loading dialog.
 */
package com.garnerel.voicecode;

import android.app.Activity;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.dorlevel.hebg3lib.R;
import com.dorlevel.tools.helper.ErrorReporter;
import com.dorlevel.tools.helper.PrefsHelper;
import com.dorlevel.tools.view.LoadingDialog;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.common.EncryptUtils;
import com.garnerel.common.HlsHandle;
import com.garnerel.voicecode.pojo.Result;
import com.garnerel.voicecode.task.ReqVoiceCodeTask;

import java.util.HashMap;

/**
 * 语言验证码申请
 * 
 */
public class VoicieCodeChooseDialogUtil {
	private static final String TAG = "VoicieCodeChooseDialogUtil";
	private static Activity mAct;

	static CallBackListener callback;

	private static String uid;

	private static String mobile;

	private static String sign;

	/**
	 * Built once per activity and reused; getInstance clears it when the activity changes.
	 */
	PopWindowWrapContentUtil popWindow;

	private static VoicieCodeChooseDialogUtil instance = new VoicieCodeChooseDialogUtil();

	static LoadingDialog dialog;

	/**
	 * Every call overwrites the shared static activity, mobile, callback, dialog and handler
	 * context of this one instance. A call from another activity inflates the popup's views anew.
	 */
	public static VoicieCodeChooseDialogUtil getInstance(Activity context,
			String mobile, CallBackListener callback) {
		uid = PrefsHelper.getString("user_id");
		VoicieCodeChooseDialogUtil.mobile = mobile;
		if (mAct != context)
			instance.popWindow = null;
		mAct = context;
		dialog = new LoadingDialog(mAct);
		handler.setContext(mAct);
		VoicieCodeChooseDialogUtil.callback = callback;
		return instance;
	}

	public void showPopWindow(View view) {

		if (popWindow == null) {

			// The layout is inflated only when no popup exists, so the listeners below are
			// attached once per content view.
			View contentView = LayoutInflater.from(mAct).inflate(R.layout.voicecode_dialog,
					null);

			Log.i(null, "width:" + contentView.getWidth());

			Log.i(null, "height:" + contentView.getHeight());

			Button submit = (Button) contentView.findViewById(R.id.btn_apply);

			submit.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					sendReqVoicieCodeTask();
					// The request is started before the popup closes and before the caller is
					// told.
					popWindow.closePopupWindow();
					if (callback != null)
						callback.submitClick();
				}
			});

			Button cancel = (Button) contentView.findViewById(R.id.btn_cancel);

			cancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					popWindow.closePopupWindow();
				}
			});

			popWindow = new PopWindowWrapContentUtil(mAct, contentView);

		}

		popWindow.openView(view, Gravity.CENTER_VERTICAL);

	}

	public void sendReqVoicieCodeTask() {
		BaseRequestParam reqParam = new BaseRequestParam();
		reqParam.req = new HashMap<String, String>();
		try {
			// The trimmed AES form of the mobile number is sent as the sign parameter.
			sign = EncryptUtils.getInstance().getAESEncryptCode(mobile).trim();
		} catch (Exception e) {
			// A failure is only printed, and the request below is still built and sent.
			e.printStackTrace();
		}
		reqParam.req.put("id", uid);
		reqParam.req.put("mobile", mobile);
		reqParam.req.put("sign", sign);
		// The dialog stays up until the handler gets the reply message.
		dialog.show();
		// The what value 1 equals CODE_REQK_VOICECODE, so a successful reply reaches that case,
		// while an error reply (what 500) falls to the default branch.
		new ReqVoiceCodeTask().execute(handler.obtainMessage(1), reqParam);
	}

	/**
	 * Static, so it exists before any instance; getInstance points it at the current activity with
	 * setContext.
	 */
	private static HlsHandle handler = new HlsHandle() {
		@Override
		public final void handleMessage(Message msg) {
			try {
				// Dismissing first closes the loading dialog on success and error alike.
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				int what = msg.what;
				switch (what) {
				case CODE_REQK_VOICECODE:
					// The cast relies on ReqVoiceCodeTask placing its parsed Result in obj.
					Result result = (Result) msg.obj;
					if(result.result){
					}
					break;
				default:
					super.handleMessage(msg);// 先执行完父方法。
					break;
				}
				if (msg.getData() != null) {// 指处理错误消息。
					super.doHandleErrorMessage(msg.getData());
				}
			} catch (Exception e) {
				// Any exception here, including a failed cast, is reported instead of leaving the
				// handler.
				ErrorReporter.reportError("", e);
			}
		}

	}; 

	/**
	 * Implemented by the caller to learn that apply was pressed.
	 */
	public interface CallBackListener {
		public void submitClick();
	}

	/**
	 * Must match the what passed to obtainMessage in sendReqVoicieCodeTask.
	 */
	private static final int CODE_REQK_VOICECODE = 1;

}
