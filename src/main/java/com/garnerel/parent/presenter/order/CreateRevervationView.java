/*
 * Binds the lesson reservation page and sends its clicks to an ICreateRevervationEvent set through
 * setEvent. A TextWatcher limits the remark field to 140 characters and shows the remaining count.
 * The location link copies the application's stored address into the address field without calling
 * the presenter.
 */
package com.garnerel.parent.presenter.order;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnerel.application.HlsApplication;
import com.garnerel.parent.R;
import com.garnerel.presenter.base.MvpView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 课程详情-报读页面
 */
public class CreateRevervationView implements MvpView{

    private ICreateRevervationEvent mEvent;
    
    @ViewInject(R.id.btn_title_menu_back)
    private Button btnTitleBack;
    @ViewInject(R.id.tv_title)
    public TextView tvTitle;
    
	@ViewInject(R.id.teacher_avatar_img)
	ImageView teacher_avatar_img;
	@ViewInject(R.id.teacher_name)
	TextView teacher_name;
	@ViewInject(R.id.teacher_subject)
	TextView teacher_subject;
	@ViewInject(R.id.course_price)
	TextView course_price;
	@ViewInject(R.id.lesson_time_value)
	TextView lesson_time_value;
	@ViewInject(R.id.lessontime_layout)
	RelativeLayout lessontime_layout;
	@ViewInject(R.id.evaluate_remark)
	EditText evaluate_remark;
	@ViewInject(R.id.evaluate_tip)
	TextView evaluate_tip;
	@ViewInject(R.id.mobile)
	TextView mobile;
	@ViewInject(R.id.address)
	TextView address;
	@ViewInject(R.id.my_location_txt)
	TextView my_location_txt;
	@ViewInject(R.id.submit)
	private Button submit;
	
    private View mView;
	@Override
	public void init(LayoutInflater inflater, ViewGroup parent) {
		// attachToRoot is true, so mView is the parent container.
		mView=inflater.inflate(R.layout.activity_create_reservation, parent, true);
		ViewUtils.inject(this, mView);
		
		lesson_time_value.setTextColor(Color.parseColor("#a9a9a9"));
		evaluate_remark.addTextChangedListener(mTextWatcher);
	}

	@Override
	public View getView() {
		return mView;
	}
	@SuppressWarnings("unchecked")
	public <T> void setEvent(T impl) {
		mEvent=(ICreateRevervationEvent)impl;
	}
	
	@OnClick({R.id.lessontime_layout,R.id.submit,R.id.btn_title_menu_back,R.id.my_location_txt})
	public void onChlickView(View v) {
		// The first three actions hide the soft keyboard before handing control to the presenter,
		// so it is gone when another screen opens or this one closes.
		if(v==lessontime_layout){
			mEvent.hideSoftInput();
			mEvent.chooseLessonTime();
		}else if(v==submit){
			mEvent.hideSoftInput();
			mEvent.submit();
		}else if(v==btnTitleBack){
			mEvent.hideSoftInput();
			mEvent.finish();
		}else if(v==my_location_txt){
			address.setText(HlsApplication.getInstance().locAddress);
		}
	}
	/**
	 * Keeps the latest text from onTextChanged so afterTextChanged can measure it.
	 */
	private TextWatcher mTextWatcher=new TextWatcher() {
        private CharSequence temp;
        private int editStart;  
        private int editEnd;
		@Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
            temp = s;
			
        }
        
		@Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
		@Override
        public void afterTextChanged(Editable s) {
            editStart = evaluate_remark.getSelectionStart();
            editEnd = evaluate_remark.getSelectionEnd();
            final int size=140;
            // With 141 characters the count is -1, so the "0 left" text replaces it below.
            int validCount=size-temp.length();
            evaluate_tip.setText("还能输入"+validCount+"个字符");
            if (temp.length() > size) {
            	evaluate_tip.setText("还能输入0个字符");//已达最大输入字数
                // Removes the character just before the cursor, or the selected range, trimming
                // one typed character over the limit. Typing a 141st character at the end deletes
                // index 140, leaving 140 characters with the cursor at 140.
                s.delete(editStart - 1, editEnd);
                int tempSelection = editStart - 1;
                // Writing the text back triggers this watcher again with the shortened text.
                evaluate_remark.setText(s);
                evaluate_remark.setSelection(tempSelection);
            }
        }
	};
}
