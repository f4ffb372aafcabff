/*
 * Fills the grade ListView in single-choice mode with the "grade" list from the "base_data"
 * source. It checks the entry whose id matches the grade passed in the "source_data" intent extra,
 * and shows that grade's name through the IGradeSelectionModel callback. On an item click it
 * stores the chosen grade, updates the label and sets result 202 with the grade under
 * "source_data_grade".
 */
package com.garnerel.parent.presenter.common;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.garnerel.application.pojo.SourceData;
import com.garnerel.application.util.SourceDataHelper;
import com.garnerel.parent.index.adapter.IndexSourceDataAdapter;

import java.util.List;

public class GradeSelectionModel {
	
	// 年级数据
	private SourceData sdGrade;
	
	// 逻辑接口，实现接口的类相当于Activity
	private IGradeSelectionModel iModel;

	public GradeSelectionModel(IGradeSelectionModel iModel) {
		this.iModel = iModel;
	}

	/**
	 * 初始化数据
	 */
	public void initData(ListView lv, Activity act) {

		// 初始化年级列表
		initSelListView(lv, ListView.CHOICE_MODE_SINGLE, 
				SourceDataHelper.getInstance().setRootSourceName("base_data").getSourceDataList("grade"), act);
		
		// If the intent carried no grade, sdGrade is null and reading its name throws. The empty
		// catch then leaves the label unchanged.
		try { // 如果用户未设置年级
			setTvGradeLabelText(sdGrade.name);
		} catch (Exception e) {
		}
	}

	public void setTvGradeLabelText(String sdGradeName) {
		
		iModel.setText(sdGradeName);
	}

	public void setLvGradeItemChecked(int position) {
		
		iModel.setItemChecked(position, true);
	}

	/**
	 * 初始化选择年级列表
	 */
	private void initSelListView(ListView lv, int choiceMode, List<SourceData> listItemSource, Activity act) {
		
		// 设置ListView的选择模式
		lv.setChoiceMode(choiceMode);
		// 设置存放数据的adapter
		IndexSourceDataAdapter adapter = new IndexSourceDataAdapter(act);
		// 数据源
		adapter.setList(listItemSource);
		// 设置数据
		lv.setAdapter(adapter);
		// 取出传入的年级
		sdGrade = (SourceData) act.getIntent().getSerializableExtra("source_data");
		if(sdGrade != null) {
			// 设置选择项选择标识
			for (int i = 0; i < listItemSource.size(); i++) {
				// In single-choice mode each setItemChecked call replaces the earlier check, so
				// only the last matching position stays checked.
				if(listItemSource.get(i).id.equals(sdGrade.id))
					setLvGradeItemChecked(i);
			}
		}
	}

	public void doOnItemClickListView(SourceData sdGrade, Activity act) {
		
		this.sdGrade = sdGrade;

		setTvGradeLabelText(this.sdGrade.name);
		Intent intent = new Intent();
		intent.putExtra("source_data_grade", this.sdGrade);
		act.setResult(202, intent);
	}
}
