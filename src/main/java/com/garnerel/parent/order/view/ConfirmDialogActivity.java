/*
 * Dialog-style screen with an amount label and a password field, where cancel and OK clicks and
 * activity results are handed to a ComfirmDialogPresenter built in onCreate. After setup the
 * activity stores itself in the HlsApplication singleton's confirmDialogActivity field, where
 * other code can reach it.
 */
package com.garnerel.parent.order.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dorlevel.tools.view.MobclickAgentActivity;
import com.garnerel.application.HlsApplication;
import com.garnerel.parent.order.presenter.ComfirmDialogPresenter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class ConfirmDialogActivity extends MobclickAgentActivity {
	private ComfirmDialogPresenter mPresenter = null;
	@ViewInject(2131296307) public TextView moneyNum;
	@ViewInject(2131296308) public EditText pwd;
	@ViewInject(2131296309) private Button btncancel;
	@ViewInject(2131296310) private Button btnok;
	@OnClick({2131296309,2131296310})
	public void clickListener(View view){
		if(view==btncancel){
			mPresenter.doBtnCancel();
		}else if(view==btnok){
			mPresenter.doBtnOk();
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the request and result codes are passed on; the Intent data is dropped.
		mPresenter.doOnActivityReuslt(requestCode, resultCode);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903045);
		ViewUtils.inject(this);
		this.mPresenter = new ComfirmDialogPresenter(this);
		this.mPresenter.initData();
		// Stored after initData, so the field is set only once setup has finished.
		HlsApplication.getInstance().confirmDialogActivity = this;
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
}
