/*
 * Backs the account balance activity. doOnResume shows the dialog and requests account info with
 * what code 2001. The store and return buttons request bound-card info with codes 1002 and 1003.
 * One handler takes all replies: it closes the dialog, drops the reply if the activity behind the
 * weak reference is gone, and then either fills the balance and detail list or opens the store,
 * bind-card or withdraw screen.
 */
package com.garnerel.parent.account.presenter;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dorlevel.tools.b.b_2;
import com.dorlevel.tools.b.f;
import com.dorlevel.tools.view.c_2;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.common.HlsHandle;
import com.garnerel.common.ParentHandleMsgInterface;
import com.garnerel.parent.account.adapter.AdapterParticalar;
import com.garnerel.parent.account.pojo.Account;
import com.garnerel.parent.account.pojo.AccountDetailInfo;
import com.garnerel.parent.account.pojo.AccountInfo;
import com.garnerel.parent.account.pojo.BankCardInfo;
import com.garnerel.parent.account.task.GetAccountInfoTask;
import com.garnerel.parent.account.task.GetBindBankcardInfoTask;
import com.garnerel.parent.account.view.AccountInfoActivity;
import com.garnerel.parent.account.view.BindBankActivity;
import com.garnerel.parent.account.view.ReturnMoneyActivity;
import com.garnerel.parent.account.view.StoreMoneyActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

public class AccountInfoActPresenter implements ParentHandleMsgInterface{

	/**
	 * Checked in the handler before any reply is used. The strong mAct field is what the balance
	 * views are read from.
	 */
	WeakReference<AccountInfoActivity> mRefActivity;
	AccountInfoActivity                mAct;
	AdapterParticalar adparticular;
	public boolean isskip=false;
	c_2 dialog;
	public AccountInfoActPresenter(AccountInfoActivity mAct){
		 this.mAct = mAct;
		 
		 addActivity(mAct);
		 handler.setContext(mAct);
		 dialog=new c_2(mAct);
	}

	private HlsHandle handler = new HlsHandle(){
		public void handleMessage(android.os.Message msg) {
			// The dialog opened in doOnResume is closed on any reply, whatever its code.
			if(dialog.isShowing()){
				dialog.dismiss();
			}
			AccountInfoActivity thisAct = mRefActivity.get();
			if (thisAct == null) 
				return;
			
			Intent intent;
			switch (msg.what) {
			case 2001:// only for parent
				AccountInfo aInfo=(AccountInfo)msg.obj;
				String bln="";
				// Keeps the integer part of the amount. "128.50" splits to ["128","50"] and gives
				// "128", while "300" stays "300". The raw amount is used only when the split
				// yields no parts, as with ".".
				String[] bar=aInfo.amount.split("[.]");
				if(bar.length!=0){
					bln=bar[0];
				}
				else
					bln=aInfo.amount;
				mAct.txtBalance.setText(bln);
				f.a("balance", bln);
				// The detail rows come from the first element of accountdetails. When that list is
				// empty, the hint is shown and the adapter is left unchanged.
				List<AccountDetailInfo> detailInfos = aInfo.accountdetails.get(0);
				if(detailInfos.size()==0){
					mAct.hintText.setVisibility(View.VISIBLE);
				}
				else{
					mAct.hintText.setVisibility(View.GONE);
					adparticular=new AdapterParticalar(thisAct, detailInfos);
					mAct.particular.setAdapter(adparticular);
				}
				break;
			case 1002://store
				BankCardInfo bInfo=(BankCardInfo)msg.obj;
				Account act=bInfo.account;
				intent=new Intent(thisAct, StoreMoneyActivity.class);
				// The bound account, which may be null, is passed to the store screen as extra
				// "info".
				intent.putExtra("info", act);
				thisAct.startActivity(intent);					
				break;
			case 1003://withdrawcash
				BankCardInfo bInfo1=(BankCardInfo)msg.obj;
				// When there is no account or b_2.b(account_name) holds, a card must be bound
				// first. Otherwise the withdraw screen opens directly.
				if(bInfo1.account==null || b_2.b(bInfo1.account.account_name)){
					//跳转到绑定银行卡
					intent=new Intent(thisAct, BindBankActivity.class);
					intent.putExtra("bind_or_rebind", "bind");
					thisAct.startActivity(intent);
				}
				else{
					//跳转到打款
					intent=new Intent(thisAct, ReturnMoneyActivity.class);
					thisAct.startActivity(intent);
				}
				break;
			default:
				// Any code other than 2001, 1002 and 1003 falls through to HlsHandle's own
				// handling.
				super.handleMessage(msg);
				break;
			}

			/**出现网络错误，错误message code 交由隐藏界面处理*/
			if (msg.getData() != null) 
			{
				super.doHandleErrorMessage(msg.getData());
			}
		};
	};

	/**
	 * 界面左上角“菜单”按键点事件
	 */
	public void doTxtMenuClick() {		
		mAct.finish();	
	}
	/**
	 * 设置界面名称
	 */
	public void initData(PullToRefreshScrollView pullView,TextView txtTitle){
		// Pull-to-refresh is turned off, so data loads only through doOnResume.
		pullView.setMode(Mode.DISABLED);
		txtTitle.setText("资金账户余额");
	}
	
	private void load(){
		BaseRequestParam param=new BaseRequestParam();		
		param.req=new HashMap<String, Object>();
		param.req.put("user_id", f.a("user_id"));
		GetAccountInfoTask task=new GetAccountInfoTask();
		task.execute(handler.obtainMessage(2001),param);
	}
	/**
	 * 界面OnResume事件初始化
	 */
	public void doOnResume() {
		// The dialog is shown before the request and stays open until the handler receives a
		// reply.
		dialog.show();
		load();
	}
	
	public void addActivity(AccountInfoActivity accountinfoAct)
	{
		mRefActivity = new WeakReference<AccountInfoActivity>(accountinfoAct);
	}
	
	/**
	 * 存钱点击事件
	 */
	public void doStoreBtn(){
		/**请求绑定银行卡信息*/
		BaseRequestParam param=new BaseRequestParam();
		param.req=new HashMap<String, Object>();
		param.req.put("user_id", f.a("user_id"));
		GetBindBankcardInfoTask task=new GetBindBankcardInfoTask();
		// Tagged 1002, so the reply opens the store screen. doReturnBtn uses 1003 for the
		// bind-or-withdraw branch.
		task.execute(handler.obtainMessage(1002),param);
	}
	/**
	 * 退钱点击事件
	 */
	public void doReturnBtn(){
		/**请求绑定银行卡信息*/
		BaseRequestParam param=new BaseRequestParam();
		
		param.req=new HashMap<String, Object>();
		param.req.put("user_id", f.a("user_id"));
		GetBindBankcardInfoTask task=new GetBindBankcardInfoTask();
		task.execute(handler.obtainMessage(1003),param);
	}
}
