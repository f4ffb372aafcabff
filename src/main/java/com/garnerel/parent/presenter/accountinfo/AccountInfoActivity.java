/*
 * Runs the account page. On each resume it shows a loading dialog and asks the model for account
 * info. The reply comes to the handler, which shows the balance, saves it in preferences and keeps
 * the first record list for the detail page. The withdraw and top-up buttons both fetch the bound
 * bank card first and differ only in the message code, which tells the handler which page to open
 * next.
 */
package com.garnerel.parent.presenter.accountinfo;

import android.app.Activity;
import android.os.Message;

import com.dorlevel.tools.helper.ErrorReporter;
import com.dorlevel.tools.helper.HttpHelper;
import com.dorlevel.tools.helper.PrefsHelper;
import com.dorlevel.tools.view.LoadingDialog;
import com.garnerel.common.HlsHandle;
import com.garnerel.common.ParentHandleMsgInterface;
import com.garnerel.parent.account.pojo.Account;
import com.garnerel.parent.account.pojo.AccountDetailInfo;
import com.garnerel.parent.account.pojo.AccountInfo;
import com.garnerel.parent.account.pojo.BankCardInfo;
import com.garnerel.presenter.base.BasePresenterActivity;

import java.util.List;

/**
 * 账户页面
 */
public class AccountInfoActivity extends BasePresenterActivity<AccountInfoView> implements ParentHandleMsgInterface,IAccountInfoEvent {
	Activity mAct = this;
	AccountInfoModel mModel = new AccountInfoModel();
	LoadingDialog dialog;
	/**
	 * Stays null until the first account reply arrives. A detail click before then passes null,
	 * and the detail page shows its no-data hint.
	 */
	List<AccountDetailInfo> recordlist;

	@Override
	public void onInitData() {
		handler.setContext(mAct);
		dialog = new LoadingDialog(mAct);
		
	}

	@Override
	public void onBindView() {
		mView.setEvent(this);
	}
	
	@Override
	public void doTxtMenuClick() {
		mAct.finish();
	}

	/** 
	 * 提现
	 */
	@Override
	public void doReturnBtn() {
		// The reply code decides the next page: 1003 here leads to withdraw or card binding, while
		// 1002 in doStoreBtn leads to top-up.
		mModel.getBindBankcardInfo(handler.obtainMessage(GETBANKCARDINFO_OK));//获取绑定的银行卡信息
	}
	
	/**
	 * 充值
	 */
	@Override
	public void doStoreBtn() {
		mModel.getBindBankcardInfo(handler.obtainMessage(GETBANKCARDINFO));//获取绑定的银行卡信息
	}
	/**
	 * 优惠券
	 */
	@Override
	public void doCouponList() {
		mModel.doCouponList(mAct);
	}
	

	@Override
	protected void onResume() {
		// Runs each time the page returns to the foreground, so the balance is refreshed after the
		// top-up or withdraw pages close. The dialog must already exist from onInitData.
		dialog.show();
		mModel.getAccountInfo(handler.obtainMessage(GETACCOUNT));
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	
	/**
	 * 回调函数
	 */
	private final int GETACCOUNT=2001;//获取账户余额
	private final int GETBANKCARDINFO=1002; //充值前 获取绑定银行卡信息
	private final int GETBANKCARDINFO_OK=1003; //提现前 获取绑定银行卡信息
	private HlsHandle handler = new HlsHandle(){
		public void handleMessage(Message msg) {
			try {
				// Dismissed for every reply, including codes the switch does not handle.
				if(dialog.isShowing()){
					dialog.dismiss();
				}
				switch(msg.what){
		            case GETACCOUNT:
		            	AccountInfo acc = (AccountInfo) msg.obj;
		            	String amount = acc.amount;
		            	mView.txtBalance.setText(amount);
		        		PrefsHelper.putString("balance", amount);
		        		// Only the first entry of accountdetails is kept. If that list is empty,
		        		// the call throws after the balance is already shown and saved; the error
		        		// goes to ErrorReporter and recordlist keeps its old value.
		        		recordlist = acc.accountdetails.get(0);
		            	break;
		            case GETBANKCARDINFO:
		            	Account act_store_money = ((BankCardInfo)msg.obj).account;
		            	mModel.openStoreMoneyActivity(mAct,act_store_money);
		            	break;
		            case GETBANKCARDINFO_OK:
		            	Account act_return_money = ((BankCardInfo)msg.obj).account;
		            	// An account with a non-blank name is taken as a bound card, so withdraw
		            	// opens. Otherwise the user is sent to bind a card first.
		            	if(act_return_money!=null && !HttpHelper.isBlank(act_return_money.account_name)){
		            		mModel.openReturnMoneyActivity(mAct);
		            	}else{
		            		mModel.openBindBankCardAcitvity(mAct);
		            	}
		            	break;
		            default:
		            	super.handleMessage(msg);
		            	break;
				}
				// Error details in the message's data bundle go to the base handler after the
				// case's own work.
				if (msg.getData() != null) {
					super.doHandleErrorMessage(msg.getData());
				};
			} catch (Exception e) {
				ErrorReporter.reportError("", e);
			}
			
		}
	};
	@Override
	protected Class<AccountInfoView> getViewClass() {
		return AccountInfoView.class;
	}

	/**
	 * 账户明细
	 */
	@Override
	public void doAccountRecordDetail() {
		mModel.doAccountRecordDetail(mAct,recordlist);
	}
}
