/*
 * Drives the unpaid-order detail screen. It loads the order named by the "order_id" intent extra,
 * then either forwards to OrderInfoHavingActivity when the returned status is "12" or fills the
 * screen. The buy-time button sends a pre-payment check, and its reply chooses between the
 * not-enough and enough payment screens. Both screens are started for a result, and a 909 result
 * moves on to the in-progress order screen. Every server reply goes through the shared handler,
 * which dismisses the dialog and re-enables the buy button before branching on msg.what. setOrder
 * must be called before the buy flow, because the check and the payment extras read that order.
 */
package com.garnerel.parent.order.presenter;

import android.content.Intent;
import android.os.Message;

import com.dorlevel.tools.b.b_2;
import com.dorlevel.tools.view.c_2;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.common.HlsHandle;
import com.garnerel.common.ParentHandleMsgInterface;
import com.garnerel.common.ordercancel.pojo.Result;
import com.garnerel.parent.common.CommonUmengAnalysis;
import com.garnerel.parent.order.pojo.Order;
import com.garnerel.parent.order.pojo.OrderInfo;
import com.garnerel.parent.order.pojo.OrderPay;
import com.garnerel.parent.order.task.BeforeOrderPayTask;
import com.garnerel.parent.order.task.OrderLessionConfirmListTask;
import com.garnerel.parent.order.view.OrderInfoHavingActivity;
import com.garnerel.parent.order.view.OrderInfoNoPayActivity;
import com.garnerel.parent.order.view.OrderPayEnoughActivity;
import com.garnerel.parent.order.view.OrderPayNotEnoughActivity;

import java.util.HashMap;
import java.util.Map;

public class OrderInfoNoPayPresenter implements ParentHandleMsgInterface {
	
	/**
	 * Request code given to both payment screens; doOnActivityResult reacts only to this code.
	 */
	private static final int REQUEST_CODE = 0xd4;
	OrderInfoNoPayActivity mAct;
	c_2 dialog;
	OrderInfo orderInfo;
	/**
	 * Supplies the order id for the pre-pay check and the teacher name, picture and id put on both
	 * payment intents.
	 */
	private Order order; //传递进来的值
	
	
	public OrderInfoNoPayPresenter(OrderInfoNoPayActivity act){
		mAct = act;
		handler.setContext(mAct);
		dialog = new c_2(mAct);
	}
	public void doOnPause(){
		CommonUmengAnalysis.onPageEndWaitPayPage();
	}
	public void doOnResume(){
		CommonUmengAnalysis.onPageStartWaitPayPage();
	}
	/**
	 * The button stays disabled and the dialog stays up until the handler receives the load reply
	 * with what 0.
	 */
	public void initData(){
		dialog.show();
		mAct.btnOrderBuyTime.setEnabled(false);
		String order_id = mAct.getIntent().getStringExtra("order_id");
		BaseRequestParam param = new BaseRequestParam();
		Map<String,Object> req = new HashMap<String,Object>();
		req.put("order_id", order_id);
		param.req = req;
		new OrderLessionConfirmListTask().execute(handler.obtainMessage(0),param);
	}
	
	/**
	 * 购买时间
	 */
	public void doOrderBuyTime(){
		// Any exception is printed and swallowed. If it comes from reading order.order_id, it
		// happens before the button is disabled and the dialog shown, so the screen stays as it
		// was.
		try{
			BaseRequestParam param = new BaseRequestParam();
			Map<String,Object> req = new HashMap<String,Object>();
			req.put("order_id", order.order_id);
			param.req = req;
			mAct.btnOrderBuyTime.setEnabled(false);
			dialog.show();
			new BeforeOrderPayTask().execute(handler.obtainMessage(MSG_VALIDATE),param);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public void doOnActivityResult(int requestCode, int resultCode, Intent data){
		// orderInfo is set only by the load reply, so this needs initData's response to have
		// arrived before a payment screen returns.
		if( requestCode == REQUEST_CODE && resultCode == 909){
			Intent intent = new Intent(mAct, OrderInfoHavingActivity.class);
			intent.putExtra("order_id", orderInfo.result.order_id);
			mAct.startActivity(intent);
			mAct.finish();
		}
	}
	
	public HlsHandle handler = new HlsHandle() {
		
		@Override
		public void handleMessage(Message msg) {
			// Runs for every reply, error replies included, so any finished request hides the
			// dialog and re-enables the buy button.
			if(dialog.isShowing()){
				dialog.dismiss();
			}
			mAct.btnOrderBuyTime.setEnabled(true);
			switch (msg.what) {
			case  MSG_VALIDATE :
				// 订单预检查
	        	validatePayCash(msg);
	        	break;
			case 0:
				orderInfo = (OrderInfo)msg.obj;
				mAct.btnOrderBuyTime.setEnabled(true);
				// When the status string equals "12", the order is handed to
				// OrderInfoHavingActivity and this screen closes; any other status is rendered
				// here.
				if(orderInfo.result.status.equals("12")){
					Intent intent = new Intent(mAct, OrderInfoHavingActivity.class);
					intent.putExtra("order_id", orderInfo.result.order_id);
					mAct.startActivity(intent);
					mAct.finish();
				}else{
					mAct.fillData(orderInfo.result);
				}
				break;
			case  MSG_CANCEL_ORDER:
				// The cancel reply shows one of two string resources, and only a successful cancel
				// closes the screen.
				if(((Result)msg.obj).result){
					b_2.b(mAct,mAct.getString(2131493107));
					mAct.finish();
				}else{
					b_2.b(mAct, mAct.getString(2131493106));
				}
				break;
			default:
				super.handleMessage(msg);
				break;
			}
			// After the switch, error data attached to any message is passed to the base handler's
			// error handling.
			if(msg.getData() != null){
				super.doHandleErrorMessage(msg.getData());
			}
		}
	};
	/**
	 * 取消订单
	 */
	public static final int MSG_CANCEL_ORDER = 0x02;


	public void setOrder(Order order) {
		this.order = order;
	}
	
	/**
	 * 订单预检查
	 */
    private static final int MSG_VALIDATE = 0x1F43 + 0;
    
    /**
     * 订单检查
     */
	protected void validatePayCash(Message msg) {
	        // The same OrderPay object is forwarded whole as the "info" extra to whichever payment
	        // screen opens.
	        OrderPay op = (OrderPay)msg.obj;
	         
	        // -1 doubles as the parse-failure marker. need_pay is rounded up: "12.5" → 13 and
	        // "0.5" → 1 open the not-enough screen, and only zero opens the enough screen. Any
	        // negative amount gives -1 and shows the parse message.
	        int result = -1;
	        try {
				String paycash = op.result.need_pay;
				float value = Float.parseFloat(paycash);
				result = value > 0 ? (int)Math.ceil(value) : (value == 0 ? 0 : -1);
			} catch (Exception e) {}
			
	        // Both branches put identical extras and differ only in the target activity; a result
	        // of -1 launches nothing.
	        if (result > 0) {
	        	Intent i = new Intent(mAct, OrderPayNotEnoughActivity.class);
	        	i.putExtra("name", order.teacher_name);
	        	i.putExtra("url", order.teacher_pic_add);
	        	i.putExtra("teacherId", order.teacher_id);
	        	i.putExtra("info", op);
				mAct.startActivityForResult(i,REQUEST_CODE);
			}else if(result == 0){
				Intent i = new Intent(mAct, OrderPayEnoughActivity.class);
	        	i.putExtra("name", order.teacher_name);
	        	i.putExtra("url", order.teacher_pic_add);
	        	i.putExtra("teacherId", order.teacher_id);
	        	i.putExtra("info", op);
				mAct.startActivityForResult(i,REQUEST_CODE);
			}else if(result==-1){
				b_2.b(mAct, "数据解析异常");
			}
	}

}
