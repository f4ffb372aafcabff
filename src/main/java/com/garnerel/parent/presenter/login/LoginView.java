/*
 * Inflates the activity_login layout, injects its fields and turns taps into ILoginEvent calls;
 * the login button reads both text fields and passes their text to doLogin. etUsername and
 * etPassword are package-visible because LoginActivity reads and configures them directly.
 */
package com.garnerel.parent.presenter.login;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnerel.parent.R;
import com.garnerel.presenter.base.MvpView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class LoginView implements MvpView {

	private View mView;
	private ILoginEvent mEvent;

	@ViewInject(R.id.etUsername)
	AutoCompleteTextView etUsername;
	
	@ViewInject(R.id.etPassword)
	EditText etPassword;
	
	@ViewInject(R.id.btnLogin)
	Button btnLogin;
	
	@ViewInject(R.id.btnTitleBack)
	private Button btnTitleBack;
	
	@ViewInject(R.id.loginLayout)
	private RelativeLayout loginLayout;
	
	@ViewInject(R.id.tvRegister)
	private TextView tvRegister;
	
	@ViewInject(R.id.tvRetrievePwd)
	private TextView tvRetrievePwd;
	
	@Override
	public void init(LayoutInflater inflater, ViewGroup container) {
		mView = inflater.inflate(R.layout.activity_login, container, false);
		// Must follow the inflate, since ids are resolved inside mView.
		ViewUtils.inject(this, mView);
	}

	public <T> void setEvent(T event) {
		// Throws ClassCastException if the argument does not implement ILoginEvent; the click
		// handlers need this set before any tap.
		mEvent = (ILoginEvent) event;

	}

	@Override
	public View getView() {
		return mView;
	}
	
	  @OnClick(value = R.id.img_close_layout)
	  public void returnBack(View view){
		  mEvent.returnBack();
	  }
	  
	  @OnClick(value = {R.id.btnLogin, R.id.tvRegister, R.id.tvRetrievePwd})
	  public void buttonClick(View view){
		  // The three clickable views share one handler and are told apart by identity with the
		  // injected fields.
		  if(view == tvRegister){
			  mEvent.doRegister();
		  }else if(view == btnLogin){
			  String mobile = etUsername.getText().toString();
			  String password = etPassword.getText().toString();
			  mEvent.doLogin(mobile,password);
		  }else if(view == tvRetrievePwd){
			  mEvent.doRetrievePwd();
		  }
	  }
}
