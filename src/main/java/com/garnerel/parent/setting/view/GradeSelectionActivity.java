/*
 * Grade picker screen and the view for GradeSelectionPresenter. Clicks on the grade and subject
 * rows and on list items go to the presenter, which reports back by checking a list row and
 * setting the grade label through the interface methods.
 */
package com.garnerel.parent.setting.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlevel.tools.view.MobclickAgentActivity;
import com.garnerel.application.pojo.SourceData;
import com.garnerel.parent.R;
import com.garnerel.parent.setting.presenter.GradeSelectionPresenter;
import com.garnerel.parent.setting.presenter.GradeSelectionPresenter.GradeSelectionPresenterInterface;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

/**
 * 年级选择
 */
public class GradeSelectionActivity extends MobclickAgentActivity implements GradeSelectionPresenterInterface {

	/** 选择年级 */
	@ViewInject(R.id.rellayGrade)
	private RelativeLayout rellayGrade;

	/** 年级显示 */
	@ViewInject(R.id.tvGradeLabel)
	private TextView tvGradeLabel;

	/** 选择学科 */
	@ViewInject(R.id.rellaySubject)
	private RelativeLayout rellaySubject;

	/** 年级list */
	@ViewInject(R.id.lvGrade)
	private ListView lvGrade;

	/**
	 * 逻辑控制器
	 */
	private GradeSelectionPresenter mPresenter = null;

	/** (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grade_select);
		ViewUtils.inject(this);

		// The list is injected before initData receives it.
		mPresenter = new GradeSelectionPresenter(this, this);
		mPresenter.initData(lvGrade);
	}

	/**
	 * 控件点击事件
	 * @param view
	 */
	@OnClick({R.id.rellayGrade, R.id.rellaySubject})
	public void onClickView(View view){
		// Views are matched by identity against the injected fields, and a click on any other view
		// is ignored.
		if (view == rellayGrade) {
			mPresenter.doRellayGrade();
		} else if (view == rellaySubject) {
			mPresenter.doRellaySubject();
		}
	}

	/**
	 * 年级列表点击事件
	 * @param parent
	 * @param view
	 * @param position
	 * @param id
	 */
	@OnItemClick(R.id.lvGrade)
	public void onItemClickListView(AdapterView<?> parent, final View view, int position, long id){
		// getItemAtPosition returns the adapter's item, so the list's adapter must hold SourceData
		// objects or this cast throws ClassCastException.
		SourceData obj = (SourceData)lvGrade.getItemAtPosition(position);
		mPresenter.doOnItemClickListView(obj);
	}

	/**
	 * 设置LvGrade哪一项高亮
	 * (non-Javadoc)
	 * @see com.garnerel.parent.setting.presenter.GradeSelectionPresenter.GradeSelectionPresenterInterface#setLvGradeItemChecked(int)
	 */
	@Override
	public void setLvGradeItemChecked(int arg2) {
		// Passing true marks the row at arg2 as checked; whether that shows as a highlight depends
		// on the list's choice mode.
		lvGrade.setItemChecked(arg2, true);
	}

	/**
	 * 设置年级显示文本
	 * (non-Javadoc)
	 * @see com.garnerel.parent.setting.presenter.GradeSelectionPresenter.GradeSelectionPresenterInterface#setTvGradeLabelText(java.lang.String)
	 */
	@Override
	public void setTvGradeLabelText(String gradeLabel) {
		// The label shows exactly the text the presenter passes.
		tvGradeLabel.setText(gradeLabel);
	}
}
