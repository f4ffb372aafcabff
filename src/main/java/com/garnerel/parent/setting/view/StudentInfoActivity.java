/*
 * Profile-editing screen for a student whose views and event handlers are bound by xUtils, while
 * StudentInfoPresenter loads the data, submits the form, opens the grade, subject and location
 * pickers and handles their results. The title checkbox switches the form from read-only into edit
 * mode. In edit mode the sex toggle opens an inline list, while the grade, subject and location
 * toggles hand off to the presenter. onResume unchecks those three toggles after each return so
 * they can fire again.
 */
package com.garnerel.parent.setting.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlevel.tools.view.MobclickAgentActivity;
import com.garnerel.application.pojo.SourceData;
import com.garnerel.parent.R;
import com.garnerel.parent.setting.presenter.StudentInfoPresenter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnCompoundButtonCheckedChange;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

public class StudentInfoActivity extends MobclickAgentActivity{
	
	@ViewInject(R.id.tv_title)
	public TextView tvTitle;//标题
	@ViewInject(R.id.btn_title_back)
	public Button btnTitleBack;//返回按钮
	@ViewInject(R.id.cb_title_edit)
	public CheckBox cbTitleEdit;//编辑发布切换按钮
	
	@ViewInject(R.id.et_nickName)
	public EditText etNickName;//昵称编辑框
	@ViewInject(R.id.tv_nick_must_input)
	private TextView tvNickMustInput;//昵称必填标识
	@ViewInject(R.id.lv_sex)
	public ListView lvSex;
	@ViewInject(R.id.cb_sex)
	public CheckBox cbSex;
	@ViewInject(R.id.tv_sex_label)
	public TextView tvSexLabel;//性别标签
	@ViewInject(R.id.iv_sex)
	private ImageView ivSex;
	@ViewInject(R.id.et_school)
	public EditText etSchool;//学校编辑框
	
	@ViewInject(R.id.cb_grade)
	private CheckBox cbGrade;
	@ViewInject(R.id.lv_grade)
	public ListView lvGrade;
	@ViewInject(R.id.tv_grade_label)
	public TextView tvGradeLabel;//年级标签
	@ViewInject(R.id.tv_grade_must_input)
	private TextView tvGradeMustInput;//年级必填标识
	@ViewInject(R.id.iv_grade)
	private ImageView ivGrade;
	@ViewInject(R.id.cb_subject)
	public CheckBox cbSubject;
	@ViewInject(R.id.lv_subject)
	public ListView lvSubject;
	@ViewInject(R.id.tv_subject_label)
	public TextView tvSubjectLabel;//科目标签
	@ViewInject(R.id.iv_subject)
	private ImageView ivSubject;
	@ViewInject(R.id.iv_location)
	private ImageView ivLocation;
	@ViewInject(R.id.tv_location_label)
	public TextView tvLocationLabel;//所在市
	@ViewInject(R.id.cb_location)
	private CheckBox cbLocation;
	@ViewInject(R.id.btn_submit2)
	private Button btnSubmit2;//确定按钮
	@ViewInject(R.id.rl_grade_selection)
	private RelativeLayout rlGradeSelection;
	@ViewInject(R.id.rl_subject_selection)
	private RelativeLayout rlSubjectSelection;
	@ViewInject(R.id.rl_sex_selection)
	private RelativeLayout rlSexSelection;
	
	@ViewInject(R.id.btn_submit)
	private Button btnSubmit;
	@ViewInject(R.id.linlay_content)
	private LinearLayout linlayContent;
	
	/**
	 * Null until onCreate builds it right after injection; every handler dereferences it, so no
	 * bound event may arrive before then.
	 */
	private StudentInfoPresenter mPresenter = null;
	
	//提交个人信息
	@OnClick({R.id.btn_submit,R.id.btn_title_back,R.id.linlay_content})
	public void onClickButton(View v){
		// Views are matched by identity against the injected fields; clicks on linlay_content
		// match neither branch and do nothing.
		if (v==btnSubmit){
			String nickName = etNickName.getText().toString();
			String schoolName = etSchool.getText().toString();
			
			
			// ListView returns INVALID_POSITION (-1) when no row is checked, and that value goes
			// to the presenter unchanged.
			int pos =lvSex.getCheckedItemPosition();
			mPresenter.doBtnSubmit(nickName, schoolName, pos);
		}
		
		else if (v == btnTitleBack){
			this.finish();
		}
	}
	
	//切换编辑状态
	@OnCompoundButtonCheckedChange({R.id.cb_title_edit})
	public void changeCheckedCheckBox(CompoundButton buttonView,boolean isChecked){
		if (buttonView == cbTitleEdit ){
			changeEnabledAndVisibility(isChecked);
			
			// Once edit mode is on, the toggle is hidden, so the user cannot switch back to
			// read-only from here.
			if (isChecked){
				cbTitleEdit.setVisibility(View.INVISIBLE);
			}
			//添加效果
			Animation ra = AnimationUtils.loadAnimation(StudentInfoActivity.this,android.R.anim.fade_in);
			linlayContent.startAnimation(ra);
		}
		
	}
	
	//屏蔽不可操作按钮，显示可操作按钮
	public void changeEnabledAndVisibility(boolean isenabled){
		etNickName.setEnabled(isenabled);
		etSchool.setEnabled(isenabled);
		cbSex.setEnabled(isenabled);
		cbGrade.setEnabled(isenabled);
		cbSubject.setEnabled(isenabled);
		cbLocation.setEnabled(isenabled);
		
		if (isenabled){
			ivSex.setVisibility(View.VISIBLE);
			ivSubject.setVisibility(View.VISIBLE);
			ivGrade.setVisibility(View.VISIBLE);
			ivLocation.setVisibility(View.VISIBLE);
			
			btnSubmit.setVisibility(View.VISIBLE);
			
			tvNickMustInput.setVisibility(View.VISIBLE);
			tvGradeMustInput.setVisibility(View.VISIBLE);
		}else{
			cbSex.setChecked(false);
			cbGrade.setChecked(false);
			cbSubject.setChecked(false);
			
			ivSex.setVisibility(View.INVISIBLE);
			ivSubject.setVisibility(View.INVISIBLE);
			ivGrade.setVisibility(View.INVISIBLE);
			ivLocation.setVisibility(View.INVISIBLE);
			
			btnSubmit.setVisibility(View.INVISIBLE);
			
			// Required markers are GONE and take no space, while the arrow icons and submit button
			// are INVISIBLE and keep their layout slots.
			tvNickMustInput.setVisibility(View.GONE);
			tvGradeMustInput.setVisibility(View.GONE);
		}
	}
	
	//打开第一级选择菜单
	@OnCompoundButtonCheckedChange({R.id.cb_grade,R.id.cb_subject,R.id.cb_location,R.id.cb_sex})
	public void changeCheckedBox(CompoundButton buttonView,boolean isChecked){
		// Only sex uses an inline panel. Grade and subject keep their panels hidden and launch
		// separate screens. Location reacts only to being checked.
		if (buttonView == cbSex){
			if (isChecked){
				rlSexSelection.setVisibility(View.VISIBLE);
			}else{
				rlSexSelection.setVisibility(View.GONE);
			}
		}else if (buttonView == cbGrade){
			if (isChecked){
				// The toggle stays checked while the other screen is open; onResume unchecks it,
				// so tapping it again later relaunches the picker.
				rlGradeSelection.setVisibility(View.GONE);
				mPresenter.openActivity();
			}else{
				rlGradeSelection.setVisibility(View.GONE);
			}
		}else if (buttonView==cbSubject){
			if (isChecked){
				rlSubjectSelection.setVisibility(View.GONE);
				mPresenter.openActivity2();
			}else{
				rlSubjectSelection.setVisibility(View.GONE);
			}
		}else if (buttonView == cbLocation){
			if (isChecked){
				mPresenter.openActivity3();
			}
		}
	}
	
	//侧边栏选择事件
	@OnItemClick({R.id.lv_sex,R.id.lv_grade,R.id.lv_subject})
	public void onItemClickListView(AdapterView<?> parent, View view, int position,
            long id) {
		// Only sex list clicks are handled; grade and subject list clicks fall through. Unchecking
		// cbSex closes the panel through changeCheckedBox, and the cast requires the adapter to
		// hold SourceData rows.
		if (lvSex==parent){
			cbSex.setChecked(false);
			SourceData sd = (SourceData)lvSex.getItemAtPosition(position);
			tvSexLabel.setText(sd.name);
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_studentinfo);
		// Injection must follow setContentView, because the views are looked up by id in that
		// layout.
		ViewUtils.inject(this);
		
		mPresenter = new StudentInfoPresenter(this);
		mPresenter.initData();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result is forwarded to the presenter; super is not called.
		mPresenter.doOnActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onResume() {
		// Sex is not reset here, so its inline panel keeps whatever state it had.
		if (cbGrade!=null){
			cbGrade.setChecked(false);
		}
		if (cbSubject!=null){
			cbSubject.setChecked(false);
		}
		if (cbLocation!=null){
			cbLocation.setChecked(false);
		}
		super.onResume();
	}
	
}
