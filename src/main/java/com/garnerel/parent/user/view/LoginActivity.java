/*
 * Login screen. It binds its views with xUtils injection and hands every user action to a
 * LoginPresenter, which reads the fields back through getMobileText and getPasswordText. Focus
 * moving into either text field swaps the title banner for a blank placeholder. Losing focus, or a
 * touch on the layout, brings the banner back and closes the keyboard. The activity registers with
 * EventBus in onCreate and unregisters in onDestroy; a SetPwdSuccessEvent triggers a login with
 * the event's mobile and password.
 */
package com.garnerel.parent.user.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlevel.tools.view.MobclickAgentActivity;
import com.garnerel.application.HlsApplication;
import com.garnerel.common.HlsUtils;
import com.garnerel.eventbus.SetPwdSuccessEvent;
import com.garnerel.parent.R;
import com.garnerel.parent.account.eventbus.PaySuccessEvent;
import com.garnerel.parent.common.CommonUmengAnalysis;
import com.garnerel.parent.user.presenter.LoginPresenter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import de.greenrobot.event.EventBus;

public class LoginActivity extends MobclickAgentActivity implements TextView.OnEditorActionListener, LoginPresenter.LoginPresenterInterface {
	private final String TAG = "LoginActivity";
	
	@ViewInject(R.id.btnLogin)
	private Button btnLogin;
	@ViewInject(R.id.etUsername)
	private EditText etUsername;
	@ViewInject(R.id.etPassword)
	private EditText etPassword;
	@ViewInject(R.id.tvRegister)
	private TextView tvRegister;
	@ViewInject(R.id.id_button_titleback)
	private Button btnTitleBack;
	@ViewInject(R.id.flBtnVisitor)
	private FrameLayout flBtnVisitor;
	@ViewInject(R.id.loginlayout)
	private RelativeLayout loginLayout;
	@ViewInject(R.id.banner_365)
	private LinearLayout banner365;
	@ViewInject(R.id.banner_365_blank)
	private LinearLayout banner365_blank;
	@ViewInject(R.id.tvRetrievePwd)
	private TextView tvRetrievePwd;
	
	/**
	 * A public reference to this activity, set in onCreate.
	 */
	public  LoginActivity logingActivity;
	private LoginPresenter loginPresenter;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Any exception during setup is caught and ignored. Steps after the failing one, including
		// the EventBus registration, then do not run.
		try{
			logingActivity = this;
			setContentView(R.layout.login);
			// This must come after setContentView and before any injected field is used. It fills
			// the @ViewInject fields from the inflated layout and binds the @OnClick methods.
			ViewUtils.inject(this);
			
			// Drawable alpha runs from 0 to 255, so 100 leaves both field backgrounds about 40%
			// opaque.
			etUsername.getBackground().setAlpha(100);
			etPassword.getBackground().setAlpha(100);
			
			etUsername.clearFocus();
			etPassword.clearFocus();
			
			loginPresenter = new LoginPresenter(this,this);
			// The application object keeps a reference to this activity.
			HlsApplication.getInstance().loginActivity = this;
			
			// Both fields share this behaviour: gaining focus hides the banner, and losing it
			// shows the banner again and closes the keyboard.
			etUsername.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if(hasFocus){
						hideTitleBanner();
					}else{
						showTitleBanner();
					}
				}
			});

			etPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if(hasFocus){
						hideTitleBanner();
					}else{
						showTitleBanner();
					}
				}
			});
			
			// Returning false leaves the touch unconsumed, so the layout's normal touch handling
			// still runs after the banner is restored.
			loginLayout.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					showTitleBanner();
					return false;
				}
			});
			// EventBus finds the handlers by name: onEvent runs on the posting thread and
			// onEventMainThread on the main thread.
			EventBus.getDefault().register(this);
		}catch(Exception e){
		}
	}

	/**
	 * GONE removes the banner from layout, and the blank placeholder takes its space while a field
	 * has focus.
	 */
	final void hideTitleBanner(){
		banner365.setVisibility(View.GONE);
		banner365_blank.setVisibility(View.VISIBLE);
	}
	
	final void showTitleBanner(){
		banner365.setVisibility(View.VISIBLE);
		banner365_blank.setVisibility(View.GONE);
		closeInputMethod();
	}
	
	/**
	 * 关闭输入法
	 */
	private void closeInputMethod(){
		/**
		 * 隐藏输入法
		 */
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden only while the input method is active. Any view in this window
		// supplies a valid token; btnLogin is used here.
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(btnLogin.getWindowToken(), 0);
		}
	}

	@OnClick( { R.id.btnLogin, R.id.tvRegister, R.id.flBtnVisitor, R.id.tvRetrievePwd })
	public void buttonClick(View v) {
		// The clicked view is matched by identity against the injected fields.
		if (v == tvRegister) {
			loginPresenter.doRegister(this);
		} else if (v == btnLogin) {
			// The keyboard is closed before the fields are read. Username and password go to the
			// presenter exactly as typed, without trimming.
			HlsUtils.closeKeyboard(this);
			String username = etUsername.getText().toString();
			String password = etPassword.getText().toString();
			
			loginPresenter.doLogin(this, username, password);
			//友盟统计
			CommonUmengAnalysis.onEventLogin(this);
			
		} else if (v == flBtnVisitor) {
			loginPresenter.doVisitor(this);
		} else if (v == tvRetrievePwd) {
			loginPresenter.doRetrievePwd(this);
		}
		
		
	}

	@OnClick(R.id.id_button_titleback)
	public void returnBack(View v){
		loginPresenter.returnBack(this);
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		switch (actionId) {
		case EditorInfo.IME_ACTION_SEND:
			new StringBuilder("action send for email_content: ").append((Object) v.getText());
			break;
		case EditorInfo.IME_ACTION_DONE:
			new StringBuilder("action done for number_content: ").append((Object) v.getText());
			break;
		case EditorInfo.IME_NULL:
			new StringBuilder("null for default_content: ").append((Object) v.getText());
			break;
		}

		new StringBuilder().append((Object) v.getText()).append("--").append(actionId);
		// Returning true marks every editor action as handled, whatever actionId was.
		return true;
	}

	@Override
	public void onResume() {
		// The presenter's onResume runs before super.onResume, and the keyboard is closed on every
		// resume.
		loginPresenter.onResume(this);
		HlsUtils.closeKeyboard(LoginActivity.this);
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		loginPresenter.onPause(this);
	}
	
	@Override
	protected void onDestroy(){
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	
	/*********************eventbus***********************************/
	public void onEvent(SetPwdSuccessEvent event){
		new StringBuilder("OnEvent-->").append(Thread.currentThread().getId());
		// Logs in with the mobile number and password carried by the event rather than the text
		// fields.
		loginPresenter.doLogin(this, event.getMobile(), event.getPwd());
	}
	
	public void onEventMainThread(PaySuccessEvent event){
		new StringBuilder("Received ItemListEvent, is main thread:").append(Looper.myLooper() == Looper.getMainLooper());
	}
	
	/****************implements LoginPresenterInterface ******************************/
	
	@Override
	public String getMobileText() {
		// Returns "" when etUsername is null; getPasswordText has no such guard.
		return etUsername == null ? "" : etUsername.getText().toString();
	}

	@Override
	public String getPasswordText() {
		return etPassword.getText().toString();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		new StringBuilder("onKeyDown:").append(event.getKeyCode()).append(",").append(event.getAction());
		
		// The back key reaches presenter.goBack, and the key is still passed to super.onKeyDown
		// afterwards. The default back handling therefore runs as well.
		switch (keyCode) {
		//拦截返回键
		case KeyEvent.KEYCODE_BACK:
			loginPresenter.goBack(this);
		break;		
			default:break;
		}
		return super.onKeyDown(keyCode, event);
	}
}
