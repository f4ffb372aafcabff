/*
 * Screen that hosts the teacher list: the activity hands list, menu and result events to a
 * TeacherFilterPresenter and, as its TeacherFilterViewInterface, applies the presenter's updates
 * to the views held in TeacherFilterWraperView. The presenter is created in onInitData and is
 * built again on each refresh.
 */
package com.garnerel.parent.presenter.teacherfilter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dorlevel.refreshlistview.RefreshListView;
import com.dorlevel.tools.helper.ErrorReporter;
import com.garnerel.parent.common.CommonUmengAnalysis;
import com.garnerel.parent.index.adapter.TeacherSearchListAdapter;
import com.garnerel.parent.index.pojo.TeacherSearch;
import com.garnerel.parent.presenter.teacherhomepage.TeacherHomePageActivity;
import com.garnerel.presenter.base.BasePresenterActivity;

public class TeacherFilterWraperActivity extends BasePresenterActivity<TeacherFilterWraperView> implements RefreshListView.RefreshListViewListener, ITeacherFilterWraperEvent, TeacherFilterViewInterface{
	private Activity mAct = TeacherFilterWraperActivity.this;
	private TeacherFilterPresenter tfilterPresenter;
	private final String TAG = "TeacherFilterActivity";
	@Override
	public void onBindView() {
		mView.setEvent(this);
	}
	/**
	 * The presenter is built after the title is set, and initData may already start a request when
	 * grade and subject come with the intent.
	 */
	@Override
	protected void onInitData() {
		mView.tvTitle.setText("老师列表");
		initTfilterPresenter();
		mView.refListView.setOnRefreshListViewListener(this);
		// 关闭下拉刷新
		mView.refListView.setPullRefreshEnable(false);
	}
	
	private void initTfilterPresenter() {
		tfilterPresenter = new TeacherFilterPresenter(this,mAct);
		tfilterPresenter.initData(null);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			tfilterPresenter.doOnActivityResult(requestCode, resultCode, data);
		} catch (Exception e) {
			ErrorReporter.reportError("", e);
		}
	}
	@Override
	public void onRefresh() {
		// A new presenter, adapter and default selections are built before reloading, so filters
		// picked earlier do not carry into the refresh.
		initTfilterPresenter();
		tfilterPresenter.doOnRefresh();
	}
	@Override
	public void onLoadMore() {
		tfilterPresenter.doOnloadMore();
	}
	@Override
	public void onStop() {
		// Open filter, sort, grade and city panels are dismissed before the activity stops.
		tfilterPresenter.doOnStop();
		super.onStop();
	}
	
	@Override
	protected Class<TeacherFilterWraperView> getViewClass() {
		return TeacherFilterWraperView.class;
	}
	@Override
	public void doSwtichCity(View par) {
		// No city-change listener is passed, so picking a city here only reloads the list.
		tfilterPresenter.doSwtichCity(par, null);
	}
	@Override
	public void doTeacherFilter(View par) {
		tfilterPresenter.doTeacherFilter(par);
	}
	@Override
	public void doTeacherSort(View par) {
		tfilterPresenter.doTeacherSort(par);
	}
	@Override
	public void doTeacherGradeSuject(View par) {
		tfilterPresenter.doTeacherGradeSuject(par);
	}
	@Override
	public void doSearch() {
		tfilterPresenter.doSearch();
	}
	@Override
	public void showEmptyDataView() {
		// Only hidden again by hideEmptyDataView, which the presenter calls at the start of each
		// reply.
		mView.empty_layout.setVisibility(View.VISIBLE);
	}
	@Override
	public void hideEmptyDataView() {
		try {
			// 如果返回List 不为空时,将没看到数据的视图隐藏
			if (mView != null && mView.empty_layout != null) {
				mView.empty_layout.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			ErrorReporter.reportError("隐藏空数据视图", e);
		}
	}
	@Override
	public void lsViewStopRrefresh() {
		mView.refListView.stopRefresh();
	}
	@Override
	public void lsViewStopLoadmore() {
		mView.refListView.stopLoadMore();
	}
	@Override
	public void lsViewSetPullLoadEnable(boolean isenable) {
		mView.refListView.setPullLoadEnable(isenable);
	}
	@Override
	public void setAdapter(TeacherSearchListAdapter adapter) {
		mView.refListView.setAdapter(adapter);
	}
	@Override
	public void setMenuSujectText(String grade_subject) {
		// Menu text is set on both the inline and the floating copy of each menu so they show the
		// same value.
		mView.tv_teacher_subject.setText(grade_subject);
		mView.tv_teacher_subject_float.setText(grade_subject);
	}
	@Override
	public void setMenuSortText(String sort) {
		mView.tv_teacher_sort.setText(sort);
		mView.tv_teacher_sort_float.setText(sort);
	}
	@Override
	public void doTeacherSort() {
		
	}
	@Override
	public void setMenuDefaultStyle() {
		mView.setMenuStyleDefault();
	}

	/**
	 * Closes every panel and resets the menu look when back is pressed.
	 */
	public void doOnKeyBackDown() {
		tfilterPresenter.closeAllPanel();
		setMenuDefaultStyle();
	}
	
	
	@Override
	public void changeCityArrowStyle(boolean ischanged) {
		// The arrow drawn next to the title reflects whether the city popup is open.
		tfilterPresenter.cityChoosePanel.updateArrow(ischanged,mView.tvTitle);
	}
	@Override
	public void openTeacherHomePage(TeacherSearch teacher) {
		// Analytics events are logged before and after opening the teacher's page, which receives
		// only the teacher id.
		CommonUmengAnalysis.onEventLoginCheckTeacherIndex(this);
		Intent intent = new Intent(this,TeacherHomePageActivity.class);
		intent.putExtra("teacher_id", teacher.teacher_id);
		startActivity(intent);
		CommonUmengAnalysis.onEventSeeTeacherHomePage(this);
	}
	@Override
	public void queryTeacher(String grade, String subject) {
		tfilterPresenter.queryTeacher(grade, subject);
	}
	@Override
	public Context getContext() {
		return this;
	}
	@Override
	public void doSetGrade(String grade) {
		// A null name leaves both menu labels as they were.
		if(grade != null ){
			mView.tv_teacher_subject_float.setText(grade);
			mView.tv_teacher_subject.setText(grade);
		}
	}

}
