/*
 * Runs a server pre-check before a reservation or an order, then either lets the caller go on
 * through BuyCourseTimeListener or shows a popup that explains the result. A send method shows the
 * loading dialog and passes a task a Message from the shared handler along with the request
 * parameters. When that message comes back, the handler dismisses the loading dialog and picks the
 * next step from what, arg1 and arg2. Popups are built on PopWindowUtil and kept in two fields,
 * one for reservation dialogs and one for order dialogs, so each new dialog replaces the reference
 * to the previous one of its kind.
 */
package com.garnerel.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.dorlevel.hebg3lib.R;
import com.dorlevel.tools.helper.ErrorReporter;
import com.dorlevel.tools.view.LoadingDialog;
import com.garnerel.common.ordercheck.pojo.ErrorInfo;
import com.garnerel.common.ordercheck.task.CheckOrderTask;
import com.garnerel.common.ordercheck.task.CheckReservationTask;

import java.util.HashMap;

public class OrderCheckUtil {
	/**
	 * Used as Message.what so the handler can tell which check a returned message belongs to;
	 * CODE_CHECK_ORDER plays the same role for the order check.
	 */
	final private int CODE_CHECK_RESERVATION = 3;
	final private int CODE_CHECK_ORDER = 4;
	private final String TAG = "OrderCheckUtil";
	BuyCourseTimeListener parent;

	LoadingDialog dialog;

	Activity mAct;

	/**
	 * 1为老师，2为家长, @see BuyCourseTimeListener
	 */
	int reqType;

	public OrderCheckUtil(BuyCourseTimeListener parent, Activity act,
			int reqType) {
		this.parent = parent;
		this.mAct = act;
		this.reqType = reqType;
		dialog = new LoadingDialog(act);
		// The handler field's initializer runs before this constructor body, so handler is already
		// set when setContext is called here.
		handler.setContext(act);
	}

	private HlsHandle handler = new HlsHandle() {

		@Override
		public void handleMessage(Message msg) {
			try {
				// Dismissing first means the loading dialog opened by a send method closes
				// whatever the outcome, including the path that goes on to the listener.
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				switch (msg.what) {
				case CODE_CHECK_RESERVATION:// =====================预约预检查===================
					// An arg1 of -1 leads to a dialog chosen by arg2. For example, arg2 1 gives
					// the two-button dialog whose OK still opens the reservation screen, and arg2
					// 2 gives the OK-only dialog. Any other arg2 with arg1 -1 shows nothing and
					// does not call the listener.
					if (msg.arg1 == -1) {
						if (msg.arg2 == 1) {// 教师跨区
							buildDialogForResvrvationDiffArea(msg.obj
									.toString());
						} else if (msg.arg2 == 2) {
							buildDialogForResvrvation(msg.obj.toString());
						}
					} else {
						parent.openRevervationActivity();
					}
					break;
				case CODE_CHECK_ORDER:// =====================订单预检查===================
					// msg.obj is read as a String for arg2 1 and cast to ErrorInfo for arg2 2 and
					// 3. Case 3 reuses the arg2 1 dialog with ErrorInfo.content as its text.
					if (msg.arg1 == -1) {
						if (msg.arg2 == 1) {
							buildDialogForOrder(
									"================",
									msg.obj.toString());
						} else if (msg.arg2 == 2) {
							buildDialogForOrderBuyAgain(
									"================",
									(ErrorInfo) msg.obj);
						}  else if(msg.arg2 == 3){
							ErrorInfo mErrInfo = (ErrorInfo) msg.obj;
							buildDialogForOrder(
									"================",
									mErrInfo.content);
						}
					} else {
						parent.openBuyCourseTimeActivity();
					}
					break;
				default:
					super.handleMessage(msg);
					break;
				}
				// Message.getData() returns an empty Bundle instead of null when none was set, so
				// this call runs for every message that reaches this point.
				if (msg.getData() != null) {
					super.doHandleErrorMessage(msg.getData());
				}
				return;
			} catch (Exception e) {
				ErrorReporter.reportError("", e);
			}
		}
	};
    
	/**
	 * Shared by buildDialogForOrder and buildDialogForOrderBuyAgain; closeWindow closes whichever
	 * of the two was opened last.
	 */
	PopWindowUtil orderPopWindow;
	/**
	 * 预约相关的弹框
	 * 
	 * @param msg
	 */
	public void buildDialogForResvrvationDiffArea(String msg) {

		// OK still opens the reservation screen and Cancel only closes. Both click handlers read
		// resvationPopWindow, which is assigned below before the popup can receive a click.
		View view = LayoutInflater.from(mAct).inflate(
				R.layout.dialog_check_reservation_diffarea, null);
		Button button = (Button) view.findViewById(R.id.btn_ok);
		button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				parent.openRevervationActivity();
				resvationPopWindow.closePopupWindow();
			}
		});
		button = (Button) view.findViewById(R.id.btn_cancel);
		button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				resvationPopWindow.closePopupWindow();
			}
		});
		TextView title = (TextView) view.findViewById(R.id.msgTxt);
		title.setText("");
		// The text is rendered as HTML, so markup in msg formats it; a null msg leaves the text
		// empty.
		if(msg != null){
			title.setText(Html.fromHtml(msg));
		}
		resvationPopWindow = new PopWindowUtil(mAct, view);
		resvationPopWindow.openView(mAct.getWindow().getDecorView(),
				Gravity.CENTER_VERTICAL);
	}

	/**
	 * Shared by both reservation dialogs; a later dialog overwrites the reference to an earlier
	 * one.
	 */
	PopWindowUtil resvationPopWindow;
	/**
	 * OK-only variant: the button closes the popup without calling the listener, so the
	 * reservation screen is not opened.
	 */
	public void buildDialogForResvrvation(String msg) {

		View view = LayoutInflater.from(mAct).inflate(
				R.layout.dialog_check_reservation, null);
		Button button = (Button) view.findViewById(R.id.btn_ok);
		button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				resvationPopWindow.closePopupWindow();
			}
		});
		TextView title = (TextView) view.findViewById(R.id.msgTxt);
		title.setText("");
		if(msg != null){
			title.setText(Html.fromHtml(msg));
		}
		resvationPopWindow = new PopWindowUtil(mAct, view);
		resvationPopWindow.openView(mAct.getWindow().getDecorView(),
				Gravity.CENTER_VERTICAL);
	}

	/**
	 * 订单相关的弹框
	 * 
	 * @param title
	 * @param msg
	 */
	public void buildDialogForOrder(String title,String msg) {

		View view = LayoutInflater.from(mAct).inflate(
				R.layout.dialog_check_order, null);
		// Cancel and a touch outside both call cancelBuyCourseTime, and continue calls
		// openBuyCourseTimeActivity, so each way out of this dialog notifies the listener.
		Button button = (Button) view.findViewById(R.id.btn_cancle);
		button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				orderPopWindow.closePopupWindow();
				parent.cancelBuyCourseTime();
			}
		});
		button = (Button) view.findViewById(R.id.btn_buy_continue);
		// The label follows reqType; for a value other than 1 or 2 the layout's own label stays.
		if (reqType == BuyCourseTimeListener.TYPE_PARENT) {
			button.setText("继续购买课时");
		} else if (reqType == BuyCourseTimeListener.TYPE_TEACHER) {
			button.setText("继续创建订单");
		}
		button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				orderPopWindow.closePopupWindow();
				parent.openBuyCourseTimeActivity();
			}
		});
		
		
		TextView title1 = (TextView) view.findViewById(R.id.msgTxt);
		title1.setText("");
		if(msg != null){
			title1.setText(Html.fromHtml(msg));
		}
		// The listener constructor makes a touch outside dismiss and cancel. The other dialogs use
		// the context constructor, so such a touch only closes them.
		orderPopWindow = new PopWindowUtil(new PopWindowUtil.PopWindowListener() {

			@Override
			public void OnPopWindowTouchOutDismiss() {
				orderPopWindow.closePopupWindow();
				parent.cancelBuyCourseTime();
			}
		}, view);
		orderPopWindow.openView(mAct.getWindow().getDecorView(),
				Gravity.CENTER_VERTICAL);
	}

	final void buildDialogForOrderBuyAgain(String title,
			final ErrorInfo info) {
		View view = LayoutInflater.from(mAct).inflate(
				R.layout.order_buyagain_dialog, null);
		Button button = (Button) view.findViewById(R.id.btn_cancel);
		button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				orderPopWindow.closePopupWindow();
			}
		});
		((TextView) view.findViewById(R.id.tv_roder_checked_title))
				.setText(info.tip_title);
		((TextView) view.findViewById(R.id.tv_content)).setText(info.content);
		button = (Button) view.findViewById(R.id.btn_detail);
		button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				orderPopWindow.closePopupWindow();

				// The target is named by string and resolved only at runtime. reqType 2 opens the
				// parent OrderDetailActivity. reqType 1 with status 12 opens
				// InfoOrderShangKeZhongActivity, and reqType 1 with any other status opens
				// InfoOrderDaiChengJiaoActivity.
				Intent intent = new Intent();
				if (reqType == BuyCourseTimeListener.TYPE_PARENT) {
					intent.setClassName(mAct,
							"com.garnerel.parent.presenter.order.detail.OrderDetailActivity");
				} else if (reqType == BuyCourseTimeListener.TYPE_TEACHER) {
					if (info.status == 12) {

						intent.setClassName(mAct,
								"com.garnerel.teacher.order.view.InfoOrderShangKeZhongActivity");
					} else {
						intent.setClassName(mAct,
								"com.garnerel.teacher.order.view.InfoOrderDaiChengJiaoActivity");
					}
				}
				// The course id from ErrorInfo is passed under the key "orderId".
				intent.putExtra("orderId", info.cource_id);
				mAct.startActivity(intent);
			}
		});

		orderPopWindow = new PopWindowUtil(mAct, view);
		orderPopWindow.openView(mAct.getWindow().getDecorView(),
				Gravity.CENTER_VERTICAL);
	}

	/**
	 * 发送预约预检查
	 * 
	 * @param teaId
	 * @param parId
	 * @param subId
	 */
	public void sendCheckReservationTask(String teaId, String parId, String subId) {
		// The map keys are the request field names the task receives; the message carries
		// CODE_CHECK_RESERVATION, so the reply lands in the reservation branch.
		BaseRequestParam params = new BaseRequestParam();
		params.req = new HashMap<String, String>();
		params.req.put("teacher_id", teaId);
		params.req.put("parent_id", parId);
		params.req.put("subject_id", subId);
		// Shown before the task starts; the handler dismisses it when the reply arrives.
		dialog.show();
		new CheckReservationTask().execute(
				handler.obtainMessage(CODE_CHECK_RESERVATION), params);
	}

	/**
	 * 发送订单预检查
	 * 
	 * @param teaId
	 * @param parId
	 * @param mobile
	 * @param subId
	 * @param courId
	 */
	public void sendCheckOrderTask(String teaId, String parId, String mobile,
			String subId, String courId) {
		// Same flow as the reservation check, adding mobile and cource_id, with the reply routed
		// to the order branch.
		BaseRequestParam params = new BaseRequestParam();
		params.req = new HashMap<String, String>();
		params.req.put("teacher_id", teaId);
		params.req.put("parent_id", parId);
		params.req.put("mobile", mobile);
		params.req.put("subject_id", subId);
		params.req.put("cource_id", courId);
		dialog.show();
		new CheckOrderTask()
				.execute(handler.obtainMessage(CODE_CHECK_ORDER), params);
	}


	/**
	 * Only the order popup is closed; an open reservation popup stays up.
	 */
	public void closeWindow(){

		if(orderPopWindow != null){
			orderPopWindow.closePopupWindow();
		}

	}

	/**
	 * Implemented by the screen that uses this class; TYPE_TEACHER and TYPE_PARENT are the values
	 * expected for the constructor's reqType.
	 */
	public interface BuyCourseTimeListener {

		public static int TYPE_TEACHER = 1;
		public static int TYPE_PARENT = 2;

		/**
		 * open预约页面
		 */
		public void openRevervationActivity();

		/**
		 * open交易页面
		 */
		public void openBuyCourseTimeActivity();

		/**
		 * 取消交易
		 */
		public void cancelBuyCourseTime();

		public void sendCheckOrderTask();


	}

}
