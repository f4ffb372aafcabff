/*
 * Backs the screen of an order in progress: it loads the order with its lesson times awaiting
 * confirmation and lets the parent confirm a time, decline it with a reason, or go on to
 * commenting. Replies coded 0 fill the activity and the adapter. The NeedConfirmTimes being
 * handled is kept in cft, and the loaded order in order, so that later replies and the reason
 * dialog's result can build their requests from them. Confirming sends status "0"; declining sends
 * status "2" with the reason id picked in CancelTimeDialogActivity.
 */
package com.garnerel.parent.order.presenter;

import android.content.Intent;
import android.os.Message;

import com.dorlevel.tools.b.b_2;
import com.garnerel.application.pojo.SourceData;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.common.HlsHandle;
import com.garnerel.common.ParentHandleMsgInterface;
import com.garnerel.parent.R;
import com.garnerel.parent.index.task.LessionConfirmOrderTimeTask;
import com.garnerel.parent.index.view.CancelTimeDialogActivity;
import com.garnerel.parent.index.view.CommentActivity;
import com.garnerel.parent.order.adapter.OrderHavingAdapter;
import com.garnerel.parent.order.pojo.NeedConfirmTimes;
import com.garnerel.parent.order.pojo.Order;
import com.garnerel.parent.order.pojo.OrderInfo;
import com.garnerel.parent.order.pojo.Result;
import com.garnerel.parent.order.task.OrderLessionConfirmListTask;
import com.garnerel.parent.order.view.OrderInfoHavingActivity;

import java.util.HashMap;

public class OrderInfoHavingPresenter implements ParentHandleMsgInterface {

	OrderInfoHavingActivity mAct;
	String orderId = "";
	OrderHavingAdapter ohAdapter;
	Order order;
	NeedConfirmTimes cft = null;
	public OrderInfoHavingPresenter(OrderInfoHavingActivity mAct) {
		super();
		this.mAct = mAct;
		handler.setContext(this.mAct);
	}

	public void initData() {
		orderId = mAct.getIntent().getStringExtra("order_id");
		BaseRequestParam params = new BaseRequestParam();
		params.req = new HashMap<String, Object>();
		params.req.put("order_id", orderId);
		// This request uses code 1, which no case matches, so its reply goes to the base handler;
		// the screen is filled only by code 0 replies such as the one requested in doOnResume.
		new OrderLessionConfirmListTask().execute(handler.obtainMessage(1),
				params);

		ohAdapter = new OrderHavingAdapter(mAct,mAct);
	}

	public void doOnResume() {
		BaseRequestParam params = new BaseRequestParam();
		params.req = new HashMap<String, Object>();
		params.req.put("order_id", orderId);
		new OrderLessionConfirmListTask().execute(
				handler.obtainMessage(0), params);

		
	}

	public HlsHandle handler = new HlsHandle() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				OrderInfo orderInfo = (OrderInfo) msg.obj;
				// The loaded order is kept because doTimeApply, doComment and doOnActivityResult
				// read order.order_id and order.teacher_id.
				order = orderInfo.result;

				mAct.fillData(order);
				
				// Each refresh hands the new list to the adapter and sets the adapter on the view
				// again.
				ohAdapter.setList(order.need_confirm_times);
				mAct.cavApplyTime.setAdapter(ohAdapter);
				break;

			case 7005:
				Result result5 = (Result) msg.obj;
				if(result5.result){
					b_2.a(mAct, R.string.confirm_success);
					Intent intent = new Intent(mAct,CommentActivity.class);
					// cft here is the time chosen in doTimeApply, so a confirmed time leads
					// directly to commenting on that lesson.
					intent.putExtra("confirm_id", cft.confirm_id);
					intent.putExtra("teacher_id", order.teacher_id);
					mAct.startActivity(intent);
				}
				break;
				
			case 7006:
				Result result6 = (Result) msg.obj;
				if(result6.result){
					b_2.a(mAct, R.string.deny_success);
				}
				break;
			default:
				super.handleMessage(msg);
				break;
			}
			// Message.getData creates its Bundle on demand, so every message is also passed to
			// doHandleErrorMessage.
			if (msg.getData() != null) {
				super.doHandleErrorMessage(msg.getData());
			}
		}
	};

	public void doTimeCancel(NeedConfirmTimes cft) {
		this.cft = cft;
		Intent intent = new Intent(mAct,
				CancelTimeDialogActivity.class);
		// Request code 100 is matched in doOnActivityResult, which acts only when the dialog
		// returns result 303.
		mAct.startActivityForResult(intent, 100);// 获取取消原因
	}
	
	public void doTimeApply(NeedConfirmTimes cft) {
		this.cft = cft;
		BaseRequestParam params = new BaseRequestParam();
		params.req = new HashMap<String, Object>();
		params.req.put("order_id", order.order_id);
		params.req.put("confirm_id", cft.confirm_id);
		params.req.put("lession_date", cft.lession_date);
		params.req.put("lession_starttime", cft.lession_starttime);
		params.req.put("lession_endtime", cft.lession_endtime);
		// Status "0" with an empty deny_reason confirms the time; the reply arrives as 7005.
		params.req.put("status", "0");
		params.req.put("deny_reason", "");
		new LessionConfirmOrderTimeTask().execute(handler.obtainMessage(7005),
				params);
	}
	
	public void doComment(NeedConfirmTimes cft) {
		this.cft = cft;
		Intent intent = new Intent(mAct,CommentActivity.class);
		intent.putExtra("confirm_id", cft.confirm_id);
		intent.putExtra("teacher_id", order.teacher_id);
		mAct.startActivity(intent);
	}

	public void doOnActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 100 && resultCode == 303) {
			// The chosen reason comes back as a SourceData extra, and its id is sent as
			// deny_reason.
			SourceData resonSource = (SourceData) data.getExtras().get(
					"reason_source_data");
			BaseRequestParam params = new BaseRequestParam();
			params.req = new HashMap<String, Object>();
			params.req.put("order_id", order.order_id);
			params.req.put("confirm_id", cft.confirm_id);
			params.req.put("lession_date", cft.lession_date);
			params.req.put("lession_starttime", cft.lession_starttime);
			params.req.put("lession_endtime", cft.lession_endtime);
			// Status "2" declines the time kept in cft; the reply arrives as 7006.
			params.req.put("status", "2");
			params.req.put("deny_reason", resonSource.id);
			new LessionConfirmOrderTimeTask().execute(
					handler.obtainMessage(7006), params);
		}
	}
}
