/*
 * Runs the login screen as the presenter of a LoginView. It fills the username box with earlier
 * mobiles from the login_history preferences, validates input through LoginModel, and sends the
 * login request with a Message from its own handler. The handler closes the loading dialog and
 * dispatches each reply by code. On success the credentials and user id are stored, a
 * LoginSuccessEvent is posted, a pending teacher page may open, and the application closes its
 * activities. EventBus registration in onInitData is undone in onDestroy, and a SetPwdSuccessEvent
 * triggers an automatic login.
 */
package com.garnerel.parent.presenter.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.dorlevel.tools.helper.ErrorReporter;
import com.dorlevel.tools.helper.HttpHelper;
import com.dorlevel.tools.view.LoadingDialog;
import com.garnerel.application.HlsApplication;
import com.garnerel.common.HlsHandle;
import com.garnerel.common.HlsUtils;
import com.garnerel.common.LocalDataUtil;
import com.garnerel.common.ParentHandleMsgInterface;
import com.garnerel.eventbus.SetPwdSuccessEvent;
import com.garnerel.parent.R;
import com.garnerel.parent.account.eventbus.PaySuccessEvent;
import com.garnerel.parent.common.CommonUmengAnalysis;
import com.garnerel.parent.presenter.register.RegisterS1Activity;
import com.garnerel.parent.presenter.teacherhomepage.TeacherHomePageActivity;
import com.garnerel.parent.user.pojo.LoginResult;
import com.garnerel.presenter.base.BasePresenterActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;

public class LoginActivity extends BasePresenterActivity<LoginView> implements ParentHandleMsgInterface,ILoginEvent {

	Activity mAct = this;
	private final String TAG=LoginActivity.class.getSimpleName();
	
	LoginModel mModel = new LoginModel();
	LoadingDialog dialog;
	
	
	@Override
	protected Class<LoginView> getViewClass() {
		return LoginView.class;
	}
	
	private ArrayAdapter history_adapter;

	@Override
	protected void onInitData() {
		try {
			HlsApplication.getInstance().addActivity(this);
			EventBus.getDefault().register(this);
			// The handler is given the activity as context before any reply can arrive.
			handler.setContext(mAct);
			dialog = new LoadingDialog(mAct);

			HlsUtils.openKeyboard(mAct, mView.etUsername);
			
			
			try{
				SharedPreferences history=  this.getSharedPreferences("login_history", Context.MODE_PRIVATE);
				String historyStr=  history.getString("history", "");
				// An empty history string splits into one empty element, so the list then holds a
				// single blank entry.
				String[] str=historyStr.split(",");
				
				history_adapter = new ArrayAdapter<String>(mAct, R.layout.lay_list_item ,R.id.item_name, new ArrayList<String>(Arrays.asList(str)));
				// Only the first ten saved mobiles are offered; with twelve entries, elements 0
				// through 9 are copied and the adapter is rebuilt from them.
				if(str.length>10){
					String[] temp=new String[10];
					System.arraycopy(str, 0, temp, 0, 10);
					history_adapter = new ArrayAdapter<String>(mAct, R.layout.lay_list_item ,R.id.item_name, new ArrayList<String>(Arrays.asList(temp)));
				}
				mView.etUsername.setAdapter(history_adapter);
				// Suggestions appear after one typed character.
				mView.etUsername.setThreshold(1);
				mView.etUsername.setOnItemClickListener(new AdapterView.OnItemClickListener(){

					@Override
					public void onItemClick(
							AdapterView<?> parent, View view,
							int position, long id) {
						// Picking a suggested mobile moves focus and the keyboard to the password
						// field.
						mView.etPassword.requestFocus();
						HlsUtils.openKeyboard(mAct, mView.etPassword);
					}
					
					
				});
			}catch(Exception e){
				ErrorReporter.reportError("", e);
			}
			
		} catch (Exception e) {
			ErrorReporter.reportError("", e);
		}
	}

	@Override
	public void onBindView() {
		mView.setEvent(this);
	}

	/**
	 * Empty fields do not overwrite the stored mobile or password; the user id from the result is
	 * saved before the success event is posted.
	 */
	final void swtichMainFragement(LoginResult result) {

		if (!getMobileText().equals("")) {
			mModel.saveUserPhone(getMobileText());
		}
		if (!getPasswordText().equals("")) {
			mModel.setUserPassword(getPasswordText());
		}
		
		mModel.saveUserId(result.user_id);
		mModel.swtichMainFragement(mAct, result.user_id);
	}

	private final HlsHandle handler = new HlsHandle() {
		public void handleMessage(Message msg) {
			// Every reply ends the wait, so the dialog is dismissed before any branch runs.
			if (dialog.isShowing()) {
				dialog.dismiss();
			}

			switch (msg.what) {
			case 500:// 接口错误..
				mModel.handelInterfaceError(mAct, msg.obj.toString());
				break;
			// Codes 402 and 316 are passed on to the application handler; 316 also finishes this
			// screen.
			case 402:
				((HlsApplication) mAct.getApplication()).handler
						.sendEmptyMessage(msg.what);
				break;
			case 316:
				((HlsApplication) mAct.getApplication()).handler
						.sendEmptyMessage(msg.what);
				mAct.finish();
				break;
			case MSG_REQ:
				LoginResult result = (LoginResult) msg.obj;
				new StringBuilder("====loginPresenter  MSG_REQ====").append(result.result);
				if (result.result) {// 登陆成功处理
					swtichMainFragement(result);
					
					// A teacher id left on the application opens that teacher's homepage after
					// login; null or blank ids are skipped.
					if (HlsApplication.getInstance().view_teacher_id != null){
						String teacherId = HlsApplication.getInstance().view_teacher_id;
						if(HttpHelper.isBlank(teacherId)==false){
							Intent intent  = new Intent(mAct, TeacherHomePageActivity.class);
							intent.putExtra("teacher_id", teacherId);
							LoginActivity.this.startActivity(intent);
						}
					}
					
					HlsApplication.getInstance().closeAllActivity();
				} else {
					HttpHelper.showToast(mAct, "登录失败.");
				}
				break;
			case MSG_ACCOUNT_LOGOUT:
				ErrorReporter.reportMessage("=============MSG_ACCOUNT_LOGOUT 没有处理==============");
				break;
			case 403:
				String errorstr = (String) msg.obj;
				mModel.openErrorActivity(mAct, errorstr);
				break;
			default:
				super.handleMessage(msg);
				break;
			}
			// Runs after the switch for every message, including the codes that finish the
			// activity.
			if (msg.getData() != null) {

				super.doHandleErrorMessage(msg.getData());
			}
			
			
		}
	};

	/**
	 * Registered with EventBus in onInitData: once a password is set elsewhere, login runs with
	 * the mobile and password carried by the event.
	 */
	public void onEvent(SetPwdSuccessEvent event) {
		doLogin(event.getMobile(), event.getPwd());
	}

	public void onEventMainThread(PaySuccessEvent event) {
		new StringBuilder("Received ItemListEvent, is main thread:")
				.append(Looper.myLooper() == Looper.getMainLooper());
	}
	
	@Override
	public void onResume() {
		CommonUmengAnalysis.onPageStartLoginPage();
	    super.onResume();
	  }
	  @Override
	  public void onPause() {
	    super.onPause();
	    CommonUmengAnalysis.onPageEndLoginPage();
	    
	  }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		new StringBuilder("onKeyDown:").append(event.getKeyCode()).append(",").append(event.getAction());
		switch (keyCode) {
		// Back hides the keyboard and finishes, and super.onKeyDown still runs afterwards.
		case KeyEvent.KEYCODE_BACK:
			this.returnBack();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	private String getMobileText() {
		// Returns an empty string when the field was not injected, so callers can call equals
		// without a null check.
		if (mView.etUsername == null) {
			return "";
		} else {
			return mView.etUsername.getText().toString();
		}
	}

	private String getPasswordText() {
		return mView.etPassword.getText().toString();
	}

	@Override
	protected void onDestroy() {
		// Unregisters what onInitData registered, before the activity is torn down.
		EventBus.getDefault().unregister(this);
		HlsApplication.getInstance().removeActivity(this);
		super.onDestroy();
	}

	@Override
	public void doRegister() {
		Intent intent = new Intent(mAct, RegisterS1Activity.class);
		mAct.startActivity(intent);
	}

	@Override
	public void doLogin(String mobile, String password) {
		HlsUtils.closeKeyboard(LoginActivity.this);
		CommonUmengAnalysis.onEventLogin(this);
		// Presence is checked before length, so an empty field shows only the empty-field toast.
		if(mModel.doCheck(mAct, mobile, password)){
			if (mModel.doCheckLengh(mAct, mobile, password)) {
				dialog.show();
				// The Message targets this activity's handler with what set to MSG_REQ, the case
				// that reads the LoginResult.
				mModel.sendLoginTask(mobile, password, handler.obtainMessage(MSG_REQ));
				LocalDataUtil.saveLoginHistory(mAct, mobile);
				// The suggestion list is cleared and refilled from the login_history preference
				// after saveLoginHistory has run.
				history_adapter.clear();
				SharedPreferences history=  this.getSharedPreferences("login_history", Context.MODE_PRIVATE);
				String historyStr=  history.getString("history", "");
				String[] str=historyStr.split(",");
				history_adapter.addAll(str);
				history_adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void doRetrievePwd() {
		String mobile = getMobileText();
		mModel.doRetrievePwd(mAct, mobile);
	}

	@Override
	public void returnBack() {
		// The keyboard is hidden through the username field's window token before finishing.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
		imm.hideSoftInputFromWindow(mView.etUsername.getWindowToken(), 0);
		mAct.finish();
	}

}
