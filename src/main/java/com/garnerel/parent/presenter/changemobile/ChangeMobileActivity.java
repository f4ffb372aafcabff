/*
 * First step of changing the phone number: it reads the current mobile and password that were
 * entered, checks them in two stages through ChangeMobileModel, and on success opens the
 * registration step with both values. finish from the view is served by the inherited Activity
 * method.
 */
package com.garnerel.parent.presenter.changemobile;

import android.app.Activity;

import com.garnerel.presenter.base.BasePresenterActivity;

/**
 * 修改手机号第一步
 */
public class ChangeMobileActivity extends
		BasePresenterActivity<ChangeMobileView> implements IChangeMobileEvent {

	private Activity mAct = this;

	private ChangeMobileModel mModel = new ChangeMobileModel();

	@Override
	protected Class<ChangeMobileView> getViewClass() {
		return ChangeMobileView.class;
	}

	@Override
	public void onBindView() {
		mView.setEvent(this);
	}

	@Override
	public void onInitData() {
		mView.tvTitle.setText("更换手机号");
	}

	@Override
	public void doGoonClickButton() {
		String mobile = mView.etMobile.getText().toString();
		String password = mView.etPwd.getText().toString();
		if (!mModel.doCheckBaseRule(mobile, password, this))
			return;
		if (!mModel.doCheckSeniorRule(mobile, password, this))
			return;
		mModel.openRegisterActivity(mAct,mobile,password);
	}
}
