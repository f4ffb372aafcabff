/*
 * A confirmation dialog that shows the amount, takes the payment password and submits the
 * withdrawal. In onInitData the model reads the amount and card from the intent and writes the
 * amount back through setText. OK sends the task with message 0. On success the handler sets
 * result 202, opens the success screen and finishes; on failure it opens the failure screen and
 * clears the password.
 */
package com.garnerel.parent.presenter.operatemoney;

import android.app.Activity;
import android.os.Message;

import com.garnerel.common.HlsHandle;
import com.garnerel.common.ParentHandleMsgInterface;
import com.garnerel.parent.order.pojo.Result;
import com.garnerel.presenter.base.BasePresenterActivity;

/**提现 中的弹窗框*/
public class ReturnMoneyDialogActivity extends BasePresenterActivity<ReturnMoneyDialogView> implements ParentHandleMsgInterface,IReturnMoneyDialogEvent,IReturnMoneyDialogModel{
	@Override
	public void onBindView()
	{
		mView.setEvent(this);
	}

	Activity mAct = this;
	ReturnMoneyDialogModel mModel = new ReturnMoneyDialogModel(this);
	
	private HlsHandle handler = new HlsHandle()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// The view disables OK when it is tapped; it is re-enabled here on every reply,
			// success or not.
			mView.btnok.setEnabled(true);
			switch (msg.what)
			{
				case 0:  /**提现*/
					Result result = (Result) msg.obj;
					if(result.result)
					{
						// 202 is the code ReturnMoneyActivity waits for, so the amount entry
						// screen under this dialog closes as well.
						mAct.setResult(202); /**为了关闭  提现金额页*/
						mModel.openReturnMoneySuccessActivity(mAct);
						mAct.finish();
					}else{
						mModel.openPayFaliureActivity(mAct);
						mView.pwd.setText("");
					}
				break;
				default:
					super.handleMessage(msg);
					break;
			}

			if(msg.getData() != null)
			{
				super.doHandleErrorMessage(msg.getData());
			}
		}
	};

	@Override
	protected void onInitData()
	{
		handler.setContext(mAct);
		
		mModel.initData(mAct);
	}

	

	@Override
	public void doBtnCancel()
	{
		// Any code other than 202 leaves the amount entry screen open.
		mAct.setResult(404);
		mAct.finish();
	}

	@Override
	public void doBtnok()
	{
		mModel.sendWithdrawCashTask(handler.obtainMessage(0));
	}

	@Override
	protected Class<ReturnMoneyDialogView> getViewClass()
	{
		return ReturnMoneyDialogView.class;
	}

	@Override
	public String getText()
	{
		// Returns the displayed text including the unit suffix the model appended, for example
		// "100元", which is then passed to the success screen.
		return mView.moneyNum.getText().toString();
	}

	@Override
	public void setText(String str)
	{
		if(mModel.getMoney().equals("0"))
		{
			
		}
		mView.moneyNum.setText(str);
	}

	@Override
	public String getPwdText()
	{
		return mView.pwd.getText().toString();
	}
}
