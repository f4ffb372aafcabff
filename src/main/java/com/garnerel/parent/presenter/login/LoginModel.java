/*
 * Holds the login screen's non-UI steps: input checks that toast their first failure, building and
 * starting the login request, storing mobile, password and user id, and opening the
 * password-retrieval and error screens. Interface errors clear the stored user id, and an
 * already-logged-in message also clears the session and restarts the app.
 */
package com.garnerel.parent.presenter.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;

import com.dorlevel.tools.helper.HttpHelper;
import com.dorlevel.tools.helper.PrefsHelper;
import com.dorlevel.tools.view.ErrorDialogActivity;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.common.HlsUtils;
import com.garnerel.common.LocalDataUtil;
import com.garnerel.eventbus.LoginSuccessEvent;
import com.garnerel.parent.R;
import com.garnerel.parent.presenter.retrievePwd.RetrievePwd_s1Activity;
import com.garnerel.parent.user.task.LoginTask;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class LoginModel {
private final String TAG = LoginModel.class.getSimpleName();
public boolean doCheck(Activity mAct,String mobile, String password){
	
	// Returns true only when both fields are non-blank; a blank mobile is reported before a blank
	// password.
	if(HttpHelper.isBlank(mobile)){
		HttpHelper.showToast(mAct, R.string.login_noempty_mobile);
	}else if(HttpHelper.isBlank(password)){
		HttpHelper.showToast(mAct,R.string.login_noempty_pwd);
	}else if(HttpHelper.isBlank(mobile)||HttpHelper.isBlank(password)){
		
	}else{
		return true;
	}
	
	return false;
	
}

	public boolean doCheckLengh(Activity mAct, String mobile, String password) {

		// Mobile needs at least 11 characters and password at least 6; a 10-character mobile fails
		// here even when the password is long enough.
		if (mobile.length() < 11) {
			HttpHelper.showToast(mAct,
					mAct.getString(R.string.login_click_input_name));
		} else if (password.length() < 6) {
			HttpHelper.showToast(mAct,
					mAct.getString(R.string.login_click_input_passwd));
		} else {
			return true;
		}

		return false;
	}
	 public void sendLoginTask(String mobile,String password,Message msg) {
		BaseRequestParam pm = new BaseRequestParam();
		// The request body is a map with the keys mobile and password.
		pm.req = new HashMap<String, Object>();
		pm.req.put("mobile", mobile);
		pm.req.put("password", password);
		new StringBuilder("login cache userid:").append(LocalDataUtil.getUserKey()).append(" send loginTask request.");
		LoginTask task = new LoginTask();
		// The caller's Message travels with the parameters to LoginTask.
		task.execute(msg,pm);
	  }
	 
	 public void saveUserPhone(String mobile) {
			LocalDataUtil.setUserMobile(mobile);
	  	}
	  public void setUserPassword(String password){
	  		LocalDataUtil.setUserPwd(password);
	  }

	public void doRetrievePwd(Activity mAct,String mobile) {
		Intent intent = new Intent(mAct, RetrievePwd_s1Activity.class);
		// A null mobile is sent as an empty string so the next screen always receives the extra.
		if (mobile != null) {
			intent.putExtra("mobile", mobile);
		} else {
			intent.putExtra("mobile", "");
		}
		mAct.startActivity(intent);
	}
	
	
	 public void openErrorActivity(Activity mAct,String errorstr){
		  
		  Intent intent = new Intent(mAct, ErrorDialogActivity.class);
		  // errorstr must contain [ and ] in that order; for text [x] the message is text with its
		  // trailing space and the url is x, trimmed. Without a bracket indexOf gives -1 and
		  // substring throws.
		  intent.putExtra("message",errorstr.substring(0,errorstr.indexOf("[")));
		  intent.putExtra("url",errorstr.substring(errorstr.indexOf("[")+1,errorstr.indexOf("]")).trim());
		  mAct.startActivity(intent);
	  }
	 
	  
	  public void handelInterfaceError(Activity mAct,String msg){
		  //接口错误..
		  PrefsHelper.putString("user_id","");
		  HttpHelper.showToast(mAct, "错误:"+msg);
		  // The stored user id is blanked for every error; only when the text contains the Chinese
		  // phrase for already logged in is the session cleared and the app restarted.
		  if(msg.indexOf("已经登录")>=0){
			  HttpHelper.clearSession();
			  HlsUtils.restartApp(mAct);
		  }
	  }
	  
	  
		 public void saveUserId(String userId) {
			// Saved under the user_id preference key, the same key handelInterfaceError blanks.
			PrefsHelper.putString("user_id", userId);
			LocalDataUtil.getUserKey();
		  	}
		 
		 public void swtichMainFragement(Activity mAct,String userId){
			 EventBus.getDefault().post(new LoginSuccessEvent());
		 }
		  
}
