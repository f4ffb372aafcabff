/*
 * Drives a single-choice grade list. It loads the grade entries from the base data and pre-checks
 * the entry whose id matches the SourceData passed in under "source_data". A tapped entry is
 * handed back to the caller. The view is reached only through GradeSelectionPresenterInterface.
 * sdGrade is shared state, first set from the intent and later replaced by a tap.
 */
package com.garnerel.parent.setting.presenter;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.garnerel.application.pojo.SourceData;
import com.garnerel.application.util.SourceDataHelper;
import com.garnerel.parent.index.adapter.IndexSourceDataAdapter;

import java.util.List;

public class GradeSelectionPresenter {

	private final String TAG = "GradeSelectionPresenter";
	private Activity mAct;
	private GradeSelectionPresenterInterface mPresenterInterface;
	private SourceData sdGrade;

	public GradeSelectionPresenter(Activity activity,
			GradeSelectionPresenterInterface mPresenterInterface) {
		this.mAct = activity;
		this.mPresenterInterface = mPresenterInterface;
	}

	/**
	 * 
	 * @Title: initSelListView
	 * @Description: 初始化单选列表数据
	 * @param lv
	 * @param choiceMode
	 * @param list
	 */
	private void initSelListView(ListView lv, int choiceMode,
			List<SourceData> list) {
		lv.setChoiceMode(choiceMode);
		IndexSourceDataAdapter adapter = new IndexSourceDataAdapter(mAct);

		adapter.setList(list);
		lv.setAdapter(adapter);

		// 设置选中数据
		sdGrade = (SourceData) mAct.getIntent().getSerializableExtra(
				"source_data");
		// Every index whose id equals the incoming one is checked, since the loop does not stop at
		// the first match.
		if (sdGrade != null) {
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).id.equals(sdGrade.id)) {
					mPresenterInterface.setLvGradeItemChecked(i);
				}
			}
		}
	}

	/**
	 * Result code 202 with the grade under "source_data_grade" tells the caller a grade was
	 * chosen. The label is updated before the activity closes.
	 */
	public void doOnItemClickListView(SourceData sourceData) {
		this.sdGrade = sourceData;
		mPresenterInterface.setTvGradeLabelText(sdGrade.name);
		Intent intent = new Intent();
		intent.putExtra("source_data_grade", sdGrade);
		mAct.setResult(202, intent);
		mAct.finish();
	}

	/**
	 * Closes without setting a result, so the caller receives the default cancelled result.
	 */
	public void doRellayGrade() {
		mAct.finish();
	}

	/**
	 * Closes with result code 404 and no data.
	 */
	public void doRellaySubject() {
		mAct.setResult(404);
		mAct.finish();
	}

	/**
	 * initSelListView must run first because it sets sdGrade from the intent. When no grade was
	 * passed, sdGrade stays null and the label call below ends in the empty catch.
	 */
	public void initData(ListView lv) {

		initSelListView(lv, ListView.CHOICE_MODE_SINGLE, SourceDataHelper
				.getInstance().setRootSourceName("base_data")
				.getSourceDataList("grade"));

		try {
			mPresenterInterface.setTvGradeLabelText(sdGrade.name);
		} catch (Exception e) {
			// 没有选中的年级时忽略
		}
	}

	public interface GradeSelectionPresenterInterface {

		void setTvGradeLabelText(String text);

		void setLvGradeItemChecked(int checkPosition);
	}

}
