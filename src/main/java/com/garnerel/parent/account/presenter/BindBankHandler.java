/*
 * Handles the reply to the bind-card request that BindBankPresenter sends as message 0, and moves
 * the user on when binding succeeds. It reaches the activity only through the presenter's weak
 * reference and does nothing more if that reference has been cleared. On success, the presenter's
 * bindOrReBind value decides which screens close. Any bundle attached to the message is passed to
 * the inherited doHandleErrorMessage.
 */
package com.garnerel.parent.account.presenter;

import android.content.Intent;
import android.os.Message;

import com.dorlevel.tools.b.b_2;
import com.garnerel.application.HlsApplication;
import com.garnerel.common.HlsHandle;
import com.garnerel.parent.account.pojo.Result;
import com.garnerel.parent.account.view.BindBankActivity;
import com.garnerel.parent.account.view.ReturnMoneyActivity;

class BindBankHandler extends HlsHandle
{
	final BindBankPresenter presenter;
	
	 BindBankHandler(BindBankPresenter presenter)
	{
		this.presenter = presenter;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		// The dialog is dismissed before the weak-reference check, so it closes even when the
		// activity is already gone.
		if(presenter.dialog.isShowing()){
			presenter.dialog.dismiss();
		}
		BindBankActivity mAct =(BindBankActivity) presenter.myactivityweak.get();
		if (mAct != null) {
		
			switch (msg.what) {
			case 0:
				
				Result result = (Result) msg.obj;
				if(result.result){
					  // Only the values "bind" and "rebind" lead anywhere; any other value leaves
					  // the page open, but the success message still shows.
					  if(presenter.bindOrReBind.equals("bind")){
					      mAct.startActivity(new Intent(mAct, ReturnMoneyActivity.class));//跳转到“提现”页面
					      mAct.finish();
					  }else if (presenter.bindOrReBind.equals("rebind")){
						  mAct.finish();
						  HlsApplication.getInstance().bCardActivity.finish();
					  }
					b_2.b(mAct, "绑定银行卡成功！");
				}
				
				break;	
			default:
				super.handleMessage(msg);
				break;
			}

			if (msg.getData() != null) {
				doHandleErrorMessage(msg.getData());
			}

		}
	}

}
