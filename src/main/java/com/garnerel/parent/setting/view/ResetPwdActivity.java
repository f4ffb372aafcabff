/*
 * Password change screen: the presenter sets the title through setTitle and receives the old, new
 * and repeated password strings when the save button is pressed.
 */
package com.garnerel.parent.setting.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dorlevel.tools.view.MobclickAgentActivity;
import com.garnerel.parent.R;
import com.garnerel.parent.setting.presenter.ResetPwdPresenter;
import com.garnerel.parent.setting.presenter.ResetPwdPresenter.ResetPwdPresenterInterface;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 修改密码
 */
public class ResetPwdActivity extends MobclickAgentActivity implements ResetPwdPresenterInterface {

	/**
	 * The three password fields are public; inside this class they are read only in SubmitClick.
	 */
	@ViewInject(R.id.oldPassword)
	public EditText oldPassword;

	@ViewInject(R.id.newPassword)
	public EditText newPassword;

	@ViewInject(R.id.resumePassword)
	public EditText resumePassword;

	/** 提交 */
	@ViewInject(R.id.btnSave)
	public Button submitBtn;

	/** 标题控件*/
	@ViewInject(R.id.ch_title_net)
	private TextView tvTitle;

	/** 返回按钮 */
	@ViewInject(R.id.ch_return_net)
	private Button returnButton;

	/**
	 * 逻辑控制器
	 */
	private ResetPwdPresenter mPresenter;

	/** (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reset_pwd_activity);
		ViewUtils.inject(this);

		// Created after injection so that tvTitle exists before the presenter can call setTitle.
		mPresenter = new ResetPwdPresenter(this, this);
		mPresenter.initData();
	}

	/**
	 * 提交
	 * @param view
	 */
	@OnClick(R.id.btnSave)
	public void SubmitClick(View view){
		// The texts go in the order old, new, repeat; nothing is checked here, so empty fields
		// arrive as empty strings.
		mPresenter.doSubmitClick(oldPassword.getText().toString(), newPassword.getText().toString(), resumePassword.getText().toString());
	}

	/**
	 * 返回
	 * @param view
	 */
	@OnClick(R.id.ch_return_net)
	public void returnBack(View view) {
		// Finishes directly without asking the presenter.
		finish();
	}

	/**
	 * 设置标题
	 * (non-Javadoc)
	 * @see com.garnerel.parent.setting.presenter.ResetPwdPresenter.ResetPwdPresenterInterface#setTitle(java.lang.String)
	 */
	@Override
	public void setTitle(String text) {
		tvTitle.setText(text);
	}

}
