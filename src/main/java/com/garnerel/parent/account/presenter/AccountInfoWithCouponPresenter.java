/*
 * Drives a fragment that shows the account balance and the number of coupons. onResume calls show
 * on dialog and starts two background tasks, one for coupons and one for the account, each handed
 * a message from the shared handler. The handler's switch on what routes each result into the
 * fragment's text views. The fragment is held through a weak reference, so a result that arrives
 * after the fragment is gone is dropped. The presenter also registers with the default EventBus
 * and acts on the first event of each of two types, after which later events only dismiss the
 * dialog.
 */
package com.garnerel.parent.account.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.dorlevel.tools.b.b_2;
import com.dorlevel.tools.b.f;
import com.dorlevel.tools.view.c_2;
import com.garnerel.a.a_2;
import com.garnerel.a.e;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.common.HlsHandle;
import com.garnerel.common.ParentHandleMsgInterface;
import com.garnerel.parent.account.pojo.AccountInfo;
import com.garnerel.parent.account.task.GetAccountInfoTask;
import com.garnerel.parent.account.view.AccountInfoActivity;
import com.garnerel.parent.account.view.AccountInfoWithCouponFragment;
import com.garnerel.parent.coupon.pojo.CouponInfo;
import com.garnerel.parent.coupon.task.MarketGetParentPayCouponListTask;
import com.garnerel.parent.coupon.view.CouponListActivity;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

@SuppressLint("HandlerLeak")
public class AccountInfoWithCouponPresenter implements ParentHandleMsgInterface{
	/**
	 * Upper row number of the coupon request. With start_record 1 the request covers rows 1 to 10,
	 * though the handler reads only the returned count.
	 */
	private final int PAGE_SIZE=10;
	WeakReference<AccountInfoWithCouponFragment> mFragment;
	private Activity mAct = null;
	c_2 dialog;
	String TAG="AccountInfoWithCouponPresenter";
	
	public AccountInfoWithCouponPresenter(Activity mAct,AccountInfoWithCouponFragment afragment){
		this.mAct=mAct;
		addActivity(afragment);
		dialog = new c_2(this.mAct);
		handler.setContext(this.mAct);
		EventBus.getDefault().register(this);
	}
	/**
	 * 获取账户余额信息
	 */
	private void loadAcountCashData() {
		BaseRequestParam params = new BaseRequestParam();
		params.req = new HashMap<String, Object>();
		params.req.put("user_id", f.a("user_id"));
		// The message carries what=1002, the handler case that casts obj to AccountInfo and shows
		// the balance.
		new GetAccountInfoTask().execute(handler.obtainMessage(1002), params);
	}
	/**
	 * 获取优惠券信息
	 */
	private void loadCouponData(){
		BaseRequestParam params = new BaseRequestParam();
		params.req = new HashMap<String, Object>();
		params.req.put("parent_id", f.a("user_id"));
		params.req.put("start_record", 1);// 起始数据行号
		params.req.put("end_record", PAGE_SIZE);// 终止数据行号
		params.req.put("total_need", true);// 是否需要返回总数
		
		// The message carries what=3001, the handler case that reads CouponInfo.count.
		new MarketGetParentPayCouponListTask().execute(handler.obtainMessage(3001), params);
	}
	
	private HlsHandle handler = new HlsHandle() {
		@Override
		public void handleMessage(Message msg) {
			try{
				// Both requests from onResume share this one dialog, so it closes when the first
				// of the two results arrives, and it closes even if the fragment is already gone.
				if(dialog != null && dialog.isShowing())
					dialog.dismiss();
				AccountInfoWithCouponFragment fragment  = mFragment.get();
				if(fragment == null){
					return;
				}
				switch (msg.what) {
				case 1002:
					AccountInfo aAccountInfo = (AccountInfo) msg.obj;
					// Keeps only the whole part: "125.50" splits into ["125","50"] and shows
					// "125". A "." alone splits into an empty array because trailing empty strings
					// are dropped, so the original string is kept.
					String[] amounts = aAccountInfo.amount.split("[.]");
					String amount = amounts.length!=0 ? amounts[0] : aAccountInfo.amount;
					fragment.txtBalance.setText(amount);
					f.a("balance",amount);
					break;
				case 3001:
					CouponInfo info= (CouponInfo) msg.obj;
					int counts=info.count;
					// A count of zero or less hides the badge instead of showing "0".
					if(counts>0){
						fragment.txtAmount.setVisibility(View.VISIBLE);
						fragment.txtAmount.setText(String.valueOf(counts));
					}else{
						fragment.txtAmount.setVisibility(View.GONE);
					}
					break;
				default:
					super.handleMessage(msg);
				}
				
				// Message.getData lazily creates a Bundle, so this call runs after every message,
				// success cases included.
				if(msg.getData() != null){
					super.doHandleErrorMessage(msg.getData());
				}
			}catch(Exception e){
				// A null amount or an obj of an unexpected type ends here and is only printed,
				// leaving the views unchanged.
				e.printStackTrace();
			}
			
		}
	};
	
	private void dismissDialog(){
		if(dialog!=null && dialog.isShowing())dialog.dismiss();
	}
	
	/**
	 * Each latch starts at 1 and is only counted down, so it works as a one-shot flag for the life
	 * of this presenter.
	 */
	private CountDownLatch dlg_is_show = new CountDownLatch(1);
	private CountDownLatch toast_is_show = new CountDownLatch(1);
	
	public void onEvent(com.garnerel.a.f event){
		new StringBuilder("=========").append(TAG);
		dismissDialog();
		if(toast_is_show.getCount()>0){
			// The text is shown only when it is longer than one character, but the latch counts
			// down either way, so an empty first message still uses up the single turn.
			if(event.a().length()>1){
				b_2.b(mAct, event.a());
			}
			toast_is_show.countDown();
		}
		
	}
	
	public void onEvent(e event){
		new StringBuilder("=========").append(TAG);
		dismissDialog();
		if(dlg_is_show.getCount()>0){
			a_2.a().a(mAct);
			dlg_is_show.countDown();
		}
		
	}
	
	/**
	 * Both loads run on every resume, so the badge and balance are refreshed each time the screen
	 * returns.
	 */
	public void onResume() {
		dialog.show();
		loadCouponData();//加载优惠券数
		loadAcountCashData();//获取余额
	}
	
	
	
	public void initData(TextView text){
	
		text.setText("资金账户");
		
	}
	
	/**
	 * 账户信息的点击事件
	 */
	public void accoutInfoClick(){
		Intent intent=new Intent(mAct,AccountInfoActivity.class);
		mAct.startActivity(intent);
	}
	/**
	 * 优惠券的点击事件
	 */
	public void couponInfoClick(){
		Intent intent=new Intent(mAct,CouponListActivity.class);
		mAct.startActivity(intent);
	}
	
	/**
	 * Wraps the fragment in a WeakReference, which the handler checks before it touches any view.
	 */
	public void addActivity(AccountInfoWithCouponFragment mActivity) {
		mFragment=new WeakReference<AccountInfoWithCouponFragment>(mActivity);
	}

}
