/*
 * Fills the subject ListView in multiple-choice mode with the "subject" list from "base_data". It
 * checks each item whose id is in the "sel_subject_list" passed in the intent, and keeps that list
 * as the live selection. Each item tap adds or removes the tapped subject to match its new check
 * state, then rebuilds the label. All view access goes through ISubjectSelectionModel.
 */
package com.garnerel.parent.presenter.common;

import android.app.Activity;
import android.widget.ListView;

import com.garnerel.application.pojo.SourceData;
import com.garnerel.application.util.SourceDataHelper;
import com.garnerel.parent.presenter.writeStudentInfo.WriteStudentInfoAdapter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class SubjectSelectionModel {

	// 逻辑接口，实现接口的类相当于Activity
	private ISubjectSelectionModel iModel;
	// 存放已选择的科目
	private ArrayList<SourceData> selSubjectList;
	//科目StringBuilder
	private StringBuilder sbSubject = new StringBuilder("");

	public SubjectSelectionModel(ISubjectSelectionModel iModel) {
		this.iModel = iModel;
	}

	public void onInitData(Activity act) {

		// 初始化科目列表
		LinkedList<SourceData> listSourceDataSubject = SourceDataHelper
				.getInstance().setRootSourceName("base_data")
				.getSourceDataList("subject");
		initSelListView(iModel.getListView(), ListView.CHOICE_MODE_MULTIPLE,
				listSourceDataSubject, act);
	}
	
	/**
	 * 获取选择科目列表
	 */
	public ArrayList<SourceData> getSelSubjectList() {
		return selSubjectList;
	}

	/**
	 * 获取列表项总数
	 */
	public int getCount() {
		return iModel.getCount();
	}
	
	/**
	 * 获取列表项对应的项
	 */
	public SourceData getItemAtPosition(int position) {
		return iModel.getItemAtPosition(position);
	}

	/**
	 * 设置选择项
	 */
	public void setItemChecked(int position) {
		iModel.setItemChecked(position);
	}

	/**
	 * 设置选择科目标签
	 */
	public void setTvSubjectLabel(String label) {
		iModel.setTvSubjectLabel(label);
	}

	/**
	 * 获取列表项选择项目
	 */
	public boolean isItemChecked(int position) {
		return iModel.isItemChecked(position);
	}

	/**
	 * 初始化选择科目
	 */
	public void initSelListView(ListView lv, int choiceMode,
			List<SourceData> listItemSource, Activity act) {

		// 设置ListView的选择模式
		lv.setChoiceMode(choiceMode);
		// 设置存放数据的adapter
		WriteStudentInfoAdapter adapter = new WriteStudentInfoAdapter(act);
		// 数据源
		adapter.setList(listItemSource);
		// 设置数据
		lv.setAdapter(adapter);

		// 取出数据
		selSubjectList = (ArrayList<SourceData>) act.getIntent().getExtras()
				.get("sel_subject_list");
		// For each passed-in subject, the first list position with the same id is checked and the
		// inner scan stops there.
		for (SourceData sdSubject : selSubjectList) {
			for (int position = 0; position < getCount(); position++) {
				if (sdSubject.id.equals(getItemAtPosition(position).id)) {
					setItemChecked(position);
					break;
				}
			}
		}
		setSubjectLabel();
	}

	/**
	 * 设置科目标签
	 */
	public void setSubjectLabel() {

		Integer intAppendItem = selSubjectList.size();
		// At most four entries are written: the first three names, then "..." in place of the
		// fourth when there are four or more. Example: with A, B, C, D, E the buffer becomes
		// "A,B,C,...," and then the trailing comma is removed.
		for (int i = 0; i < intAppendItem && i < 4; i++) {
			if (i == 3)
				sbSubject.append("...");
			else
				sbSubject.append(selSubjectList.get(i).name);
			sbSubject.append(",");
		}

		if (sbSubject.lastIndexOf(",") > 0)
			sbSubject.deleteCharAt(sbSubject.lastIndexOf(","));

		setTvSubjectLabel(sbSubject.toString());
		// 清空sb
		sbSubject.delete(0, sbSubject.length());
	}

	public void onItemClickListView(int position) {
		
		SourceData sdSubject = getItemAtPosition(position);
		// 如果未选中
		if (!isItemChecked(position)) {
			for (SourceData sd : selSubjectList) {
				if (sd.id.equals(sdSubject.id)) {
					selSubjectList.remove(sd);
					break;
				}
			}
		} else { // 如果已选中
			selSubjectList.add(sdSubject);
		}
		setSubjectLabel();
	}
}
