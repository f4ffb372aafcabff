/*
 * Builds request parameters for the "my" tab's server calls and starts the screens that tab links
 * to. Each load method fills a fresh BaseRequestParam map and passes it, with the caller's
 * Message, to a task's execute. The reply's type is therefore set by whoever built that Message.
 * The navigation methods each start one activity with an explicit Intent and keep no state; only
 * showPopupWindow keeps state, in popView and popWindow.
 */
package com.garnerel.parent.presenter.index;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.garnerel.common.BaseRequestParam;
import com.garnerel.common.LocalDataUtil;
import com.garnerel.common.PopWindowUtil;
import com.garnerel.parent.R;
import com.garnerel.parent.account.task.GetAccountInfoTask;
import com.garnerel.parent.coupon.task.MarketGetParentPayCouponListTask;
import com.garnerel.parent.index.task.GetPersonalTask;
import com.garnerel.parent.index.task.GetProfileTask;
import com.garnerel.parent.presenter.accountinfo.AccountInfoActivity;
import com.garnerel.parent.presenter.coupon.CouponListActivity;
import com.garnerel.parent.presenter.order.list.OrderListActivity;
import com.garnerel.parent.presenter.writeStudentInfo.WriteStudentInfoActivity;
import com.garnerel.parent.setting.view.PersionSettingActivity;

import java.util.HashMap;

/**
 * 
 * @ClassName: MyFragmentModel
 * @Description: 我的Activity页面逻辑实现
 */
public class MyFragmentModel {
	private final String TAG = MyFragmentModel.class.getSimpleName();
	
	private final int PAGE_SIZE = 10;
	
	private View popView = null;
	PopWindowUtil popWindow;
	
	public MyFragmentModel(){
		
	}
	/**
	 * 请求账户中的现金费用
	 * @Method: loadAcountCashData 
	 * @param msg
	 */
	public void loadAcountCashData(Message msg){
		BaseRequestParam param = new BaseRequestParam();
		param.req = new HashMap<String, Object>();
		// The account request sends the user key as user_id, while the coupon and profile requests
		// send the same key as parent_id.
		param.req.put("user_id", LocalDataUtil.getUserKey());
		new GetAccountInfoTask().execute(msg , param);
	}
	
	public void loadCouponData(Message msg){
		BaseRequestParam param = new BaseRequestParam();
		param.req = new HashMap<String, Object>();
		param.req.put("parent_id", LocalDataUtil.getUserKey());
		// Requests records 1 through 10, and total_need asks for the total count as well.
		param.req.put("start_record", 1);
		param.req.put("end_record", 10);
		param.req.put("total_need", true);
		new MarketGetParentPayCouponListTask().execute(msg , param);
	}
	/**
	 * 获取最近登录信息
	 * @Method: loadDataGetProfileTask 
	 * @param msg
	 */
	public void loadDataGetProfileTask(Message msg){
		//返回参数放置
		BaseRequestParam param = new BaseRequestParam();		
		param.req = new HashMap<String, Object>();		
		param.req.put("parent_id", LocalDataUtil.getUserKey());		
		//发起请求
		new GetProfileTask().execute(msg , param);
		
	}
	
	/**
	 * 加载个人信息
	 * @param msg
	 */
	public void loadPersonalDataTask(Message msg){
		BaseRequestParam param = new BaseRequestParam();		
		// Unlike the other loads, no keys are put in this map, so the request carries no user key.
		param.req = new HashMap<String, Object>();		
		new GetPersonalTask().execute(msg , param);
	}
	
	/**
	 * 优惠券数量，账户钱包等请求
	 * @Method: reqLoadDataTask 
	 * @param msgCash 账户钱包请求的消息
	 * @param msgCoupon 优惠券请求的消息
	 */
 	public void reqLoadDataTask(Message msgCash , Message msgCoupon){
		//优惠券清单信息
		loadCouponData(msgCoupon); 
		//账户钱包
		loadAcountCashData(msgCash);
		
	}
	
	public void onClickAccoutInfo(Context context){
		// Starts AccountInfoActivity, the same screen that openAccountMoneyActivity opens.
		context.startActivity(new Intent(context , AccountInfoActivity.class));
	}
	
	public void onClickCouponInfo(Context context){
		//进入优惠券类别界面
		context.startActivity(new Intent(context , CouponListActivity.class));
	}
	
	public void showPopupWindow(Activity activity , View view , String url ,String phne) {
		 //设置页面 
		 popView =LayoutInflater.from(activity).inflate(R.layout.view_pop_desc, null, true);
		 //短信链接
		 ((Button) popView.findViewById(R.id.activity_share_messageBtn)).setOnClickListener(new View.OnClickListener() {
            // Both buttons close the popup through the popWindow field. That field is assigned
            // below, after the listeners are set but before any click can run.
            @Override
            public void onClick(View arg0) {
            	//关闭弹出框 
                popWindow.closePopupWindow();
            }
        });
		 //微信链接
		 ((Button) popView.findViewById(R.id.activity_wechatmomentsBtn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            	//关闭弹出框
            	popWindow.closePopupWindow();
            }
        });
	   // The wrapper is built only on the first call. Later calls inflate a new popView and wire
	   // its buttons, but popWindow still wraps the first view.
	   if (popWindow == null) {
	    	popWindow = new PopWindowUtil(activity , popView); 
		 }
	
	}
	/**
	 * 打开设置页面
	 * @Method: openPersionSettingActivity 
	 * @param context
	 */
	public void openPersionSettingActivity(Context context){
		// Takes any Context, while the other open* methods take an Activity.
		Intent intent = new Intent();
		intent.setClass(context, PersionSettingActivity.class);
		context.startActivity(intent);
	}
	/**
	 * 打开账户明细
	 * @Method: openAccountMoneyActivity 
	 * @param activity
	 */
	public void openAccountMoneyActivity(Activity activity){
		activity.startActivity(new Intent(activity , AccountInfoActivity.class));
	}
	/**
	 * 打开优惠券列表
	 * @Method: openAccountCouponActivity 
	 * @param activity
	 */
	public void openAccountCouponActivity(Activity activity){
		activity.startActivity(new Intent(activity , CouponListActivity.class));
	}

	/**
	 * 打开 "完善个人信息" 界面
	 * @Method: openAccountPersonaldataActivity 
	 * @param activity
	 */
	public void openAccountPersonaldataActivity(Activity activity){
		activity.startActivity(new Intent(activity , WriteStudentInfoActivity.class));
	}
	/**
	 * 游客
	 * @Method: openVisitorSplachActivity 
	 * @param activity
	 */
	public void openVisitorSplachActivity(Activity activity){
		// MyFragment calls this whenever an action needs a logged-in user and none is stored.
		activity.startActivity(new Intent(activity , VisitorSplashActivity.class));
	}
	
	/**
	 * 打开订单列表
	 * @Method: openOrderListActivity 
	 * @Description: 打开订单列表
	 * @param activity
	 */
	public void openOrderListActivity(Activity activity){
		activity.startActivity(new Intent(activity , OrderListActivity.class));
	}
	
}
