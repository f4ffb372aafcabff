/*
 * Drives a multi-choice subject picker. The views are reached only through
 * SubjectSelectionPresenterInterface. initData fills the list, restores the checks from the
 * launching intent's "sel_subject_list", and each click updates that list and the label.
 * Confirming or pressing back returns the list with result code 303.
 */
package com.garnerel.parent.setting.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;

import com.garnerel.application.pojo.SourceData;
import com.garnerel.application.util.SourceDataHelper;
import com.garnerel.parent.presenter.writeStudentInfo.WriteStudentInfoAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SubjectSelectionPresenter {

	public interface SubjectSelectionPresenterInterface {

		public void setTvSubjectLabel(String subject);

		public SourceData getItemAtPosition(int position);

		public int getCount();

		public boolean isItemChecked(int position);

		public void setItemChecked(int i);

	}

	private WriteStudentInfoAdapter isdAdapter;
	
	private ArrayList<SourceData> selSubjectList;
	private StringBuilder sbSubject = new StringBuilder("");

	private Activity mContext = null;
	
	private SubjectSelectionPresenterInterface mPresenterInterface;

	public SubjectSelectionPresenter(Activity context, SubjectSelectionPresenterInterface mPresenter) {
		mPresenterInterface = mPresenter;
		mContext = context;
	}

	/**
	 * 初始化listview选项
	 * 
	 * @param lv
	 * @param choiceMode
	 * @param sourceDataList
	 */
	private void initSelListView(ListView lv, int choiceMode,
			List<SourceData> sourceDataList) {
		lv.setChoiceMode(choiceMode);
		isdAdapter = new WriteStudentInfoAdapter(mContext);
		isdAdapter.setList(sourceDataList);
		lv.setAdapter(isdAdapter);
		// Needs the launching intent to carry "sel_subject_list". This list object is then edited
		// in place and returned.
		selSubjectList = (ArrayList<SourceData>) mContext.getIntent().getExtras().get("sel_subject_list");
		
		
		// For each preselected subject, only the first row with the same id is checked.
		for (SourceData subject : selSubjectList) {
			for (int i = 0; i < mPresenterInterface.getCount(); i++) {
				if (subject.id.equals(mPresenterInterface.getItemAtPosition(i).id)) {
					mPresenterInterface.setItemChecked(i);
					break;
				}
			}
		}
		setSubjectLabel();
		
	}

	/**
	 * 设置 选择的学科
	 */
	private void setSubjectLabel() {
		// Label rule: up to three names, then "...", comma-joined. Four or more picks show
		// "A,B,C,...".
		int j = selSubjectList.size();
		for (int i = 0; i < j && i < 4; i++) {
			if (i == 3) {
				sbSubject.append("...");
			} else {
				sbSubject.append(selSubjectList.get(i).name);
			}
			sbSubject.append(",");
		}
		if (sbSubject.lastIndexOf(",") > 0) {
			sbSubject.deleteCharAt(sbSubject.lastIndexOf(","));
		}
		mPresenterInterface.setTvSubjectLabel(sbSubject.toString());
		sbSubject.delete(0, sbSubject.length());
	}

	public void initData(ListView view, Context context) {
		// 加载进数据
		List<SourceData> sdSourceDatas;

		sdSourceDatas = SourceDataHelper.getInstance()
				.setRootSourceName("base_data").getSourceDataList("subject");
		initSelListView(view, ListView.CHOICE_MODE_MULTIPLE, sdSourceDatas);
	}

	public void onClickView(Activity mContext) {

		Intent intent = new Intent();
		intent.putExtra("sel_subject_list",selSubjectList);
		// resultCode 303 表示返回的是选择的学科
		mContext.setResult(303, intent);
		mContext.finish();
		
	}

	public void onItemClickListView(int position) {
		SourceData selected = mPresenterInterface.getItemAtPosition(position);
		// isItemChecked gives the state after the click: unchecked means remove the first entry
		// with that id, checked means append. The break right after remove stops the iterator from
		// running on past a change to the list.
		if(!mPresenterInterface.isItemChecked(position)){
			for (Iterator<SourceData> iterator = selSubjectList.iterator(); iterator
					.hasNext();) {
				SourceData preSelected = iterator.next();
				if (preSelected.id.equals(selected.id)) {
					selSubjectList.remove(preSelected);
					break;
				}
			}
		}else{
			selSubjectList.add(selected);
		}
		
		setSubjectLabel();
		isdAdapter.notifyDataSetChanged();
	}

	public void onKeyDown(Activity activity, int keyCode) {
		// Back returns the current selection exactly as onClickView does; other keys are ignored
		// here.
		if ( keyCode == KeyEvent.KEYCODE_BACK ) {
			Intent intent = new Intent();
			intent.putExtra("sel_subject_list",selSubjectList);
			activity.setResult(303, intent);
			activity.finish();
		}
	}
}
