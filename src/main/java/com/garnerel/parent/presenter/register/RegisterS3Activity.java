/*
 * Runs the final registration step: it collects a nickname, a grade and a class city and sends the
 * registration request. The mobile number, password and code from the previous step arrive as
 * intent extras and are stored on the model. The handler chains two replies: a successful
 * registration triggers a personal-info update, and a successful update clears the session and
 * opens login.
 */
package com.garnerel.parent.presenter.register;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;

import com.dorlevel.tools.helper.ErrorReporter;
import com.dorlevel.tools.helper.HttpHelper;
import com.garnerel.common.HlsHandle;
import com.garnerel.common.HlsUtils;
import com.garnerel.common.ParentHandleMsgInterface;
import com.garnerel.parent.setting.pojo.Result;
import com.garnerel.parent.user.pojo.RegisterResult;
import com.garnerel.presenter.base.BasePresenterActivity;

public class RegisterS3Activity extends BasePresenterActivity<Register_s3View>
		implements ParentHandleMsgInterface, IRegisterModel, IRegisterS3Event {

	Activity mAct = this;
	RegisterModel mModel = new RegisterModel(this);
	
	@Override
	public void onBindView() 
	{
		mView.setEvent(this);
	}

	@Override
	public void onResume() 
	{
		super.onResume();
		
		try {
			// The city name is read from the model again on each resume, so the field shows the
			// model's value after returning from another screen.
			mView.step3_class_city.setText(mModel.getLocationCityName());
			ErrorReporter.reportMessage("注册上课城市："+mView.step3_class_city.getText().toString());
		} catch (Exception e) {
			ErrorReporter.reportError("", e);
		}
	}
	
	@Override
	public void onInitData() 
	{
		try {
			// If there are no extras, the exception is caught and reported, and the handler
			// context below is still set.
			Bundle bundle = this.getIntent().getExtras();
			
			mModel.mobile = bundle.getString("mobile");
			mModel.pwd = bundle.getString("pwd"); 
			mModel.verfycode = bundle.getString("verfycode");
			mView.step3_class_city.setText(mModel.getLocationCityName()); 
		} catch (Exception e) {
			ErrorReporter.reportError("", e);
		}
		handler.setContext(mAct);
	}

	@Override
	protected Class<Register_s3View> getViewClass() {
		return Register_s3View.class;
	}

	@Override
	public void doReturnBack() 
	{
		this.finish();
	}

	@Override
	public void doTurenToProtocal() {
		mModel.openUserProtocalActivity(mAct);
	}

	@Override
	public void register(String name, String grade, String classcity) 
	{
		// The fields are checked in order, and only the first blank one gets a toast.
		if (HttpHelper.isBlank(name)) {
			HttpHelper.showToast(mAct, "请输入昵称");
		} else if (HttpHelper.isBlank(grade)) {
			HttpHelper.showToast(mAct, "请选择年级");
		} else if (HttpHelper.isBlank(classcity)) {
			HttpHelper.showToast(mAct, "请选择上课城市");
		} else {
			// The city and the nickname go onto the model before the request. The grade is not
			// stored here.
			mModel.classCity = classcity;
			mModel.nickname=name;
			// 调用注册接口
			mModel.sendRegisterTask(mAct, handler.obtainMessage(MSG_REGISTER));
		}

	}

	@Override
	public void chooseGrade() 
	{
		HlsUtils.closeKeyboard(mAct);
		mModel.openChooseSubjectPanel(mAct);
	}

	@Override
	public void chooseClassCity() {
		mModel.openChooseClassCity(mAct);
		HlsUtils.closeKeyboard(mAct);
	}

	HlsHandle handler = new HlsHandle() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case MSG_REGISTER:
				RegisterResult registerResult = (RegisterResult) msg.obj;
				// When the user is not registered, this case shows nothing and sends no follow-up.
				if (registerResult.user_registered) {
					HttpHelper.showToast(mAct, "注册成功");
					
					// The personal-info update is sent only after the server confirms the
					// registration.
					mModel.sendUpdatePersonalInfo(handler.obtainMessage(MSG_SUBMIT_STUDENT_INFO));
				}
				break;
			
			case MSG_SUBMIT_STUDENT_INFO:
				Result rp = (Result) msg.obj;
				if(rp.result)
				{
					HttpHelper.showToast(mAct, "个人信息更新成功");
					// The session is cleared before login opens, so the user signs in again with
					// the new account.
					HttpHelper.clearSession();
					mModel.openLoginActivity(mAct);
					mAct.finish();
				}
				else
				{
					HttpHelper.showToast(mAct, "个人信息更新失败");
				}
				// The screen closes whatever the update result was.
				mAct.finish();
				break; 
			default:
				super.handleMessage(msg);
				break;
			}
			// Any error bundle attached to the message goes to the base error handling after the
			// switch.
			if (msg.getData() != null) {
				doHandleErrorMessage(msg.getData());
			}
		}
	};


	@Override
	public void setChooseSubject(String subject) {
		// Receives the chosen grade from the chooser panel and shows it in the grade field.
		mView.step3_grade.setText(subject);
		HlsUtils.closeKeyboard(mAct);
	}
}
