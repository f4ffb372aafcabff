/*
 * Lets the user enter a withdrawal amount for their bound bank card and hands it to a confirmation
 * dialog. Each time the screen resumes, it shows a loading dialog and asks the model to fetch the
 * bound card. The handler then closes the loading dialog, shows the bank name, masked card number
 * and card image, and stores the card in the model so later screens receive it. The text watcher
 * keeps editMoneyNum in step with the input. The withdraw button checks the amount against the
 * stored balance and opens the dialog with request code 100; a 202 result from that dialog closes
 * this screen.
 */
package com.garnerel.parent.presenter.operatemoney;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.dorlevel.tools.helper.HttpHelper;
import com.dorlevel.tools.helper.PrefsHelper;
import com.dorlevel.tools.view.LoadingDialog;
import com.garnerel.application.pojo.SourceData;
import com.garnerel.common.HlsHandle;
import com.garnerel.common.ParentHandleMsgInterface;
import com.garnerel.common.bankcard.BankCardInfoUtil;
import com.garnerel.parent.account.pojo.Account;
import com.garnerel.parent.account.pojo.BankCardInfo;
import com.garnerel.presenter.base.BasePresenterActivity;

import java.util.List;

/**提现*/
public class ReturnMoneyActivity extends BasePresenterActivity< ReturnMoneyView> implements TextWatcher,ParentHandleMsgInterface,IReturnMonkeyEvent{
	@Override
	public void onBindView()
	{
		mView.setEvent(this);
	}

	private long balanceNum = 0;// 账户余额
	private long editMoneyNum = 0;
	LoadingDialog dialog;
	ReturnMoneyModel mModel = new ReturnMoneyModel();
	
	private Activity mAct = this ;
	/**
	 * Receives the reply of the card fetch started in onResume, so the loading dialog is dismissed
	 * on any reply. Message 0 carries a BankCardInfo; other codes go to the base handler. After
	 * the switch, the message's data bundle is passed to the base error handling.
	 */
	private HlsHandle handler = new HlsHandle()
	{
		@Override
		public void handleMessage(Message msg)
		{
			if(dialog.isShowing())
			{
				dialog.dismiss();
			}
			
			switch (msg.what)
			{
				case 0:
					BankCardInfo bankCardInfo = (BankCardInfo) msg.obj;
					Account account = bankCardInfo.account;
					if(account != null)
					{
						// Kept in the model because both the card detail screen and the
						// confirmation dialog take their card from here.
						mModel.setCardInfo(account);
						
						List<SourceData> sdList = mModel.getSdList();
						for(SourceData sd : sdList)
						{
							// The account's bank code is matched against the ids of the
							// supported-bank list; if nothing matches, the bank name text is left
							// as it was.
							if(sd.id.equals(account.account_bank))
							{
								mView.bankName.setText(sd.name);
								break;
							}
						}

						/**设置银行卡号  ,截取最后4为*/
						String accountNu = account.bank_account;
						// For example "6222021234567890" becomes "**** 7890".
						String substring = DealString(accountNu);
						mView.accountNum.setText(substring);

						/**卡片图片*/
						int bankResID = new BankCardInfoUtil().getBankResID(account.account_bank);
						mView.bank_card_img.setImageResource(bankResID);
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
		dialog = new LoadingDialog(mAct);

		mView.editMoney.addTextChangedListener(this);
		mView.title.setText("提现");
	}


	/**
	 * Keeps only the last four characters behind a "**** " prefix; a number of four or fewer
	 * characters, such as "1234", is returned unchanged.
	 */
	final String DealString(String accountNu){
		if(accountNu.length() > 4)
		{
			String substring = "**** " + accountNu.substring(accountNu.length()-4,accountNu.length());
			return substring;
		}else
			return accountNu;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// 100 is the request code used when opening the confirmation dialog, and 202 is what the
		// dialog sets after a successful withdrawal; a cancel (404) or back press leaves this
		// screen open.
		if(requestCode == 100 && resultCode == 202)
		{
			mAct.finish();
		}
	}
	

	@Override
	public void afterTextChanged(Editable s)
	{
		 String str = s.toString();  
         // A blank field resets the amount to 0, so doDealBtn then asks for an amount instead of
         // submitting.
         if(HttpHelper.isBlank(str)){
         	editMoneyNum = 0;
         }else{  
        	 if(mView.store_close_img.getVisibility() != View.VISIBLE)
        	 {
        		 mView.store_close_img.setVisibility(View.VISIBLE);
        	 }
        	 
         	// The text is parsed as a whole number, for example "150" gives 150.
         	editMoneyNum = Long.parseLong(str);
         	if(editMoneyNum == 0)
         	{
         		// Clearing the text calls this watcher again with blank input, which resets
         		// editMoneyNum to 0.
         		mView.editMoney.setText("");
         		HttpHelper.showToast(mAct, "输入金额不能为0");
         	}
         	else if(balanceNum - editMoneyNum>= 0)
         	{
         		
         	}
         }  
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after)
	{
	}


	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		
		dialog.show();

		// Fetched again on every resume, so coming back from the card detail screen shows the
		// current card.
		mModel.sendGetBindBankcardInfoTask(handler.obtainMessage(0));
	}

	@Override
	protected Class<ReturnMoneyView> getViewClass()
	{
		return ReturnMoneyView.class;
	}

	@Override
	public void doBankCardDetail()
	{
		mModel.openBankCardInfoActivity(mAct);
	}

	@Override
	public void doBack()
	{
		mAct.finish();
	}

	@Override
	public void doDealBtn()
	{
		// The balance is read as a string preference and parsed. For example, with a balance of
		// "100.5", an amount of 101 is rejected with a toast while 100 goes through.
		double balance = Double.parseDouble(PrefsHelper.getString("balance"));
		if (balance < editMoneyNum)
		{
			HttpHelper.showToast(mAct, "输入金额超过账户余额");
		}
		else if (editMoneyNum == 0)
		{
			HttpHelper.showToast(mAct, "请输入金额");
		}
		else
		{
			// The amount is passed as its decimal string, for example "150".
			mModel.openReturnMoneyDialogActivity(mAct, editMoneyNum+"");
		}
	}
}
