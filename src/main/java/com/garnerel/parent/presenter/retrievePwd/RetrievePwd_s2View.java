/*
 * Builds the second password-retrieval screen, where the user enters a mobile number, a
 * verification code and a new password. init inflates the layout, binds the annotated fields
 * through xUtils, sets the title and focuses the code field. Every click is then handed to the
 * IRetrievePwd_s2Event given to setEvent, so setEvent must run before the user can tap anything.
 */
package com.garnerel.parent.presenter.retrievePwd;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garnerel.parent.R;
import com.garnerel.presenter.base.MvpView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.ResType;
import com.lidroid.xutils.view.annotation.ResInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 设置新密码界面
 */
public class RetrievePwd_s2View implements MvpView {
	private View mView;
	private IRetrievePwd_s2Event mEvent; 

	@ViewInject(R.id.tv_title)
	TextView tvTitle;

	@ViewInject(R.id.step2_mobile)
	EditText step2_mobile;	
	
	@ViewInject(R.id.step2_verify_code)
	EditText step2_verify_code;	
	
	@ViewInject(R.id.step2_pwd)
	EditText step2_pwd;	
	
	@ViewInject(R.id.retreve_step2_getmsg)
	TextView retreve_step2_getmsg;
	
	@ViewInject(R.id.btn_register_sms)
	private Button btn_register_sms;
	
	@ViewInject(R.id.btn_register_phone)
	private Button btn_register_phone;

	@ResInject(id = R.string.register_verify_code_timmer, type = ResType.String)
	String timerText;
	
	@Override
	public void init(LayoutInflater inflater, ViewGroup parent) {
		// With attachToRoot true, inflate returns parent itself, so mView and getView() refer to
		// the container that holds the layout.
		mView = inflater.inflate(R.layout.activity_retrieve_password_step2, parent, true); 
		// Fills the annotated widgets and timerText; they stay null until this runs.
		ViewUtils.inject(this,mView);
		tvTitle.setText("找回密码");
		step2_verify_code.requestFocus();
	}

	@Override
	public View getView() { 
		return mView;
	}

	@SuppressWarnings("unchecked")
	public <T> void setEvent(T event) { 
		this.mEvent = (IRetrievePwd_s2Event)event;
	}
	
	@OnClick({R.id.rl_title_back, 
	          R.id.btn_register_sms,
	          R.id.btn_register_phone,
	          R.id.retreve_step2_getmsg})
	public void viewClick(View v){
		if(v==btn_register_sms){
			mEvent.doVerifyCodeBySms();
		}else if(v==btn_register_phone){
			mEvent.getVerifyCodeByVoice();
		}else if(v==retreve_step2_getmsg){ 
			 // Only the length of the typed mobile number is passed, not its text.
			 mEvent.showVerifyCodePanel(retreve_step2_getmsg,step2_mobile.getText().toString().length());
		}else {
			// The remaining bound id here is rl_title_back.
			mEvent.doReturnBack();
		}
	}
	
	@OnClick(R.id.btn_next)
	public void gonNextStepClick(View v){
		mEvent.doStep2(step2_mobile.getText().toString(),
				step2_verify_code.getText().toString(),step2_pwd.getText().toString());
	}

	public void initPopWindowView(View popupView) {
		// Injects this object again against the popup, filling fields whose ids exist there.
		ViewUtils.inject(this,popupView);
	}

}
