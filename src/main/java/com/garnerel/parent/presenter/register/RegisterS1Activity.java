/*
 * Runs the first registration step. The view forwards button events here, and doStep1 checks the
 * phone number and password locally before asking the server whether the number is taken. The
 * reply arrives on the handler, which closes the loading dialog, re-enables the next button and
 * either opens step two or shows a toast. RegisterModel keeps the number and password between the
 * request and the reply.
 */
package com.garnerel.parent.presenter.register;

import android.app.Activity;
import android.os.Message;

import com.dorlevel.tools.helper.ErrorReporter;
import com.dorlevel.tools.helper.HttpHelper;
import com.dorlevel.tools.view.LoadingDialog;
import com.garnerel.common.HlsHandle;
import com.garnerel.common.HlsUtils;
import com.garnerel.common.ParentHandleMsgInterface;
import com.garnerel.parent.user.pojo.CheckMoblieExistResult;
import com.garnerel.presenter.base.BasePresenterActivity;

/**
 * 
 * 注册第1步页面
 */
public class RegisterS1Activity extends BasePresenterActivity<Register_s1View> implements ParentHandleMsgInterface,IRegisterModel,IRegisterS1Event{

	@Override
	public void onBindView() {
		mView.setEvent(this);
	};

	@Override
	protected void onInitData() {
		handler.setContext(mAct);
	}

	@Override
	protected Class<Register_s1View> getViewClass() {
		return Register_s1View.class;
	}
	Activity mAct=this;
	/**
	 * Field initializers run at construction, so the model is ready before onBindView or doStep1
	 * can call into it.
	 */
	RegisterModel mModel=new RegisterModel(this);

	@Override
	public void doTurenToProtocal() {
		mModel.openUserProtocalActivity(mAct);
	}
	@Override
	public void doReturnBack() {
		this.finish();
	}

	@Override
	public void doStep1(String mobile,String pwd) {
		// Checks run in order and stop at the first failure; e.g. a 10-digit number with a
		// 4-character password only reports the number length.
		if(HttpHelper.isBlank(mobile)||HttpHelper.isBlank(pwd)){
			HttpHelper.showToast(mAct, "用户名和密码不能为空");
		}else if(mobile.length()<11)HttpHelper.showToast(mAct, "手机号需要11位");
		else if(pwd.length()<6)HttpHelper.showToast(mAct, "密码不能少于6位");
		else{
			showDialog();
			mModel.checkMobileExist(mAct, handler.obtainMessage(0), mobile, pwd);
			HlsUtils.closeKeyboard(mAct);
			// Stays disabled until the handler runs, so a second tap cannot start another check.
			mView.btn_nextstep.setEnabled(false);
		}
	}

	@Override
	public void setChooseSubject(String subject) {
		
	}
	LoadingDialog dialog;
	private void showDialog() {
		if (dialog == null)
			dialog = new LoadingDialog(this);
		dialog.show();
	};
	private HlsHandle handler = new HlsHandle() {
		CheckMoblieExistResult resultTask = null;
		@Override
		public void handleMessage(Message msg){
			try {
				mView.btn_nextstep.setEnabled(true);
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				switch (msg.what) {
				case 0:
					resultTask=(CheckMoblieExistResult) msg.obj;
					// mobile and pwd were stored by the four-argument checkMobileExist before the
					// request left.
					if(!resultTask.existed){
						mModel.openRegisterStep2(mAct, mModel.mobile, mModel.pwd);
						mAct.finish();
					}else{
						HttpHelper.showToast(mAct, "此手机号已被使用");
					}
					break;
				case 401:
					if(msg.obj instanceof CheckMoblieExistResult){
						resultTask=(CheckMoblieExistResult) msg.obj;
					}else if(msg.obj instanceof String){
						HttpHelper.showToast(mAct, msg.obj.toString());
					}
					break;
				default:
					// Codes other than 0 and 401 go to the base handler.
					super.handleMessage(msg);
					break;
				}
				if(msg.getData()!=null){
					this.doHandleErrorMessage(msg.getData());
				}
			} catch (Exception e) {
				ErrorReporter.reportError("", e);
			}
		};
	};
}
