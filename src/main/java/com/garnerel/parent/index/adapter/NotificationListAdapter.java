/*
 * Lists notifications with date, time, content and a read dot, and turns a tap on a notice's
 * content into navigation chosen by its message type. Course notices start
 * OrderLessionConfirmListTask with a message from the shared handler, and the handler receives the
 * order and opens the activity that matches its status. Balance, home and invite notices first
 * dismiss the popup window supplied through setPopWindow, if there is one, and then switch the
 * sliding menu or start an activity. Rows are recycled through a ViewHolder kept in each view's
 * tag.
 */
package com.garnerel.parent.index.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.garnerel.application.HlsApplication;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.common.HlsHandle;
import com.garnerel.common.ParentHandleMsgInterface;
import com.garnerel.parent.R;
import com.garnerel.parent.coupon.view.InviteInputActivity;
import com.garnerel.parent.index.entity.NoticeEntity;
import com.garnerel.parent.order.pojo.Order;
import com.garnerel.parent.order.pojo.OrderInfo;
import com.garnerel.parent.order.task.OrderLessionConfirmListTask;
import com.garnerel.parent.order.view.OrderInfoHavingActivity;
import com.garnerel.parent.order.view.OrderInfoNoPayActivity;
import com.garnerel.parent.order.view.OrderInfoSuccessActivity;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @ClassDescribe:我的通知 
 */
public class NotificationListAdapter extends BaseAdapter implements ParentHandleMsgInterface{
	private LayoutInflater inflater;
	List<NoticeEntity> noticeList = new ArrayList<NoticeEntity>();
	PopupWindow popWindow = null;
	Context context ;
	/**
	 * Receives task results on what 0 as an OrderInfo and routes by order status: "7" opens the
	 * unpaid view, "12" the in-progress view and "8" the completed view; any other status opens
	 * nothing.
	 */
	HlsHandle handler = new HlsHandle() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Order order = ((OrderInfo)msg.obj).result;
				if(order.status.equals("7")){//待支付
					Intent intent2 = new Intent(context,OrderInfoNoPayActivity.class);
					intent2.putExtra("order_id", order.order_id);
					context.startActivity(intent2);
				}else if(order.status.equals("12")){//待确认上课
					Intent intent = new Intent(context,OrderInfoHavingActivity.class);
					intent.putExtra("order_id", order.order_id);
					context.startActivity(intent);
				}else if(order.status.equals("8")){//已完成
					Intent intent = new Intent(context,OrderInfoSuccessActivity.class);
					intent.putExtra("order_id", order.order_id);
					context.startActivity(intent);
				}
				break;

			default:
				super.handleMessage(msg);
				break;
			}

			// Message.getData() creates an empty Bundle when none is set, so this error handling
			// runs after every message, including a successful case 0.
			if (msg.getData() != null) {// 错误信息处理
				super.doHandleErrorMessage(msg.getData());
			}
		}
	};
	public NotificationListAdapter(Context con){
		context = con;
		// The handler gets the context here. The same context starts activities and, for balance
		// notices, is cast to SlidingFragmentActivity, so it must be one.
		handler.setContext(context);
		inflater = LayoutInflater.from(con);
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return noticeList == null ? 0 : noticeList.size();
	}

	@Override
	public Object getItem(int position) {
		return noticeList == null ? null : noticeList.get(position);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.list_notification_item,parent, false);
			holder.tvContent =(TextView)convertView.findViewById(R.id.tvContent);
			holder.tvTime =(TextView)convertView.findViewById(R.id.tvTime);
			holder.tvDate =(TextView)convertView.findViewById(R.id.tvDate);
			holder.imgDot=(ImageView)convertView.findViewById(R.id.imgDot);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 每次绑定都重设点击监听，使复用的视图对应当前位置
		holder.tvContent.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// position is captured at bind time, and the notice is read from the list at click
				// time. Type matching ignores case, and reqorder, reserve and unknown types do
				// nothing.
				String type = noticeList.get(position).getMessage_type();
				if("reqorder".equalsIgnoreCase(type)){//待评价
				}else if("reserve".equalsIgnoreCase(type)){//待喊人
				}else if("cource".equalsIgnoreCase(type)){//待确认上课
					// The notice's business id is sent as order_id, and the task reports back
					// through handler message 0, which is handled above.
					BaseRequestParam param = new BaseRequestParam();
					param.req = new HashMap<String,String>();
					param.req.put("order_id",noticeList.get(position).getMessage_biz_id());
					OrderLessionConfirmListTask task = new OrderLessionConfirmListTask();
					task.execute(handler.obtainMessage(0),param);
				}else if("index".equalsIgnoreCase(type)){//首页
					if(popWindow!=null){
						popWindow.dismiss();
					}
				}else if("account".equalsIgnoreCase(type)){//我的余额
					if(popWindow!=null){
						popWindow.dismiss();
					}
					// Switches to the balance page by setting isopen false and isskip true on the
					// application, then checking rbBalance in the first child of the sliding menu.
					SlidingFragmentActivity ac = (SlidingFragmentActivity)context;
					HlsApplication.getInstance().isopen = false;
					HlsApplication.getInstance().isskip = true;
					RadioButton button = (RadioButton) ac.getSlidingMenu().getChildAt(0).findViewById(R.id.rbBalance);
					button.setChecked(true);
				} else if("invitenotice".equalsIgnoreCase(type)){//我的邀请
					if(popWindow!=null){
						popWindow.dismiss();
					}
					Intent intent = new Intent(context,InviteInputActivity.class);
					context.startActivity(intent);
				}
			}
		});
		
		if(noticeList!=null){
			NoticeEntity entity = noticeList.get(position);
			if(holder.tvDate!=null){
				holder.tvDate.setText(entity.getPublish_date());
			}
			if(holder.tvTime!=null){
				holder.tvTime.setText(entity.getPublish_time());
			}
			if(holder.tvContent!=null){
				holder.tvContent.setText(entity.getContent());
			}
			if(holder.imgDot!=null){
				// isReaded 0 enables the dot, and any other value disables it.
				if(entity.getIsReaded()==0){
					holder.imgDot.setEnabled(true);
				}else{
					holder.imgDot.setEnabled(false);
				}
				holder.tvContent.setText(entity.getContent());
			}
		}
		return convertView;
	}

	public static class ViewHolder {
		TextView tvDate;
		TextView tvTime;
		TextView tvContent;
		ImageView imgDot;

	}

	public void setNoticeList(List<NoticeEntity> noticeList) {
		this.noticeList = noticeList;
	}

	public List<NoticeEntity> getNoticeList() {
		return noticeList;
	}

	public PopupWindow getPopWindow() {
		return popWindow;
	}

	/**
	 * Sets the popup that is dismissed before navigating for home, balance and invite notices; it
	 * may stay null.
	 */
	public void setPopWindow(PopupWindow popWindow) {
		this.popWindow = popWindow;
	}

	
}
