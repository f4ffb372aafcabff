/*
 * Second screen of the change-mobile flow and the view half of ChangeMobileFinishPresenter. The
 * presenter drives labels, enabled states and the voice-code button through the interface methods,
 * while this class turns clicks, the back key and lifecycle callbacks into presenter calls. A
 * popup built from a separate layout offers to resend the SMS code, pick a voice code or close,
 * and isPopWindowShow lets back navigation close that popup before leaving. The presenter's
 * smsTask timer is ended in onStop and may be restarted in onResume.
 */
package com.garnerel.parent.setting.view;

import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlevel.tools.view.MobclickAgentActivity;
import com.garnerel.common.HlsUtils;
import com.garnerel.common.PopWindowUtil;
import com.garnerel.parent.R;
import com.garnerel.parent.setting.presenter.ChangeMobileFinishPresenter;
import com.garnerel.parent.setting.presenter.ChangeMobileFinishPresenter.ChangeMobileFinishPresenterInterface;
import com.garnerel.voicecode.VoicieCodeChooseDialogUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.ResType;
import com.lidroid.xutils.view.annotation.ResInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnCompoundButtonCheckedChange;

/**
 * 更换手机号码第二步
 */
public class ChangeMobileFinishActivity extends MobclickAgentActivity implements ChangeMobileFinishPresenterInterface {

	@ViewInject(R.id.ch_title_net)
	private TextView tvTitle;

	/** 显示手机号 */
	@ViewInject(R.id.etMobile)
	private EditText mobileNumber;

	/** 验证输入框 */
	@ViewInject(R.id.etVerifyCode)
	private EditText etVerifyCode;

	/** 获取语音验证码 */
	@ViewInject(R.id.voice_code)
	public Button voice_code;

	/** 接受短信验证码 */
	@ViewInject(R.id.cbMessage)
	private CheckBox cbMessage;

	/** 提交验证按钮 */
	@ViewInject(R.id.btnOk)
	public Button btnOk;

	/** 返回按钮 */
	@ViewInject(R.id.ch_return_net)
	private Button returnButton;

	/**
	 * Filled by the same inject call as the views, then handed to the presenter in onCreate.
	 */
	@ResInject(id = R.string.receive_sms_timer_info, type = ResType.String)
	private String timerText;

	/**
	 * 逻辑控制器
	 */
	private ChangeMobileFinishPresenter mPresenter = null;


	/**公用的弹出框布局*/
	View popupWindow_view;
	/**使用弹出框的布局，获取语音验证码*/
	PopWindowUtil popWindow;
	public int toastCount;
	/** 重新发送短信验证码*/
	@ViewInject(R.id.btn_register_sms)
	private Button btn_register_sms;
	/**弹出语音验证码选择*/
	@ViewInject(R.id.btn_register_phone)
	private Button btn_register_phone;
	/** 关闭弹出框 */
	@ViewInject(R.id.btn_register_concle)
	private ImageView btn_register_concle;
	/**
	 * Set only when the voice-code button opens the popup and cleared when this class closes it;
	 * the back key and the return button both read it.
	 */
	boolean isPopWindowShow;

	/** (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_mobile_finish_activity);
		ViewUtils.inject(this);

		//通过填充的方式获取一个View对象
		popupWindow_view = getLayoutInflater().inflate(R.layout.common_phone_popwindow,null);
		//注入view中的控件
		ViewUtils.inject(this,popupWindow_view);

		// 背景透明度
		etVerifyCode.getBackground().setAlpha(100);
		mobileNumber.getBackground().setAlpha(100);

		// Stays hidden until the presenter calls setVoiceCodeShow.
		voice_code.setVisibility(View.GONE);
		voice_code.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each click builds a new PopWindowUtil around the same inflated view, so
				// popWindow refers to the most recently opened one.
				popWindow = new PopWindowUtil(ChangeMobileFinishActivity.this,popupWindow_view);
				popWindow.openView(v, Gravity.BOTTOM);
				isPopWindowShow = true;
				HlsUtils.closeKeyboard(ChangeMobileFinishActivity.this);
			}
		});

		// The presenter comes last because initData receives the injected mobileNumber field and
		// timerText.
		mPresenter = new ChangeMobileFinishPresenter(this, this);
		mPresenter.initData(mobileNumber, timerText);

	}

	/**
	 * 控制接收短信按钮的状态
	 * @param arg0
	 * @param arg1
	 */
	@OnCompoundButtonCheckedChange(R.id.cbMessage)
	public void getMessageTogButtonChange(CompoundButton arg0, boolean arg1) {
		// When checked, the presenter gets the button; when unchecked, the button only gets its
		// get-verify-code label back.
		if (arg1) {
			mPresenter.doGetMessageTogButtonChange(arg0);
		} else {
			arg0.setText(R.string.get_verify_code);
		}
	}

	/**
	 * 确定验证码输入正确
	 * @param v
	 */
	@OnClick(R.id.btnOk)
	public void goonClickButton(View v){
		// Both texts are read before the keyboard closes and are passed unchanged to the
		// presenter.
		String verifyCode = etVerifyCode.getText().toString();
		String mobileNumberStr = mobileNumber.getText().toString();
		//收起键盘
		HlsUtils.closeKeyboard(this);
		mPresenter.doGoonClickButton(verifyCode, mobileNumberStr);
	}

	/**
	 * ch_return_net comes from the activity layout and the other three ids from the popup layout;
	 * the two inject calls bind all four to this handler, and any view not matched falls through
	 * to returnBack.
	 */
	@OnClick({R.id.ch_return_net, R.id.btn_register_sms, R.id.btn_register_phone, R.id.btn_register_concle})
	public void viewClick(View v){
		// 重新发送短信
		if (v == btn_register_sms) {
			// A non-null upCheckTimer means a countdown exists, so it is ended before doUpSmsSet
			// is called again; both branches send the current mobile number.
			if (mPresenter.smsTask.upCheckTimer != null) {
				mPresenter.smsTask.endTimer();
				mPresenter.doUpSmsSet(mobileNumber.getText().toString());//上下等待重新计时
			} else {
				mPresenter.doUpSmsSet(mobileNumber.getText().toString());
			}
			//语音验证的弹出框关闭事件
		} else if (v == btn_register_concle) {
			isPopWindowShow = false;
			popWindow.closePopupWindow();
			// 弹出语音验证半窗口
		} else if (v == btn_register_phone) {
			// Passes the current number and anchors the voice-code chooser on the voice_code
			// button.
			VoicieCodeChooseDialogUtil.getInstance(ChangeMobileFinishActivity.this, mobileNumber.getText().toString()).showPopWindow(voice_code);
		} else {
			returnBack(v);
		}
	}

	/**
	 * 监听系统按钮的点击事件，操作返回时
	 * (non-Javadoc)
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// Back first closes an open popup; the activity finishes only on a back press made
			// while no popup is showing.
			if (isPopWindowShow) {
				isPopWindowShow = false;
				popWindow.closePopupWindow();
			} else {
				finish();
			}

		}
		// Returns false for every key, including back.
		return false;
	}

	/**
	 * 返回
	 * @param view
	 */
	public void returnBack(View view) {
		// Same two-step rule as the back key: close the popup if it is open, otherwise finish.
		if (isPopWindowShow) {
			isPopWindowShow = false;
			popWindow.closePopupWindow();
		} else {
			finish();
		}
	}

	/**
	 * 关闭弹出框
	 */
	public void closePopupWindow() {
		// Closes without clearing isPopWindowShow, so the next back press still takes the close
		// branch once.
		popWindow.closePopupWindow();
	}

	/** 
	 * (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	@Override
	public void onResume() {
		toastCount = 0;
		super.onResume();
		// The timer restarts only when the presenter's isReceive is false and the code field holds
		// exactly six characters; for example, 123456 with isReceive false calls startTimer, but
		// 12345 does not.
		if (!mPresenter.isReceive) {
			if (etVerifyCode.length() == 6) {
				mPresenter.smsTask.startTimer();
			}
		}

	}

	/**
	 * 显示语音验证码按钮  
	 * (non-Javadoc)
	 * @see com.garnerel.parent.setting.presenter.ChangeMobileFinishPresenter.ChangeMobileFinishPresenterInterface#setVoiceCodeShow()
	 */
	@Override
	public void setVoiceCodeShow() {
		voice_code.setVisibility(View.VISIBLE);
	}

	/**
	 * 获取输入框中输入验证码的长度
	 * (non-Javadoc)
	 * @see com.garnerel.parent.setting.presenter.ChangeMobileFinishPresenter.ChangeMobileFinishPresenterInterface#getEtVerifyCodeLength()
	 */
	@Override
	public int getEtVerifyCodeLength() {
		return etVerifyCode.length();
	}

	/**
	 * 设置输入验证码 
	 */
	public void setVerifyCode(String resultStr) {
		// Replaces the whole field, which changes the six-character check in onResume.
		etVerifyCode.setText(resultStr);
	}

	/**
	 * 获取手机号
	 * (non-Javadoc)
	 * @see com.garnerel.parent.setting.presenter.ChangeMobileFinishPresenter.ChangeMobileFinishPresenterInterface#getMobileNumber()
	 */
	@Override
	public String getMobileNumber() {
		return mobileNumber.getText().toString();
	}

	/**
	 * 设置标题名
	 * (non-Javadoc)
	 * @see com.garnerel.parent.setting.presenter.ChangeMobileFinishPresenter.ChangeMobileFinishPresenterInterface#setTitle(java.lang.String)
	 */
	@Override
	public void setTitle(String text) {
		tvTitle.setText(text);

	}

	/**
	 * 设置cbMessage文本
	 * (non-Javadoc)
	 * @see com.garnerel.parent.setting.presenter.ChangeMobileFinishPresenter.ChangeMobileFinishPresenterInterface#setCbMessageText(java.lang.String)
	 */
	@Override
	public void setCbMessageText(String text) {
		cbMessage.setText(text);
	}

	/**
	 * 设置手机字段
	 * (non-Javadoc)
	 * @see com.garnerel.parent.setting.presenter.ChangeMobileFinishPresenter.ChangeMobileFinishPresenterInterface#setMoblieNumberEnabled(boolean)
	 */
	@Override
	public void setMoblieNumberEnabled(boolean enabled) {
		mobileNumber.setEnabled(enabled);
	}

	/**
	 * 设置cbMessage是否可用
	 * (non-Javadoc)
	 * @see com.garnerel.parent.setting.presenter.ChangeMobileFinishPresenter.ChangeMobileFinishPresenterInterface#setCbMessageEnable(boolean)
	 */
	@Override
	public void setCbMessageEnable(boolean enabled) {
		cbMessage.setEnabled(enabled);

	}

	/**
	 * 设置选择框的选择状态
	 * (non-Javadoc)
	 * @see com.garnerel.parent.setting.presenter.ChangeMobileFinishPresenter.ChangeMobileFinishPresenterInterface#setCbChecked(boolean)
	 */
	@Override
	public void setCbChecked(boolean bChecked) {
		// A real change of checked state fires getMessageTogButtonChange, so checking the box from
		// here also reaches the presenter.
		cbMessage.setChecked(bChecked);
	}

	/**
	 * 停止的时候，关闭任务
	 */
	@Override
	protected void onStop() {
		// Ending the timer here pairs with the conditional restart in onResume.
		mPresenter.smsTask.endTimer();
		super.onStop();
	}

}
