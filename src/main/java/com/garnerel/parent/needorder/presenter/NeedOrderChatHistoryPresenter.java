/*
 * Drives the need-order detail screen. It loads the order named by the intent's need_order_id,
 * fills the activity's views from the reply using base_data lookups, and lets the user chat with
 * an interested teacher or edit or cancel the order from a popup menu. Each background task
 * reports back through the shared handler under the message code it was started with, and every
 * request shows the loading dialog first. The fields nod, iTeacher and popWindow carry state from
 * clicks to later replies. Cancelling runs in this order: the popup's cancel item opens a dialog
 * activity with request code 100, doOnActivityResult sends the status request, and the
 * MSG_NEEDORDER_CANCEL reply closes the popup and finishes the screen.
 */
package com.garnerel.parent.needorder.presenter;

import android.content.Intent;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.dorlevel.tools.helper.HttpHelper;
import com.dorlevel.tools.helper.PrefsHelper;
import com.dorlevel.tools.view.LoadingDialog;
import com.garnerel.application.pojo.SourceData;
import com.garnerel.application.util.SourceDataHelper;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.common.HlsHandle;
import com.garnerel.common.ParentHandleMsgInterface;
import com.garnerel.emob.view.ChatActivity;
import com.garnerel.parent.R;
import com.garnerel.parent.common.PopWindowUtil;
import com.garnerel.parent.needorder.pojo.InterestTeacher;
import com.garnerel.parent.needorder.pojo.NeedOrderDetails;
import com.garnerel.parent.needorder.task.ReqOrderGetReqOrderDetailTask;
import com.garnerel.parent.needorder.task.ReqOrderSetValidStatusTask;
import com.garnerel.parent.needorder.view.NeedOrderChatHistoryActivity;
import com.garnerel.parent.presenter.needorder.CancelNeedOrderDialogActivity;
import com.garnerel.parent.presenter.needorder.CreateNeedOrderActivity;
import com.garnerel.teacherhomepage.task.NeedIMAccountTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 需求单聊天记录activity的presenter层
 * 
 */
public class NeedOrderChatHistoryPresenter implements ParentHandleMsgInterface {
	private final String TAG = "NeedOrderChatHistoryPresenter";

	/**
	 * The handler field is initialised before this body runs, so it can be bound to the activity
	 * here; the dialog must exist before any method that calls dialog.show().
	 */
	public NeedOrderChatHistoryPresenter(
			NeedOrderChatHistoryActivity mAct) {
		super();
		this.mAct = mAct;
		handler.setContext(this.mAct);
		dialog = new LoadingDialog(mAct);
	}

	NeedOrderChatHistoryActivity 	mAct;
	/**
	 * Receives replies from every task this presenter starts; each case matches the message code
	 * obtained when that task was executed.
	 */
	HlsHandle 	handler = new HlsHandle() {
		public void handleMessage(android.os.Message msg) {
			// Every request shows the loading dialog before it starts, so any reply dismisses it,
			// including codes passed on to the base handler.
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			switch (msg.what) {
			case MSG_NEEDORDER_DETAIL://获取需求单详情
				getNeedOrderDetail(msg);
				break;
			case MSG_NEEDORDER_EMOB_CHART:
				if (iTeacher != null) {
					// arg1 200 opens the chat with the same extras as doOnItemClick; arg1 400 asks
					// the server to activate the teacher's chat account; any other value does
					// nothing.
					if (msg.arg1 == 200) {
						
						Intent intent = new Intent(mAct, ChatActivity.class);
						intent.putExtra("userId", iTeacher.teacher_id);
						intent.putExtra("userName", iTeacher.teacher_name);
						intent.putExtra("selfPic", PrefsHelper
								.getString("user_pic"));
						intent.putExtra("chatUserPic", iTeacher.teacher_pic);
						
						mAct.startActivity(intent);
					} else if (msg.arg1 == 400) {
						//激活用户环信账号
						Map<String, String> reqMap = new HashMap<String, String>();
						reqMap.put("user_id", iTeacher.teacher_id);
						BaseRequestParam reqParams = new BaseRequestParam();
						reqParams.req = reqMap;
						// The activation reply comes back as MSG_NEEDORDER_EMOB_NOUSER, which does nothing, so the chat
						// is not opened after activation.
						new NeedIMAccountTask().execute(handler.obtainMessage(MSG_NEEDORDER_EMOB_NOUSER), reqParams);
					}
				}
				break;
			case MSG_NEEDORDER_EMOB_NOUSER:
				break;
			case MSG_NEEDORDER_CANCEL://取消需求单返回
				// The cancel task must put a Boolean in obj; false leaves the popup and the screen
				// open with no message.
				boolean flag = (Boolean) msg.obj;
				if (flag) {
					HttpHelper.showToast(mAct, "取消需求单成功");
					popWindow.closePopupWindow();
					mAct.finish();
				}
				break;
			default:
				super.handleMessage(msg);
			}
			// Runs after every case, so an error bundle attached to any reply is also handed to
			// the base handler's error handling.
			if (msg.getData() != null) {
				super.doHandleErrorMessage(msg.getData());
			}
		}
	};
	LoadingDialog 	dialog;
	NeedOrderDetails 	nod;
	InterestTeacher 	iTeacher;
	PopWindowUtil 	popWindow;
	private String 	status;

	/**
	 * 设置弹窗内容
	 */
	final void getPopWindow(View v) {
		View view = LayoutInflater.from(mAct).inflate(
				R.layout.activity_order_details_menu, null);
		LinearLayout layCreateOrder = (LinearLayout) view.findViewById(R.id.layCreateOrder);
		LinearLayout layCancelNeedOrder = (LinearLayout) view.findViewById(R.id.layCancelNeedOrder);
		LinearLayout linMenuMain = (LinearLayout) view.findViewById(R.id.linMenuMain);
		
		// Kept in the field so the menu button in initData reuses this popup, and so the
		// MSG_NEEDORDER_CANCEL reply can close it.
		popWindow = new PopWindowUtil(mAct, view);
		popWindow.openView(v, Gravity.BOTTOM);
		
		//编辑需求单
		layCreateOrder.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mAct, CreateNeedOrderActivity.class);
				// Passes the details from the last MSG_NEEDORDER_DETAIL reply; this is null until the
				// first reply arrives.
				intent.putExtra("need_order_details", nod);
				mAct.startActivity(intent);
				popWindow.closePopupWindow();
			}
		});
		//取消需求单
		layCancelNeedOrder.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mAct, CancelNeedOrderDialogActivity.class);
				mAct.startActivityForResult(intent, 100);
			}
		});
		//关闭
		linMenuMain.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popWindow.closePopupWindow();
			}
		});
	}
	
	/**
	 * The reply is stored even when it is null, so a later edit from the menu passes null.
	 */
	final void getNeedOrderDetail(Message msg) {
		nod = (NeedOrderDetails) msg.obj;
		if (nod != null) {
			//显示或修改数据。
			if (nod.status.equals("1")) {
				if (nod.interest_teacher != null) {
					if (nod.interest_teacher.isEmpty()) {//当感兴趣老师列表为空时
						mAct.linlayNothingMsg.setVisibility(View.VISIBLE);
						mAct.line.setVisibility(View.GONE);
					} else {
						mAct.line.setVisibility(View.VISIBLE);
						mAct.tvCutLineInfo.setText("共" + nod.interest_teacher.size() + "名老师感兴趣");
						mAct.linlayNothingMsg.setVisibility(View.GONE);
					}
					mAct.adapter.setiTeacherList(nod.interest_teacher);
				}
			} else {
				mAct.linlayNothingMsg.setVisibility(View.GONE);
			}
			
			// Each lookup shows the name of the entry whose id equals the order's code; if no
			// entry matches, the label keeps its previous text.
			List<SourceData> sdSubjectList = SourceDataHelper.getInstance().setRootSourceName("base_data").getSourceDataList("subject");
			for (SourceData sd : sdSubjectList) {
				if (sd.id.equals(nod.req_subject)) {
					mAct.tvSubject.setText(sd.name);
					break;
				}
			}
			
			//显示教学价格区间
			String price = nod.price;
			// "无" is set first so it remains when the price code has no reqorder_price entry; "0"
			// or an empty string shows 未选择区间 instead.
			mAct.tvBlockPrice.setText("无");
			if (price.equals("0") || price.equals("")) {
				mAct.tvBlockPrice.setText("未选择区间");
			} else {
				List<SourceData> sdPriceList = SourceDataHelper.getInstance().setRootSourceName("base_data").getSourceDataList("reqorder_price");
				for (SourceData sd : sdPriceList) {
					if (sd.id.equals(price)) {
						mAct.tvBlockPrice.setText(sd.name);
						break;
					}
				}
			}
			mAct.tvExpectedAddress.setText(nod.expected_add);
			List<SourceData> sdLevelList = SourceDataHelper.getInstance().setRootSourceName("base_data").getSourceDataList("child_level");
			// There is no break because one child_level list holds both class and grade entries,
			// so the scan continues until both are found.
			for (SourceData sd : sdLevelList) {
				if (sd.id.equals(nod.level_class_value)) {
					mAct.tvClassLevel.setText("班级 " + sd.name);
				}
				if (sd.id.equals(nod.level_school_value)) {
					mAct.tvGradeLevel.setText("年级 " + sd.name);
				}
			}
			// For statuses other than "1", the label is grey and shows the status name from
			// reqorder_status. For "1", it is green and shows interest_num, for example "3名老师感兴趣".
			if (!nod.status.equals("1")) {
				mAct.tvNeedOrderStatus.setTextColor(mAct.getResources().getColor(R.color.bg_common_grey_font));
				List<SourceData> sdStatusList = SourceDataHelper.getInstance().setRootSourceName("base_data").getSourceDataList("reqorder_status");
				for (SourceData sd : sdStatusList) {
					if (sd.id.equals(nod.status)) {
						mAct.tvNeedOrderStatus.setText(sd.name);
						break;
					}
				}
			} else {
				mAct.tvNeedOrderStatus.setText(nod.interest_num + "名老师感兴趣");
				mAct.tvNeedOrderStatus.setTextColor(mAct.getResources().getColor(R.color.green));
			}
			mAct.tvRemark.setText(nod.remark);
			
		}
	}
	/**
	 * 取消需求单结果，提交取消请求
	 */
	public void doOnActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 100 matches the request started at the cancel menu item; any result other than 303
		// is ignored. A 303 result must carry reason_source_data.
		if (requestCode == 100 && resultCode == 303) {
			dialog.show();
			SourceData reasonData = (SourceData) data.getExtras().get("reason_source_data");
			BaseRequestParam param = new BaseRequestParam();
			param.req = new HashMap<String, String>();
			param.req.put("reqorder_id", mAct.getIntent().getStringExtra("need_order_id"));
			param.req.put("teacher_id", "");
			// Cancellation is sent as status "3" with empty teacher and order ids. The reply
			// arrives as MSG_NEEDORDER_CANCEL.
			param.req.put("status", "3");
			param.req.put("order_id", "");
			param.req.put("reason", reasonData.id);
			new ReqOrderSetValidStatusTask().execute(handler.obtainMessage(MSG_NEEDORDER_CANCEL), param);
		}
	}
	/**
	 * 点击感兴趣的老师，进入聊天
	 */
	public void doOnItemClick(AdapterView<?> parent, final View view,
			final int position, long id) {
		// Stored so the MSG_NEEDORDER_EMOB_CHART case can reuse this teacher.
		iTeacher = (InterestTeacher) mAct.adapter.getItem(position);
		dialog.show();
		Intent intent = new Intent(mAct, ChatActivity.class);
		intent.putExtra("userId", iTeacher.teacher_id);
		intent.putExtra("userName", iTeacher.teacher_name);
		intent.putExtra("selfPic", PrefsHelper
				.getString("user_pic"));
		intent.putExtra("chatUserPic", iTeacher.teacher_pic);
		
		mAct.startActivity(intent);
	}
	/**
	 * Repeats the detail request that initData sends, so the views are refilled with fresh data
	 * each time this runs, for example after editing the order through the menu.
	 */
	public void doOnResume() {
		dialog.show();
		BaseRequestParam param = new BaseRequestParam();
		param.req = new HashMap<String, String>();
		param.req.put("reqorder_id", mAct.getIntent().getStringExtra("need_order_id"));
		new ReqOrderGetReqOrderDetailTask().execute(handler
				.obtainMessage(MSG_NEEDORDER_DETAIL), param);
	}
	/**
	 * Sets the title and menu from need_order_status, which is read before the detail request goes
	 * out.
	 */
	public void initData() {
		status = mAct.getIntent().getStringExtra("need_order_status");
		mAct.btnTitleMenu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The popup is built on the first tap and kept, so later taps reopen the same
				// view.
				if (popWindow == null) {
					getPopWindow(v);
				}
				popWindow.openView(v, Gravity.BOTTOM);
			}
		});
		mAct.back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mAct.finish();
			}
		});
		// Only status "1" keeps the menu. Other statuses hide it and put the status name in the
		// title, for example "需求单(name)".
		if (!status.equals("1")) {
			mAct.btnTitleMenu.setVisibility(View.GONE);
			mAct.linlayNothingMsg.setVisibility(View.GONE);
			List<SourceData> sdStatusList = SourceDataHelper.getInstance().setRootSourceName("base_data").getSourceDataList("reqorder_status");
			for (SourceData sd : sdStatusList) {
				if (sd.id.equals(status)) {
					mAct.tvTitle.setText("需求单(" + sd.name + ")");
					break;
				}
			}
		} else {
			mAct.tvTitle.setText("需求单");
			mAct.btnTitleMenu.setVisibility(View.VISIBLE);
		}
		
		dialog.show();
		BaseRequestParam param = new BaseRequestParam();
		param.req = new HashMap<String, String>();
		param.req.put("reqorder_id", mAct.getIntent().getStringExtra("need_order_id"));
		new ReqOrderGetReqOrderDetailTask().execute(handler
				.obtainMessage(MSG_NEEDORDER_DETAIL), param);
	}
}
