/*
 * Feeds lesson entries to a list view and picks one of three row layouts from each entry's
 * lession_status and its evaluation flag. setList stores the entries and counts the finished ones.
 * getView inflates a new row on every call and ignores convertView; for finished rows it numbers
 * the title with finishedNo. Every button on every row shares the one click listener given to the
 * constructor and carries its entry as a tag, so that listener must tell the buttons apart by view
 * and read the tag back.
 */
package com.garnerel.parent.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import com.garnerel.parent.R;
import com.garnerel.parent.order.pojo.NeedConfirmTimes;

import java.util.ArrayList;
import java.util.List;

public class OrderHavingAdapter extends BaseAdapter{
	
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Starts empty, so getCount returns 0 before setList; getList hands back this same list, not a
	 * copy.
	 */
	private List<NeedConfirmTimes> list = new ArrayList<NeedConfirmTimes>();
	private View.OnClickListener onClickListener;
	private int index; //已结课的课次数，用于倒序编号
	
	public OrderHavingAdapter(Context context, View.OnClickListener onClickListener){
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.onClickListener = onClickListener;
	}

	public List<NeedConfirmTimes> getList() {
		return list;
	}

	/**
	 * Replaces the list without notifying the view, so callers must call notifyDataSetChanged
	 * afterwards; a null list, or an entry whose lession_status is null, throws
	 * NullPointerException here.
	 */
	public void setList(List<NeedConfirmTimes> list) {
		this.list = list;
		index = 0; //统计已结课的课次数
		for(NeedConfirmTimes t : list){
			if(t.lession_status.equals("0")){
				index += 1;
			}
		}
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
	public View getView(int position, View convertView, ViewGroup parent) {
		NeedConfirmTimes t = list.get(position);
		View view;
		// Status "1" is an upcoming lesson and "0" a finished one; any other value gets an empty,
		// hidden row.
		if(t.lession_status.equals("1")){
			view = inflater.inflate(R.layout.need_list_my_order_having_class_times, null);
			TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
			TextView tv_remain_time_time = (TextView) view.findViewById(R.id.tv_remain_time_time);
			TextView tv_start_date = (TextView) view.findViewById(R.id.tv_start_date);
			TextView tv_starttime = (TextView) view.findViewById(R.id.tv_starttime);
			TextView tv_end_time = (TextView) view.findViewById(R.id.tv_end_time);
			TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
			
			// Tagging both buttons with the entry tells the shared listener which lesson a click
			// refers to.
			Button btn_finish_class = (Button) view.findViewById(R.id.btn_finish_class);
			btn_finish_class.setTag(t);
			Button btn_update_time = (Button) view.findViewById(R.id.btn_update_time);
			btn_update_time.setTag(t);
			btn_finish_class.setOnClickListener(onClickListener);
			btn_update_time.setOnClickListener(onClickListener);
			
			// Upcoming lessons take their number from the server's lession_no. Finished lessons
			// use a local countdown worked out from the position instead.
			tv_title.setText("第" + t.lession_no + "次上课的");
			tv_time.setText(t.lession_time);
			tv_remain_time_time.setText(t.lession_date);
			tv_start_date.setText(t.lession_date);
			tv_starttime.setText(t.lession_starttime);
			tv_end_time.setText(t.lession_endtime);
			
		} else if(t.lession_status.equals("0")){
			if(t.eval_staus){
				view = inflater.inflate(R.layout.need_list_my_order_having_eval_finish_class_times, null);
				TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
				TextView tv_remain_time_time = (TextView) view.findViewById(R.id.tv_remain_time_time);
				
				TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
				
				TextView tv_grade = (TextView) view.findViewById(R.id.tv_grade);
				RatingBar rbar_grade = (RatingBar) view.findViewById(R.id.rbar_grade);
				TextView tv_eva_content = (TextView) view.findViewById(R.id.tv_eva_content);
				
				tv_title.setText("第" + finishedNo(position) + "次上课");
				tv_remain_time_time.setText(t.lession_date + " " + t.lession_starttime + "-" + t.lession_endtime);
				tv_time.setText(t.lession_time);
				
				tv_grade.setText(t.colligation + "分");
				// colligation must be a numeric string: Float.valueOf throws on null or
				// non-numeric text, and that makes the whole getView call fail.
				rbar_grade.setRating(Float.valueOf(t.colligation));
				tv_eva_content.setText(t.remarkeval);
				
				// Titles come from finishedNo(position), so they stay right however often and in
				// whatever order getView runs.
				index -= 1;
				
			} else{
				view = inflater.inflate(R.layout.need_list_my_order_having_finish_class_times, null);
				TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
				TextView tv_remain_time_time = (TextView) view.findViewById(R.id.tv_remain_time_time);
				
				TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
				
				tv_title.setText("第" + finishedNo(position) + "次上课");
				Button btn_evalv = (Button) view.findViewById(R.id.btn_evalv);
				// btn_evalv carries the entry as its tag, like the buttons on upcoming rows.
				btn_evalv.setTag(t);
				btn_evalv.setOnClickListener(onClickListener);
				tv_remain_time_time.setText(t.lession_date + " " + t.lession_starttime + "-" + t.lession_endtime);
				tv_time.setText(t.lession_time);
				
				index -= 1;
			}
			
		} else {
			// A blank View set to GONE keeps row positions lined up with list indexes while
			// showing nothing.
			view = new View(context);
			view.setVisibility(View.GONE);
		}
		return view;
	}

	/** Number of finished lessons at this position and below it, the countdown title number. */
	private int finishedNo(int position){
		int no = 0;
		// Counts finished entries from this position to the end of the list. Example: statuses [1,
		// 0, 0, 0] give 3 at position 1, 2 at position 2 and 1 at position 3, so the
		// finished-lesson numbers count down toward the bottom.
		for(int i = position; i < list.size(); i++){
			if(list.get(i).lession_status.equals("0")){
				no += 1;
			}
		}
		return no;
	}
}
