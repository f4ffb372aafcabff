/*
 * Binds the first registration screen: it inflates the step-one layout, lets xUtils inject the
 * annotated fields and click handlers, and forwards the mobile number, the password and navigation
 * clicks to an IRegisterS1Event supplied through setEvent.
 */
package com.garnerel.parent.presenter.register;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnerel.parent.R;
import com.garnerel.presenter.base.MvpView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class Register_s1View implements MvpView 
{
	private View mView;
	private IRegisterS1Event mEvent;
	
	@ViewInject(R.id.btn_nextstep)
	public Button btn_nextstep;
	@ViewInject(R.id.tvTitle)
	TextView tvTitle;
	@ViewInject(R.id.step1_mobile)
	EditText step1_mobile;
	@ViewInject(R.id.step1_pwd)
	EditText step1_pwd;
	@ViewInject(R.id.btn_register_phone)
	private Button btn_register_phone;
	@ViewInject(R.id.btn_register_sms)
	private Button btn_register_sms;
	
	@ViewInject(R.id.btn_register_concle)
	private ImageView btn_register_concle;
	 

	@SuppressWarnings("unchecked")
	public <T> void setEvent(T event) 
	{
		// An unchecked cast: passing anything that is not an IRegisterS1Event throws
		// ClassCastException here.
		this.mEvent = (IRegisterS1Event)event;
	}
	@Override
	public void init(LayoutInflater inflater, ViewGroup viewGroup) 
	{
		// The layout is attached to the given parent, and injection must follow because the
		// annotated fields are null until ViewUtils.inject runs.
		mView = inflater.inflate(R.layout.register_step_1,viewGroup, true);
		ViewUtils.inject(this, mView);
		tvTitle.setText(R.string.regiter_activity_title_step1);
	}
	
	@Override
	public View getView() {
		return mView;
	}

	@OnClick(R.id.tvReturnBack)
	public void viewClick(View v) 
	{
		// Every click handler uses mEvent, so setEvent must run before the user can tap anything.
		mEvent.doReturnBack();
	}
	
	@OnClick(R.id.btn_nextstep)
	public void gonNextStepClick(View v) {
		// The text is passed on untrimmed, and validation is left to the event handler.
		mEvent.doStep1(step1_mobile.getText().toString(), step1_pwd.getText().toString());
	}
	
	@OnClick(R.id.zhuce_xieyi)
	public void TurnToProtocal(View v)
	{
		mEvent.doTurenToProtocal();
	}
	
	
	 
}
