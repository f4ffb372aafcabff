/*
 * Lets the user pick either a lesson date and time slot or a class and grade, then hands the
 * choice back to the calling activity as a result. The intent extra "showHideFlag" picks the mode:
 * "time" shows the calendar grid and seek bar, "top" shows the expandable class/grade list.
 * CreateRevervationTimeView forwards clicks through ICreateRevervationTimeEvent to this presenter,
 * which keeps the selection in fields. doBtnApply reads those fields and finishes. initData must
 * run after the view is bound, since every branch writes to mView widgets.
 */
package com.garnerel.parent.presenter.order;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.SeekBar;

import com.dorlevel.tools.helper.HttpHelper;
import com.garnerel.application.pojo.SourceData;
import com.garnerel.parent.R;
import com.garnerel.parent.common.DateUtils;
import com.garnerel.parent.order.adapter.StudyInfoExpanAdapter;
import com.garnerel.parent.presenter.order.CalendarBaseAdapter.DateCell;
import com.garnerel.presenter.base.BasePresenterActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 创建试听时间选择界面
 * @tip 界面分为2个模块，选择时间，选择班级和年级
 */
public class CreateRevervationTimeActivity extends BasePresenterActivity<CreateRevervationTimeView>
			implements SeekBar.OnSeekBarChangeListener,ICreateRevervationTimeEvent{
	private final String TAG = "RevervationTimeSeletctionPresenter";
	
	private CheckedTextView _ctv;
	
	/**
	 * Mode flag read from the intent; doBtnApply checks it again to decide which result to return.
	 */
	private String shFlag;
	/**
	 * The slot returned as startTime/endTime, always set by doOnProgressChanged as "HH:00"
	 * strings, with an end of up to "24:00".
	 */
	protected String leftTime="00:00",rightTime="24:00";
	
	/**
	 * Selected day in yyyy-MM-dd form, joined with leftTime for the time check in doBtnApply.
	 */
	protected String selDateStr;
	protected SimpleDateFormat sDateFormat=new SimpleDateFormat("yyyy-MM-dd");
	
	private SourceData sdClasses,sdGrade;
	
	private StudyInfoExpanAdapter sieAdapter;
	private CalendarBaseAdapter adapterCAL;
	
	private StringBuilder timeStrBuild=new StringBuilder("");
	
	private Activity mAct;
	
	public CreateRevervationTimeActivity(){
		mAct=this;
	}
	
	@Override
	public void onBindView() {
		mView.setEvent(this);
	}

	@Override
	protected void onInitData() {
		initData();
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		doOnProgressChanged(progress);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	//初始化数据
	public void initData(){
		initRadioTextColor();
		//从intent中取出showHideFlag的值，值为“time”(选择时间)，值为“top”（选择班级和年级）
		shFlag = this.getIntent().getStringExtra("showHideFlag");
		
		// Dereferences shFlag directly, so the caller must always supply the "showHideFlag" extra.
		if(shFlag.equals("time")){
			mView.seekTimeBar.setOnSeekBarChangeListener(this);
			
			Calendar calendar=Calendar.getInstance(),selecteCal=Calendar.getInstance();//根据当前日期初始化 日历控件
			adapterCAL=new CalendarBaseAdapter(mAct);
			
			mView.calTitle.setText(sdfTitle.format(calendar.getTime()));
		
			//format只用来给数据用的
			SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd");
			mView.elStudyInfo.setVisibility(View.GONE);
			mView.courseData.setVisibility(View.VISIBLE);
			
			// The start and end times read here are replaced by initSeekValue(12) at the end of
			// initData, so only the date extra lasts.
			selDateStr=mAct.getIntent().getStringExtra("date");
			leftTime=mAct.getIntent().getStringExtra("startTime");
			rightTime=mAct.getIntent().getStringExtra("endTime");
			
			// A parse failure only prints the trace and leaves both calendars on today, but
			// selDateStr keeps the unparsed text.
			if(!HttpHelper.isBlank(selDateStr))
			{
				try {
					selecteCal.setTime(format.parse(selDateStr));
					calendar.setTime(format.parse(selDateStr));
				} catch (ParseException e) {e.printStackTrace();}
			}else{
				Date curDate=new Date();
				selDateStr=sDateFormat.format(curDate);
			}
			// The first calendar sets which month is shown and the second which cell is marked;
			// both equal the passed date, or today.
			adapterCAL.initCalender(calendar, selecteCal);	//利用 当前月份 与 选中日期 初始化view 
			
			
			mView.gvCalendar.setAdapter(adapterCAL);
			
			//会根据日期显示 你当前显示的月份
			mView.calTitle.setText(sdfTitle.format(calendar.getTime()));
			
		}else if(shFlag.equals("top")){
			//将传过来的classes和grade赋值给sdClasses,sdGrdes.
			mView.tv_title.setText(R.string.select_classes_and_grade);//选择班级和年级
			mView.elStudyInfo.setVisibility(View.VISIBLE);
			mView.courseData.setVisibility(View.GONE);
			sdClasses = (SourceData)mAct.getIntent().getSerializableExtra("sdClasses");
			sdGrade = (SourceData)mAct.getIntent().getSerializableExtra("sdGrade");
			sieAdapter=new StudyInfoExpanAdapter(mAct);
			
			Map<Integer, List<SourceData>> mapData=sieAdapter.getMapData();
			
			// Group 0 holds classes and group 1 grades, the same indices doOnChildChlick uses, and
			// the incoming choice is pre-checked in each.
			List<SourceData> childs=mapData.get(0);
			for(SourceData item:childs){
				if(item.id.equals(sdClasses.id)){
					item.checked=true;
					break;
				}
			}
			childs=mapData.get(1);
			for(SourceData item:childs){
				if(item.id.equals(sdGrade.id)){
					item.checked=true;
					break;
				}
			}
			
			mView.elStudyInfo.setAdapter(sieAdapter);
			
			// Expands every group so both lists are visible without tapping a header.
			for(int i=0;i<sieAdapter.getGroupCount();i++) 
				mView.elStudyInfo.expandGroup(i);
		}
		//初始化拖动栏的值
		initSeekValue(12);	
	}
	
	/**
	 * Runs the progress logic by hand so the label and the times are set even if setProgress fires
	 * no listener callback, for example when the bar is already at c.
	 */
	private void initSeekValue(int c){
		mView.seekTimeBar.setProgress(c);
		
		onProgressChanged(mView.seekTimeBar,c,true);
	}

	/**
	 * Makes each group a single choice that can be cleared: the tapped child is toggled and its
	 * siblings are cleared. Tapping the checked class again sets sdClasses to null.
	 */
	@Override
	public boolean doOnChildChlick(int groupPosition, int childPosition) {
		List<SourceData> childs=sieAdapter.getMapData().get(groupPosition);
		SourceData curTxt=childs.get(childPosition);
		
		if(curTxt.checked)
			curTxt.checked=false;
		else
			curTxt.checked=true;
		
		for(SourceData item:childs){
			if(!item.id.equals(curTxt.id)){
				item.checked=false;
			}
		}
		sieAdapter.notifyDataSetChanged();
		
		if(groupPosition==0){
			if(curTxt.checked)
				sdClasses=curTxt;
			else
				sdClasses=null;
		}else if(groupPosition==1){
			if(curTxt.checked)
				sdGrade=curTxt;
			else
				sdGrade=null;
		}
		// Returning false leaves the click unconsumed by this handler.
		return false;
	}

	private SimpleDateFormat sdfTitle=new SimpleDateFormat("yyyy MM月");
	
	@Override
	public void doOnItemClick(AdapterView<Adapter> parent, View view, int position, long id) {
		DateCell d=(DateCell)parent.getItemAtPosition(position);
		CheckedTextView currentTv = (CheckedTextView)view.findViewById(R.id.time_cell);
		
		// Only a date cell unchecks the adapter's selected cell; title cells leave it as is.
		if(!d.isTitle){
			adapterCAL.getSelCTV().setChecked(false);
			// The date comes from the cell's calendar, not its text, so selDateStr stays in
			// yyyy-MM-dd form.
			selDateStr=sDateFormat.format(d.cellCalendar.getTime());
			adapterCAL.setSelCal(d.cellCalendar);
			
			// _ctv is the cell last tapped here; it is null until the first tap, so only then is
			// there no earlier cell to reset.
			if(_ctv!=null){
				_ctv.setChecked(false);
				
				if(d.isToday)
					currentTv.setTextColor(Color.WHITE);
				else
					currentTv.setTextColor(Color.BLACK);
				_ctv.setTextColor(Color.BLACK);
			}
			_ctv=currentTv;
			_ctv.setChecked(true);
		}
	}
	
	private Intent setReturnIntentValue(){
		Intent intent=new Intent();
		intent.putExtra("selDate", selDateStr);
		intent.putExtra("startTime", leftTime);
		intent.putExtra("endTime", rightTime);
		
		return intent;
	}
	@Override
	public void doBtnApply() {
		// The slot is accepted only when DateUtils.compare_date returns a positive value for the
		// chosen start against the current date; otherwise a toast is shown and the screen stays
		// open.
		if(DateUtils.compare_date(selDateStr+" "+leftTime, DateUtils.getCurrentDate())>0){
			if(shFlag.equals("time")){
				// Result code 300 carries the date and slot; the "top" branch uses 200 and may
				// return null for an unselected class or grade.
				mAct.setResult(300,setReturnIntentValue());
				mAct.finish();
			}else if(shFlag.equals("top")){
				Intent intent=new Intent();
				intent.putExtra("classes", sdClasses);
				intent.putExtra("grade", sdGrade);
	            	
				mAct.setResult(200,intent);
				mAct.finish();
			}
		}
		else HttpHelper.showToast(mAct, "试听时间不能晚于当前时间");
	}

	@Override
	public void doBtnPreMonth() {
		adapterCAL.preMonth();
		// The title follows the adapter's calendar after it moves, not the selected date.
		mView.calTitle.setText(sdfTitle.format(adapterCAL.getCal().getTime()));
	}

	@Override
	public void doBtnNextMonth() {
		adapterCAL.nextMonth();
		mView.calTitle.setText(sdfTitle.format(adapterCAL.getCal().getTime()));
	}

	@Override
	protected Class<CreateRevervationTimeView> getViewClass() {
		return CreateRevervationTimeView.class;
	}

	//初始化RadioButton
	public void initRadioTextColor(){
		mView.rb_one_hour.setTextColor(Color.parseColor(mView.textColor));
		mView.rb_two_hour.setTextColor(Color.WHITE);
	}

	@Override
	public void doOnProgressChanged(int progress) {
		String res_left=null,res_right=null;
		if(progress< 0)
			progress=0;
		if(progress>24)
			progress=24;
		if(progress==24){
			if( mView.rb_one_hour.isChecked())//1小时 24-1
				progress=23;
			else	//2小时 24-2
				progress=22;
		}else if(progress==23 && mView.rb_two_hour.isChecked()){
			progress = 22;
		}
		if(progress<10){//拖动的区域
			res_left="0"+String.valueOf(progress)+":00";
		}else{
			res_left=String.valueOf(progress)+":00";
		}
		
		if( mView.rb_one_hour.isChecked()){	//1小时判断处理
			// The limit is 9, not 10, because the hour is padded after incrementing: 8 gives
			// "09:00" and 9 gives "10:00". The two-hour limit of 8 follows the same rule.
			if(progress<9){
				progress++;
				res_right="0"+String.valueOf(progress)+":00";
			}else{
				progress++;
				res_right=String.valueOf(progress)+":00";
			}
		}else {//2小时判断
			if(progress<8){
				progress+=2;
				res_right="0"+String.valueOf(progress)+":00";
			}else{
				progress+=2;
				res_right=String.valueOf(progress)+":00";
			}
		}
		// Only the start hour is shown on the label; the end is kept for the result alone.
		mView.tvBlockLabel.setText(res_left);
		this.leftTime = res_left;
		this.rightTime = res_right;
	}
}
