/*
 * Runs the payment screen used when the balance covers the order. It reads teacher details and the
 * OrderPay reply from the intent, fills the header, and loads the parent's coupons. The coupon
 * reply preselects the first coupon and shows the balance minus that coupon; a coupon picked later
 * in CouponOrderActivity replaces it. Submitting opens ConfirmDialogActivity with the price after
 * the coupon and the coupon id, and a 909 result from there is passed up as 102 before the screen
 * closes. selCouponInfo is the state shared by the coupon reply, the result callback and submit.
 */
package com.garnerel.parent.order.presenter;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.a.a.b.f_2;
import com.dorlevel.tools.b.f;
import com.dorlevel.tools.view.c_2;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.common.HlsHandle;
import com.garnerel.common.ParentHandleMsgInterface;
import com.garnerel.parent.coupon.pojo.CouponElement;
import com.garnerel.parent.coupon.pojo.CouponInfo;
import com.garnerel.parent.coupon.task.MarketGetParentPayCouponListTask;
import com.garnerel.parent.coupon.view.CouponOrderActivity;
import com.garnerel.parent.order.pojo.OrderPay;
import com.garnerel.parent.order.view.ConfirmDialogActivity;
import com.garnerel.parent.order.view.OrderPayEnoughActivity;
import com.garnerel.parent.order.view.ToIntString;

import java.util.HashMap;
import java.util.Map;

public class OrderPayEnoughPresenter implements ParentHandleMsgInterface	{
	
	/**
	 * Given to both CouponOrderActivity and ConfirmDialogActivity, so doOnActivtyResult tells
	 * their returns apart only by result code and data.
	 */
	private static final int REQUEST_CODE = 0xd4;
	OrderPayEnoughActivity mAct;
	c_2 dialog;
	OrderPay orderPay;
	
	/**
	 * Null until a coupon is loaded or picked; submit then subtracts nothing and sends an empty
	 * coupon_list.
	 */
	CouponElement selCouponInfo;
	private String strBalance;
	
	public OrderPayEnoughPresenter(OrderPayEnoughActivity act){
		mAct = act;
		handler.setContext(mAct);
		dialog = new c_2(mAct);
	}
	public void doOnResume(){
	}
	private String name;
	private String url;
	private String teacherId;
	public void initData(){
		mAct.title.setText("订单支付");
		name = mAct.getIntent().getStringExtra("name");
		url  = mAct.getIntent().getStringExtra("url");
		teacherId = mAct.getIntent().getStringExtra("teacherId");
		// Every later step reads result fields from this object, so initData must run before
		// submit, the coupon list or the reply handler.
		orderPay = (OrderPay) mAct.getIntent().getSerializableExtra("info");
		strBalance = ToIntString.getInt(orderPay.result.use_amount);
		f_2.a().a(url, mAct.pic);
		mAct.tvName.setText(name);
		mAct.tvTeacherId.setText("ID:"+teacherId);
		mAct.needPay.setText(ToIntString.getInt(orderPay.result.total_price));
		mAct.balance.setText(ToIntString.getInt(orderPay.result.use_amount));
		//获取优惠券列表
		mAct.arrow.setClickable(false);
		getCouponList();
	}
	
	private CouponElement flagInfo = null;
	private void getCouponList(){
		dialog.show();
		BaseRequestParam param = new BaseRequestParam();
		Map<String,Object> req = new HashMap<String,Object>();
		param.req = req;
		req.put("parent_id", f.a("user_id"));
		// Asks for records 1 through 10 with total_need set, for this order's id.
		req.put("start_record", 1);
		req.put("end_record", 10);
		req.put("total_need", true);
		req.put("order_id", orderPay.result.order_id);
		
		new MarketGetParentPayCouponListTask().execute(handler.obtainMessage(MSG_LOAD_COUPON),param);
	}
	/**
	 * 立即支付
	 */
	public void doSubmitPay(){
		Intent i = new Intent(mAct, ConfirmDialogActivity.class);
		i.putExtra("order_id", orderPay.result.order_id);
		//总价
		int index = orderPay.result.total_price.indexOf(".");
		// Only the integer part of total_price is used. "120.50" is cut to "120", and a price with
		// no point is used whole.
		if(-1 == index)index = orderPay.result.total_price.length();
		String str = orderPay.result.total_price.substring(0, index);
		long nTotalPriceTmp = selCouponInfo == null ? 0 : Long.parseLong(ToIntString.getInt(selCouponInfo.amount));
		// With a coupon worth 30, "120.50" gives 90. A coupon of 150 gives -30, which is sent as
		// "0".
		long nTotalPrice = Long.parseLong(str) - nTotalPriceTmp;
		if(nTotalPrice >= 0)i.putExtra("price", String.valueOf(nTotalPrice));
		else i.putExtra("price", "0");
		//优惠券id
		if ( selCouponInfo == null ){
			// Without a selected coupon, an empty string is sent rather than leaving the extra
			// out.
			i.putExtra("coupon_list", "");
		} else {
			i.putExtra("coupon_list", selCouponInfo.coupon_id);
		}
		mAct.startActivityForResult(i,REQUEST_CODE);
	}
	
	/**
	 * 打开优惠券列表
	 */
	public void doShowCouponList(){
		// Returns through the same REQUEST_CODE as the confirm dialog, and its pick arrives as the
		// "info" extra.
		Intent i = new Intent(mAct, CouponOrderActivity.class);
		i.putExtra("order_id", orderPay.result.order_id);
		mAct.startActivityForResult(i,REQUEST_CODE);
	}
	private static final int MSG_LOAD_COUPON = 0;
	private HlsHandle handler = new HlsHandle() {
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case  MSG_LOAD_COUPON:
				//获取用户优惠券列表
    			CouponInfo couponInfo = (CouponInfo)msg.obj;
    			//显示元
    			mAct.yuan.setVisibility(View.VISIBLE);
    			//显示红包数量
    			mAct.redHint.setText(""+couponInfo.count);
    			//红包是否存在 -- 存在
    			if ( ! (couponInfo.count == 0)) {
    				//显示观看优惠券列表
    				mAct.showCouponList.setVisibility(View.VISIBLE);
    				//默认选中第一张优惠券
    				selCouponInfo = couponInfo.coupon.get(0);
    				// Coupon amount and use_amount are compared in whole units. For example,
    				// use_amount "80" with coupon "30" shows a balance of 50, and a coupon of
    				// "100" shows "0".
    				long value = Long.parseLong(ToIntString.getInt(selCouponInfo.amount));
    				//显示优惠券值
    				mAct.couponValue.setText(selCouponInfo.amount);
    				//余额变化
    				long nNeedPay = Long.parseLong(ToIntString.getInt(orderPay.result.use_amount)) - value;
    				if(nNeedPay >= 0)mAct.balance.setText(String.valueOf(nNeedPay));
    				else mAct.balance.setText("0");
    				//隐藏 无可用优惠券提示
    				mAct.quanTipLayout.setVisibility(View.GONE);
    			} else {
    				//隐藏观看优惠券列表
    				mAct.showCouponList.setVisibility(View.GONE);
    				//显示 无可用优惠券提示
    				mAct.quanTipLayout.setVisibility(View.VISIBLE);
    				//显示余额
    				mAct.balance.setText(orderPay.result.use_amount);
    			}
	        	// With zero coupons, selCouponInfo keeps its earlier value, and the balance shows
	        	// use_amount as sent.
	        	break;
			default:
				super.handleMessage(msg);
				break;
			}
			if(msg.getData() != null){
				super.doHandleErrorMessage(msg.getData());
			}
			// Dismissed only after the reply and any error data are handled.
			if(dialog.isShowing()){
				dialog.dismiss();
			}
		}
	};
	
	public void doOnActivtyResult(int requestCode, int resultCode, Intent data){
		if( requestCode == REQUEST_CODE ){
			// 909 from either launched screen ends this one with result 102 for its caller.
			if ( resultCode == 909 ){
				mAct.setResult(102);
				mAct.finish();
			} else {
				// Any other result that has data is read as a coupon choice under "info",
				// whichever screen it came from.
				if ( data != null ){
					flagInfo = (CouponElement)data.getSerializableExtra("info"); 
				}
				if(data != null){
					selCouponInfo = (CouponElement)data.getSerializableExtra("info"); 
					//显示优惠券
					mAct.couponValue.setText(selCouponInfo.amount);
					
					// If either amount fails to parse, the balance text is left as it was.
					try{
						//余额变化
						long nNeedPay = Long.parseLong(ToIntString.getInt(orderPay.result.use_amount)) - Long.parseLong(ToIntString.getInt(selCouponInfo.amount));
						if(nNeedPay >= 0)mAct.balance.setText(String.valueOf(nNeedPay));
						else mAct.balance.setText("0");
					}catch(Exception e){}
					// Unchecks the arrow and hides the coupon list container after a pick.
					mAct.arrow.setChecked(false);
					mAct.listContener.setVisibility(View.GONE);
				}
			}
		}
	}
	/**
	 * 返回
	 */
	public void doBack(){
		mAct.finish();
	}
}
