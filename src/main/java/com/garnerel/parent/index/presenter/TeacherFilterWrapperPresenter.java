/*
 * Connects the teacher list screen to TeacherFilterViewInterface. The constructor builds a
 * TeacherFilterPresenter with this wrapper and the activity, and lifecycle, refresh, load-more,
 * search and menu-click calls are forwarded to it. The interface methods apply results to the
 * activity's widgets. Each of the three filter menus (subject, sort, filter) exists as an inline
 * and a floating copy, and every style or text change here is applied to both so they stay in
 * step. initData has to run before the list is used, because it installs the refresh and scroll
 * listeners and the header, and starts the first load.
 */
package com.garnerel.parent.index.presenter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.dorlevel.tools.b.b_2;
import com.dorlevel.tools.b.e;
import com.dorlevel.tools.b.f;
import com.garnerel.parent.R;
import com.garnerel.parent.index.adapter.IndexListAdapter;
import com.garnerel.parent.index.view.TeacherFilterWraperActivity;

public class TeacherFilterWrapperPresenter implements TeacherFilterViewInterface {

	private final String TAG="TeacherFilterWrapperPresenter";
	/**
	 * 列表筛选主页面activity
	 */
	TeacherFilterWraperActivity mAct;
	/**
	 * 列表筛选工作者对象
	 */
	private TeacherFilterPresenter tfilterPresenter;

	public TeacherFilterWrapperPresenter(TeacherFilterWraperActivity activity) {
		super();
		this.mAct = activity;
		// The worker gets this wrapper as its first argument and the same activity, so both
		// objects refer to one screen.
		this.tfilterPresenter = new TeacherFilterPresenter(this, mAct);
	}

	/**
	 * 设置菜单选中样式（科目项）
	 */
	private void setMenuStyleSuject() {
		// Checks the subject pair and unchecks the other two pairs. The filter icon gets the same
		// image as in the default and sort states; only the filter state uses a different one.
		setcheckedMenuStyle(mAct.tv_teacher_subject);
		setcheckedMenuStyle(mAct.tv_teacher_subject_float);
		setUncheckMenuStyle(mAct.tv_teacher_sort);
		setUncheckMenuStyle(mAct.tv_teacher_sort_float);
		setUncheckMenuStyle(mAct.tv_teacher_filter);
		setUncheckMenuStyle(mAct.tv_teacher_filter_float);
		mAct.img_teacher_filter.setImageResource(2130838038);
	}
	/**
	 * 设置菜单选中样式
	 */
	private void setMenuStyleSort() {
		setcheckedMenuStyle(mAct.tv_teacher_sort);
		setcheckedMenuStyle(mAct.tv_teacher_sort_float);
		setUncheckMenuStyle(mAct.tv_teacher_subject);
		setUncheckMenuStyle(mAct.tv_teacher_subject_float);
		setUncheckMenuStyle(mAct.tv_teacher_filter);
		setUncheckMenuStyle(mAct.tv_teacher_filter_float);
		mAct.img_teacher_filter.setImageResource(2130838038);
	}
	/**
	 * 设置菜单选中样式
	 */
	private void setMenuStyleFilter() {
		setcheckedMenuStyle(mAct.tv_teacher_filter);
		setcheckedMenuStyle(mAct.tv_teacher_filter_float);
		setUncheckMenuStyle(mAct.tv_teacher_subject);
		setUncheckMenuStyle(mAct.tv_teacher_subject_float);
		setUncheckMenuStyle(mAct.tv_teacher_sort);
		setUncheckMenuStyle(mAct.tv_teacher_sort_float);
		mAct.img_teacher_filter.setImageResource(2130838030);
	} 

	/**
	 * 设置菜单未选中样式
	 */
	private void setUncheckMenuStyle(TextView tv) {
		// A new drawable is loaded and its bounds are set by hand on every call, because
		// setCompoundDrawables draws nothing for a drawable whose bounds are unset. The top edge
		// is offset by e.a(mAct, 6), while right and bottom take the drawable's minimum size, and
		// the icon sits at the right of the text.
		tv.setTextColor(mAct.getResources().getColor(2131230725));
		Drawable nav_up = mAct.getResources().getDrawable(
				2130838032);
		nav_up.setBounds(0, e.a(mAct, 6), nav_up.getMinimumWidth(),
				nav_up.getMinimumHeight());
		tv.setCompoundDrawables(null, null, nav_up, null);
	}
	/**
	 * 设置菜单选中样式
	 */
	private void setcheckedMenuStyle(TextView tv) {
		// Same steps as the unchecked style; only the colour and drawable resources differ.
		tv.setTextColor(mAct.getResources().getColor(2131230899));
		Drawable nav_up = mAct.getResources().getDrawable(
				2130838039);
		nav_up.setBounds(0, e.a(mAct, 6), nav_up.getMinimumWidth(),
				nav_up.getMinimumHeight());
		tv.setCompoundDrawables(null, null, nav_up, null);
	}

	@Override
	public void changeCityArrowStyle(boolean isFlag) {
		tfilterPresenter.cityChoosePanel.a(isFlag, mAct.tvTitle);
	}

	/**
	 * Maps a clicked menu id to its checked style, with the inline and floating copy of a menu
	 * mapping to the same style. Any other id leaves every menu as it was.
	 */
	public void checkViewId(int resViewId) {
		switch (resViewId) {
		case R.id.tv_teacher_sort:
		case R.id.tv_teacher_sort_float:
			setMenuStyleSort();
			break;
		case R.id.tv_teacher_subject:
		case R.id.tv_teacher_subject_float:
			setMenuStyleSuject();
			break;
		case R.id.tv_teacher_filter:
		case R.id.tv_teacher_filter_float:
			setMenuStyleFilter();
			break;
		}
	}

	public void doOnActivityResult(int requestCode, int resultCode, Intent data) {
		tfilterPresenter.doOnActivityResult(requestCode, resultCode, data);
	}

	public void doOnKeyBackDown() {
		// 关闭所有panel
		tfilterPresenter.closeAllPanel();
		// Runs after the worker closes its panels, so no menu stays highlighted once its panel is
		// gone.
		setMenuDefaultStyle();
	}

	public void doOnRefresh() {
		tfilterPresenter.doOnRefresh();
	}

	public void doOnStop() {
		tfilterPresenter.doOnStop();
	}

	public void doOnloadMore() {
		tfilterPresenter.doOnloadMore();
	}

	public void doSearch() {
		tfilterPresenter.doSearch();
	}

	public void doSwtichCity(View v) {
		// The worker's second argument is always null from this entry point.
		tfilterPresenter.doSwtichCity(v, null);
	}

	public void doTeacherFilter(View view) {
		tfilterPresenter.doTeacherFilter(view);
	}

	public void doTeacherGradeSuject(View view) {
		tfilterPresenter.doTeacherGradeSuject(view);
	}

	/**
	 * 排序切换
	 * 
	 * @param view
	 */
	public void doTeacherSort(View view) {
		tfilterPresenter.doTeacherSort(view);
	}

	/**
	 * 排序切换（空实现）
	 */
	@Override
	public void doTeacherSort() {
	}

	@Override
	public void hideEmptyDataView() {
		mAct.empty_layout.setVisibility(View.GONE);
	}

	/**
	 * Registers the activity as the refresh listener and adds the header before the worker's own
	 * initData receives the same header view, then hooks scrolling.
	 */
	public void initData(View view) {
		mAct.refListView.setOnRefreshListViewListener(mAct);
		mAct.refListView.addHeaderView(view);
		tfilterPresenter.initData(view);
		mAct.refListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Header views count as list positions, so the index includes the added header.
				// For example, firstVisibleItem 2 shows invis, while 0 or 1 hide it.
				if (firstVisibleItem > 1) {
					mAct.invis.setVisibility(View.VISIBLE);
				} else {
					mAct.invis.setVisibility(View.GONE);
				}
			}
		});

		setMenuDefaultStyle();
		// Each of the four values is read twice by its key through f.a, and a null becomes an
		// empty string, so the check below never receives null.
		String gradeName = f.a("gradeName") != null ? f.a("gradeName") : "";
		String gradeValue = f.a("gradeValue") != null ? f.a("gradeValue")
				: "";
		String subjectName = f.a("subjectName") != null ? f.a("subjectName")
				: "";// 科目
		String subjectValue = f.a("subjectValue") != null ? f
				.a("subjectValue") : "";// 科目类型值
		// The preset query runs only when b_2.b returns false for all four values. If any one
		// fails, the list falls back to a plain doOnRefresh.
		if ((!b_2.b(gradeName) && (!b_2.b(gradeValue)))
				&& ((!b_2.b(subjectName) && (!b_2.b(subjectValue))))) {
			// After querying, the four keys are passed to f.c and the subject menu label is set
			// from the values read above.
			tfilterPresenter.queryTeacher(gradeValue, subjectValue);
			//清掉缓存中的值
			f.c("gradeName");
			f.c("gradeValue");
			f.c("subjectName");
			f.c("subjectValue");
			//把选中的值显示在菜单中
			setMenuSujectText(gradeName+subjectName);
		} else {
			doOnRefresh();
		}
	}

	/**
	 * The interface methods from here on act only on the activity's widgets and hold no state of
	 * their own.
	 */
	@Override
	public void lsViewSetPullLoadEnable(boolean isLoadMore) {
		mAct.refListView.setPullLoadEnable(isLoadMore);
	}

	@Override
	public void lsViewStopLoadmore() {
		mAct.refListView.stopLoadMore();
	}

	@Override
	public void lsViewStopRrefresh() {
		mAct.refListView.stopRefresh();
	}

	@Override
	public void setAdapter(IndexListAdapter indexListAdapter) {
		mAct.refListView.setAdapter(indexListAdapter);
	}
	
	@Override
	public void setCityName(String cityName) {
		mAct.tvTitle.setText(cityName);
	}

	@Override
	public void setMenuDefaultStyle() {
		setMenuStyleDefault();
	}

	/**
	 * 设置菜单默认样式（全部未选中）
	 */
	private void setMenuStyleDefault() {
		setUncheckMenuStyle(mAct.tv_teacher_sort);
		setUncheckMenuStyle(mAct.tv_teacher_sort_float);
		setUncheckMenuStyle(mAct.tv_teacher_subject);
		setUncheckMenuStyle(mAct.tv_teacher_subject_float);
		setUncheckMenuStyle(mAct.tv_teacher_filter);
		setUncheckMenuStyle(mAct.tv_teacher_filter_float);
		mAct.img_teacher_filter.setImageResource(2130838038);
	}

	@Override
	public void setMenuSortText(String sortName) {
		// Writes both copies so the floating menu shows the same sort name as the inline one.
		mAct.tv_teacher_sort.setText(sortName);
		mAct.tv_teacher_sort_float.setText(sortName);
	}

	/**
	 * 设置科目菜单栏的文字内容
	 */
	@Override
	public void setMenuSujectText(String sujectName) {
		mAct.tv_teacher_subject.setText(sujectName);
		mAct.tv_teacher_subject_float.setText(sujectName);
	}

	@Override
	public void showEmptyDataView() {
		mAct.empty_layout.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void showSearchResultCount(String countStr) {
		mAct.tvSearchNum.setText(countStr);
	}
}
