/*
 * Takes a new password for the mobile number and verification code passed in through the launching
 * Intent, and submits all three with RetrieveFinishTask. The button handler builds the request map
 * and gives the task a Message from the handler with what 1, so the reply comes back through
 * handleMessage. On a true result the handler closes the other screens held by the application
 * instance, stores the phone and password through EncryptUtils, posts SetPwdSuccessEvent and
 * closes this screen. Codes 500 and 999 carry text that is shown through b_2.b.
 */
package com.garnerel.parent.user.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.dorlevel.tools.b.b_2;
import com.dorlevel.tools.view.MobclickAgentActivity;
import com.garnerel.application.HlsApplication;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.common.EncryptUtils;
import com.garnerel.eventbus.SetPwdSuccessEvent;
import com.garnerel.parent.R;
import com.garnerel.parent.user.pojo.RetrieveFinishResult;
import com.garnerel.parent.user.task.RetrieveFinishTask;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnCompoundButtonCheckedChange;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class RetrievePWDFinishActivity extends MobclickAgentActivity{

	private final String TAG = RetrievePWDFinishActivity.class.getSimpleName();
	@ViewInject(R.id.tvTitle)
	private TextView tvTitle;
	
	@ViewInject(R.id.etPwd)
	private EditText etPwd;
	
	@ViewInject(R.id.cbPwdShow)
	private CheckBox cbPwdShow;
	
	@ViewInject(R.id.btnFinish)
	private Button btnFinish;
	
	
	/**
	 * The handler reads mobile and pwd when the reply arrives, so pwd holds the text entered at
	 * the last submit.
	 */
	String mobile, pwd;
	private String verifyCode;
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_pwd_layout);
		ViewUtils.inject(this);
		//透明度
		etPwd.getBackground().setAlpha(100);
		
		tvTitle.setText(R.string.forgot);

		// Both extras are read once here; if the Intent lacks them, getStringExtra returns null
		// and null is what goes into the request.
		mobile = getIntent().getStringExtra("mobile");
		verifyCode = getIntent().getStringExtra("verifyCode");
		
	}
	



	/**显示/隐藏密码**/
	@OnCompoundButtonCheckedChange(R.id.cbPwdShow)
	public void changePwdShowCheckBox(CompoundButton buttonView, boolean isChecked) {  
		// Changing the input type only switches between masked and plain characters; the text
		// itself is kept.
		if(isChecked) {
			etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		} else {
			etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
        // Puts the caret back at the end of the text after the input type changes.
        Editable etable = etPwd.getText();
        if (etable instanceof Spannable) {
            Selection.setSelection((Spannable) etable, etable.length());
        }
    }
	
	
	
	/**返回**/
	@OnClick(R.id.btnBack)
	public void returnBack(View v) {
		this.finish();
	}
	
	
	
	
	/**完成注册按钮**/
	@OnClick(R.id.btnFinish)
	public void finishRegButton(View v) {
		pwd = etPwd.getText().toString();
		// A request is only sent when b_2.b(pwd) is false and the password has at least 6
		// characters; a 5-character entry, for example, stops at the length message and sends
		// nothing.
		if(!b_2.b(pwd)) {
			if(pwd.length() < 6) {
				b_2.b(this, "密码位数最少6位");
			} else {
				BaseRequestParam param=new BaseRequestParam();
				// The server reads the keys mobile, password and verifycode; note that the last
				// key is lower case, unlike the Intent extra.
				param.req = new HashMap<String, Object>();
				param.req.put("mobile", mobile);
				param.req.put("password", pwd);
				param.req.put("verifycode", verifyCode);
				// Taking the Message with what 1 from this handler sends the task's result to case
				// 1 below.
				new RetrieveFinishTask().execute(handler.obtainMessage(1), param);
			}
		} else {
			b_2.b(this, "手机号或密码为空");
		}
	}
	
	
	/**
	 * The Handler is created while the activity is built, so it uses that thread's looper, and its
	 * cases run there.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// For what 1, msg.obj must be a RetrieveFinishResult; a false result does nothing,
				// and the screen stays open.
				RetrieveFinishResult lr = (RetrieveFinishResult)msg.obj;
				if(lr.result) {
					b_2.a(RetrievePWDFinishActivity.this, R.string.reg_success_hint);

					// Each screen reference is null-checked, so screens that were never opened are
					// skipped.
					if(HlsApplication.getInstance().mainActivity != null) {
	            		HlsApplication.getInstance().mainActivity.finish();
	            	}
	            	if(HlsApplication.getInstance().regActivity != null) {
	            		HlsApplication.getInstance().regActivity.finish();
	            	}
	            	if(HlsApplication.getInstance().rePWDActivity != null) {
	            		HlsApplication.getInstance().rePWDActivity.finish();
	            	}
	            	if(HlsApplication.getInstance().changeMobileActivity != null) {
	            		HlsApplication.getInstance().changeMobileActivity.finish();
	            	}
					// These store the same mobile and password that were just sent in the request.
					EncryptUtils.getInstance().saveEncryptCode("user_password", pwd);
					EncryptUtils.getInstance().saveEncryptCode("user_phone", mobile);

					EncryptUtils.getInstance().getDecryptCode("user_password");
					EncryptUtils.getInstance().getDecryptCode("user_phone");
					// Subscribers receive the mobile and password before this screen finishes.
					EventBus.getDefault().post(new SetPwdSuccessEvent(mobile, pwd));
					finish();
				}
				break;

			// Both error codes show msg.obj as text, so the sender must put a non-null object
			// there.
			case 500:
				b_2.b(RetrievePWDFinishActivity.this, msg.obj.toString());
				break;
			case 999:
				b_2.b(RetrievePWDFinishActivity.this, msg.obj.toString());
				break;

				
			default:
				break;
			}
		}
		
	};
}
