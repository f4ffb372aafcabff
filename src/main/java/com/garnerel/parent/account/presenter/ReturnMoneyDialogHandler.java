/*
 * Handles the reply to the withdrawal request that ReturnMoneyDialogPresenter sends as message 0.
 * It reaches the activity through the presenter's weak reference. On success it sets result 202,
 * which ReturnMonkeyPresenter uses to close itself, and opens the success screen. On failure it
 * clears the password field.
 */
package com.garnerel.parent.account.presenter;

import android.content.Intent;
import android.os.Message;

import com.dorlevel.tools.b.b_2;
import com.garnerel.common.HlsHandle;
import com.garnerel.parent.account.view.ReturnMoneyDialogActivity;
import com.garnerel.parent.account.view.ReturnMoneySuccessActivity;
import com.garnerel.parent.order.pojo.Result;

class ReturnMoneyDialogHandler extends HlsHandle{
	final ReturnMoneyDialogPresenter presenter;

	ReturnMoneyDialogHandler(ReturnMoneyDialogPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void handleMessage(Message msg) {
		ReturnMoneyDialogActivity mAct = (ReturnMoneyDialogActivity) presenter.myActWeak.get();
		if (mAct != null) {
			// The OK button is re-enabled on every reply, whatever its outcome, so the user can
			// retry.
			mAct.btnok.setEnabled(true);
			switch(msg.what){
			case 0:
				//根据密码正确与否进行跳转
				Result result = (Result) msg.obj;
				if(result.result==true){
					mAct.setResult(202);
					Intent intent = new Intent(mAct,ReturnMoneySuccessActivity.class);
					// The amount is passed as the field's display text, which initData built with
					// the 元 suffix.
					intent.putExtra("message", mAct.moneyNum.getText().toString());
					intent.putExtra("info", presenter.cardInfo);
					mAct.startActivity(intent);
					mAct.finish();
				}else{
					//密码不正确清除密码框中的字符
					b_2.b(mAct, "密码错误，请重新输入");
					mAct.pwd.setText("");
				}
				break;
			default:
				super.handleMessage(msg);
				break;
			}
			if(msg.getData() != null){
				this.doHandleErrorMessage(msg.getData());
			}
		}
	}
}
