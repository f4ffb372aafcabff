/*
 * Drives the buy-course-hours screen: it fills in teacher and price details, recalculates the
 * total as an hour count is typed, and submits the purchase. Details come either from intent
 * extras or, when b_2.b(notice_order_id) is false, from an order lookup answered as message 7002.
 * A plain purchase replies as 7004 and a reservation-based one as 7003; each then starts a
 * pre-payment query whose 7001 reply opens the balance-sufficient or balance-insufficient payment
 * screen for result. The fields teacherId, orderId, price, name and url are shared by initData,
 * the handler and doOnClickButton, so they must be filled before submitting.
 */
package com.garnerel.parent.order.presenter;

import android.content.Intent;
import android.os.Message;
import android.text.Editable;

import com.a.a.b.f_2;
import com.dorlevel.tools.b.b_2;
import com.dorlevel.tools.b.f;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.common.EncryptUtils;
import com.garnerel.common.HlsHandle;
import com.garnerel.common.HlsUtils;
import com.garnerel.common.ParentHandleMsgInterface;
import com.garnerel.parent.account.pojo.OrderId;
import com.garnerel.parent.order.pojo.OrderInfo;
import com.garnerel.parent.order.pojo.OrderPay;
import com.garnerel.parent.order.pojo.Result;
import com.garnerel.parent.order.task.BeforeOrderPayTask;
import com.garnerel.parent.order.task.OrderByReservationTask;
import com.garnerel.parent.order.task.OrderLessionConfirmListTask;
import com.garnerel.parent.order.task.SubmitOrderBuyTimeTask;
import com.garnerel.parent.order.view.BuyCourseTimeActivity;
import com.garnerel.parent.order.view.OrderPayEnoughActivity;
import com.garnerel.parent.order.view.OrderPayNotEnoughActivity;

import java.math.BigDecimal;
import java.util.HashMap;

public class BuyCourseTimePresenter implements ParentHandleMsgInterface{
	private final String TAG = "BuyCourseTimePresenter";
	BuyCourseTimeActivity mAct;
	private boolean isReser;
	private final int REQUEST_CODE = 212;
	public BuyCourseTimePresenter(BuyCourseTimeActivity mAct) {
		super();
		this.mAct = mAct;
		// This works even though handler is declared further down, because field initializers run
		// before the constructor body.
		handler.setContext(this.mAct);
	}

	/**
	 * 
	 * Function Description:点击返回返回上一页
	 */
	public void doClickBack() {
		mAct.finish();
	}

	/**
	 * 
	 * Function Description:支付页面返回结果
	 */
	public void doOnActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a 909 result for the REQUEST_CODE used when the 7001 branch opens a payment screen
		// is handled; this screen passes 909 on to its own caller and closes, so the chain of
		// screens unwinds together.
		if(requestCode==REQUEST_CODE&&resultCode==909){
			mAct.setResult(909);
			mAct.finish();
		}
		
	}

	/**
	 * 
	 * Function Description:初始化数据
	 */
	public void initData() {
		String msgId = mAct.getIntent().getStringExtra("notice_order_id");
		// On this path the fields stay unset until the 7002 reply arrives and fills them.
		if(!b_2.b(msgId)){
			BaseRequestParam params = new BaseRequestParam();
			params.req = new HashMap<String, Object>();
			params.req.put("order_id", msgId);
			new OrderLessionConfirmListTask().execute(
					handler.obtainMessage(7002), params);
		}else{
			mAct.title.setText("向老师下订单");
			
			orderId = mAct.getIntent().getStringExtra("order_id");
			teacherId = mAct.getIntent().getStringExtra("teacher_id");
			price = mAct.getIntent().getStringExtra("price");
			remark = mAct.getIntent().getStringExtra("remark");
			String pic = mAct.getIntent().getStringExtra("pic");
			// The picture address is kept in url so the 7001 branch can pass it to the payment
			// screens.
			url = pic;
			f_2.a().a(pic,mAct.pic);
			String name = mAct.getIntent().getStringExtra("name");
			this.name = name;
			mAct.tvName.setText(name);
			String subject = mAct.getIntent().getStringExtra("subject");
			mAct.tvSubject.setText(subject);
			mAct.tvTeacherId.setText("ID:"+teacherId);
			mAct.tvPrice.setText(price);
			// The watcher is attached only once price is known, here or in the 7002 branch, so the
			// first recalculation already has a price.
			mAct.inputCourseNum.addTextChangedListener(mAct);
			// The formula starts as price times 0 until an hour count is typed.
			mAct.gongShi.setText("("+price+"×"+0+")");
		}
	}
	private long account;
	/**
	 * Example: hours "3" and price "120.5" give a total of 361.5, shown as "361.5元" with the
	 * formula "(120.5×3)"; when b_2.b holds for either string, the total stays 0 and the formula
	 * shows 0 hours.
	 */
	public void afterTextChanged(Editable s) {
		String hours = s.toString();
		BigDecimal total = BigDecimal.ZERO;
		if(b_2.b(hours)||b_2.b(price)){
			account = 0;
			hours = "0";
		}else{
		total = new BigDecimal(hours).multiply(new BigDecimal(price));
		// longValue drops the fraction, so a total of 361.5 leaves account at 361.
		account = total.longValue();
	}
		mAct.tvAccount.setText(total.toPlainString()+"元");
		mAct.gongShi.setText("("+price+"×"+hours+")");
	}
	
	String teacherId;
	String orderId;
	private String remark;
	String name;
	String price;
	String url;
	public void doOnClickButton() {
		//请求接口
		//提交下单
		isReser=mAct.getIntent().getBooleanExtra("isReser", false);
		if(!isReser){
		String number = mAct.etCourseNum.getText().toString();
		if(!b_2.b(number)){
			BaseRequestParam param = new BaseRequestParam();
			param.req = new HashMap<String, Object>();
			param.req = new HashMap<String, Object>();
			// The plain purchase sends an empty order_id; the order id to pay is then taken from
			// the 7004 reply.
			param.req.put("order_id", "");
			param.req.put("teacher_id", teacherId);
			param.req.put("parent_id", f.a("user_id"));
			param.req.put("student_name", f.a("student_name"));
			param.req.put("parent_phone", EncryptUtils.getInstance().getDecryptCode("user_phone"));
			param.req.put("price", price);
			param.req.put("total_time", number);
			// The amount is recomputed from the typed count and price with BigDecimal, so "2" and
			// "150" send "300".
			param.req.put("amount", new BigDecimal(number).multiply(new BigDecimal(price)).toPlainString());
			new SubmitOrderBuyTimeTask().execute(handler.obtainMessage(7004), param);
		}
		}else{
			String number = mAct.etCourseNum.getText().toString();
			if(!b_2.b(number)){
				BaseRequestParam param = new BaseRequestParam();
				param.req = new HashMap<String, Object>();
				param.req = new HashMap<String, Object>();
				// The reservation path sends the intent's order_id as reservation_id, plus the
				// remark as target and an empty discount, and its reply comes back as 7003.
				param.req.put("reservation_id", orderId);
				param.req.put("teacher_id", teacherId);
				param.req.put("parent_id", f.a("user_id"));
				param.req.put("student_name", f.a("student_name"));
				param.req.put("parent_phone", EncryptUtils.getInstance().getDecryptCode("user_phone"));
				param.req.put("price", price);
				param.req.put("total_time", number);
				param.req.put("discount", "");
				param.req.put("target", remark);
				param.req.put("amount", new BigDecimal(number).multiply(new BigDecimal(price)).toPlainString());
				new OrderByReservationTask().execute(handler.obtainMessage(7003), param);
			}
		}
		
	
	}
	private HlsHandle handler = new HlsHandle() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 7001:
				OrderPay orderPay = (OrderPay) msg.obj;
				int i = -1;
				try{
					// need_pay is rounded up to a whole number: "0.2" gives 1 and the
					// insufficient-balance screen, "0" gives 0 and the sufficient-balance screen;
					// if parsing throws, i stays -1 and the parse-error toast is shown.
					i = (int) Math.ceil(Float.parseFloat(orderPay.result.need_pay));
				}catch(Exception ex){
					
				}
				if (i > 0) {
					if (!HlsUtils.isFastClick()) {
						Intent intent = new Intent(mAct, OrderPayNotEnoughActivity.class);
						intent.putExtra("name", name);
						intent.putExtra("url", url);
						intent.putExtra("teacherId", teacherId);
						intent.putExtra("info", orderPay);
						mAct.startActivityForResult(intent, REQUEST_CODE);// 余额不足
					}
				}else if (i == 0) {
					if (!HlsUtils.isFastClick()) {
						Intent intent = new Intent(mAct, OrderPayEnoughActivity.class);
						intent.putExtra("name", name);
						intent.putExtra("url", url);
						intent.putExtra("teacherId", teacherId);
						intent.putExtra("info", orderPay);
						mAct.startActivityForResult(intent, REQUEST_CODE);// 余额充足
					}
				} else if(i == -1){
					b_2.b(mAct, "数据解析异常");
				}
				break;
			case 7002:
				OrderInfo orderInfo = (OrderInfo) msg.obj;
				// From here on orderId, teacherId, name and price come from the server reply,
				// while the subject text is still taken from the intent.
				orderId = orderInfo.result.order_id;
				f_2.a().a(orderInfo.result.teacher_pic_add, mAct.pic);
				name = orderInfo.result.teacher_name;
				mAct.tvName.setText(name);
				String subject = mAct.getIntent().getStringExtra("subject");
				mAct.tvSubject.setText(subject);
				teacherId = orderInfo.result.teacher_id;
				mAct.tvTeacherId.setText("ID:"+orderInfo.result.teacher_id);
				f.a("teacher_id", orderInfo.result.teacher_id);
				price = orderInfo.result.price;
				mAct.tvPrice.setText(orderInfo.result.price);
				mAct.inputCourseNum.addTextChangedListener(mAct);
				mAct.gongShi.setText("("+price+"×"+0+")");
				break;
			case 7003:
				Result result = (Result) msg.obj;
				boolean success = result.result;
				// Only a successful reservation order leads to the pre-payment query, which uses
				// the orderId held by this presenter.
				if(success){
					 BaseRequestParam param = new BaseRequestParam();
					 param.req = new HashMap<String, Object>();
					 param.req.put("order_id", orderId);
					 new BeforeOrderPayTask().execute(handler.obtainMessage(7001), param);
				}
				break;
			case 7004:
				OrderId order = (OrderId) msg.obj;
				// The 7004 reply carries the new order id; the pre-payment query is sent for it
				// only when b_2.b(order_id) is false, otherwise a server-error toast is shown.
				if(b_2.b(order.result.order_id)){
					b_2.b(mAct, "服务器异常");
				}else{
					BaseRequestParam param = new BaseRequestParam();
					param.req = new HashMap<String, Object>();
					param.req.put("order_id", order.result.order_id);
					new BeforeOrderPayTask().execute(handler.obtainMessage(7001), param);
				}
				break;

			default:
				super.handleMessage(msg);
				break;
			}
			// Message.getData creates its Bundle on demand, so every message, whichever case it
			// hit, is also passed to doHandleErrorMessage.
			if (msg.getData() != null) {
				super.doHandleErrorMessage(msg.getData());
			}
		}
	};
}
