/*
 * Binds the second registration screen: it inflates the step-two layout, injects the annotated
 * fields and the countdown format string, and sends clicks to an IRegisterS2Event. The activity
 * reads and writes these fields directly, for example setting the countdown label and changing the
 * title for the change-mobile flow. initPopWindowView injects a second view into this same object,
 * so the annotated handlers also bind to matching views found there.
 */
package com.garnerel.parent.presenter.register;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnerel.parent.R;
import com.garnerel.presenter.base.MvpView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.ResType;
import com.lidroid.xutils.view.annotation.ResInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class Register_s2View implements MvpView {

	@ViewInject(R.id.step2_mobile)
	EditText step2_mobile;
	@ViewInject(R.id.step2_verify_code)
	EditText step2_verify_code;
	/**
	 * A TextView used as the get-code button: the activity toggles it enabled and writes the
	 * countdown text into it.
	 */
	@ViewInject(R.id.step2_getmsg)
	TextView step2_getmsg;

 
	
	@ViewInject(R.id.tvTitle)
	TextView tvTitle;
	@ViewInject(R.id.btn_register_phone)
	private Button btn_register_phone;
	@ViewInject(R.id.btn_register_sms)
	private Button btn_register_sms;
	//注册倒计时	
	@ResInject(id = R.string.get_verifycode_timer, type = ResType.String)
	String timerText; 

	private IRegisterS2Event mEvent;
	@ViewInject(R.id.step2_nextbut)
	public Button step2_nextbut;
	@ViewInject(R.id.protocalLayout)
	RelativeLayout protocalLayout;
	private View mView;

	@Override
	public void init(LayoutInflater inflater, ViewGroup viewGroup) {
		mView = inflater.inflate(R.layout.register_step_2, viewGroup, true);
		ViewUtils.inject(this, mView);
		tvTitle.setText(R.string.regiter_activity_title_step2);
	}

	@Override
	public View getView() {
		return mView;
	}

	@SuppressWarnings("unchecked")
	public <T> void setEvent(T event) {
		this.mEvent = (IRegisterS2Event) event;
	}

	/**
	 * One handler serves four ids and tells them apart by comparing references with the injected
	 * fields. Anything else, which here means tvReturnBack, falls to doReturnBack.
	 */
	@OnClick({ R.id.btn_register_sms, R.id.btn_register_phone, R.id.step2_getmsg,
			R.id.tvReturnBack })
	public void viewClick(View v) {
		if (v == btn_register_sms) {
			mEvent.doVerifyCodeBySms();
		} else if (v == btn_register_phone) {
			mEvent.getVerifyCodeByVoice();
		} else if (v == step2_getmsg) {
			// Only the length of the number is passed, so the activity can require exactly 11
			// characters before opening the panel.
			mEvent.showVerifyCodePanel(step2_getmsg, step2_mobile.getText()
					.toString().length());
		} else {
			mEvent.doReturnBack();
		}
	}

	@OnClick(R.id.step2_nextbut)
	public void gonNextStepClick(View v) {

		// The number and code are sent untrimmed, and the activity checks them only for blankness.
		mEvent.doStep2(step2_mobile.getText().toString(), step2_verify_code
				.getText().toString());
	}

	@OnClick(R.id.zhuce_xieyi)
	public void TurnToProtocal(View v) {
		mEvent.doTurenToProtocal();
	}

	public void initPopWindowView(View v) {
		// Injecting again fills any annotated fields whose ids are found in v and binds their
		// click handlers.
		ViewUtils.inject(this, v);
	}

}
