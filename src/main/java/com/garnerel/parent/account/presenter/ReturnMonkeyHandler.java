/*
 * Handles the bound-card reply that ReturnMonkeyPresenter requests as message 0. It first
 * dismisses the presenter's dialog, then stores the Account in presenter.cardInfo. It shows the
 * bank name found in the support_bank source data and the masked card number. When the reply has
 * no account, nothing is shown.
 */
package com.garnerel.parent.account.presenter;

import android.os.Message;

import com.garnerel.application.pojo.SourceData;
import com.garnerel.application.util.SourceDataHelper;
import com.garnerel.common.HlsHandle;
import com.garnerel.parent.account.pojo.Account;
import com.garnerel.parent.account.pojo.BankCardInfo;
import com.garnerel.parent.account.view.ReturnMoneyActivity;

import java.util.List;

class ReturnMonkeyHandler extends HlsHandle{
	final ReturnMonkeyPresenter presenter;

	ReturnMonkeyHandler(ReturnMonkeyPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void handleMessage(Message msg) {
		if(presenter.dialog.isShowing()){
			presenter.dialog.dismiss();
		}
		ReturnMoneyActivity mAct = (ReturnMoneyActivity) presenter.mActivity.get();
		if (mAct != null) {
			switch(msg.what){
			case 0:
				BankCardInfo result =(BankCardInfo) msg.obj;
				Account account = result.account;
				if(account!=null){
					 presenter.cardInfo = account;
					 List<SourceData> lstBanks = SourceDataHelper.getInstance()
								.setRootSourceName("base_data").getSourceDataList("support_bank");
					 // The first bank whose id matches account_bank is shown; if none matches, the
					 // bank name keeps its previous text.
					 for (SourceData currSD : lstBanks){
							if(currSD.id.equals(account.account_bank)){
								presenter.mAct.bankName.setText(currSD.name);
								break;
							}
						}
					 String bankNumber = account.bank_account;
					 // DealString keeps only the last four digits, so the full number is never
					 // displayed.
					 String str =presenter.DealString(bankNumber);
					 presenter.mAct.accountNum.setText(str);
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
