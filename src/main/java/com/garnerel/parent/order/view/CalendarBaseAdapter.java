/*
 * Adapter behind a Monday-first month grid. initCalender rebuilds cellList as 7 weekday title
 * cells followed by exactly 42 date cells: trailing days of the previous month, every day of the
 * shown month, then days of the next month. getView marks today and checks the selected date, and
 * nextMonth and preMonth shift the shared cal object and rebuild. Dates are compared through the
 * yyyyMMdd format, so time of day never matters.
 */
package com.garnerel.parent.order.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalendarBaseAdapter extends BaseAdapter {

	// 日历中的一个单元格
	public class DateCell {
		public Calendar cellCalendar;
		public int day;
		public boolean isToday;
		public boolean isTitle;
		public boolean isSelected;
	}

	private Context context;
	private List<DateCell> cellList = new ArrayList<DateCell>();
	private String[] titleArray = { "一", "二", "三", "四", "五", "六", "日" };
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");

	private CheckedTextView selCTV;

	private Calendar cal;
	private Calendar selCal;
	/**
	 * Maps DAY_OF_WEEK of the 1st to the number of leading cells: Sunday (1) gives 6, Monday (2)
	 * gives 0, Wednesday (4) gives 2.
	 */
	private int getDaySpacing(int time) {
		int result = 0;
		if (1 == time) // 当前是星期天
			result = 7 - 1;
		else {
			result = time - 2; // 因为第一个是从星期一开始，所以需要得到星期一对应该当月的哪一天
		}
		return result;
	}
	/**
	 * Only tested for being above zero, which holds for every DAY_OF_WEEK from 1 to 7, so the
	 * trailing fill always runs.
	 */
	private int getDaySpacingEnd(int time) {
		int result = 8-time;
			return result;
	}

	public CalendarBaseAdapter(Context context) {
		this.context = context;
	}

	public Calendar getCal()
	{
		return this.cal;
	}
	@Override
	public int getCount() {
		return cellList.size();
	}

	@Override
	public Object getItem(int num) {
		return cellList.get(num);
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}
	
	public CheckedTextView getSelCTV()
	{
		return this.selCTV;
	}
	public Calendar getSelCal()
	{
		return this.selCal;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		// A fresh view is inflated for every position; the recycled view v is ignored.
		View view = LayoutInflater.from(context).inflate(2130903130, parent, false);
		final CheckedTextView date = (CheckedTextView) view.findViewById(2131296677);
		ImageView today = (ImageView) view.findViewById(2131296676);
		DateCell cell = cellList.get(position);
		date.setTag(cell);
		if (cell.isTitle) {
			date.setText(titleArray[position]);
		} else {
			date.setText(String.valueOf(cell.day));
			if (sdf.format(cell.cellCalendar.getTime()).equals(sdf.format(Calendar.getInstance().getTime()))) {
				today.setVisibility(View.VISIBLE);
				date.setTextColor(Color.WHITE);
			}
			
			if(cell.isSelected){
				date.setTextColor(Color.BLACK);
				date.setChecked(cell.isSelected);
				// 记录当前选中的单元格
				selCTV = date;
				// The flag is cleared after the first render, so a later getView of the same cell
				// shows it unchecked until initCalender sets it again.
				cell.isSelected = false;
			}
		}
		return view;
	}

	/**
	 * 初始化日历列表，cal为要显示的月份，selCal为选中的日期
	 *
	 * @param cal
	 * @param selCal
	 */
	public void initCalender(Calendar cal,Calendar selCal) {
		this.cal = cal;
		this.selCal = selCal;
		cellList.clear();
		for (int i = 0; i < 7; i++) {
			DateCell dateCell = new DateCell();
			dateCell.isTitle = true;
			cellList.add(dateCell);
		}
		// selCal is formatted below without a null check, so it must be non-null; a null cal falls
		// back to the current month.
		if (cal == null)
			cal = this.cal = Calendar.getInstance();
		Integer spaceCount = 0;
		// 获取当月第一天是星期几
		cal.set(Calendar.DAY_OF_MONTH, 1);
		// 获取应该在当月前面添加几天
		int daySpace = getDaySpacing(cal.get(Calendar.DAY_OF_WEEK));
		if (daySpace > 0) {
			Calendar tmp = (Calendar) cal.clone();
			tmp.add(Calendar.MONTH, -1);
			// Example: with two leading cells and a 31-day previous month, tmp starts on the 30th
			// and the loop adds the 30th and 31st.
			tmp.set(Calendar.DAY_OF_MONTH, tmp.getActualMaximum(Calendar.DATE) - daySpace + 1);
			for (int i = 0; i < daySpace; i++) {
				DateCell dateCell = new DateCell();
				Integer day = tmp.get(Calendar.DATE);
				dateCell.cellCalendar = (Calendar) tmp.clone();
				dateCell.day = day;
				if (this.sdf.format(selCal.getTime()).equals(sdf.format(tmp.getTime()))) {
					dateCell.isSelected = true;
				}
				cellList.add(dateCell);
				spaceCount++;
				tmp.add(Calendar.DAY_OF_MONTH, 1);
			}
		}
		// 当月
		int start = cal.get(Calendar.DAY_OF_MONTH);
		// 设置成该月最后一天
		cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DATE));
		// 获得这个月有多少天
		int totalDays = cal.get(Calendar.DAY_OF_MONTH) + 1;
		for (int i = start; i < totalDays; i++) {
			// Setting day i-1 on cal and adding one day to a clone puts tmp on day i; cal is left
			// moved, which is why it is reset to the last day afterward.
			cal.set(Calendar.DAY_OF_MONTH, i - 1); // 代表天数
			Calendar tmp = (Calendar) cal.clone();
			tmp.add(Calendar.DATE, 1);
			DateCell dateCell = new DateCell();
			if (sdf.format(tmp.getTime()).equals(sdf.format(Calendar.getInstance().getTime()))) {
				dateCell.isToday = true;
			}
			if (sdf.format(selCal.getTime()).equals(sdf.format(tmp.getTime()))) {
				dateCell.isSelected = true;
			}
			dateCell.cellCalendar = tmp;
			dateCell.day = i;
			cellList.add(dateCell);
			spaceCount++;
		}
		cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DATE));// 设置为该月的最后一天
		// 下一月份，添加后面空出的日期数
		daySpace = getDaySpacingEnd(cal.get(Calendar.DAY_OF_WEEK));
		if (daySpace > 0) {
			int day = 1;
			// Fills from spaceCount up to 42, so six rows are always shown: 2 leading cells plus
			// 31 days leaves 9 cells numbered 1 to 9.
			for (int i = spaceCount; i < 42; i++) {
				DateCell dateCell = new DateCell();
				Calendar tmp = (Calendar) cal.clone();
				tmp.add(Calendar.MONTH, 1);
				tmp.set(Calendar.DAY_OF_MONTH, day);
				dateCell.cellCalendar = tmp;
				if (this.sdf.format(selCal.getTime()).equals(sdf.format(tmp.getTime()))) {
					dateCell.isSelected = true;
				}
				dateCell.day = day;
				cellList.add(dateCell);
				day++;
			}
		}
	}

	/**
	 * 查看下一月
	 */
	public void nextMonth() {
		// cal must have been set by initCalender first; the same Calendar object passed in there
		// is shifted here.
		cellList.clear();
		cal.add(Calendar.MONTH, 1);
		initCalender(cal,selCal);
		notifyDataSetChanged();
	}

	/**
	 * 查看上一月
	 */
	public void preMonth() {
		cellList.clear();
		cal.add(Calendar.MONTH, -1);
		initCalender(cal,selCal);
		notifyDataSetChanged();
	}

	public void setSelCal(Calendar selCal)
	{
		this.selCal = selCal;
	}
}
