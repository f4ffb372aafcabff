/*
 * Builds the password-change screen and forwards its clicks. The layout is inflated, xUtils
 * injects the annotated widgets and click handlers, and the back and submit buttons call the event
 * given to setEvent. That event must be set before either button is tapped.
 */
package com.garnerel.parent.presenter.resetPwd;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garnerel.parent.R;
import com.garnerel.presenter.base.MvpView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class ResetPwdView implements MvpView{
   
  //界面View
	private View mView;
	//事件代理
	private IResetPwdEvent mEvent;
	//返回按钮
		@ViewInject(R.id.user_login_return)
		private Button returnButton;
	//标题
		@ViewInject(R.id.user_login_init_title)
		public  TextView tvTitle;
		//老密码
		@ViewInject(R.id.old_pwd_setting)
		public EditText oldPassword;
		//新密码
		@ViewInject(R.id.new_pwd_setting)
		public EditText newPassword;
		//确认新密码
		@ViewInject(R.id.cfm_new_pwd_setting)
		public EditText resumePassword;
		//提交按钮
		@ViewInject(R.id.submit_pwd_setting)
		public Button submitBtn;
		
		
	@Override
	public void init(LayoutInflater layoutInflater,ViewGroup root) {
		mView=layoutInflater.inflate(R.layout.activity_setting_pwd_view, root, true);
		// Fills the @ViewInject fields and binds the @OnClick methods, so tvTitle can be used only
		// after this line.
		ViewUtils.inject(this,mView);
		tvTitle.setText("修改密码");
	}

	@Override
	public View getView() {
		return mView;
	}
	
	@OnClick(R.id.user_login_return)
	public void returnBack(View view){
		mEvent.finish();
	}
	@OnClick(R.id.submit_pwd_setting)
	public void SubmitClick(View view){
		// Passes the raw field text without trimming; all validation happens in the presenter.
		mEvent.doSubmit(oldPassword.getText().toString(), newPassword.getText().toString(),resumePassword.getText().toString());
	}

	public <IEvent> void setEvent(IEvent event) {
		// The cast throws ClassCastException for anything that is not an IResetPwdEvent.
		this.mEvent=(IResetPwdEvent) event;
	}

}
