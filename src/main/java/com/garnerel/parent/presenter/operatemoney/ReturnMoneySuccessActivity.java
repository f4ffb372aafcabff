/*
 * Shows the result of a successful withdrawal. The amount text comes straight from the intent, and
 * the model supplies the bank name and masked card number. The activity implements
 * IReturnMoneySuccessModel so the model can write into the view, and the back button finishes the
 * screen.
 */
package com.garnerel.parent.presenter.operatemoney;

import android.app.Activity;

import com.dorlevel.tools.helper.ErrorReporter;
import com.garnerel.presenter.base.BasePresenterActivity;

public class ReturnMoneySuccessActivity extends BasePresenterActivity<ReturnMoneySuccessView> implements IReturnMoneySuccessEvent,IReturnMoneySuccessModel
{
	private ReturnMoneySuccessModel mModel = new ReturnMoneySuccessModel(this);
	private Activity mAct = this;

	@Override
	protected void onInitData()
	{
		try
		{
			
			// The value is the dialog's displayed text with its suffix, for example "100元".
			if (getIntent().getStringExtra("message")!= null)
			{
				String str = getIntent().getStringExtra("message");
				mView.returnMontyNum.setText(str);
			}

			mView.title.setText("提现");
			// The model runs after the title is set, so a failure in the model still leaves the
			// amount and title shown.
			mModel.initData(mAct);
			
		}
		catch (Exception e)
		{
			// Any exception during setup, such as one from a missing card, is reported instead of
			// crashing; fields not yet filled keep the empty text the view set.
			ErrorReporter.reportError("", e);
		}
	}

	@Override
	protected Class<ReturnMoneySuccessView> getViewClass()
	{
		return ReturnMoneySuccessView.class;
	}

	@Override
	public void returnMonryFinish()
	{
		finish();
	}

	@Override
	public void setBankName(String str)
	{
		mView.bankName.setText(str);
	}

	@Override
	public void onBindView()
	{
		mView.setEvent(this);
	}

	@Override
	public void setCardID(String str)
	{
		mView.cardId.setText(str);
	}
}
