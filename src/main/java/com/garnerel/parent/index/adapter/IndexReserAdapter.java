/*
 * Builds home-screen reservation rows, picking a layout from the reservation's status code: "14"
 * and "15" get static rows with action buttons, and "16" or "12" get a live countdown row. For
 * countdown rows, getView parses the start and end times from reservation_time and starts one
 * DateCountDownTimer per list position, kept in dcdTimerMap. A new getView for that position
 * cancels the old timer first. Each tick rewrites the row's status and its day, hour and minute
 * fields. When a timer ends it changes the shared list and sends a copy of the constructor's
 * Message, so the owner can refresh.
 */
package com.garnerel.parent.index.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorlevel.tools.helper.ErrorReporter;
import com.dorlevel.tools.helper.HttpHelper;
import com.dorlevel.tools.view.CircleImageView;
import com.garnerel.application.util.SourceDataHelper;
import com.garnerel.parent.R;
import com.garnerel.parent.index.pojo.Reservation;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页课程列表适配器
 */
public class IndexReserAdapter extends BaseAdapter {
	private final String TAG = "IndexReserAdapter";
	/**
	 * Rows are read from this list by position, and DateCountDownTimer.onFinish reorders it in
	 * place; setList swaps the reference, so the caller's list is the one mutated.
	 */
	List<Reservation> list = new ArrayList<Reservation>();
	/**
	 * Keyed by list position, holding at most one live timer per position, because getView cancels
	 * any earlier timer for that key before storing the new one.
	 */
	private Map<Integer, DateCountDownTimer> dcdTimerMap = new HashMap<Integer, DateCountDownTimer>();
	private LayoutInflater layoutInflater;
	private Context context;
	private OnClickListener onClicklistener;
	/**
	 * Used only as a template: onFinish sends a fresh copy built by Message.obtain, so this
	 * instance itself is never sent.
	 */
	Message message;

	public List<Reservation> getList() {
		return list;
	}

	public void setList(List<Reservation> list) {
		this.list = list;
	}

	/**
	 * Leaves onClicklistener and message null, so row buttons get a null click listener.
	 */
	public IndexReserAdapter(Context context) {
		this.context = context;
		this.layoutInflater = LayoutInflater.from(this.context);
	}

	/**
	 * One listener serves every row button; each button's tag is set to its Reservation so the
	 * listener can tell which row was clicked.
	 */
	public IndexReserAdapter(Context context, OnClickListener onClicklistener,Message message) {
		this.message=message;
		this.context = context;
		this.onClicklistener = onClicklistener;
		this.layoutInflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return this.list.size();
	}

	@Override
	public Object getItem(int position) {
		return this.list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** Stops every running countdown; the next getView starts them again. */
	public void cancelTimers() {
		for (DateCountDownTimer timer : dcdTimerMap.values()) {
			timer.cancel();
		}
		dcdTimerMap.clear();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// convertView is ignored: a new layout is inflated on every call, so recycled rows never
		// carry views or timers from another status.
		Reservation reser = list.get(position);
		new StringBuilder("position..  id:").append(reser.reservation_id);
		View view = null;
		// Status "14" row: message and phone buttons, both tagged with the reservation and wired
		// to the shared listener.
		if(reser.status.equals("14")){
			view = layoutInflater.inflate(R.layout.index_course_item_status_pcretaf,null);
			TextView teacer_status_text = (TextView) view.findViewById(R.id.textview_item_reservation_teacher_status);
			TextView teacer_name_text = (TextView) view.findViewById(R.id.textview_item_reservation_teacher_name);
			TextView teacer_reserid_text = (TextView) view.findViewById(R.id.textview_item_reservation_teacher_reserid);
			TextView teacer_coursetime_text = (TextView) view.findViewById(R.id.textview_item_reservation_teacher_course_time);
			TextView teacer_email_text = (TextView) view.findViewById(R.id.textview_item_reservation_teacher_email);
			Button msg_btn = (Button) view.findViewById(R.id.button_item_reservation_teacher_msg);
			msg_btn.setTag(reser);
			Button cat_btn = (Button) view.findViewById(R.id.textview_item_reservation_teacher_phone);
			cat_btn.setTag(reser);
			msg_btn.setOnClickListener(onClicklistener);
			cat_btn.setOnClickListener(onClicklistener);
			// The label is the parentState of the "reservation_state" entry for this status code,
			// read from the "base_data" source.
			teacer_status_text.setText(SourceDataHelper.getInstance().setRootSourceName("base_data").getSourceDataStateMap("reservation_state", reser.status).parentState);
			teacer_name_text.setText(HttpHelper.truncate(reser.teacher_name, 5));
			teacer_reserid_text.setText(reser.reservation_id);
			teacer_coursetime_text.setText(reser.reservation_time);
			teacer_email_text.setText(reser.teacher_subject);
			CircleImageView avatar = (CircleImageView) view.findViewById(R.id.circleImageView_item_reservation_teacher_avatar);
			ImageLoader.getInstance().displayImage(reser.teacher_pic_add, avatar);
		}else if(reser.status.equals("16")||reser.status.equals("12")){ //已预约课程，显示倒计时
			view = layoutInflater.inflate(R.layout.item_reservation_teacher_timer,null);
			view.findViewById(R.id.textview_item_reservation_teacher_status);
			TextView teacer_name_text_timer = (TextView) view.findViewById(R.id.textview_item_reservation_teacher_name);
			TextView teacer_reserid_text_timer = (TextView) view.findViewById(R.id.textview_item_reservation_teacher_reserid);
			TextView teacer_email_text_timer = (TextView) view.findViewById(R.id.textview_item_reservation_teacher_email);
			view.findViewById(R.id.textview_item_reservation_timer_open_days);
			view.findViewById(R.id.tv_block_days);
			view.findViewById(R.id.textview_item_reservation_timer_hours);
			view.findViewById(R.id.textview_item_reservation_timer_minutes);
			view.findViewById(R.id.relativelayout_hours);
			view.findViewById(R.id.relativelayout_int);
			//下课的倒计时状态
			String[] times = reser.reservation_time.split("~");
			// The part after "~" holds only a clock time, so the end time borrows the date of the
			// start. For example, "yyyy.MM.dd 14:00~15:30" gives start 14:00 and end 15:30 on that
			// date. A string without "~" makes times[1] throw an exception that the ParseException
			// catch does not handle.
			String startTime = times[0];
			String endTime = times[0].split(" ")[0]+" "+times[1];
			SimpleDateFormat formatDate = new SimpleDateFormat(
					"yyyy.MM.dd HH:mm");
			Date endDate;
			Date startDate;
			try {
				endDate = formatDate.parse(endTime);
				startDate = formatDate.parse(startTime);
				Date nowDate = new Date();
				// dateToEnd is the timer's whole run, from now until the lesson ends.
				// startEndBlock is the lesson length: 14:00 to 15:30 gives 5,400,000 ms. onTick
				// compares the two to tell "not yet started" from "in progress".
				long dateToEnd = endDate.getTime() - nowDate.getTime();
				long startEndBlock = endDate.getTime() - startDate.getTime();
				DateCountDownTimer dcdTimer = dcdTimerMap.get(position);
				// Without this cancel, the old timer would keep writing into its detached row and
				// still fire onFinish, moving the reservation a second time.
				if(dcdTimer != null){
					dcdTimer.cancel();
				}
				dcdTimer = new DateCountDownTimer(dateToEnd, 1000, view, startEndBlock, reser, position);
				dcdTimerMap.put(position, dcdTimer);
				dcdTimer.start();
			} catch (ParseException e) {
				e.printStackTrace();
			}
			teacer_name_text_timer.setText(HttpHelper.truncate(reser.teacher_name,5));
			teacer_reserid_text_timer.setText(reser.reservation_id);
			teacer_email_text_timer.setText(reser.teacher_subject);
			CircleImageView avatar = (CircleImageView) view.findViewById(R.id.circleImageView_item_reservation_teacher_avatar);
			ImageLoader.getInstance().displayImage(reser.teacher_pic_add, avatar);
		}else if(reser.status.equals("15")){
			// Status "15" row: delete and reservation buttons, both tagged with the reservation.
			// This is also the status onFinish assigns when a countdown ends.
			view = layoutInflater.inflate(R.layout.index_course_item_status_nbnta, null);
			TextView teacer_status_text = (TextView) view.findViewById(R.id.textview_item_reservation_teacher_status);
			TextView teacer_name_text = (TextView) view.findViewById(R.id.textview_item_reservation_teacher_name);
			TextView teacer_reserid_text = (TextView) view.findViewById(R.id.textview_item_reservation_teacher_reserid);
			TextView teacer_email_text = (TextView) view.findViewById(R.id.textview_item_reservation_teacher_email);
			TextView teacer_coursetime_text = (TextView) view.findViewById(R.id.textview_item_reservation_teacher_course_time);
			teacer_coursetime_text.setText(reser.reservation_time);
			RelativeLayout del_btn = (RelativeLayout) view.findViewById(R.id.relative_item_reservation_teacher_del);
			del_btn.setTag(reser);
			RelativeLayout reser_btn = (RelativeLayout) view.findViewById(R.id.relative_item_reservation_teacher_reservation);
			reser_btn.setTag(reser);
			reser_btn.setOnClickListener(onClicklistener);
			del_btn.setOnClickListener(onClicklistener);
			teacer_reserid_text.setText(reser.reservation_id);
			teacer_email_text.setText(reser.teacher_subject);
			teacer_status_text.setText(SourceDataHelper.getInstance().setRootSourceName("base_data").getSourceDataStateMap("reservation_state", reser.status).parentState);
			teacer_name_text.setText(HttpHelper.truncate(reser.teacher_name, 5));
			CircleImageView avatar = (CircleImageView) view.findViewById(R.id.circleImageView_item_reservation_teacher_avatar);
			ImageLoader.getInstance().displayImage(reser.teacher_pic_add, avatar);
		}
		return view;
	}

	/**
	 * Counts down to the lesson's end once per second (the interval passed by getView). It finds
	 * the row's views once in the constructor, so each tick only sets text and visibility.
	 */
	class DateCountDownTimer extends CountDownTimer{
		private Reservation reser;
		private long startEndBlock;
		private TextView tvStatus;
		private TextView tvBlockDays;
		private TextView tvLabel;
		private TextView tvHours;
		private TextView tvMinutes;
		private TextView tvStartClassTime;
		private int position=0;
		private RelativeLayout rellayDays;
		private RelativeLayout rellayHoursMinutes;

		/**
		 * Outer adapter reference, used by onFinish to reach the shared list and the template
		 * Message.
		 */
		final IndexReserAdapter adapter;
		public DateCountDownTimer(long millisInFuture, long countDownInterval, View rootView, long block, Reservation reser,int position) {
			super(millisInFuture, countDownInterval);
			adapter=IndexReserAdapter.this;
			this.position=position;
			tvStatus = (TextView) rootView.findViewById(R.id.textview_item_reservation_teacher_status);
			tvBlockDays = (TextView) rootView.findViewById(R.id.tv_block_days);
			// tvLabel and tvStartClassTime come from two different ids. The label takes the
			// lesson_start or lesson_next string, and tvStartClassTime always shows the full
			// reservation_time.
			tvLabel = (TextView) rootView.findViewById(R.id.textview_text_timer_open_days);
			tvHours = (TextView) rootView.findViewById(R.id.textview_item_reservation_timer_hours);
			tvMinutes = (TextView) rootView.findViewById(R.id.textview_item_reservation_timer_minutes);
			rellayDays = (RelativeLayout) rootView.findViewById(R.id.relativelayout_hours);
			tvStartClassTime = (TextView) rootView.findViewById(R.id.textview_item_reservation_timer_open_days);
			tvStartClassTime.setText(reser.reservation_time);
			rellayHoursMinutes = (RelativeLayout) rootView.findViewById(R.id.relativelayout_int);
			this.reser = reser;
			this.startEndBlock = block;
			//设置初表始状态
			if(reser.status.equals("16")){
				// Sets the status text before the first tick arrives, so the row never shows a
				// blank status.
				tvStatus.setText(SourceDataHelper.getInstance().setRootSourceName("base_data").getSourceDataStateMap("reservation_state", "16").parentState);
				tvLabel.setText(R.string.lesson_start);
				tvStartClassTime.setVisibility(View.VISIBLE);
			}else if(reser.status.equals("12")){
				tvStatus.setText(SourceDataHelper.getInstance().setRootSourceName("base_data").getSourceDataStateMap("reservation_state", "12").parentState);
				tvLabel.setText(R.string.lesson_next);
				tvStartClassTime.setVisibility(View.VISIBLE);
			}
		}

		/**
		 * Sets this timer's reservation to 15 and moves it to the end of the list,
		 * shifting later positions down by one. It then sends a copy of the Message given to the
		 * constructor. Exceptions are reported instead of thrown out of the timer callback.
		 */
		@Override
		public void onFinish() {
			try {
				reser.status = "15";
				tvStatus.setText(SourceDataHelper.getInstance().setRootSourceName("base_data").getSourceDataStateMap("reservation_state", "15").parentState);
				if(adapter.list.remove(reser)){
					adapter.list.add(reser);
				}
				Message.obtain(adapter.message).sendToTarget();
			}catch (Exception e){
				ErrorReporter.reportError("", e);
			}
		}

		@Override
		public void onTick(long arg0) {
			// The time left until the end exceeds the lesson length only before the lesson starts.
			// With a 90-minute lesson and 2 h left (7,200,000 > 5,400,000) the row shows "16" and
			// counts 30 min to the start; with 1 h left it shows "12" and counts 60 min to the
			// end.
			if(startEndBlock > arg0){ //已开始上课
				tvStatus.setText(SourceDataHelper.getInstance().setRootSourceName("base_data").getSourceDataStateMap("reservation_state", "12").parentState);
				tvLabel.setText(R.string.lesson_next);
				tvStartClassTime.setVisibility(View.VISIBLE);
			}else{//继续上课倒计时
				tvStatus.setText(SourceDataHelper.getInstance().setRootSourceName("base_data").getSourceDataStateMap("reservation_state", "16").parentState);
				arg0 -= startEndBlock; //减去课程时长后得距上课时间
				tvLabel.setText(R.string.lesson_start);
				tvStartClassTime.setVisibility(View.VISIBLE);
			}
			if(arg0 < (1000*60*60*24)){ //不足24小时时隐藏界面的天
			// The day panel and the hour/minute panel are mutually exclusive: exactly one is
			// visible after each tick.
			rellayDays.setVisibility(View.GONE);
			rellayHoursMinutes.setVisibility(View.VISIBLE);
			}else{
			rellayDays.setVisibility(View.VISIBLE);
			rellayHoursMinutes.setVisibility(View.GONE);
		}
			// Hours and minutes are full totals when the larger unit is zero, and remainders
			// otherwise. For example, 90,061,000 ms gives days 1, hours (90,061,000 % 86,400,000)
			// / 3,600,000 = 1, and minutes (90,061,000 % 3,600,000) / 60,000 = 1.
			long days= arg0 / (1000 * 60 * 60 * 24);
			long hours=0;
			long minutes;
			if(days == 0){
				hours = arg0 / (1000* 60 * 60);
			}else{
				hours = (arg0 % (1000 * 60 * 60 * 24) / (1000 * 60 * 60));
			}
			if(hours == 0){
				minutes = (arg0 / (1000 * 60));
			}else{
				minutes = (arg0 % (1000 * 60 * 60) / (1000 * 60));
			}

			String dayStr = String.valueOf(days);
			String hourStr = String.valueOf(hours);
			String minuteStr = String.valueOf(minutes);

			// Pads single digits to two characters; values of 10 or more are shown unpadded, so
			// days can reach three digits.
			if(days < 10){
				dayStr = "0" + String.valueOf(days);
			}
			if(hours < 10){
				hourStr = "0"+ String.valueOf(hours);
			}
			if(minutes < 10){
				minuteStr = "0" + String.valueOf(minutes);
			}

			tvBlockDays.setText(dayStr);
			tvHours.setText(hourStr);
			tvMinutes.setText(minuteStr);
		}

	}
}
