/*
 * Runs the paid-order detail screen. It loads the order and its lesson times awaiting
 * confirmation, and binds those times through OrderHavingAdapter. From there the user can confirm
 * a time, cancel it with a reason chosen in CancelTimeDialogActivity, comment, or buy more time
 * after an OrderCheckUtil check. Replies return to one handler under what codes 7006 (cancel),
 * 7007 (load) and 7008 (confirm). The order field is set only by a load reply, and cft holds the
 * time currently acted on, so the handler and the result callback both read them later. initData
 * must run first, because it sets orderId, the adapter and the checker.
 */
package com.garnerel.parent.order.presenter;

import android.content.Intent;
import android.os.Message;

import com.dorlevel.tools.b.b_2;
import com.dorlevel.tools.b.f;
import com.dorlevel.tools.view.c_2;
import com.garnerel.application.pojo.SourceData;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.common.HlsHandle;
import com.garnerel.common.OrderCheckUtil;
import com.garnerel.common.OrderCheckUtil$BuyCourseTimeListener;
import com.garnerel.common.ParentHandleMsgInterface;
import com.garnerel.parent.index.task.LessionConfirmOrderTimeTask;
import com.garnerel.parent.index.view.CancelTimeDialogActivity;
import com.garnerel.parent.index.view.CommentActivity;
import com.garnerel.parent.order.adapter.OrderHavingAdapter;
import com.garnerel.parent.order.pojo.NeedConfirmTimes;
import com.garnerel.parent.order.pojo.Order;
import com.garnerel.parent.order.pojo.OrderInfo;
import com.garnerel.parent.order.pojo.Result;
import com.garnerel.parent.order.task.OrderLessionConfirmListTask;
import com.garnerel.parent.order.view.BuyCourseTimeActivity;
import com.garnerel.parent.order.view.OrderInfoSuccessActivity;

import java.util.HashMap;
import java.util.Map;

public class OrderInfoSuccessPresenter implements ParentHandleMsgInterface, OrderCheckUtil$BuyCourseTimeListener {
	
	OrderInfoSuccessActivity mAct;
	c_2 dialog;
	Order order; 
	OrderHavingAdapter ohAdapter;
	
	public OrderInfoSuccessPresenter(OrderInfoSuccessActivity act){
		mAct = act;
		handler.setContext(mAct);
		dialog = new c_2(mAct);
	}
	/**
	 * Empty until initData reads the extra; doOnResume resends the load with whatever this holds.
	 */
	String orderId = "";
	public void initData(){
		mAct.btnOrderBuyTime.setEnabled(false);
		dialog.show();
		orderId = mAct.getIntent().getStringExtra("order_id");
		BaseRequestParam param = new BaseRequestParam();
		Map<String,Object> req = new HashMap<String,Object>();
		req.put("order_id", orderId);
		param.req = req;
		new OrderLessionConfirmListTask().execute(handler.obtainMessage(7007),param);
		ohAdapter = new OrderHavingAdapter(mAct, mAct);
		// Created only here, so sendCheckOrderTask depends on initData having run.
		ordercheck = new OrderCheckUtil(this,mAct,2);
	}
	
	/**
	 * Sends the same load as initData without showing the dialog, so each return to the foreground
	 * refreshes the list. The 7007 reply replaces order and the adapter's list.
	 */
	public void doOnResume(){
		BaseRequestParam param = new BaseRequestParam();
		Map<String,Object> req = new HashMap<String,Object>();
		req.put("order_id", orderId);
		param.req = req;
		new OrderLessionConfirmListTask().execute(handler.obtainMessage(7007),param);
	}
	/**
	 * 评论
	 */
	public void comment(NeedConfirmTimes info){
		cft = info;
		Intent intent = new Intent(mAct,CommentActivity.class);
		intent.putExtra("confirm_id",cft.confirm_id);
		// The teacher id comes from the loaded order, so this needs a 7007 reply to have arrived
		// first.
		intent.putExtra("teacher_id",order.teacher_id);
		mAct.startActivity(intent);
	}
	/**
	 * 时间确认
	 */
	public void timeApply(NeedConfirmTimes info){
		// Kept in cft so the 7008 reply can open the comment screen for the same confirm id.
		cft = info;
		BaseRequestParam param = new BaseRequestParam();
		Map<String,Object> req = new HashMap<String,Object>();
		param.req = req;
		req.put("order_id", order.order_id);
		req.put("confirm_id", cft.confirm_id);
		req.put("lession_date", cft.lession_date);
		req.put("lession_starttime", cft.lession_starttime);
		req.put("lession_endtime", cft.lession_endtime);
		// A confirmation sends status "0" with an empty deny reason, whereas the cancel path sends
		// "2" with the chosen reason's id.
		req.put("status", "0");
		req.put("deny_reason", "");
		new LessionConfirmOrderTimeTask().execute(handler.obtainMessage(7008),param);
	}
	/**
	 * The time last acted on. timeApply, timeCancel, the result callback and the handler all share
	 * it.
	 */
	NeedConfirmTimes cft = null;
	/**
	 * 时间取消
	 */
	public void timeCancel(NeedConfirmTimes cft){
		//创建dialog 获取原因
		this.cft = cft;
		Intent intent = new Intent(mAct,CancelTimeDialogActivity.class);
		// 0x64 is matched again in doOnActivityResult; no cancel request is sent until a reason
		// comes back.
		mAct.startActivityForResult(intent, 0x64);
	}
	public void doOnActivityResult(int requestCode, int resultCode, Intent data){
		// Only result 0x12f carries a reason; any other result leaves the time untouched and sends
		// nothing.
		if( requestCode == 0x64 && resultCode == 0x12f){
			SourceData sd = (SourceData)data.getExtras().get("reason_source_data");
			BaseRequestParam param = new BaseRequestParam();
			Map<String,Object> req = new HashMap<String,Object>();
			param.req = req;
			req.put("order_id", order.order_id);
			req.put("confirm_id", cft.confirm_id);
			req.put("lession_date", cft.lession_date);
			req.put("lession_starttime", cft.lession_starttime);
			req.put("lession_endtime", cft.lession_endtime);
			req.put("status", "2");
			// The deny reason is the id of the SourceData that the dialog returned under
			// "reason_source_data".
			req.put("deny_reason", sd.id);
			new LessionConfirmOrderTimeTask().execute(handler.obtainMessage(7006),param);
		}
	}
	
	public HlsHandle handler = new HlsHandle() {
		@Override
		public void handleMessage(Message msg) {
			// Dismissed for every reply before branching, errors included.
			if(dialog.isShowing()){
				dialog.dismiss();
			}
			switch (msg.what) {
			case 7006:
				if(((Result)msg.obj).result){
					//成功
					b_2.a(mAct, 2131493080);
				}
				break;
			case 7008:
				// On success a toast is shown and the comment screen opens for the confirm id held
				// in cft when the reply arrives.
				if(((Result)msg.obj).result){
					//成功
					b_2.a(mAct, 2131493047);
					Intent intent = new Intent(mAct,CommentActivity.class);
					intent.putExtra("confirm_id",cft.confirm_id);
					intent.putExtra("teacher_id",order.teacher_id);
					mAct.startActivity(intent);
				}
				break;
			case 7007:
				OrderInfo orderTmp = (OrderInfo)msg.obj;
				// Replaces order with the server copy; every later action reads its ids, price and
				// teacher details from here.
				order = orderTmp.result;
				mAct.btnOrderBuyTime.setEnabled(true);
				mAct.fillData(order);
				// The adapter gets the new need_confirm_times list and is set on cavApplyTime
				// again on each reload.
				ohAdapter.setList(order.need_confirm_times);
				mAct.cavApplyTime.setAdapter(ohAdapter);
				break;
			default:
				super.handleMessage(msg);
				break;
			}
			if(msg.getData() != null){
				super.doHandleErrorMessage(msg.getData());
			}
		}
	};

	//***** start 是否可以购买课程时间  *****
	private OrderCheckUtil ordercheck; 
	
	/**
	 * 是否可以继续购买课程时间
	 */
	public void sendCheckOrderTask(){
		//参数为 老师id ，用户id，和两个空字符串
		ordercheck.sendCheckOrderTask(order.teacher_id, f.a("user_id"),"","","");
	}
	/**
	 * 课程时间购买
	 */
	@Override
	public void openBuyCourseTimeActivity() {
		// Called back by OrderCheckUtil. The button it disables is re-enabled by the next 7007
		// reply, for example the reload on resume.
		Intent intent = new Intent(mAct, BuyCourseTimeActivity.class);
		intent.putExtra("order_id", order.order_id);
		intent.putExtra("teacher_id", order.teacher_id);
		intent.putExtra("price", order.price);
		intent.putExtra("pic", order.teacher_pic_add);
		intent.putExtra("name", order.teacher_name);
		mAct.startActivity(intent);
		mAct.btnOrderBuyTime.setEnabled(false);
	}
	/**
	 * 课程新预约 
	 */
	@Override
	public void openRevervationActivity() {
	}

}
