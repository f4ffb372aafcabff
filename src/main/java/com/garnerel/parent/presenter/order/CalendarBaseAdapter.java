/*
 * Builds the cell list for a month grid whose weeks start on Monday, and binds each cell to a
 * checkable day view. initCalender adds seven weekday headers, then the previous month's last
 * days, the month's own days and the next month's first days until there are 42 day cells. It
 * marks the cell whose yyyyMMdd string matches the selected calendar. preMonth and nextMonth shift
 * the stored calendar by one month and rebuild, so initCalender must have stored a non-null
 * calendar first.
 */
package com.garnerel.parent.presenter.order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import com.garnerel.parent.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalendarBaseAdapter extends BaseAdapter{
	/**
	 * Header labels in Monday-to-Sunday order; getView indexes this by position, which works
	 * because the seven header cells are always added first.
	 */
	private String[] titleArray = {"一","二","三","四","五","六","日"};
	private Context context;
	private List<DateCell> cellList = new ArrayList<DateCell>();
	private Calendar cal;
	private Calendar selCal;
	/**
	 * Used only to compare days: two calendars match when year, month and day give the same
	 * string, whatever the time of day.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
	private CheckedTextView selCTV;
	
	  public CalendarBaseAdapter(Context context){
	    	this.context = context;
	    }

	public Calendar getSelCal() {
		return selCal;
	}

	public void setSelCal(Calendar selCal) {
		this.selCal = selCal;
	}

	public CheckedTextView getSelCTV() {
		return selCTV;
	}

	public Calendar getCal() {
		return cal;
	}

	public void preMonth(){
		cellList.clear();
		cal.add(Calendar.MONTH, -1);
		this.initCalender(cal, selCal);
		this.notifyDataSetChanged();
	}
	
	public void nextMonth(){
		cellList.clear();
		cal.add(Calendar.MONTH, 1);
		this.initCalender(cal, selCal);
		this.notifyDataSetChanged();
	}
	
	/**
	 * Counts the previous-month cells before day 1 in a Monday-first week: Monday (2) gives 0,
	 * Wednesday (4) gives 2, Sunday (1) gives 6.
	 */
	private int getDaySpacing(int dayOfWeek) {
		if (Calendar.SUNDAY == dayOfWeek) {
			return 6;
		}
		return dayOfWeek - 2;
	}
	
	/**
	 * Sunday (1) gives 7 and Saturday (7) gives 1, so the result is always positive and the
	 * trailing fill always runs.
	 */
	private int getDaySpacingEnd(int dayOfWeek) {
		return Calendar.SATURDAY + 1 - dayOfWeek;
	}
  
    /**
     * Changes the passed calendar and keeps a reference to it, so preMonth and nextMonth continue
     * from it. selCal is read for every day cell and must not be null.
     */
    @SuppressLint("SimpleDateFormat")
	public void initCalender(Calendar cal, Calendar selCal) {
		this.cal = cal;
		this.selCal = selCal;
		this.cellList.clear();
    	Integer postion = 0;
    	for(int i=0;i<7;i++){
    		DateCell dateCell = new DateCell();
    		dateCell.isTitle = true;
    		cellList.add(dateCell);
    	}
    	if(cal == null){
    		cal = Calendar.getInstance();  // 默认 当前日期
    	}
    	cal.set(Calendar.DAY_OF_MONTH, 1);
    	int daySpacing = getDaySpacing(cal.get(Calendar.DAY_OF_WEEK));
    	if (daySpacing > 0) {
    		Calendar part = (Calendar) cal.clone();  // 将cal 值 赋于 part
    		part.add(Calendar.MONTH, -1);  //将之前月份加织于part，所以，part 时间 为前一个月
    		// For example, a spacing of 2 and a 30-day previous month start the copy at day 29,
    		// giving cells 29 and 30.
    		part.set(Calendar.DAY_OF_MONTH, (part.getActualMaximum(Calendar.DAY_OF_MONTH) - daySpacing) + 1);
    		for (int x = 0; x < daySpacing; x++) {
        		DateCell prevCell = new DateCell();
    			Integer prevDay = part.get(Calendar.DAY_OF_MONTH);
    			prevCell.cellCalendar = (Calendar) part.clone();
    			prevCell.day = prevDay;
        		if(sdf.format(selCal.getTime()).equals(sdf.format(part.getTime()))){
        			prevCell.isSelected = true;
        		}
    			    cellList.add(prevCell);
    				// postion counts day cells only, headers excluded, so the trailing fill knows
    				// how many are still missing from 42.
    				postion++;
    			part.add(Calendar.DATE, 1);
    		}
    	}
    	int i = cal.get(Calendar.DAY_OF_MONTH);
    	cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
    	int i2 = cal.get(Calendar.DAY_OF_MONTH) + 1;
    	for (; i < i2; i++) {
    		// For i = 1 the day field becomes 0, which a lenient Calendar reads as the previous
    		// month's last day, so the copy plus one day lands on day 1.
    		cal.set(Calendar.DAY_OF_MONTH, i - 1);
    		Calendar cell = (Calendar) cal.clone();
    		cell.add(Calendar.DATE, 1);
        	DateCell dateCell = new DateCell();
    		if(sdf.format(cell.getTime()).equals(sdf.format(Calendar.getInstance().getTime()))){
    			dateCell.isToday = true;
    		}
    		if(sdf.format(selCal.getTime()).equals(sdf.format(cell.getTime()))){
    			dateCell.isSelected = true;
    		}
    		dateCell.cellCalendar = cell;
    		dateCell.day = i;
    		cellList.add(dateCell);
    		postion++;
    	}
    	
		// The loop leaves cal on the second-to-last day; resetting it to the last day gives the
		// weekday read below and the base for the next-month cells.
		cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
		int daySE = getDaySpacingEnd(cal.get(Calendar.DAY_OF_WEEK));
		if(daySE > 0){

			// At most 6 + 31 = 37 cells come before, so at least 5 are added. Adding a month
			// before setting day j stays in the right month even from day 31.
			for(int j=1,k=postion;k<42;k++,j++){	
				DateCell dateCell = new DateCell();
	    		Calendar cell = (Calendar) cal.clone();
	    		cell.add(Calendar.MONTH, 1);
	    		cell.set(Calendar.DAY_OF_MONTH, j);
	    		dateCell.cellCalendar = cell;
	    		if(sdf.format(selCal.getTime()).equals(sdf.format(cell.getTime()))){
	    			dateCell.isSelected = true;
	    		}
	    		dateCell.day = j;
	    		cellList.add(dateCell);
			}
		}

    }
    

	@Override
	public int getCount() {
		return cellList.size();
	}

	@Override
	public Object getItem(int position) {
		return cellList.get(position);
	}

	@Override
	public long getItemId(int id) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view is inflated on every call; convertView is not reused.
		convertView = LayoutInflater.from(context).inflate(R.layout.layout_notify_calender_day, parent,false);
		CheckedTextView time_cell = (CheckedTextView) convertView.findViewById(R.id.time_cell);
		ImageView today_img = (ImageView) convertView.findViewById(R.id.today_img);
		DateCell dateCell = cellList.get(position);
		time_cell.setTag(dateCell);
	
		if (dateCell.isTitle) {
			time_cell.setText(titleArray[position]);
		} else {
			time_cell.setText(String.valueOf(dateCell.day));
			if(sdf.format(dateCell.cellCalendar.getTime()).equals(sdf.format(Calendar.getInstance().getTime()))){
				today_img.setVisibility(View.VISIBLE);
				time_cell.setTextColor(Color.WHITE);
			}
			if (dateCell.isSelected) {
				 time_cell.setTextColor(Color.BLACK);
				 time_cell.setChecked(dateCell.isSelected);
			     // Because isSelected is cleared after the first bind, later binds of this
			     // position draw it unchecked, and selCTV keeps the view from that first bind.
			     selCTV = time_cell;
				 dateCell.isSelected = false;
			}  
		}
		return convertView;
	}
	
	/**
	 * A header cell (isTitle, no date) or a day cell carrying its date and day-of-month number.
	 */
	public class DateCell {
		public boolean isTitle;
		public boolean isToday;
		public boolean isSelected;
		public Calendar cellCalendar;
		public int day;
	}
	
}
