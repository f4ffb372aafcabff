/*
 * Presenter for changing a logged-in user's password. The view's submit callback runs the model's
 * local checks and sends the change to the server. When the server accepts, the handler saves the
 * new password locally and closes the screen. The new password is held between the submit and the
 * reply.
 */
package com.garnerel.parent.presenter.resetPwd;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Message;

import com.dorlevel.tools.helper.HttpHelper;
import com.garnerel.common.HlsHandle;
import com.garnerel.common.ParentHandleMsgInterface;
import com.garnerel.parent.setting.pojo.ResetPwdResult;
import com.garnerel.presenter.base.BasePresenterActivity;

public class ResetPwdActivity extends BasePresenterActivity<ResetPwdView> implements ParentHandleMsgInterface,IResetPwdEvent{
	
	/**
	 * Created in doSubmitClick just before the request is sent; the handler dismisses it on every
	 * message.
	 */
	ProgressDialog pd;
	private ResetPwdModel mModel;
	/**
	 * Kept from submit until the reply, so the local copy changes only after the server accepts
	 * it.
	 */
	private String mPendingPwd;
	Activity mAct=this;
	private HlsHandle handler=new HlsHandle(){
		@Override
		public void handleMessage(Message msg) {
			pd.dismiss();
			switch(msg.what){
				case 0:
					ResetPwdResult pwdResult=(ResetPwdResult) msg.obj;
					// On a false result nothing is saved and the screen stays open.
					if(pwdResult.result){
						mModel.savePassword(mPendingPwd);
						HttpHelper.showToast(mAct, "修改成功!!");
						mAct.finish();
								
					}
					break;
				default:
					super.handleMessage(msg);
					break;
			}
			if(msg.getData()!=null)
				super.doHandleErrorMessage(msg.getData());
		}
	};

	@Override
	protected Class<ResetPwdView> getViewClass() {
		return ResetPwdView.class;
	}

	@Override
	protected void onInitData() {
		mModel = new ResetPwdModel(this);
	}

	@Override
	public void onBindView() {
		mView.setEvent(this);
	}

	@Override
	public void doSubmit(String oldPwd, String newPwd, String cNewPwd) {
		doSubmitClick(oldPwd,newPwd,cNewPwd);
	}

	/**
	 * 提交
	 */
	private void doSubmitClick(String oldPwd,String newPwd,String cNewPwd){
		
		// The checks short-circuit, so only the first failing one shows its toast. For example, a
		// correct old password with the new password "abc12" passes the blank check but stops at
		// the 6-character rule.
		if(this.mModel.checkOldPassword(oldPwd)
				&&this.mModel.isPasswordBlank(oldPwd,newPwd,cNewPwd)
				&&this.mModel.checkPasswordType(newPwd,cNewPwd)
				&&this.mModel.checkEditContent(newPwd,cNewPwd)){
			pd=ProgressDialog.show(mAct,"","正在登录...");
			mPendingPwd=newPwd;
			this.mModel.sendResetPwdTask(oldPwd, newPwd, this.handler.obtainMessage(0)); // 提交到服务器
		}
		
	}
	

}
