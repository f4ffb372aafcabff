/*
 * Shows study information in an expandable list and hands all input to
 * NeedOrderStudyLevelSelectionPresenter, which is created after view injection in onCreate. Child
 * taps return the presenter's boolean to the ExpandableListView. Taps on the two row layouts are
 * forwarded by matching the clicked view.
 */
package com.garnerel.parent.needorder.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.dorlevel.tools.view.MobclickAgentActivity;
import com.garnerel.parent.R;
import com.garnerel.parent.needorder.presenter.NeedOrderStudyLevelSelectionPresenter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnChildClick;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class NeedOrderStudyLevelSelectionActivity extends MobclickAgentActivity {
	@ViewInject(R.id.rellayStudyLevel)
	private RelativeLayout rellayStudyLevel;
	
	@ViewInject(R.id.rellayLocation)
	private RelativeLayout rellayLocation;
	
	@ViewInject(R.id.elStudyInfo)
	public ExpandableListView elStudyInfo;
	
	private NeedOrderStudyLevelSelectionPresenter mPresenter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_need_order_activity_content);
		
		ViewUtils.inject(this);
		
		mPresenter = new NeedOrderStudyLevelSelectionPresenter(NeedOrderStudyLevelSelectionActivity.this);
		mPresenter.initData();
	}
	
	@OnChildClick(R.id.elStudyInfo)
	public boolean onChildChlick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		// Returning true tells ExpandableListView that the click was handled, so the presenter's
		// answer decides that.
		return mPresenter.doOnChildChlick(parent,v, groupPosition, childPosition, id);
	}
	
	@OnClick({R.id.rellayStudyLevel,R.id.rellayLocation})
	public void onClickView(View v) {
		// The two private row fields serve only this identity check against the clicked view.
		if(v == rellayStudyLevel){
			mPresenter.doRellayStudyLevel();
		}else if(v == rellayLocation){
			mPresenter.doRellayLocation();
		}
	}
}
