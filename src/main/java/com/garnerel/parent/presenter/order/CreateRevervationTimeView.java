/*
 * Binds the time-selection layout and forwards its user events to an ICreateRevervationTimeEvent.
 * xUtils ViewUtils.inject fills the annotated widget fields and wires the annotated handler
 * methods. The handlers pass straight to mEvent, so setEvent must be called before the first
 * click. Public widgets are read and changed directly by CreateRevervationTimeActivity.
 */
package com.garnerel.parent.presenter.order;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garnerel.parent.R;
import com.garnerel.presenter.base.MvpView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnChildClick;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.lidroid.xutils.view.annotation.event.OnRadioGroupCheckedChange;

/**
 *  创建试听时间选择界面
 */
public class CreateRevervationTimeView implements MvpView {
    private ICreateRevervationTimeEvent mEvent;
    
    @ViewInject (R.id.tv_block_label)
    public TextView tvBlockLabel;
    @ViewInject (R.id.el_expanst_study_info)
    public ExpandableListView elStudyInfo;
    @ViewInject (R.id.tv_title)
    public TextView tv_title;
    @ViewInject (R.id.course_data)
    public View courseData;
    @ViewInject (R.id.btn_pre_month)
    private Button btnPreMonth;
    /**
     * Grey text used for whichever duration button is not selected.
     */
    public String textColor = "#a5a5a5";
    @ViewInject (R.id.btn_next_month)
    private Button btnNextMonth;
    
    @ViewInject (R.id.gv_calendar)
    public GridView gvCalendar;
    
    @ViewInject (R.id.seek_time_block)
    public SeekBar seekTimeBar;
    
    /**
     * 报读-1小时2小时
     */
    @ViewInject(R.id.radio_group)
    private RadioGroup rb_group;
    @ViewInject(R.id.rb_one_hour)
    public RadioButton rb_one_hour;
    @ViewInject(R.id.rb_two_hour)
    public RadioButton rb_two_hour;
    /**
     * 返回
     */
    @ViewInject(R.id.btn_title_menu_back)
    private Button btn_title_menu_back;
    @ViewInject(R.id.btn_submit)
    private Button btn_submit;
    @ViewInject(R.id.tv_calendar_title)
    public TextView calTitle;

    private View mView;
    @Override
    public void init(LayoutInflater inflater, ViewGroup parent) {
    	// With attachToRoot set to true, inflate returns the parent, so getView returns the
    	// container, not the layout's own root.
    	mView=inflater.inflate(R.layout.activity_revervation_time_selection, parent, true);
    	ViewUtils.inject(this, mView);
    }

    @Override
    public View getView() {
        return mView;
    }

    @SuppressWarnings("unchecked")
    public <T> void setEvent(T impl) {
    	// Any implementation that is not an ICreateRevervationTimeEvent fails here with a
    	// ClassCastException.
    	mEvent=(ICreateRevervationTimeEvent)impl;
    }

    @OnClick({R.id.btn_apply,R.id.btn_pre_month,R.id.btn_next_month,R.id.btn_title_menu_back,R.id.btn_submit})
    public void onClickButton(View v){
    	// A click is matched by identity against the injected buttons; an id in the annotation
    	// without a matching branch does nothing.
    	if(v == btn_submit)
    	{
    		mEvent.doBtnApply();
    	}else if(v == btnPreMonth){
    		mEvent.doBtnPreMonth();
    	}else if(v == btnNextMonth){
    		mEvent.doBtnNextMonth();
    	}else if (v == btn_title_menu_back)
    	{
    		mEvent.finish();
    	}
    }
    
    @OnChildClick(R.id.el_expanst_study_info)
    public boolean onChildChlick(ExpandableListView parent, View v, int groupPosition,
					int childPosition, long id) {
    	return mEvent.doOnChildChlick(groupPosition, childPosition);
    }
    
    @OnItemClick(R.id.gv_calendar)
    private void onItemClick(AdapterView<Adapter> p,View v,int position,long id) {
    	mEvent.doOnItemClick(p, v, position, id);
    }
    
	@OnRadioGroupCheckedChange(R.id.radio_group)
    public void radioGroupCheckedChange(RadioGroup group,int checkedId){
		//动态改变labelText
		mEvent.doOnProgressChanged(seekTimeBar.getProgress());
		if(checkedId == R.id.rb_one_hour){
			rb_one_hour.setTextColor(Color.WHITE);
			rb_two_hour.setTextColor(Color.parseColor(textColor));	
			// Hides the radio indicator of the button that was just unselected.
			rb_two_hour.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
		}else if(checkedId == R.id.rb_two_hour){
			rb_two_hour.setTextColor(Color.WHITE);
			rb_one_hour.setTextColor(Color.parseColor(textColor));
			rb_one_hour.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
		}
    }
	
}
