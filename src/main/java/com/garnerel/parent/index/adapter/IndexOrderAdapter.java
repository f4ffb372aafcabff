/*
 * Renders a parent's order list in which the status string of each order picks the row layout.
 * Status "7" shows price totals and a replace button, "12" shows hour counts and a nested list of
 * lessons awaiting confirmation, and "8" shows hour counts and an order-again button. Each row's
 * status label is looked up from the base_data order_state source by that same code. Every
 * clickable part is wired to one caller-supplied listener and tagged with its Order or
 * ConfirmTime, so the listener learns which item was clicked from the view's tag.
 */
package com.garnerel.parent.index.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorlevel.tools.helper.HttpHelper;
import com.dorlevel.tools.view.CircleImageView;
import com.garnerel.application.util.SourceDataHelper;
import com.garnerel.common.CustomAdapterView;
import com.garnerel.parent.R;
import com.garnerel.parent.index.pojo.ConfirmTime;
import com.garnerel.parent.index.pojo.Order;

import java.util.ArrayList;
import java.util.List;

public class IndexOrderAdapter extends BaseAdapter {
	private List<Order> list = new ArrayList<Order>();
	private Context context;
	/**
	 * Shared by every teacher head and button in all rows, including the nested confirm-time rows.
	 */
	OnClickListener onClickListener;
	LayoutInflater lif;
	/**
	 * One instance serves every status-12 row. Binding such a row replaces its confirm-time list
	 * and order before it is attached to that row's nested list view.
	 */
	private ApplyTimeAdapter applyTimeAdapter = new ApplyTimeAdapter();

	public IndexOrderAdapter(Context context, OnClickListener onClickListener) {
		this.context = context;
		lif = LayoutInflater.from(context);
		this.onClickListener = onClickListener;
	}

	public List<Order> getList() {
		return list;
	}

	public void setList(List<Order> list) {
		this.list = list;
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
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		Order order = list.get(position);
		// The convertView passed in is not reused. Each branch inflates a fresh layout for the
		// order's status.
		if (order.status.equals("7")) {
			view = lif.inflate(R.layout.order_list_item2, null);
			TextView textView_order_id = (TextView)view.findViewById(R.id.textView_order_id);
			TextView txt_teacher_name = (TextView)view.findViewById(R.id.txt_teacher_name);
			TextView txt_teacher_subject = (TextView)view.findViewById(R.id.txt_teacher_subject);
			TextView txt_order_state = (TextView)view.findViewById(R.id.txt_order_state);
			TextView txt_total_price = (TextView)view.findViewById(R.id.txt_total_price);
			TextView txt_price = (TextView)view.findViewById(R.id.txt_price);
			// Both strings are parsed as integers, so a non-numeric value throws
			// NumberFormatException. For example, teacher_price "150" and total_time "4" give a
			// total of "600" in the order_item_total_price format.
			int price = Integer.valueOf(order.teacher_price);
			int hour = Integer.valueOf(order.total_time);
			txt_total_price.setText(String.format(context.getString(R.string.order_item_total_price), String.valueOf(price
					* hour)));
			txt_price.setText(String.format(context.getString(R.string.order_item_price), order.teacher_price, order.total_time));
			Button btn_whether_replace = (Button)view.findViewById(R.id.btn_whether_replace);
			// The tag carries the whole order, so the listener can tell which order's button was
			// pressed.
			btn_whether_replace.setOnClickListener(onClickListener);
			btn_whether_replace.setTag(order);
			// Only the parentState text of the order_state entry for code "7" is shown.
			txt_order_state.setText(SourceDataHelper.getInstance().setRootSourceName("base_data")
					.getSourceDataStateMap("order_state", "7").parentState);
			txt_teacher_subject.setText(order.teacher_subject);
			CircleImageView teacherHead = (CircleImageView)view.findViewById(R.id.teacherHead);
			teacherHead.setTag(order);
			teacherHead.setOnClickListener(onClickListener);
			textView_order_id.setText(order.order_id);
			txt_teacher_name.setText(HttpHelper.truncate(order.teacher_name, 5));
			// Universal Image Loader fetches the teacher picture and sets it on the head view when
			// the image is ready.
			ImageLoader.getInstance().displayImage(order.teacher_pic_add, teacherHead);
			return view;
		} else if (order.status.equals("12")) {
			view = lif.inflate(R.layout.order_list_item_12, null);
			TextView textView_order_id = (TextView)view.findViewById(R.id.textView_order_id);
			TextView txt_teacher_name = (TextView)view.findViewById(R.id.txt_teacher_name);
			TextView txt_teacher_subject = (TextView)view.findViewById(R.id.txt_teacher_subject);
			TextView txt_order_state = (TextView)view.findViewById(R.id.txt_order_state);
			TextView text_total_time = (TextView)view.findViewById(R.id.text_total_time);
			final CustomAdapterView listView = (CustomAdapterView)view.findViewById(R.id.listView);
			LinearLayout ll_times_null = (LinearLayout)view.findViewById(R.id.ll_times_null);
			LinearLayout ll_confirm_time = (LinearLayout)view.findViewById(R.id.ll_confirm_time);
			TextView text_cl_title = (TextView)view.findViewById(R.id.text_cl_title);
			TextView text_cl_time = (TextView)view.findViewById(R.id.text_cl_time);

			// The shared adapter is repointed at this order before setAdapter is called below, so
			// the nested list reads this order's times.
			applyTimeAdapter.setConfirmTimeList(order.need_confirm_times);
			applyTimeAdapter.setOrder(order);
			// With no pending times, a placeholder is shown and the confirm header is hidden.
			// Otherwise the header shows the first pending lesson: lession_no 3 and lession_time 2
			// give " (第3次, 2课时)", and the time line reads date, a space, then start-end.
			if (order.need_confirm_times.size() == 0) {
				ll_times_null.setVisibility(View.VISIBLE);
				ll_confirm_time.setVisibility(View.GONE);
			} else {
				ll_times_null.setVisibility(View.GONE);
				ll_confirm_time.setVisibility(View.VISIBLE);
				text_cl_title.setText(" (" + "第" + order.need_confirm_times.get(0).lession_no + "次, "
						+ order.need_confirm_times.get(0).lession_time + "课时" + ")");
				text_cl_time.setText(order.need_confirm_times.get(0).lession_date + " "
						+ order.need_confirm_times.get(0).lession_starttime + "-"
						+ order.need_confirm_times.get(0).lession_endtime);
			}

			listView.setAdapter(applyTimeAdapter);

			TextView text_complete_time = (TextView)view.findViewById(R.id.text_complete_time);
			TextView text_left_time = (TextView)view.findViewById(R.id.text_left_time);
			// total_time goes to text_total_time, complete_time to text_complete_time and
			// left_time to text_left_time, whatever the local variable names suggest.
			String complete_time = order.total_time;
			String comple_num = order.complete_time;
			String left_time = order.left_time;
			text_total_time.setText(complete_time);
			text_complete_time.setText(comple_num);
			text_left_time.setText(left_time);

			txt_order_state.setText(SourceDataHelper.getInstance().setRootSourceName("base_data")
					.getSourceDataStateMap("order_state", "12").parentState);
			txt_teacher_subject.setText(order.teacher_subject);
			CircleImageView teacherHead = (CircleImageView)view.findViewById(R.id.teacherHead);
			teacherHead.setTag(order);
			teacherHead.setOnClickListener(onClickListener);
			textView_order_id.setText(order.order_id);
			txt_teacher_name.setText(HttpHelper.truncate(order.teacher_name, 5));
			ImageLoader.getInstance().displayImage(order.teacher_pic_add, teacherHead);
			return view;
		}
		else if (order.status.equals("8")) {
			view = lif.inflate(R.layout.order_list_item_8, null);
			TextView textView_order_id = (TextView)view.findViewById(R.id.textView_order_id);
			TextView txt_teacher_name = (TextView)view.findViewById(R.id.txt_teacher_name);
			TextView txt_teacher_subject = (TextView)view.findViewById(R.id.txt_teacher_subject);
			TextView txt_order_state = (TextView)view.findViewById(R.id.txt_order_state);
			Button btn_order_again = (Button)view.findViewById(R.id.btn_order_again);
			btn_order_again.setOnClickListener(onClickListener);
			btn_order_again.setTag(order);

			TextView text_total_time = (TextView)view.findViewById(R.id.text_total_time);
			TextView text_complete_time = (TextView)view.findViewById(R.id.text_complete_time);
			TextView text_left_time = (TextView)view.findViewById(R.id.text_left_time);

			txt_order_state.setText(SourceDataHelper.getInstance().setRootSourceName("base_data")
					.getSourceDataStateMap("order_state", "8").parentState);
			txt_teacher_subject.setText(order.teacher_subject);
			CircleImageView teacherHead = (CircleImageView)view.findViewById(R.id.teacherHead);
			teacherHead.setOnClickListener(onClickListener);
			teacherHead.setTag(order);

			String complete_time = order.total_time;
			String comple_num = order.complete_time;
			String left_time = order.left_time;
			text_total_time.setText(complete_time);
			text_complete_time.setText(comple_num);
			text_left_time.setText(left_time);
			textView_order_id.setText(order.order_id);
			txt_teacher_name.setText(HttpHelper.truncate(order.teacher_name, 5));
			ImageLoader.getInstance().displayImage(order.teacher_pic_add, teacherHead);
			return view;
		}
		// Any status other than "7", "12" or "8" produces no view.
		return null;
	}
	/**
	 * Empties whichever list is held, which after setList is the caller's own list.
	 */
	public void clear(){
		list.clear();
	}

	/**
	 * An inner, non-static class, so it reuses the outer inflater and click listener for its rows.
	 */
	class ApplyTimeAdapter extends BaseAdapter {
		private List<ConfirmTime> confirmTimeList = new ArrayList<ConfirmTime>();
		private Order order;

		public List<ConfirmTime> getConfirmTimeList() {
			return confirmTimeList;
		}

		public void setConfirmTimeList(List<ConfirmTime> confirmTimeList) {
			this.confirmTimeList = confirmTimeList;
		}

		public Order getOrder() {
			return order;
		}

		public void setOrder(Order order) {
			this.order = order;
		}

		@Override
		public int getCount() {
			return confirmTimeList.size();
		}

		@Override
		public Object getItem(int position) {
			return confirmTimeList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every confirm-time row reports the same id, 0.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ConfirmTime confirmTime = confirmTimeList.get(position);
			// Stamps the current order onto each ConfirmTime, so a ConfirmTime read back from a
			// button tag also carries its order.
			confirmTime.order = order;
			View view = lif.inflate(R.layout.confirm_time_item, null);
			TextView txt_confirm_date = (TextView)view.findViewById(R.id.txt_confirm_date);
			TextView txt_confirm_sub_date = (TextView)view.findViewById(R.id.txt_confirm_sub_date);
			TextView txt_confirm_start_time = (TextView)view.findViewById(R.id.txt_confirm_start_time);
			TextView txt_confirm_end_time = (TextView)view.findViewById(R.id.txt_confirm_end_time);
			TextView txt_confirm_time = (TextView)view.findViewById(R.id.txt_confirm_time);

			TextView text_cl_title = (TextView)view.findViewById(R.id.text_cl_title);
			Button btn_confirm = (Button)view.findViewById(R.id.btn_confirm);
			// Confirm and reject share one listener and the same tag, so the listener must tell
			// them apart by the clicked view itself.
			btn_confirm.setTag(confirmTime);
			Button btn_reject = (Button)view.findViewById(R.id.btn_reject);
			btn_reject.setTag(confirmTime);
			btn_confirm.setOnClickListener(onClickListener);
			btn_reject.setOnClickListener(onClickListener);

			// Builds a title such as "第2次上课的" from the lesson number.
			text_cl_title.setText("第" + confirmTime.lession_no + "次上课的");
			txt_confirm_time.setText(confirmTime.lession_time);
			txt_confirm_date.setText(confirmTime.lession_date);
			// The lesson date is shown in two separate views with the same value.
			txt_confirm_sub_date.setText(confirmTime.lession_date);
			txt_confirm_start_time.setText(confirmTime.lession_starttime);
			txt_confirm_end_time.setText(confirmTime.lession_endtime);
			return view;
		}

	}

}
