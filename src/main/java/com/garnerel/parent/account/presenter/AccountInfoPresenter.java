/*
 * Runs the same account flow as the activity presenter, but for AccountInfoFragment inside a
 * SlidingFragmentActivity. Here code 1002 is the withdraw branch and 1003 is the store branch.
 * Account info loads in onResume only once isclose or HlsApplication.isskip allows it, and
 * otherwise when the sliding menu first closes. Views are updated on the fragment held by the weak
 * reference, while screens are started from the activity.
 */
package com.garnerel.parent.account.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorlevel.tools.b.b_2;
import com.dorlevel.tools.b.f;
import com.dorlevel.tools.view.c_2;
import com.garnerel.application.HlsApplication;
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
import com.garnerel.parent.account.view.AccountInfoFragment;
import com.garnerel.parent.account.view.BindBankActivity;
import com.garnerel.parent.account.view.ReturnMoneyActivity;
import com.garnerel.parent.account.view.StoreMoneyActivity;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu.OnClosedListener;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

@SuppressLint("HandlerLeak")
public class AccountInfoPresenter implements ParentHandleMsgInterface{

	WeakReference<AccountInfoFragment> mFragment;
	/**当前Activity*/
	 Activity                        mAct = null;
	 boolean isclose=false;
	c_2 dialog;
	
	public AccountInfoPresenter(Activity act,AccountInfoFragment frag){
		this.mAct = act;
		addActivity(frag);
		dialog=new c_2(act);
		handler.setContext(this.mAct);
	}

	private HlsHandle handler = new HlsHandle(){
		public void handleMessage(android.os.Message msg) {
			if(dialog.isShowing()){
				dialog.dismiss();
			}
			// A reply is dropped once the fragment behind the weak reference is gone. Until then
			// its balance, hint and list views are updated.
			AccountInfoFragment thisAct = mFragment.get();
			if (thisAct == null) 
				return;
			switch (msg.what) {
			// Here 1002 means withdraw, which is the reverse of AccountInfoActPresenter.
			// btnWithdrawClickReturnBtn is the method that sends it.
			case 1002://withdrawcash
				Intent intent;
				BankCardInfo bInfo1=(BankCardInfo)msg.obj;
				if(bInfo1.account==null||b_2.b(bInfo1.account.account_name)){
					//跳转到绑定银行卡
					intent=new Intent(mAct, BindBankActivity.class);
					intent.putExtra("bind_or_rebind", "bind");
					mAct.startActivity(intent);
				}
				else{
					//跳转到打款
					intent=new Intent(mAct, ReturnMoneyActivity.class);
					mAct.startActivity(intent);
				}
				break;
			case 1003://store
				BankCardInfo bInfo=(BankCardInfo)msg.obj;
				Account act=bInfo.account;
				intent=new Intent(mAct, StoreMoneyActivity.class);
				intent.putExtra("info", act);
				mAct.startActivity(intent);
				
				break;
			case 2001:// only for parent
				AccountInfo aInfo=(AccountInfo)msg.obj;
				String bln="";
				// Uses the same integer-part rule: "128.50" becomes "128", and the raw amount is
				// used only when the split yields nothing.
				String[] bar=aInfo.amount.split("[.]");
				if(bar.length!=0){
					bln=bar[0];
				}
				else
					bln=aInfo.amount;
				thisAct.txtBalance.setText(bln);
				f.a("balance", bln);
				List<AccountDetailInfo> detailInfos = aInfo.accountdetails.get(0);
				if(detailInfos.size()==0){
					thisAct.hintText.setVisibility(View.VISIBLE);
				}
				else{
					thisAct.hintText.setVisibility(View.GONE);
					// The adapter is stored on the fragment rather than on this presenter.
					thisAct.adparticular=new AdapterParticalar(mAct, detailInfos);
					thisAct.particular.setAdapter(thisAct.adparticular);
				}
				break;
			default:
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

	
	public void initData(TextView txtTitle){
		txtTitle.setText("资金账户余额");
	}

	public void addActivity(AccountInfoFragment accountinfoFrag)
	{
		mFragment = new WeakReference<AccountInfoFragment>(accountinfoFrag);
	}
	public void btnWithdrawClickStoreBtn() {
		BaseRequestParam param=new BaseRequestParam();
		
		param.req=new HashMap<String, Object>();
		param.req.put("user_id", f.a("user_id"));
		GetBindBankcardInfoTask task=new GetBindBankcardInfoTask();
		// Tagged 1003, so the reply opens the store screen with the bound account.
		task.execute(handler.obtainMessage(1003),param);
	}
	public void btnWithdrawClickReturnBtn() {
		/**请求绑定银行卡信息*/
		BaseRequestParam param=new BaseRequestParam();
		param.req=new HashMap<String, Object>();
		param.req.put("user_id", f.a("user_id"));
		GetBindBankcardInfoTask task=new GetBindBankcardInfoTask();
		task.execute(handler.obtainMessage(1002),param);
	}
	
	/**
	 * Trace: on the first resume, with isclose and isskip both false, the dialog shows but nothing
	 * loads, and the first menu close loads and sets isclose. If isskip is true, it loads at once,
	 * clears isskip and sets isclose. After isclose is set, every resume loads directly and later
	 * menu closes do not.
	 */
	public void onResume() {
		dialog.show();
		if(isclose)
		load();
		if(HlsApplication.getInstance().isskip)
		{
			load();
			HlsApplication.getInstance().isskip=false;
			isclose=true;
		}
		((SlidingFragmentActivity) mAct).getSlidingMenu().setOnClosedListener(
				new OnClosedListener() {
					
					@Override
					public void onClosed() {
						
						if(!isclose)
						load();
						isclose=true;
					}
				});
	}
	
	final void load(){
		BaseRequestParam param=new BaseRequestParam();		
		param.req=new HashMap<String, Object>();
		param.req.put("user_id", f.a("user_id"));
		GetAccountInfoTask task=new GetAccountInfoTask();
		task.execute(handler.obtainMessage(2001),param);
	}
	
	/**
	 * The parameter mAct hides the Activity field of the same name. isclick is set on the
	 * application before the passed activity's menu is toggled.
	 */
	public void txtMenuClick(SlidingFragmentActivity mAct) {	
		HlsApplication app=HlsApplication.getInstance();
		app.isclick=true;
		mAct.toggle();
	}
}
