/*
 * First step of password retrieval. The user enters a mobile number, which is checked locally for
 * being non-blank and 11 characters long; the server is then asked whether the number is
 * registered. If it is, step two starts with the number as the "mobile" extra and this screen
 * closes. Otherwise a toast says the number is unregistered.
 */
package com.garnerel.parent.presenter.retrievePwd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dorlevel.tools.helper.HttpHelper;
import com.garnerel.common.HlsHandle;
import com.garnerel.parent.R;
import com.garnerel.parent.presenter.register.RegisterModel;
import com.garnerel.parent.user.pojo.CheckMoblieExistResult;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class RetrievePwd_s1Activity extends Activity
{

	@ViewInject(R.id.user_login_return)
	private Button returnButton;
	@ViewInject(R.id.user_login_init_title)
	public TextView tvTitle;
	@ViewInject(R.id.tv_retrieve_phone)
	EditText step1_mobile;
	@ViewInject(R.id.btn_nextstep)
	private Button btn_nextstep;

	@Override
	protected final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		View view = getLayoutInflater().inflate(
				R.layout.actvity_tvretrieve_phone, null, false);
		// Injection runs before setContentView, so the annotated fields and click methods are
		// bound to this inflated view.
		ViewUtils.inject(this, view);
		setContentView(view);
		tvTitle.setText("找回密码");
		// Gives the handler this activity as its context before any request can reply.
		handler.setContext(this);
	}

	/**
	 * 返回按钮监听
	 * 
	 * @param view
	 */
	@OnClick(R.id.user_login_return)
	public void returnBack(View view)
	{
		finish();
	}

	/**
	 * 点击“下一步”按钮
	 * 
	 * @param view
	 */
	@OnClick(R.id.btn_nextstep)
	public void btn_nextstepClick(View view)
	{
		String mobile = step1_mobile.getText().toString();
		if (HttpHelper.isBlank(mobile))
		{
			HttpHelper.showToast(this, "手机号不能为空");
			return;
		} else if (mobile.length() != 11)
		{
			HttpHelper.showToast(this, "手机号位数不对");
			return;
		}

		// The RegisterModel is built with null for its IRegisterModel, since only the existence
		// check is used. The reply comes back on this activity's handler under MSG_OK.
		new RegisterModel(null).checkMobileExist(
				this.handler.obtainMessage(MSG_OK), mobile);
	}

	/**
	 * 下一步
	 * 
	 */
	private final int MSG_OK = 1;
	private HlsHandle handler = new HlsHandle()
	{
		CheckMoblieExistResult resultTask = null;

		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case MSG_OK:
					resultTask = (CheckMoblieExistResult) msg.obj;
					if (resultTask.existed)
					{

						Intent intent = new Intent();
						intent.setClass(RetrievePwd_s1Activity.this,
								RetrievePwd_s2Activity.class);
						// Forwards the field's current text, which step two reads in onInitData.
						intent.putExtra("mobile", step1_mobile.getText().toString());
						RetrievePwd_s1Activity.this.startActivity(intent);
						RetrievePwd_s1Activity.this.finish();
					} else
					{
						HttpHelper.showToast(RetrievePwd_s1Activity.this, "此手机号未注册，请返回注册");
					}
					break;
				default:
					super.handleMessage(msg);
					break;
			}
			if (msg.getData() != null)
				super.doHandleErrorMessage(msg.getData());
		}
	};
}
