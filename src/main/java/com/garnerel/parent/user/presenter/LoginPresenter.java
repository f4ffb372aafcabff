/*
 * Drives the login screen. doLogin validates the mobile and password text, shows dialog and runs
 * LoginTask with a message of what 0 from handler. handler then dismisses the dialog and reacts to
 * the reply code, opening MainActivity on success. The view supplies the entered texts through
 * LoginPresenterInterface. The other methods start the register, retrieve-password or main
 * screens, or report page start and end to analytics.
 */
package com.garnerel.parent.user.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.util.Log;

import com.dorlevel.tools.b.b_2;
import com.dorlevel.tools.b.f;
import com.dorlevel.tools.view.ErrorDialogActivity;
import com.dorlevel.tools.view.c_2;
import com.garnerel.application.HlsApplication;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.common.EncryptUtils;
import com.garnerel.common.HlsHandle;
import com.garnerel.common.HlsUtils;
import com.garnerel.common.ParentHandleMsgInterface;
import com.garnerel.parent.R;
import com.garnerel.parent.common.CommonUmengAnalysis;
import com.garnerel.parent.main.view.MainActivity;
import com.garnerel.parent.user.pojo.LoginResult;
import com.garnerel.parent.user.task.LoginTask;
import com.garnerel.parent.user.view.RegisterActivity;
import com.garnerel.parent.user.view.RetrievePWDActivity;

import java.util.HashMap;

/*
 * 登录模块Presenter
 */
public class LoginPresenter implements ParentHandleMsgInterface{
	
	public interface LoginPresenterInterface {
		
		public String getMobileText();  //获取用户名文本
		public String getPasswordText();//获取密码文本
		
	}
	
	//定义Log 用于当前活动调试
	private final String TAG ="LoginPresenter";
	c_2 dialog;
	Activity mAct;
	private LoginPresenterInterface mPresenter;
	
	public LoginPresenter(Activity act,LoginPresenterInterface pif){
		this.mAct = act;
		this.mPresenter = pif;
		// handler is a field initializer, so it already exists here even though it is declared
		// below.
		handler.setContext(mAct);
		dialog = new c_2(act);
	}
	
	/**
	 * Every message first dismisses dialog, then branches on msg.what. After the switch,
	 * Message.getData creates a Bundle when none is present, so doHandleErrorMessage runs for
	 * every message.
	 */
	private HlsHandle handler = new HlsHandle(){
		public void handleMessage(Message msg) { 
			if(dialog.isShowing()){
				dialog.dismiss();
			};
			switch(msg.what){
				case 0: {
					LoginResult loginResult = (LoginResult) msg.obj;														
					Log.e(TAG, "====loginPresenter  MSG_REQ===="+loginResult.result);
					// If homePagerActivity is null, MainActivity opens directly. If searchActivity
					// is also set, three activities are finished first. Otherwise control leaves
					// the if and reaches the code below, which finishes homePagerActivity and
					// mainActivity. Both later paths require mainActivity to be non-null.
					if (loginResult.result){
						if (HlsApplication.getInstance().homePagerActivity==null){
							openIndexActivity(loginResult);
							break;
						}else if (HlsApplication.getInstance().searchActivity !=null){
							HlsApplication.getInstance().homePagerActivity.finish();	
							HlsApplication.getInstance().searchActivity.finish();
							HlsApplication.getInstance().mainActivity.finish();
							openIndexActivity(loginResult);
							break;
						}
					}else{
						b_2.b(mAct, "登录失败.");
						break;
					}
					if (HlsApplication.getInstance().homePagerActivity!=null){
						HlsApplication.getInstance().homePagerActivity.finish();		
					}
					HlsApplication.getInstance().mainActivity.finish();
					openIndexActivity(loginResult);
					break;
				}
				case 500:{
					f.a("user_id", "");//将userid置为空
					b_2.b(mAct, "错误:"+msg.obj.toString());//系统错误
					// A reply whose text contains the marker 已经登录 also triggers a restart of the
					// app.
					if(msg.obj.toString().indexOf("已经登录")>=0){  //判断是否已经登录
						b_2.b();
						HlsUtils.restartApp(mAct);
					}
					break;
				}
				case 316:{
					((HlsApplication)mAct.getApplication()).handler.sendEmptyMessage(msg.what);
					mAct.finish();
					break;
				}
				
				case 402:{
					((HlsApplication)mAct.getApplication()).handler.sendEmptyMessage(msg.what);
					break;
				}
				
				case 9003:{
					break;
				}

				case 403: { //错误消息参数传递
					String msgText = (String) msg.obj;
			    	Intent intent = new Intent(mAct,ErrorDialogActivity.class);
			    	// The text must contain '[' followed by ']'. For example, "Update [ x ]" gives
			    	// the message "Update " and the url "x". Without '[', substring(0, -1) throws
			    	// StringIndexOutOfBoundsException.
			    	intent.putExtra("message", msgText.substring(0,msgText.indexOf("[")));
			    	intent.putExtra("url", msgText.substring(msgText.indexOf("[")+1,msgText.indexOf("]")).trim());
			    	mAct.startActivity(intent);
			    	break;
				}
				default:
					super.handleMessage(msg);
					break;
				}
			
				/**
				 * 对错误消息进行统一处理
				 */
				if(msg.getData() != null){
					super.doHandleErrorMessage(msg.getData());
				}
		};
	};

	/*打开新Activity*/
	final void openIndexActivity(LoginResult rs){
		Intent intent = new Intent(mAct, MainActivity.class);
		intent.putExtra("isVisitor", false);
		// The user id is stored first; the mobile and password are saved through EncryptUtils only
		// when non-empty, and the login screen is finished after MainActivity starts.
		f.a("user_id", rs.user_id);
		if (!mPresenter.getMobileText().equals("")){
			EncryptUtils.getInstance().saveEncryptCode("user_phone", mPresenter.getMobileText());
		}
		if (!mPresenter.getPasswordText().equals("")){
			EncryptUtils.getInstance().saveEncryptCode("user_password",mPresenter.getPasswordText());
		}
        mAct.startActivity(intent);
        mAct.finish();
	}
	
	/**
	 * 执行登录操作
	 */
	public void doLogin(Activity act,String uLogin,String uPwd) { 
		// Checks run in order: empty mobile, then empty password, then mobile shorter than 11,
		// then password shorter than 6. A 10-character mobile is rejected before the password
		// length is looked at. The third condition is always true once reached.
		if (b_2.b(uLogin)){
			b_2.a(act, R.string.toast_user_mobile_null);
		}else if (b_2.b(uPwd)){
			b_2.a(act, R.string.toast_user_pwd_null);
		}else if (!(b_2.b(uLogin)) &&	!(b_2.b(uPwd))){
			//判断帐号位数
			if (uLogin.length()<11){
				b_2.b(act,act.getString(R.string.toast_mobile_error_length));
			}else if(uPwd.length()<6){
				b_2.b(act,act.getString(R.string.toast_pwd_error_length));
			}else{ 
				dialog.show();
				BaseRequestParam brp = new BaseRequestParam();
				brp.req = new HashMap<String,Object>();
				brp.req.put("mobile", uLogin);
				brp.req.put("password",uPwd);
				Log.v(TAG, "login cache userid:"+f.a("user_id")+" send loginTask request.");
				// The message carries what 0, which the handler's case 0 treats as a login reply
				// with a LoginResult in obj.
				new LoginTask().execute(handler.obtainMessage(0), brp);
			}
			
		}
	};
	
	public void doRetrievePwd(Activity act){
		Intent intent = new Intent(act,RetrievePWDActivity.class);
		String mobile = mPresenter.getMobileText();
		// A null mobile is sent as an empty string, so the extra is always present.
		if (mobile!=null){
			intent.putExtra("mobile", mobile);
		}else{
			intent.putExtra("mobile", "");
		}
		act.startActivity(intent);
	};
	
	/**
	 * 前往注册页面
	 */
	public void doRegister(Activity act){
		act.startActivity(new Intent(act, RegisterActivity.class));
	}
	
	public void doVisitor(Activity act){
		Intent intent = new Intent(act, MainActivity.class);
		intent.putExtra("isVisitor", true);
        act.startActivity(intent);
	}
	
	/**
	 * 回到主页
	 */
	public void returnBack(Activity act){
		act.startActivity(new Intent(act, MainActivity.class));
        act.finish();
	}
	
	/**
	 * Same steps as returnBack.
	 */
	public void goBack(Activity act){
		act.startActivity(new Intent(act, MainActivity.class));
        act.finish();
	}
	/**
	 * act is not used; only the page start and end are reported.
	 */
	public void onResume(Activity act){
		CommonUmengAnalysis.onPageStartLoginPage();
	}
	public void onPause(Activity act){
		CommonUmengAnalysis.onPageEndLoginPage();
	}
}
