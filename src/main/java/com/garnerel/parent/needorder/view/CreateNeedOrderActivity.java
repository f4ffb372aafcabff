/*
 * Hosts the form for creating a need order, while CreateNeedOrderPresenter does the work. Row
 * taps, the create tap and activity results are forwarded to the presenter, and the create tap
 * also logs an analytics event. The block price checkbox and price radio group are handled here,
 * showing the price section and copying the chosen option's tag.
 */
package com.garnerel.parent.needorder.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlevel.tools.view.CircleImageView;
import com.dorlevel.tools.view.MobclickAgentActivity;
import com.garnerel.parent.R;
import com.garnerel.parent.common.CommonUmengAnalysis;
import com.garnerel.parent.needorder.presenter.CreateNeedOrderPresenter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnCompoundButtonCheckedChange;
import com.lidroid.xutils.view.annotation.event.OnRadioGroupCheckedChange;

public class CreateNeedOrderActivity extends MobclickAgentActivity {
	private final String TAG = "CreateNeedOrderActivity";	
	
	@ViewInject(R.id.civ)
	public CircleImageView civ;
	
	@ViewInject(R.id.tvName)
	public TextView tvName;
	
	@ViewInject(R.id.tvGender)
	public TextView tvGender;
	
	@ViewInject(R.id.tvGrade)
	public TextView tvGrade;
	
	@ViewInject(R.id.tvSchool)
	public TextView tvSchool;
	
	@ViewInject(R.id.rellaySubject)
	public RelativeLayout rellaySubject;
	
	@ViewInject(R.id.tvSubjectLabel)
	public TextView tvSubjectLabel;
	
	@ViewInject(R.id.jianTou)
	public ImageView jianTou;
	
	@ViewInject(R.id.rellayStudyLevel)
	public RelativeLayout rellayStudyLevel;
	
	@ViewInject(R.id.tvStudyGrade)
	public TextView tvStudyGrade;
	
	@ViewInject(R.id.tvStudyClasses)
	public TextView tvStudyClasses;
	
	@ViewInject(R.id.rellayLocation)
	public RelativeLayout rellayLocation;
	
	@ViewInject(R.id.tvLocationLabel)
	public TextView tvLocationLabel;
	
	@ViewInject(R.id.cbBlockPrice)
	public CheckBox cbBlockPrice;
	
	@ViewInject(R.id.tvBlockPriceLabel)
	public TextView tvBlockPriceLabel;
	
	@ViewInject(R.id.rellayBlockPrice)
	public RelativeLayout rellayBlockPrice;
	
	@ViewInject(R.id.radGrpPrice)
	public RadioGroup radGrpPrice;
	
	@ViewInject(R.id.etRemark)
	public EditText etRemark;
	
	@ViewInject(R.id.btnCreateNeedOrder)
	public Button btnCreateNeedOrder;
	
	@ViewInject(R.id.btnTitleBack)
	public Button btnTitleBack;
	
	@ViewInject(R.id.tvTitle)
	public TextView tvTitle;
	
	private CreateNeedOrderPresenter mPresenter = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_need_order_activity);

		ViewUtils.inject(this);
		
		// The presenter is built only after ViewUtils.inject, so the view fields are already bound
		// when initData runs.
		mPresenter = new CreateNeedOrderPresenter(this);
		mPresenter.initData();
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result goes to the presenter with requestCode, resultCode and data unchanged.
		mPresenter.doOnActivityResult(requestCode, resultCode, data);
	}
	
	@OnCompoundButtonCheckedChange(R.id.cbBlockPrice)
	public void onCheckedChanged(CompoundButton buttonView,	boolean isChecked) {
		// The identity check ties this handler to cbBlockPrice. GONE rather than INVISIBLE lets
		// the layout close up the space of the hidden price section.
		if(buttonView == cbBlockPrice){
			if(isChecked){
				rellayBlockPrice.setVisibility(View.VISIBLE);
			}else{
				rellayBlockPrice.setVisibility(View.GONE);
			}
		}
	}
	
	@OnRadioGroupCheckedChange(R.id.radGrpPrice)
	public void radioGroupCheckedChange(RadioGroup group, int checkedId) {
		// checkedId - 1 is used as a child index, which matches only when button ids equal
		// position plus one. For example, checkedId 3 reads child 2, copies its String tag into
		// tvBlockPriceLabel, then unchecks every other RadioButton child. An id outside that range
		// makes getChildAt return null and nothing changes. Any exception, such as from a tag that
		// is not a String, is swallowed.
		try {
			if (group.getChildAt(checkedId - 1) != null
					&& group.getChildAt(checkedId - 1).getTag() != null) {
				String tag = (String) group.getChildAt(checkedId - 1).getTag();
				tvBlockPriceLabel.setText(tag);
				
				for (int i = 0; i < group.getChildCount(); i++) {
					if (i != checkedId -1 && group.getChildAt(i) instanceof RadioButton) {
						((RadioButton)group.getChildAt(i)).setChecked(false);
					}
				}
			}
		} catch (Exception e) {
		}
	}
	
	@OnClick({R.id.btnTitleBack,R.id.rellaySubject,R.id.rellayStudyLevel,
		R.id.rellayLocation,R.id.btnCreateNeedOrder})
	public void onClickButton(View v) {
		// Views are matched by reference against the injected fields, so an id added to @OnClick
		// also needs a branch here or its tap does nothing.
		if(v == btnTitleBack){
			mPresenter.doBtnTitleBack();
		}else if(v == rellaySubject){
			mPresenter.doRellaySubject();
		}else if(v == rellayStudyLevel){
			mPresenter.doRellayStudyLevel();
		}else if(v == rellayLocation){
			mPresenter.doRellayLocation();
		}else if(v == btnCreateNeedOrder){
			mPresenter.doBtnCreateNeedOrder();
			// The event is logged on every create tap, after the presenter call returns.
			CommonUmengAnalysis.onEventNeedOrderCreatedPage(CreateNeedOrderActivity.this);
		}

	}
}
