/*
 * Final registration screen. The mobile number arrives in the "mobile" intent extra, and the user
 * enters a password here. The login button passes both to RegisterPresenter.doLogin. A checkbox
 * switches the password field between masked and visible text, and the title back button closes
 * the screen.
 */
package com.garnerel.parent.user.view;

import android.os.Bundle;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.dorlevel.tools.view.MobclickAgentActivity;
import com.garnerel.parent.R;
import com.garnerel.parent.user.presenter.RegisterPresenter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnCompoundButtonCheckedChange;

public class RegisterFinishActivity extends MobclickAgentActivity {
	private final String TAG = "RegisterFinishActivity";
	@ViewInject(R.id.id_edittext_pwd)
	private EditText etPwd;
	@ViewInject(R.id.tv_title)
	private TextView tvTitle;
	@ViewInject(R.id.id_checkbox_pwd_show)
	private CheckBox cbPwdShow;
	/**
	 * Overwritten in onCreate by getStringExtra, which returns null when the intent lacks a
	 * "mobile" extra.
	 */
	private String mobileNumber = "";
	
	private RegisterPresenter regPresenter  = null;
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reg_finish);
		ViewUtils.inject(this);
		etPwd.getBackground().setAlpha(100);
		regPresenter = new RegisterPresenter(this);
		mobileNumber = getIntent().getStringExtra("mobile");
	}
	
	@OnClick(R.id.btnLogin)
	public void Login(View v){
		String pwd = etPwd.getText().toString();
		// Argument order is password first, then mobile number.
		regPresenter.doLogin(this,pwd,mobileNumber);
	}
	
	@OnClick(R.id.id_button_titleback)
	public void returnBack(View v){
		this.finish();
	}
	
	@OnCompoundButtonCheckedChange(R.id.id_checkbox_pwd_show)
	public void changePwdShowCheckBox(CompoundButton buttonView,
			boolean isChecked) {
		// Checked shows the password as plain text; unchecked masks it again.
		if (isChecked) {
			etPwd.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		} else {
			etPwd.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
		// Changing the input type can move the cursor. Selecting at text.length() puts it back
		// after the last character, for example at 6 for a six-character password.
		CharSequence text = etPwd.getText();
		if (text instanceof Spannable) {
			Spannable spanText = (Spannable) text;
			Selection.setSelection(spanText, text.length());
		}
	}
}
