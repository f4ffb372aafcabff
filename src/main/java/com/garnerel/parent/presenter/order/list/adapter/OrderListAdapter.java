/*
 * Shows a list of OrderListItem rows, picking one of eight row layouts from the item's category
 * (trial or paid) and its status, both decoded by OrderStatusUtil. getItemViewType maps each item
 * to a layout constant, and getView uses that constant to inflate the matching layout or reuse a
 * recycled row. It keeps the row's widget lookups in a matching holder stored as the view's tag,
 * then fills in the teacher name, subject, avatar and status-specific fields. Subject ids are
 * turned into display names by getSubject, which searches shared source data. Action buttons on
 * some layouts share the one click listener given to the constructor and carry the row's item as
 * their tag.
 */
package com.garnerel.parent.presenter.order.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorlevel.tools.helper.ErrorReporter;
import com.dorlevel.tools.helper.HttpHelper;
import com.garnerel.application.pojo.SourceData;
import com.garnerel.application.util.SourceDataHelper;
import com.garnerel.parent.R;
import com.garnerel.parent.presenter.order.list.pojo.OrderListItem;
import com.garnerel.parent.presenter.order.list.util.OrderStatusUtil;
import com.garnerel.parent.presenter.order.list.util.OrderStatusUtil.DESCRBE_STATUS;
import com.garnerel.parent.presenter.order.list.util.OrderStatusUtil.ORDER_STATUS;
import com.garnerel.parent.presenter.order.list.util.OrderStatusUtil.TYPE;

import java.util.ArrayList;
import java.util.List;

public class OrderListAdapter extends BaseAdapter {
	private final String TAG = "OrderListAdapter";
	private LayoutInflater layoutInflater;

	private Context context;

	/**
	 * The constants 0 to 7 below are the values getItemViewType returns, and ListView uses them as
	 * view-type indexes, so each must stay below the result of getViewTypeCount (8).
	 */
	private final int DESCRBE_ONGOING = 0;// 试听分类的进行中
	private final int DESCRBE_WAIT = 1;// 试听分类的未开始
	private final int DESCRBE_COMPLETE = 2;// 试听分类的已结束
	private final int DESCRBE_CANCEL = 3;// 试听分类的已取消
	private final int ORDER_ONGOING = 4;// 付款分类的学习中
	private final int ORDER_WAIT = 5;// 付款分类的待付款
	private final int ORDER_COMPLETE = 6;// 付款分类的付款完成
	private final int ORDER_CANCEL = 7;// 付款分类的已取消
	/**
	 * 8 is outside the 0 to 7 range reported by getViewTypeCount, so getItemViewType must not
	 * return it unless that count is raised too.
	 */
	private final int UNKNOW = 8;// 未知的订单状态

	/**
	 * Starts empty, so getCount is 0 until setList is called.
	 */
	private List<OrderListItem> list = new ArrayList<OrderListItem>();
	/**
	 * One listener is shared by every action button (modify, buy again, pay). It tells rows apart
	 * by the OrderListItem stored in the clicked button's tag.
	 */
	private View.OnClickListener onClickListener;

	/**
	 * Returns the live list, so changes made through it change what the adapter shows.
	 */
	public List<OrderListItem> getList() {
		return list;
	}

	/**
	 * Only swaps the reference; the caller must call notifyDataSetChanged for the list to redraw.
	 * clear() later empties this same list object in place.
	 */
	public void setList(List<OrderListItem> list) {
		this.list = list;
	}

	/**
	 * The inflater is created once from the context and reused for every row that getView
	 * inflates.
	 */
	public OrderListAdapter(Context context, View.OnClickListener onClickListener) {
		this.context = context;
		this.layoutInflater = LayoutInflater.from(context);
		this.onClickListener = onClickListener;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids are not stable when items are added, removed or
		// reordered.
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// The item is first sorted by category, then by that category's status. For example, a
		// DESCRBE item whose status decodes to WAIT yields DESCRBE_WAIT (1), and an ORDER item
		// with status COMPLETE yields ORDER_COMPLETE (6).
		OrderListItem item = list.get(position);
		if (OrderStatusUtil.getType(item.type) == OrderStatusUtil.TYPE.DESCRBE) {
			OrderStatusUtil.DESCRBE_STATUS descrbeStatus = OrderStatusUtil.getDescrbeStatus(list.get(position).status);
			if (descrbeStatus == OrderStatusUtil.DESCRBE_STATUS.ONGOING) {
				return DESCRBE_ONGOING;
			}
			if (descrbeStatus == OrderStatusUtil.DESCRBE_STATUS.WAIT) {
				return DESCRBE_WAIT;
			}
			if (descrbeStatus == OrderStatusUtil.DESCRBE_STATUS.COMPLETE) {
				return DESCRBE_COMPLETE;
			}
			if (descrbeStatus == OrderStatusUtil.DESCRBE_STATUS.CANCEL) {
				return DESCRBE_CANCEL;
			}
		} else if (OrderStatusUtil.getType(item.type) == OrderStatusUtil.TYPE.ORDER) {
			OrderStatusUtil.ORDER_STATUS orderStatus = OrderStatusUtil.getOrderStatus(list.get(position).status);
			if (orderStatus == OrderStatusUtil.ORDER_STATUS.ONGOING) {
				return ORDER_ONGOING;
			}
			if (orderStatus == OrderStatusUtil.ORDER_STATUS.WAIT) {
				return ORDER_WAIT;
			}
			if (orderStatus == OrderStatusUtil.ORDER_STATUS.COMPLETE) {
				return ORDER_COMPLETE;
			}
			if (orderStatus == OrderStatusUtil.ORDER_STATUS.CANCEL) {
				return ORDER_CANCEL;
			}
		}

		// unknown type or status falls back to the cancelled trial layout
		return DESCRBE_CANCEL;
	}

	@Override
	public int getViewTypeCount() {
		// Must be greater than the largest value getItemViewType can return (7 here), or
		// ListView's recycler can index out of range.
		return 8;
	}

	/**
	 * Builds or reuses a row in two guarded stages: first get a view and its holder, then bind the
	 * item's data. Each stage calls getItemViewType again for every branch, so both stages pick
	 * the same layout for a given position.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only the holder that matches this position's view type is assigned below; the rest stay
		// null and are never touched.
		CancelViewHolder cancelViewHolder = null;
		CompleteViewHolder completeViewHolder = null;
		OngoingViewHolder ongoingViewHolder = null;
		WaitViewHolder waitViewHolder = null;
		OOngoingViewHolder oOngoingViewHolder = null;
		OCancelViewHolder oCancelViewHolder = null;
		OCompleteViewHolder oCompleteViewHolder = null;
		OWaitViewHolder oWaitViewHolder = null;
		UnknowViewHolder unknowViewHolder = null;

		OrderListItem item = list.get(position);
		try {

			// A null convertView means there is no recycled row, so the layout for this view type
			// is inflated and its widgets are looked up once into a new holder.
			if (convertView == null) {
				if (getItemViewType(position) == DESCRBE_CANCEL) {
					cancelViewHolder = new CancelViewHolder(this);
					convertView = layoutInflater.inflate(R.layout.lls_order_listitem_cancel, null);
					cancelViewHolder.tv_teachername = (TextView) convertView.findViewById(R.id.item_teachername);
					cancelViewHolder.teacher_avatar_img = (ImageView) convertView.findViewById(R.id.iv_teacher_pic);
					cancelViewHolder.teacher_subject = (TextView) convertView.findViewById(R.id.teacher_subject);
					cancelViewHolder.lesson_time_value = (TextView) convertView.findViewById(R.id.lesson_time_value);
					convertView.setTag(cancelViewHolder);
				} else if (getItemViewType(position) == DESCRBE_COMPLETE) {
					completeViewHolder = new CompleteViewHolder(this);
					convertView = layoutInflater.inflate(R.layout.lls_order_listitem_complete, null);
					completeViewHolder.tv_teachername = (TextView) convertView.findViewById(R.id.item_teachername);
					completeViewHolder.teacher_avatar_img = (ImageView) convertView.findViewById(R.id.iv_teacher_pic);
					completeViewHolder.teacher_subject = (TextView) convertView.findViewById(R.id.teacher_subject);
					completeViewHolder.lesson_time_value = (TextView) convertView.findViewById(R.id.lesson_time_value);
					convertView.setTag(completeViewHolder);
				} else if (getItemViewType(position) == DESCRBE_ONGOING) {
					ongoingViewHolder = new OngoingViewHolder(this);
					convertView = layoutInflater.inflate(R.layout.lls_order_listitem_ongoing, null);
					ongoingViewHolder.tv_teachername = (TextView) convertView.findViewById(R.id.item_teachername);
					ongoingViewHolder.teacher_avatar_img = (ImageView) convertView.findViewById(R.id.iv_teacher_pic);
					ongoingViewHolder.teacher_subject = (TextView) convertView.findViewById(R.id.teacher_subject);
					ongoingViewHolder.lesson_time_value = (TextView) convertView.findViewById(R.id.lesson_time_value);
					convertView.setTag(ongoingViewHolder);
				} else if (getItemViewType(position) == DESCRBE_WAIT) {
					waitViewHolder = new WaitViewHolder(this);
					convertView = layoutInflater.inflate(R.layout.lls_order_listitem_wait, null);
					waitViewHolder.tv_teachername = (TextView) convertView.findViewById(R.id.item_teachername);
					waitViewHolder.teacher_avatar_img = (ImageView) convertView.findViewById(R.id.iv_teacher_pic);
					waitViewHolder.teacher_subject = (TextView) convertView.findViewById(R.id.teacher_subject);
					waitViewHolder.lesson_time_value = (TextView) convertView.findViewById(R.id.lesson_time_value);
					waitViewHolder.btn_order_modify = (Button) convertView.findViewById(R.id.btn_order_modify);
					// The modify button gets the shared listener when the row is inflated; its tag
					// is set to the row's item again each time the row is bound.
					waitViewHolder.btn_order_modify.setOnClickListener(onClickListener);
					waitViewHolder.btn_order_modify.setTag(item);
					convertView.setTag(waitViewHolder);
				} else if (getItemViewType(position) == ORDER_CANCEL) {
					oCancelViewHolder = new OCancelViewHolder(this);
					convertView = layoutInflater.inflate(R.layout.lls_order_listitem_ocancel, null);
					oCancelViewHolder.tv_teachername = (TextView) convertView.findViewById(R.id.item_teachername);
					oCancelViewHolder.teacher_avatar_img = (ImageView) convertView.findViewById(R.id.iv_teacher_pic);
					oCancelViewHolder.teacher_subject = (TextView) convertView.findViewById(R.id.teacher_subject);
					oCancelViewHolder.lefttime_value = (TextView) convertView.findViewById(R.id.lefttime_value);
					// Buy-again buttons on cancelled and completed paid rows follow the same
					// pattern: the shared listener is set at inflate time, and the tag is set to
					// the item again on each bind.
					oCancelViewHolder.btn_order_buyagain = (Button) convertView.findViewById(R.id.btn_order_buyagain);
					oCancelViewHolder.btn_order_buyagain.setOnClickListener(onClickListener);
					oCancelViewHolder.btn_order_buyagain.setTag(item);
					convertView.setTag(oCancelViewHolder);
				} else if (getItemViewType(position) == ORDER_COMPLETE) {
					oCompleteViewHolder = new OCompleteViewHolder(this);
					convertView = layoutInflater.inflate(R.layout.lls_order_listitem_ocomplete, null);
					oCompleteViewHolder.tv_teachername = (TextView) convertView.findViewById(R.id.item_teachername);
					oCompleteViewHolder.teacher_avatar_img = (ImageView) convertView.findViewById(R.id.iv_teacher_pic);
					oCompleteViewHolder.teacher_subject = (TextView) convertView.findViewById(R.id.teacher_subject);
					oCompleteViewHolder.lefttime_value = (TextView) convertView.findViewById(R.id.lefttime_value);
					oCompleteViewHolder.btn_order_buyagain = (Button) convertView.findViewById(R.id.btn_order_buyagain);
					oCompleteViewHolder.btn_order_buyagain.setOnClickListener(onClickListener);
					oCompleteViewHolder.btn_order_buyagain.setTag(item);
					convertView.setTag(oCompleteViewHolder);
				} else if (getItemViewType(position) == ORDER_ONGOING) {
					oOngoingViewHolder = new OOngoingViewHolder(this);
					convertView = layoutInflater.inflate(R.layout.lls_order_listitem_oongoing, null);
					oOngoingViewHolder.tv_teachername = (TextView) convertView.findViewById(R.id.item_teachername);
					oOngoingViewHolder.teacher_avatar_img = (ImageView) convertView.findViewById(R.id.iv_teacher_pic);
					oOngoingViewHolder.teacher_subject = (TextView) convertView.findViewById(R.id.teacher_subject);
					oOngoingViewHolder.lefttime_value = (TextView) convertView.findViewById(R.id.lefttime_value);
					// The in-progress paid row has no action button; it adds a second value field
					// next to the remaining-hours field.
					oOngoingViewHolder.comfirmtime_value = (TextView) convertView.findViewById(R.id.comfirmtime_value);
					convertView.setTag(oOngoingViewHolder);
				} else if (getItemViewType(position) == ORDER_WAIT) {
					oWaitViewHolder = new OWaitViewHolder(this);
					convertView = layoutInflater.inflate(R.layout.lls_order_listitem_owait, null);
					oWaitViewHolder.tv_teachername = (TextView) convertView.findViewById(R.id.item_teachername);
					oWaitViewHolder.teacher_avatar_img = (ImageView) convertView.findViewById(R.id.iv_teacher_pic);
					oWaitViewHolder.teacher_subject = (TextView) convertView.findViewById(R.id.teacher_subject);
					oWaitViewHolder.amount_value = (TextView) convertView.findViewById(R.id.amount_value);
					// The pay button gets the shared listener once here; its tag is refreshed with
					// the current item on every bind further down.
					oWaitViewHolder.btn_order_pay = (Button) convertView.findViewById(R.id.btn_order_pay);
					oWaitViewHolder.btn_order_pay.setOnClickListener(onClickListener);
					oWaitViewHolder.btn_order_pay.setTag(item);
					convertView.setTag(oWaitViewHolder);
				} else {
					unknowViewHolder = new UnknowViewHolder(this);
					convertView = layoutInflater.inflate(R.layout.lls_order_listitem_ounknow, null);
					unknowViewHolder.tv_teachername = (TextView) convertView.findViewById(R.id.item_teachername);
					unknowViewHolder.teacher_avatar_img = (ImageView) convertView.findViewById(R.id.iv_teacher_pic);
					unknowViewHolder.teacher_subject = (TextView) convertView.findViewById(R.id.teacher_subject);
					unknowViewHolder.lesson_time_value = (TextView) convertView.findViewById(R.id.lesson_time_value);

					convertView.setTag(unknowViewHolder);
					new StringBuilder("getItemViewType(position):").append(getItemViewType(position));
				}
			} else {
				// ListView passes back only views that were built for the same view type, so the
				// tag is expected to be the holder class matching this branch.
				if (getItemViewType(position) == DESCRBE_CANCEL) {
					cancelViewHolder = (CancelViewHolder) convertView.getTag();
				} else if (getItemViewType(position) == DESCRBE_COMPLETE) {
					completeViewHolder = (CompleteViewHolder) convertView.getTag();
				} else if (getItemViewType(position) == DESCRBE_ONGOING) {
					ongoingViewHolder = (OngoingViewHolder) convertView.getTag();
				} else if (getItemViewType(position) == DESCRBE_WAIT) {
					waitViewHolder = (WaitViewHolder) convertView.getTag();
				} else if (getItemViewType(position) == ORDER_CANCEL) {
					oCancelViewHolder = (OCancelViewHolder) convertView.getTag();
				} else if (getItemViewType(position) == ORDER_COMPLETE) {
					oCompleteViewHolder = (OCompleteViewHolder) convertView.getTag();
				} else if (getItemViewType(position) == ORDER_ONGOING) {
					oOngoingViewHolder = (OOngoingViewHolder) convertView.getTag();
				} else if (getItemViewType(position) == ORDER_WAIT) {
					oWaitViewHolder = (OWaitViewHolder) convertView.getTag();
				} else {
					unknowViewHolder = (UnknowViewHolder) convertView.getTag();
				}
			}
		} catch (Exception e) {
			// If inflating or a tag cast fails, the error is reported and convertView is returned
			// as it stands. That is null when no row had been assigned yet, or a recycled row that
			// has not been rebound.
			ErrorReporter.reportError("", e);
			return convertView;
		}

		// Binding stage: every branch sets the subject, teacher name and avatar, plus that
		// layout's own fields. Button tags are reset here because a recycled button may still hold
		// the item of an earlier row.
		try {
			if (getItemViewType(position) == DESCRBE_CANCEL) {
				cancelViewHolder.lesson_time_value.setText(item.try_time);
				// getSubject returns an empty string when the id is not found. In that case the
				// raw subject value is shown; otherwise the looked-up name is shown.
				cancelViewHolder.teacher_subject.setText((HttpHelper.isBlank(getSubject(item.subject))) ? item.subject : getSubject(item.subject));
				cancelViewHolder.tv_teachername.setText(item.teacher_name);
				// The avatar is loaded from item.teacher_pic_add into the row's image view through
				// the shared ImageLoader instance.
				ImageLoader.getInstance().displayImage(item.teacher_pic_add, cancelViewHolder.teacher_avatar_img);
			} else if (getItemViewType(position) == DESCRBE_COMPLETE) {
				completeViewHolder.lesson_time_value.setText(item.try_time);
				completeViewHolder.teacher_subject.setText((HttpHelper.isBlank(getSubject(item.subject))) ? item.subject : getSubject(item.subject));
				completeViewHolder.tv_teachername.setText(item.teacher_name);
				ImageLoader.getInstance().displayImage(item.teacher_pic_add, completeViewHolder.teacher_avatar_img);
			} else if (getItemViewType(position) == DESCRBE_ONGOING) {
				ongoingViewHolder.lesson_time_value.setText(item.try_time);
				ongoingViewHolder.teacher_subject.setText((HttpHelper.isBlank(getSubject(item.subject))) ? item.subject : getSubject(item.subject));
				ongoingViewHolder.tv_teachername.setText(item.teacher_name);
				ImageLoader.getInstance().displayImage(item.teacher_pic_add, ongoingViewHolder.teacher_avatar_img);
			} else if (getItemViewType(position) == DESCRBE_WAIT) {
				waitViewHolder.lesson_time_value.setText(item.try_time);
				waitViewHolder.btn_order_modify.setTag(item);
				waitViewHolder.teacher_subject.setText((HttpHelper.isBlank(getSubject(item.subject))) ? item.subject : getSubject(item.subject));
				waitViewHolder.tv_teachername.setText(item.teacher_name);
				ImageLoader.getInstance().displayImage(item.teacher_pic_add, waitViewHolder.teacher_avatar_img);
			} else if (getItemViewType(position) == ORDER_CANCEL) {
				// Remaining hours are shown with the 课时 suffix, so left_hours 12 is displayed as
				// 12课时.
				oCancelViewHolder.lefttime_value.setText(item.left_hours + "课时");
				oCancelViewHolder.btn_order_buyagain.setTag(item);
				oCancelViewHolder.teacher_subject.setText((HttpHelper.isBlank(getSubject(item.subject))) ? item.subject : getSubject(item.subject));
				oCancelViewHolder.tv_teachername.setText(item.teacher_name);
				ImageLoader.getInstance().displayImage(item.teacher_pic_add, oCancelViewHolder.teacher_avatar_img);
			} else if (getItemViewType(position) == ORDER_COMPLETE) {
				oCompleteViewHolder.lefttime_value.setText(item.left_hours + "课时");
				oCompleteViewHolder.btn_order_buyagain.setTag(item);
				oCompleteViewHolder.teacher_subject.setText((HttpHelper.isBlank(getSubject(item.subject))) ? item.subject : getSubject(item.subject));
				oCompleteViewHolder.tv_teachername.setText(item.teacher_name);
				ImageLoader.getInstance().displayImage(item.teacher_pic_add, oCompleteViewHolder.teacher_avatar_img);
			} else if (getItemViewType(position) == ORDER_ONGOING) {
				oOngoingViewHolder.lefttime_value.setText(item.left_hours + "课时");
				oOngoingViewHolder.comfirmtime_value.setText(String.valueOf(item.need_confirm_hour));
				oOngoingViewHolder.teacher_subject.setText((HttpHelper.isBlank(getSubject(item.subject))) ? item.subject : getSubject(item.subject));
				oOngoingViewHolder.tv_teachername.setText(item.teacher_name);
				ImageLoader.getInstance().displayImage(item.teacher_pic_add, oOngoingViewHolder.teacher_avatar_img);
			} else if (getItemViewType(position) == ORDER_WAIT) {
				// A binding failure in the pay row is reported here, so the row is still returned
				// with whatever fields were set before the failure.
				try {
					// The amount is shown with the 元 suffix, so an amount of 150 is displayed as
					// 150元.
					oWaitViewHolder.amount_value.setText(item.amount + "元");
					oWaitViewHolder.btn_order_pay.setTag(item);
					oWaitViewHolder.teacher_subject.setText((HttpHelper.isBlank(getSubject(item.subject))) ? item.subject : getSubject(item.subject));
					oWaitViewHolder.tv_teachername.setText(item.teacher_name);
					ImageLoader.getInstance().displayImage(item.teacher_pic_add, oWaitViewHolder.teacher_avatar_img);
				} catch (Exception e) {
					ErrorReporter.reportError("", e);
				}
			} else {
				unknowViewHolder.lesson_time_value.setText(item.try_time);
				unknowViewHolder.teacher_subject.setText((HttpHelper.isBlank(getSubject(item.subject))) ? item.subject : getSubject(item.subject));
				// The fallback layout adds the order id to the teacher name, so the row shows the
				// teacher name followed by ",orderid:" and the id.
				unknowViewHolder.tv_teachername.setText(item.teacher_name + ",orderid:" + item.order_id);
				ImageLoader.getInstance().displayImage(item.teacher_pic_add, unknowViewHolder.teacher_avatar_img);
			}

			// Reports a message when the first stage ended without producing a view, before the
			// null is returned to the list.
			if (convertView == null) {
				ErrorReporter.reportMessage("convertView==null");
			}
		} catch (Exception e) {
			// Any binding failure outside the pay branch is reported, and the partly bound row is
			// still returned.
			ErrorReporter.reportError("", e);
		}
		return convertView;
	}

	/*
	 * 获取科目名称，未找到就返回“”
	 */
	private String getSubject(String subject) {
		// Fetches the subject list under the base_data root each time it is called; getView calls
		// this method twice per row, so the list is fetched and scanned twice for each bind.
		List<SourceData> sourceDataMap = SourceDataHelper.getInstance().setRootSourceName("base_data").getSourceDataList(
				"subject");
		String name = "";
		// Linear scan for an entry whose id equals the subject. The first match wins because of
		// the break, and with no match the initial empty name is returned.
		for (SourceData sourceData : sourceDataMap) {
			if (sourceData.id.equals(subject)) {
				name = sourceData.name;
				break;
			}
		}
		return name;

	}

	/**
	 * Empties the current list object in place. The list view refreshes only after
	 * notifyDataSetChanged is called.
	 */
	public void clear() {
		list.clear();
	}

	/**
	 * Holds the widget references that all row layouts share, so binding avoids repeating
	 * findViewById on recycled rows. Each holder also keeps a reference to its adapter.
	 */
	static class BaseViewHolder
	{
		TextView lesson_time_value;
		final OrderListAdapter orderListAdapter;
		ImageView teacher_avatar_img;
		TextView teacher_subject;
		TextView tv_status;
		TextView tv_teachername;

		BaseViewHolder(OrderListAdapter adapter)
		{
			this.orderListAdapter = adapter;
		}
	}

	/**
	 * Holder for cancelled trial rows, and the layout that getItemViewType falls back to for
	 * unrecognised items. It uses only the shared fields, with lesson_time_value showing the trial
	 * time.
	 */
	static class CancelViewHolder extends BaseViewHolder
	{
		final OrderListAdapter orderListAdapter;

		CancelViewHolder(OrderListAdapter adapter)
		{
			super(adapter);
			this.orderListAdapter = adapter;
		}
	}

	static class CompleteViewHolder extends BaseViewHolder
	{
		final OrderListAdapter orderListAdapter;

		CompleteViewHolder(OrderListAdapter adapter)
		{
			super(adapter);
			this.orderListAdapter = adapter;
		}
	}

	static class OngoingViewHolder extends BaseViewHolder
	{
		final OrderListAdapter orderListAdapter;

		OngoingViewHolder(OrderListAdapter adapter)
		{
			super(adapter);
			this.orderListAdapter = adapter;
		}
	}

	/**
	 * Holder for trial rows that have not started; it adds the modify button, whose tag carries
	 * the row's item to the shared listener.
	 */
	static class WaitViewHolder extends BaseViewHolder
	{
		Button btn_order_modify;
		final OrderListAdapter orderListAdapter;

		WaitViewHolder(OrderListAdapter adapter)
		{
			super(adapter);
			this.orderListAdapter = adapter;
		}
	}

	/**
	 * Holder for cancelled paid rows; it adds the buy-again button and the remaining-hours text.
	 */
	static class OCancelViewHolder extends BaseViewHolder
	{
		Button btn_order_buyagain;
		TextView lefttime_value;
		final OrderListAdapter orderListAdapter;

		OCancelViewHolder(OrderListAdapter adapter)
		{
			super(adapter);
			this.orderListAdapter = adapter;
		}
	}

	/**
	 * Holder for completed paid rows, with the same extra widgets as the cancelled paid holder but
	 * bound to a different layout.
	 */
	static class OCompleteViewHolder extends BaseViewHolder
	{
		Button btn_order_buyagain;
		TextView lefttime_value;
		final OrderListAdapter orderListAdapter;

		OCompleteViewHolder(OrderListAdapter adapter)
		{
			super(adapter);
			this.orderListAdapter = adapter;
		}
	}

	/**
	 * Holder for in-progress paid rows; it adds the remaining-hours text and comfirmtime_value,
	 * which is filled from need_confirm_hour.
	 */
	static class OOngoingViewHolder extends BaseViewHolder
	{
		TextView comfirmtime_value;
		TextView lefttime_value;
		final OrderListAdapter orderListAdapter;

		OOngoingViewHolder(OrderListAdapter adapter)
		{
			super(adapter);
			this.orderListAdapter = adapter;
		}
	}

	/**
	 * Holder for unpaid rows; it adds the amount text and the pay button.
	 */
	static class OWaitViewHolder extends BaseViewHolder
	{
		TextView amount_value;
		Button btn_order_pay;
		final OrderListAdapter orderListAdapter;

		OWaitViewHolder(OrderListAdapter adapter)
		{
			super(adapter);
			this.orderListAdapter = adapter;
		}
	}

	/**
	 * Holder for the fallback layout, bound with the trial time and a teacher name that includes
	 * the order id.
	 */
	static class UnknowViewHolder extends BaseViewHolder
	{
		final OrderListAdapter orderListAdapter;

		UnknowViewHolder(OrderListAdapter adapter)
		{
			super(adapter);
			this.orderListAdapter = adapter;
		}
	}
}
