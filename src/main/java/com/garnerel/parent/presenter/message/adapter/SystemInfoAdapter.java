/*
 * List adapter for system messages. Each row shows a NoticeEntity's time and content, coloured by
 * its unread flag. A tap opens the screen for the notice's business type and records the notice as
 * read. setNoticeList keeps the given list by reference, so the presenter and the adapter share
 * the same entities. On a tap the adapter clears the entity's flag and asks the
 * ReadMessageListener presenter to mark the chat message read, which also redraws the list. It
 * then writes a read row through MessageStatusUtil, so the state survives a rebuild.
 */
package com.garnerel.parent.presenter.message.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlevel.tools.helper.ErrorReporter;
import com.garnerel.common.ParentHandleMsgInterface;
import com.garnerel.parent.R;
import com.garnerel.parent.index.entity.NoticeEntity;
import com.garnerel.parent.index.entity.NoticeEntity.BIZ_TYPE;
import com.garnerel.parent.presenter.accountinfo.AccountInfoActivity;
import com.garnerel.parent.presenter.coupon.CouponListActivity;
import com.garnerel.parent.presenter.database.MessageReadBean;
import com.garnerel.parent.presenter.message.MessageStatusUtil;
import com.garnerel.parent.presenter.order.detail.DescrbeDetailActivity;
import com.garnerel.parent.presenter.order.detail.OrderDetailActivity;
import com.garnerel.parent.presenter.order.detail.SubOrderDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class SystemInfoAdapter extends BaseAdapter implements
		ParentHandleMsgInterface {

	private final String TAG = "SystemInfoAdapter";

	/**
	 * Replaced as a whole by setNoticeList; the reference is stored as given, so later changes by
	 * the caller appear after the next notifyDataSetChanged.
	 */
	List<NoticeEntity> noticeList = new ArrayList<NoticeEntity>();

	private LayoutInflater inflater;
	Context context;

	/**
	 * Receives markRead with the tapped notice's message id; SystemInfoModel passes itself here.
	 */
	ReadMessageListener mPresenter;

	public SystemInfoAdapter(Context context, ReadMessageListener mPresenter) {
		this.mPresenter = mPresenter;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public List<NoticeEntity> getNoticeList() {
		return noticeList;
	}

	public void setNoticeList(List<NoticeEntity> noticeList) {
		this.noticeList = noticeList;
	}

	@Override
	public int getCount() {
		// A null list, which can come in through setNoticeList(null), gives an empty view.
		return noticeList == null ? 0 : noticeList.size();
	}

	@Override
	public Object getItem(int i) {
		return noticeList == null ? null : noticeList.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The row position doubles as the id, so ids change whenever the list changes.
		return i;
	}

	@Override
	public View getView(final int i, View view, ViewGroup group) {
		ViewHolder holder = new ViewHolder();
		View view1 = inflater.inflate(R.layout.item_syteminfo_list, group,
				false);
		holder.sysinfo_layout = (LinearLayout) view1
				.findViewById(R.id.sysinfo_layout);
		holder.syteminfo_rightArrow = (ImageView) view1
				.findViewById(R.id.syteminfo_rightArrow);
		holder.sysinfo_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// The position is looked up at tap time, so it refers to whichever notice sits
					// at i in the current list.
					String message_type = noticeList.get(i).getMessage_type();
					String message_biz_id = noticeList.get(i)
							.getMessage_biz_id();

					Intent intent = new Intent();
					Class clazz = null;

					// Maps the notice's type string to a target screen. Order screens get the
					// business id as "orderId" and the sub-order screen as "subOrderId"; account
					// and coupon screens get no extra. An unrecognised type opens nothing, but the
					// notice is still marked read below.
					if (NoticeEntity.getType(message_type) == BIZ_TYPE.ACCOUNT) {
						clazz = AccountInfoActivity.class;
					} else if (NoticeEntity.getType(message_type) == BIZ_TYPE.COURCE) {
						clazz = OrderDetailActivity.class;
						intent.putExtra("orderId", message_biz_id);
					} else if (NoticeEntity.getType(message_type) == BIZ_TYPE.RESERVE) {
						clazz = DescrbeDetailActivity.class;
						intent.putExtra("orderId", message_biz_id);
					} else if (NoticeEntity.getType(message_type) == BIZ_TYPE.REGISTERCOUPON) {
						clazz = CouponListActivity.class;
					} else if (NoticeEntity.getType(message_type) == BIZ_TYPE.SUBCOURCE) {
						clazz = SubOrderDetailActivity.class;
						intent.putExtra("subOrderId", message_biz_id);
					}

					if (clazz != null) {
						intent.setClass(context, clazz);
						context.startActivity(intent);
					}

					// The flag is cleared before markRead because markRead calls
					// notifyDataSetChanged, which redraws this row in read colours.
					noticeList.get(i).setUnReaded(false);

					mPresenter.markRead(noticeList.get(i).getMessage_id());
					// 保存已读状态到数据库
					MessageReadBean bean = new MessageReadBean();
					// 1 is the only value SystemInfoModel treats as read when it rebuilds the
					// list.
					bean.isReaded = 1;
					bean.msgid = noticeList.get(i).getMessage_id();

					// saveMessageBean passes database errors on, and they land in this catch after
					// navigation has already started.
					MessageStatusUtil.saveMessageBean(context, bean);
				} catch (Exception e) {
					ErrorReporter.reportError("", e);
				}
			}
		});
		holder.sysinfo_title = (TextView) view1
				.findViewById(R.id.sysinfo_title);
		holder.sysinfo_content = (TextView) view1
				.findViewById(R.id.sysinfo_content);
		holder.sysinfo_datetime = (TextView) view1
				.findViewById(R.id.sysinfo_datetime);
		holder.avatar = (ImageView) view1.findViewById(R.id.avatar);

		view1.setTag(holder);
		// This guard only matters if getView is reached with a null list; getCount returns 0 in
		// that case.
		if (noticeList != null) {
			NoticeEntity noticeEntity = noticeList.get(i);
			if (holder.sysinfo_datetime != null)
				holder.sysinfo_datetime.setText(noticeEntity.getPublish_time());
			if (holder.sysinfo_content != null)
				holder.sysinfo_content.setText(noticeEntity.getContent());

			// Read rows get grey text with the read avatar and background; unread rows get the
			// highlighted title colour and the unread drawables.
			if (!noticeEntity.isUnReaded()) {
				holder.sysinfo_title.setTextColor(Color.parseColor("#e5e5e5"));
				holder.sysinfo_datetime.setTextColor(Color
						.parseColor("#e5e5e5"));
				holder.sysinfo_content.setTextColor(Color.parseColor("#999999"));
				holder.avatar.setImageResource(R.drawable.btn_read_pic);
				holder.sysinfo_layout
						.setBackgroundResource(R.drawable.btn_read_bg);
			} else {
				holder.sysinfo_title.setTextColor(Color.parseColor("#ffb058"));
				holder.sysinfo_datetime
						.setTextColor(Color.parseColor("#b8b8b8"));
				holder.sysinfo_content.setTextColor(Color.parseColor("#333333"));
				holder.avatar.setImageResource(R.drawable.btn_unread_pic);
				holder.sysinfo_layout
						.setBackgroundResource(R.drawable.btn_unread_bg);
			}

			new StringBuilder("noticeList size:").append(noticeList.size());

		}
		return view1;
	}

	/**
	 * Callback the adapter uses to tell its presenter that a message was read; the argument is the
	 * NoticeEntity's message id.
	 */
	public interface ReadMessageListener {
		public void markRead(String msgid);
	}

	/**
	 * Holds one row's views and is filled anew on each getView call.
	 */
	class ViewHolder {
		ImageView avatar;
		TextView sysinfo_title;
		TextView sysinfo_datetime;
		LinearLayout sysinfo_layout;
		TextView sysinfo_content;
		ImageView syteminfo_rightArrow;
	}

}
