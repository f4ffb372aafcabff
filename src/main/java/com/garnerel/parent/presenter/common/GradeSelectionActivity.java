/*
 * Runs the grade picker screen. The activity registers itself as the event handler of
 * GradeSelectionView and as the callback target of GradeSelectionModel, so clicks go view →
 * activity → model, and label and check updates go model → activity → view. Picking a grade
 * finishes with result code 202; the subject row finishes with 404 and no data.
 */
package com.garnerel.parent.presenter.common;

import android.app.Activity;

import com.garnerel.application.pojo.SourceData;
import com.garnerel.presenter.base.BasePresenterActivity;

public class GradeSelectionActivity extends BasePresenterActivity<GradeSelectionView> 
		implements IGradeSelectionEvent, IGradeSelectionModel {
	
	private Activity mAct = this;
	
	private GradeSelectionModel mModel = new GradeSelectionModel(this);
	
	@Override
	public void onBindView() {

		mView.setEvent(this);
	}

	@Override
	public void onInitData() {

		mModel.initData(mView.lvGrade, mAct);
	}

	@Override
	protected Class<GradeSelectionView> getViewClass() {

		return GradeSelectionView.class;
	}

	/**
	 * 隐藏页面
	 */
	@Override
	public void doRellayGrade() {

		mAct.finish();
	}

	/**
	 * 去选科目页面
	 */
	@Override
	public void doRellaySubject() {
		
		// Code 404 is set with no intent, unlike the 202 result that carries the chosen grade.
		mAct.setResult(404);
		mAct.finish();
	}

	@Override
	public void doOnItemClickListView(SourceData sdGrade) {

		// The model sets result 202 before finish runs, so the result is already in place when the
		// screen closes.
		mModel.doOnItemClickListView(sdGrade, mAct);
		mAct.finish();
	}
	
	@Override
	public void setText(String sdGradeName) {
		mView.tvGradeLabel.setText(sdGradeName);
	}

	@Override
	public void setItemChecked(int position, boolean value) {
		
		mView.lvGrade.setItemChecked(position, value);
	}
}
