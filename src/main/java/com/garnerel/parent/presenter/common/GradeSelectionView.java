/*
 * Inflates the grade selection layout into the given container, then lets xUtils bind the
 * annotated fields and click handlers to it. Clicks on the two rows and on list items go to the
 * IGradeSelectionEvent passed to setEvent. init must run before any field is used, and setEvent
 * before any click, since mEvent starts null. The list and label fields are package-private, so
 * the activity in this package writes to them directly.
 */
package com.garnerel.parent.presenter.common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnerel.application.pojo.SourceData;
import com.garnerel.parent.R;
import com.garnerel.presenter.base.MvpView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

/**
 * V表示view，就是持有view的意思
 */
public class GradeSelectionView implements MvpView {

	private View			mView;
	private IGradeSelectionEvent	mEvent;
	@ViewInject(R.id.relayGrade)
	private RelativeLayout	rellayGrade;
	@ViewInject(R.id.tvGradeLabel)
	TextView			tvGradeLabel;
	@ViewInject(R.id.relaySubject)
	private RelativeLayout	rellaySubject;
	@ViewInject(R.id.lvGrade)
	ListView			lvGrade;
	

	@Override
	public void init(LayoutInflater inflater, ViewGroup container) {

		mView = inflater.inflate(R.layout.common_grade_selection_layout, container, true);
		ViewUtils.inject(this, mView);
	}

	@Override
	public View getView() {

		return mView;
	}
	
	@SuppressWarnings("unchecked")
	public <T> void setEvent(T event) {
		
		mEvent = (IGradeSelectionEvent) event;
	}
	
	@OnClick({R.id.relayGrade, R.id.relaySubject})
	public void onClickView(View v) {
		
		// Views are matched by identity against the injected fields. The annotation only routes
		// clicks from these two ids.
		if(v == rellayGrade) { // 隐藏页面
			// 隐藏页面
			mEvent.doRellayGrade();
		} else if(v == rellaySubject) { // 选择科目
			// 去选科目页面
			mEvent.doRellaySubject();
		}
	}
	
	@OnItemClick(R.id.lvGrade)
	public void onItemClickListView(AdapterView<?> arg0, View v, int position, long id) {
		
		SourceData sdGrade = (SourceData)lvGrade.getItemAtPosition(position);
		mEvent.doOnItemClickListView(sdGrade);
	}
}
