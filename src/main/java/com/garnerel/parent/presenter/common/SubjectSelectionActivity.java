/*
 * Runs the multi-subject picker. The activity is the view's event handler and the model's
 * ISubjectSelectionModel callback, and it answers each model call from the view's lvSubject list
 * and tvSubjectLabel. Tapping the subject row or pressing back both finish with result code 303
 * and the model's current selection under "sel_subject_list". The model is built at construction
 * with this activity, but it does no list work until onInitData, once the view exists.
 */
package com.garnerel.parent.presenter.common;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;

import com.garnerel.application.pojo.SourceData;
import com.garnerel.presenter.base.BasePresenterActivity;

public class SubjectSelectionActivity extends BasePresenterActivity<SujectSelectionView>
		implements ISubjectChooseEvent, ISubjectSelectionModel {

	private SubjectSelectionModel mModel = new SubjectSelectionModel(this);
	
	// 用来发intent
	private Activity mAct = this;

	@Override
	protected Class<SujectSelectionView> getViewClass() {

		return SujectSelectionView.class;
	}

	@Override
	public void onInitData() {
		
		mModel.onInitData(this);
	}

	@Override
	public void onBindView() {
		
		mView.setEvent(this);
	}

	@Override
	public void onItemClickListView(int position) {
		
		mModel.onItemClickListView(position);
	}

	@Override
	public void onSubjectClick() {
		
		Intent intent = new Intent();
		intent.putExtra("sel_subject_list", mModel.getSelSubjectList());
		mAct.setResult(303, intent);
		mAct.finish();
	}

	@Override
	public void onKeyDown(int keyCode) {
		
		switch (keyCode) {
		// Only the back key is handled; any other key code has no effect.
		case KeyEvent.KEYCODE_BACK:
			Intent intent = new Intent();
			intent.putExtra("sel_subject_list", mModel.getSelSubjectList());
			mAct.setResult(303, intent);
			mAct.finish();
			break;
		}
	}
	
	@Override
	public ListView getListView() {
		return mView.lvSubject;
	}

	@Override
	public int getCount() {
		return mView.lvSubject.getCount();
	}

	@Override
	public SourceData getItemAtPosition(int position) {
		return (SourceData) mView.lvSubject.getItemAtPosition(position);
	}

	@Override
	public void setItemChecked(int position) {
		mView.lvSubject.setItemChecked(position, true);
	}

	@Override
	public void setTvSubjectLabel(String label) {
		mView.tvSubjectLabel.setText(label);
	}

	@Override
	public boolean isItemChecked(int position) {

		return mView.lvSubject.isItemChecked(position);
	}
}
