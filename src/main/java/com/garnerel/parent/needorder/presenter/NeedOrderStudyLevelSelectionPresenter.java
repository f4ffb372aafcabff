/*
 * Lets the user pick at most one class and one grade from a two-group expandable list and returns
 * both to the caller. initData checks the entries that match the class and grade passed in the
 * intent, then expands every group. doOnChildChlick keeps a single checked entry per group and
 * mirrors it into sdClasses or sdGrade. doRellayStudyLevel returns both with result 303, while
 * doRellayLocation returns 606 without data.
 */
package com.garnerel.parent.needorder.presenter;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.garnerel.application.pojo.SourceData;
import com.garnerel.parent.needorder.view.NeedOrderStudyLevelSelectionActivity;
import com.garnerel.parent.order.adapter.StudyInfoExpanAdapter;

import java.util.List;
import java.util.Map;

public class NeedOrderStudyLevelSelectionPresenter {
	private NeedOrderStudyLevelSelectionActivity mAct;
	/**
	 * 班级和年级可展开列表Adapter
	 */
	private StudyInfoExpanAdapter sieAdapter;
	private SourceData sdClasses, sdGrade;
	
	public NeedOrderStudyLevelSelectionPresenter(NeedOrderStudyLevelSelectionActivity mAct) {
		super();
		this.mAct = mAct;	
	}

	/**
	 * Toggles the tapped child and unchecks the rest of its group. Group 0 sets sdClasses and
	 * group 1 sets sdGrade, each cleared to null on uncheck. Returning false leaves the click
	 * unconsumed.
	 */
	public boolean doOnChildChlick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {

		List<SourceData> sdList = sieAdapter.getMapData().get(groupPosition);
	
		SourceData tmpsd = sdList.get(childPosition);
		if(tmpsd.checked){
			tmpsd.checked = false;
		}else{
			tmpsd.checked = true;
		}
		for(SourceData item : sdList){
			if(!item.id.equals(tmpsd.id)){
				item.checked = false;
			}
		}
		sieAdapter.notifyDataSetChanged();
		
		if (groupPosition == 0) {
			if (tmpsd.checked) {
				sdClasses = tmpsd;
			} else {
				sdClasses = null;
			}
		} else if (groupPosition == 1) {
			if (tmpsd.checked) {
				sdGrade = tmpsd;
			} else {
				sdGrade = null;
			}
		}
		return false;
	}

	public void doRellayLocation() {
		mAct.setResult(606);
		mAct.finish();
	}
	/**
	 * 完成班级和年级选择，并返回结果
	 */
	public void doRellayStudyLevel() {
		// Either extra is null when nothing in that group is checked.
		Intent intent = new Intent();
		intent.putExtra("source_data_classes", sdClasses);
		intent.putExtra("source_data_grade", sdGrade);
		mAct.setResult(303, intent);
		mAct.finish();
	}

	public void initData() {
		// Either extra may be absent, in which case nothing is checked in that group.
		sdClasses = (SourceData) mAct.getIntent().getSerializableExtra("source_data_classes");
		sdGrade = (SourceData) mAct.getIntent().getSerializableExtra("source_data_grade");
		sieAdapter = new StudyInfoExpanAdapter(mAct);
		Map<Integer, List<SourceData>> mapData = sieAdapter.getMapData();
		for (SourceData sd : mapData.get(0)) {
			if (sdClasses != null && sd.id.equals(sdClasses.id)) {
				sd.checked = true;
				break;
			}
		}
		for (SourceData sd : mapData.get(1)) {
			if (sdGrade != null && sd.id.equals(sdGrade.id)) {
				sd.checked = true;
				break;
			}
		}
		mAct.elStudyInfo.setAdapter(sieAdapter);
		
		for (int i = 0; i < sieAdapter.getGroupCount(); i++) {
			mAct.elStudyInfo.expandGroup(i);
		}
	}
}
