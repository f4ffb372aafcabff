/*
 * First screen of the change-mobile flow: it binds the layout, creates ChangeMobilePresenter with
 * the activity itself, and forwards both button clicks to it.
 */
package com.garnerel.parent.setting.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dorlevel.tools.view.MobclickAgentActivity;
import com.garnerel.parent.R;
import com.garnerel.parent.setting.presenter.ChangeMobilePresenter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 更换手机号码第一步
 */
public class ChangeMobileActivity extends MobclickAgentActivity {

	/** 提交验证按钮 */
	@ViewInject(R.id.btnGoon)
	private Button btnGoon;

	@ViewInject(R.id.ch_title_net)
	public TextView tvTitle;

	/**
	 * nm and pw are public, so code holding this activity can reach them directly.
	 */
	@ViewInject(R.id.nm)
	public EditText nm;

	/** 验证输入框 */
	@ViewInject(R.id.pw)
	public EditText pw;

	/** 返回按钮 */
	@ViewInject(R.id.ch_return_net)
	private Button returnButton;

	/**
	 * 逻辑控制器
	 */
	private ChangeMobilePresenter mPresenter = null;

	/** (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_mobile_activity);
		// Injection must run before the presenter is built and before the alpha calls below, since
		// nm and pw stay null until then.
		ViewUtils.inject(this);

		mPresenter = new ChangeMobilePresenter(this);
		mPresenter.initData();

		// 背景透明度
		nm.getBackground().setAlpha(100);
		pw.getBackground().setAlpha(100);
	}

	/**
	 * 提交验证
	 * @param v
	 */
	@OnClick(R.id.btnGoon)
	public void goonClickButton(View v){
		mPresenter.doGoonClickButton();
	}

	/**
	 * 返回
	 * @param v
	 */
	@OnClick(R.id.ch_return_net)
	public void returnBack(View v) {
		mPresenter.doReturnBack();
	}

}
