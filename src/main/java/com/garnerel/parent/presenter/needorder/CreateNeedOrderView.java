/*
 * Builds the need-order form view, injects its widgets, and turns clicks into
 * ICreateNeedOrderEvent calls. init inflates the layout into the parent, hides all four clear
 * buttons, and attaches one watcher per text field; each watcher shows that field's clear button
 * while the field has text. The presenter reads and writes the package-visible widgets directly.
 * It must call setEvent before any click, because onClickButton dispatches through mEvent.
 */
package com.garnerel.parent.presenter.needorder;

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

import com.dorlevel.tools.helper.ErrorReporter;
import com.garnerel.parent.R;
import com.garnerel.presenter.base.MvpView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class CreateNeedOrderView implements MvpView{

	private final String TAG = "CreateNeedOrderView";
	
	/**
	 * View层需要提供View的根节点View，这里一般是Activity中的mView.root
	 */
	private View mView;
	private ICreateNeedOrderEvent mEvent; 

	/**
	 * 创建初始化View
	 */
	@Override
	public void init(LayoutInflater inflation, ViewGroup parent) {
		// attachToRoot is true, so inflate returns the parent rather than the layout's own root,
		// and getView hands back the parent group.
		mView = inflation.inflate(R.layout.activity_create_needorder, parent, true);
		// Injection binds the @ViewInject fields and the @OnClick handler; the steps below would
		// hit null widgets if it ran later.
		ViewUtils.inject(this, mView);
		
		// The fields start empty, so the clear buttons start hidden and come back through the
		// watchers.
		setCloseImage(View.GONE);
		nickname_value.addTextChangedListener(mTextWatcher_name);
		mobile_value.addTextChangedListener(mTextWatcher_mobile);
		studyaddress_value.addTextChangedListener(mTextWatcher_address);
		remark_value.addTextChangedListener(mTextWatcher_remark);
	}

	/**
	 * 返回View的根节点
	 */
	@Override
	public View getView() {
		return mView;
	}
	/**
	 * 为View设置一个Event监听</br>
	 * 方便Activity调用<br/>
	 * 该方法会抛出点击事件<br/>
	 *
	 * @param t type 泛型
	 * @param <T>   interface 监听事件接口类型
	 */
	public <T>void setEvent(T t) {
		// The unchecked cast throws ClassCastException if t does not implement
		// ICreateNeedOrderEvent.
		this.mEvent = (ICreateNeedOrderEvent) t;
	}
	
	/**
	 * Enables or disables all four text inputs together.
	 */
	private void setEditTextView(boolean b ) {
		nickname_value.setEnabled(b);
		mobile_value.setEnabled(b);
		studyaddress_value.setEnabled(b);
		remark_value.setEnabled(b);
		
	}
	
	//设置删除按钮可见或隐藏
	private void setCloseImage(int value) {
		nickname_close_img.setVisibility(value);
		studyaddress_close_img.setVisibility(value);
		mobile_close_img.setVisibility(value);
		remark_close_img.setVisibility(value);
	}
	
	@OnClick({R.id.op_back,R.id.subject_layout,R.id.price_layout
		,R.id.my_location_txt,R.id.nickname_close_img,R.id.studyaddress_close_img,R.id.mobile_close_img  
		,R.id.remark_close_img,R.id.btn_create_needorder})  
	 public void onClickButton(View v){  
		// Clicks are matched by widget identity. A clear button empties its field here without the
		// presenter, and the text change then hides that button again through its watcher. Any
		// exception is reported instead of thrown.
		try {
			if (v == btnTitleBack) {
				mEvent.closeActivity();
			}else if(v==subject_layout){
				mEvent.chooseSubject();
			}else if(v==price_layout){
				mEvent.choosePrice();
			}else if(v==my_location_txt){
				mEvent.getCurrLocation();
			}else if(v==btn_create_needorder){
				mEvent.submitNeedOrder();
			}else if(v==nickname_close_img){
				nickname_value.setText("");
			}else if(v==studyaddress_close_img){
				studyaddress_value.setText("");
			}else if(v==mobile_close_img){
				mobile_value.setText("");
			}else if(v==remark_close_img){
				remark_value.setText("");
			}
		
		} catch (Exception e) {
			ErrorReporter.reportError("需求单操作错误", e); 
		}
	
		 
	 }  
	
	
	
	/**
	 * 注解标题栏后退按钮
	 */
	@ViewInject(R.id.op_back)
	public Button btnTitleBack;
	@ViewInject(R.id.subject_layout)
	public RelativeLayout subject_layout; //点击选择科目
	@ViewInject(R.id.price_layout)
	public RelativeLayout price_layout; //点击选择价格
	/**
	 * Shows the chosen grade and subject text; the presenter clears it when an unlimited option is
	 * picked.
	 */
	@ViewInject(R.id.grade_value)
	TextView grade_value; //选择科目
	@ViewInject(R.id.price_value)
	TextView price_value; //选择价格
	@ViewInject(R.id.my_location_txt)
	TextView my_location_txt; //当前位置
	/**
	 * Filled from the stored address or the app's current location, and read on submit.
	 */
	@ViewInject(R.id.studyaddress_value)
	EditText studyaddress_value; //上课地址
	
	@ViewInject(R.id.btn_create_needorder)
	public Button btn_create_needorder; //发布需求
	@ViewInject(R.id.title)
	public TextView tvTitle;
	@ViewInject(R.id.nickname_value)
	EditText nickname_value;
	@ViewInject(R.id.nickname_close_img)
	ImageView nickname_close_img;
	@ViewInject(R.id.mobile_value)
	EditText mobile_value;
    @ViewInject(R.id.mobile_close_img)
    ImageView mobile_close_img;
    @ViewInject(R.id.remark_value)
    EditText remark_value;
    @ViewInject(R.id.studyaddress_close_img)
    ImageView studyaddress_close_img;
    @ViewInject(R.id.remark_close_img)
    ImageView remark_close_img;
    
    
    
    /**
     * temp is set in onTextChanged, which runs before afterTextChanged for the same edit, so it
     * holds the current text when visibility is decided.
     */
    private TextWatcher mTextWatcher_name = new TextWatcher() {
		 private CharSequence temp;
	        @Override
	        public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
	            temp = s;
	        }
	        @Override
	        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	        }
	        @Override
	        public void afterTextChanged(Editable s) {
	            if (temp.length() > 0) {
	            	nickname_close_img.setVisibility(View.VISIBLE);
	            } else {
	            	nickname_close_img.setVisibility(View.GONE);
	            }
	        }
	};
	/**
	 * Same pattern as the name watcher, applied to the mobile field's clear button.
	 */
	private TextWatcher mTextWatcher_mobile = new TextWatcher() {
		 private CharSequence temp;
	        @Override
	        public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
	            temp = s;
	        }
	        @Override
	        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	        }
	        @Override
	        public void afterTextChanged(Editable s) {
	            if (temp.length() > 0) {
	            	mobile_close_img.setVisibility(View.VISIBLE);
	            } else {
	            	mobile_close_img.setVisibility(View.GONE);
	            }
	        }
	};
	
	/**
	 * Same pattern, applied to the study address clear button.
	 */
	private TextWatcher mTextWatcher_address = new TextWatcher() {
		 private CharSequence temp;
	        @Override
	        public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
	            temp = s;
	        }
	        @Override
	        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	        }
	        @Override
	        public void afterTextChanged(Editable s) {
	            if (temp.length() > 0) {
	            	studyaddress_close_img.setVisibility(View.VISIBLE);
	            } else {
	            	studyaddress_close_img.setVisibility(View.GONE);
	            }
	        }
	};

	/**
	 * Same pattern, applied to the remark clear button.
	 */
	private TextWatcher mTextWatcher_remark = new TextWatcher() {
		 private CharSequence temp;
	        @Override
	        public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
	            temp = s;
	        }
	        @Override
	        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	        }
	        @Override
	        public void afterTextChanged(Editable s) {
	            if (temp.length() > 0) {
	            	remark_close_img.setVisibility(View.VISIBLE);
	            } else {
	            	remark_close_img.setVisibility(View.GONE);
	            }
	        }
	};
	
	
}
