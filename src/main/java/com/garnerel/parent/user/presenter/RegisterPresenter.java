/*
 * Submits the password chosen at the end of registration. When the LoginResult reply succeeds, it
 * opens the main screen and finishes the registration, login and current activities held on
 * HlsApplication. doLogin validates the input and sends the request with handler message code 0.
 */
package com.garnerel.parent.user.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;

import com.dorlevel.tools.b.b_2;
import com.garnerel.application.HlsApplication;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.common.HlsHandle;
import com.garnerel.common.ParentHandleMsgInterface;
import com.garnerel.parent.main.view.MainActivity;
import com.garnerel.parent.user.pojo.LoginResult;
import com.garnerel.parent.user.task.RegisterFinishTask;

import java.util.HashMap;

public class RegisterPresenter  implements ParentHandleMsgInterface {
	

	Activity mActivity = null;
	private String mobile;
	private String pwd;
	/**
	 * This handler has no try/catch, so a failed cast or a null obj in case 0 propagates.
	 */
	private HlsHandle handler = new HlsHandle() {

		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 0:
				LoginResult loginResult = (LoginResult) msg.obj;
				if (loginResult.result) {
					//已经登陆啦
					Intent intent =  new Intent(mActivity,MainActivity.class);
					mActivity.startActivity(intent);
					if (HlsApplication.getInstance().regActivity != null) {
						HlsApplication.getInstance().regActivity.finish();
					}
					if(HlsApplication.getInstance().mainActivity != null){
						// Also makes an already open main activity's fragment switch to its index
						// menu.
						HlsApplication.getInstance().mainActivity.mPresenter.mFrag.swtichToIndexMenu();
					}
					if(HlsApplication.getInstance().loginActivity  != null){
						HlsApplication.getInstance().loginActivity.finish();
					}
					mActivity.finish();
				}
				break;

			default:
				/**
				 * handler的默认消息处理函数
				 */
				super.handleMessage(msg);
				break;
			}

			// Runs for every message after the switch.
			if (msg.getData() != null) {
				super.doHandleErrorMessage(msg.getData());
			}
		}
	};
	public RegisterPresenter(Activity activity){
		mActivity = activity;
		handler.setContext(mActivity);
	}
	/**
	 * Only pwd is validated: empty is rejected, and so is anything under 6 characters, such as
	 * "abc12"; mobile is sent as given. Messages go to the activity argument, not to mActivity.
	 */
	public void doLogin(Activity activity,String pwd,String mobile){

		if (b_2.b(pwd)) {
			b_2.b(activity, "手机号或密码为空");
		}else if(pwd.length()<6){
			b_2.b(activity, "密码位数最少6位");
		} else {
			BaseRequestParam pm = new BaseRequestParam();
			pm.req = new HashMap<String, Object>();
			pm.req.put("mobile", mobile);
			pm.req.put("password", pwd);
			this.mobile = mobile;
			this.pwd = pwd; 
			new RegisterFinishTask().execute(handler.obtainMessage(0),pm);
		}
	}
}
