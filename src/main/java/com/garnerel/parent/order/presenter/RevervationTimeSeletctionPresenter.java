/*
 * Drives a reservation picker in one of two modes chosen by the "showHideFlag" extra. In "time"
 * mode it shows a month calendar and an hour slider. In "top" mode it shows an expandable list for
 * picking one class and one grade. initData must run first, because it builds the adapter the
 * later handlers use and seeds the choices from the launching intent. Day clicks and slider moves
 * fill the inherited selDateStr, leftTime and rightTime, list clicks fill sdClasses and sdGrade,
 * and doBtnApply returns whichever set matches the mode and closes the activity.
 */
package com.garnerel.parent.order.presenter;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.CheckedTextView;

import com.dorlevel.tools.b.b_2;
import com.garnerel.application.pojo.SourceData;
import com.garnerel.parent.R;
import com.garnerel.parent.order.adapter.StudyInfoExpanAdapter;
import com.garnerel.parent.order.view.CalendarBaseAdapter;
import com.garnerel.parent.order.view.CalendarBaseAdapter.DateCell;
import com.garnerel.parent.order.view.RevervationTimeSelectionActivity;
import com.garnerel.record.presenter.AbsRevervationTimeSeletction;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 预约时间选择
 * 
 */
public class RevervationTimeSeletctionPresenter extends
		AbsRevervationTimeSeletction {

	private final String TAG = "RevervationTimeSeletctionPresenter";

	private RevervationTimeSelectionActivity mAct;

	public RevervationTimeSeletctionPresenter(
			RevervationTimeSelectionActivity activity) {
		mAct = activity;
	}

	/**
	 * Created only in "time" mode; the month buttons and day clicks depend on it.
	 */
	CalendarBaseAdapter adapterCAL;

	/**
	 * Last day view this presenter checked, kept so the next click can uncheck it and reset its
	 * color.
	 */
	CheckedTextView _ctv;

	/**
	 * Created only in "top" mode; doOnChildChlick reads its group lists.
	 */
	private StudyInfoExpanAdapter sieAdapter;

	/**
	 * Current class and grade choices, seeded from the intent and null while nothing is picked in
	 * that group.
	 */
	private SourceData sdClasses, sdGrade;

	private String shFlag;

	@Override
	public void initData() {
		initRadioTextColor();

		shFlag = mAct.getIntent().getStringExtra("showHideFlag");
		if (shFlag.equals("time")) {
			mAct.seekTimeBar.setOnSeekBarChangeListener(mAct);
			Calendar cal = Calendar.getInstance();
			adapterCAL = new CalendarBaseAdapter(mAct);
			Calendar calEnd = Calendar.getInstance();
			mAct.calTitle.setText(sdfTitle.format(cal.getTime()));
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			mAct.elStudyInfo.setVisibility(View.GONE);
			mAct.courseData.setVisibility(View.VISIBLE);

			// 选择的预约时间赋初值
			selDateStr = mAct.getIntent().getStringExtra("date");
			leftTime = mAct.getIntent().getStringExtra("startTime");
			rightTime = mAct.getIntent().getStringExtra("endTime");

			// A non-blank date in yyyy-MM-dd form moves both calendars to that day, and on a parse
			// failure both stay at today; with no date, today formatted by sDateFormat becomes the
			// selection.
			if (!b_2.b(selDateStr)) {
				try {
					calEnd.setTime(sdf.parse(selDateStr));
					cal.setTime(sdf.parse(selDateStr));
				} catch (ParseException e) {
					e.printStackTrace();
				}
			} else {
				Date date = new Date();
				selDateStr = sDateFormat.format(date);
			}
			adapterCAL.initCalender(cal, calEnd);
			mAct.gvCalendar.setAdapter(adapterCAL);
			// Set again so the title shows the parsed month instead of the current one written
			// above.
			mAct.calTitle.setText(sdfTitle.format(cal.getTime()));

		} else if (shFlag.equals("top")) {
			mAct.tv_title.setText(R.string.title_payinfo_info);
			mAct.elStudyInfo.setVisibility(View.VISIBLE);
			mAct.courseData.setVisibility(View.GONE);

			sdClasses = (SourceData) mAct.getIntent().getSerializableExtra(
					"sdClasses");
			sdGrade = (SourceData) mAct.getIntent().getSerializableExtra(
					"sdGrade");
			sieAdapter = new StudyInfoExpanAdapter(mAct);
			Map<Integer, List<SourceData>> mapData = sieAdapter.getMapData();

			// Group 0 holds classes and group 1 grades; the first item whose id matches the
			// passed-in choice is pre-checked.
			List<SourceData> listTemp1 = mapData.get(0);
			for (SourceData sd1 : listTemp1) {
				if (sdClasses != null && sd1.id.equals(sdClasses.id)) {
					sd1.checked = true;
					break;
				}
			}
			List<SourceData> listTemp2 = mapData.get(1);
			for (SourceData sd2 : listTemp2) {
				if (sdGrade != null && sd2.id.equals(sdGrade.id)) {
					sd2.checked = true;
					break;
				}
			}

			mAct.elStudyInfo.setAdapter(sieAdapter);

			for (int i = 0; i < sieAdapter.getGroupCount(); i++) {
				mAct.elStudyInfo.expandGroup(i);
			}
		}
		// Runs in both modes, putting the slider at hour 12 before any user input.
		initSeekValue(12); // 初始化为12点

	}

	public void initRadioTextColor() {
		// 单选按钮字体颜色复位
		mAct.rb_one_hour.setTextColor(Color.parseColor(mAct.textColor));
		mAct.rb_two_hour.setTextColor(Color.WHITE);
	}

	/**
	 * 初始化时间滑块位置
	 */
	private void initSeekValue(int left) {
		// Besides setting the bar, the activity callback is invoked directly with fromUser true.
		mAct.seekTimeBar.setProgress(left);
		mAct.onProgressChanged(mAct.seekTimeBar, left, true);

	}

	/**
	 * 确定：按显示模式返回时间选择或课时信息
	 */

	public void doBtnApply() {
		// "time" answers with result code 300 and the date and hour extras; "top" answers with 200
		// and the class and grade, either of which may be null.
		if (shFlag.equals("time")) {
			mAct.setResult(300, setReturnIntentValue());
			mAct.finish();
		} else if (shFlag.equals("top")) {
			Intent intent = new Intent();
			intent.putExtra("classes", sdClasses);
			intent.putExtra("grade", sdGrade);
			mAct.setResult(200, intent);
			mAct.finish();
		}
	}

	/**
	 * 返回值设置
	 * 
	 * @return
	 */
	private Intent setReturnIntentValue() {
		Intent returnIntent = new Intent();
		returnIntent.putExtra("selDate", selDateStr);
		returnIntent.putExtra("startTime", leftTime);
		returnIntent.putExtra("endTime", rightTime);
		return returnIntent;
	}

	private SimpleDateFormat sdfTitle = new SimpleDateFormat("yyyy MM月");

	/**
	 * 下个月日历数据
	 */
	@Override
	public void doBtnNextMonth() {

		// The adapter moves its own calendar, so the title is re-read from getCal() afterwards.
		adapterCAL.nextMonth();
		mAct.calTitle.setText(sdfTitle.format(adapterCAL.getCal().getTime()));

	}

	/**
	 * 上个月日历数据
	 */
	@Override
	public void doBtnPreMonth() {

		adapterCAL.preMonth();
		mAct.calTitle.setText(sdfTitle.format(adapterCAL.getCal().getTime()));

	}

	StringBuilder timeStrBuild = new StringBuilder("");

	@Override
	public void doOnItemClick(AdapterView<Adapter> arg0, View arg1, int arg2,
			long arg3) {
		CalendarBaseAdapter.DateCell dc = (DateCell) arg0.getItemAtPosition(arg2);

		CheckedTextView ctv = (CheckedTextView) arg1.findViewById(R.id.tv_c_day);
		// Title cells are never selectable. Only a date cell unchecks the adapter's selected cell.
		if (!dc.isTitle) {
			// The adapter's remembered cell is unchecked before the selection moves to the clicked
			// date, which is also stored in selDateStr via sDateFormat.
			adapterCAL.getSelCTV().setChecked(false);
			selDateStr = sDateFormat.format(dc.cellCalendar.getTime());
			adapterCAL.setSelCal(dc.cellCalendar);
			// On the first click _ctv is null, so only the new cell gets checked; later clicks
			// reset the previous cell to black and color the new one white if it is today, else
			// black.
			if (_ctv != null) {
				_ctv.setChecked(false);

				if (dc.isToday) {
					ctv.setTextColor(Color.WHITE);
				} else {
					ctv.setTextColor(Color.BLACK);
				}
				_ctv.setTextColor(Color.BLACK);
			}

			_ctv = ctv;
			ctv.setChecked(true);
		}

	}

	@Override
	public void doOnProgressChanged(int progress) {

		if (progress < 0) {
			progress = 0;
		}
		if (progress > 24) {
			progress = 24;
		}

		String left = "";
		String right = "";
		int leftInt = 0;

		// 结束时间不超过24点
		if (progress == 24) {
			if (mAct.rb_one_hour.isChecked()) {
				progress = 23;
			} else {
				progress = 22;
			}
		} else if (progress == 23) {
			if (mAct.rb_two_hour.isChecked()) {
				progress = 22;
			}
		}
		leftInt = progress;

		if (progress < 10) {
			left = "0" + String.valueOf(progress) + ":00";
		} else {
			left = String.valueOf(progress) + ":00";
		}

		// The end is padded only while below 10: one hour from 8 gives "09:00", from 9 "10:00";
		// two hours from 7 gives "09:00", from 8 "10:00".
		if (mAct.rb_one_hour.isChecked()) {

			if (progress < 9) {
				right = "0" + (leftInt + 1) + ":00";
			} else {
				right = String.valueOf(leftInt + 1) + ":00";
			}

		} else {
			if (progress < 8) {
				right = "0" + (leftInt + 2) + ":00";
			} else {
				right = String.valueOf(leftInt + 2) + ":00";
			}
		}

		// Only the start shows on the label; both ends are kept for setReturnIntentValue.
		mAct.tvBlockLabel.setText(left);
		leftTime = left;
		rightTime = right;

	}

	@Override
	public boolean doOnChildChlick(int groupPosition, int childPosition) {
		// Tapping toggles the item, then every other item in its group with a different id is
		// cleared, so a group holds at most one check.
		Map<Integer, List<SourceData>> mapData = sieAdapter.getMapData();

		List<SourceData> listTemp = mapData.get(groupPosition);

		SourceData sd = listTemp.get(childPosition);
		if (sd.checked) {
			sd.checked = false;

		} else {
			sd.checked = true;

		}

		for (SourceData sdTemp : listTemp) {
			if (!sdTemp.id.equals(sd.id)) {
				sdTemp.checked = false;
			}
		}

		sieAdapter.notifyDataSetChanged();

		// The tapped item becomes sdClasses for group 0 or sdGrade for group 1, or null when it
		// was just unchecked.
		if (groupPosition == 0) {
			if (sd.checked) {
				sdClasses = sd;
			} else {
				sdClasses = null;
			}
		} else if (groupPosition == 1) {
			if (sd.checked) {
				sdGrade = sd;
			} else {
				sdGrade = null;
			}
		}
		return false;
	}

}
