/*
 * Inflates the teacher-list screen and forwards its taps to an ITeacherFilterWraperEvent. xUtils
 * fills the annotated fields from the inflated view and routes the listed clicks and list-row
 * clicks to the two handler methods, which tell the views apart by identity. Each tab tap first
 * marks that tab's pair as the only selected one, then hands the tapped view on. init has to come
 * before getView, and setEvent before any tap, since mEvent is used without a null check.
 */
package com.garnerel.parent.presenter.teacherfilter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlevel.refreshlistview.RefreshListView;
import com.garnerel.parent.R;
import com.garnerel.parent.index.pojo.TeacherSearch;
import com.garnerel.presenter.base.MvpView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

/**
 * 老师列表视图: title bar, the filter, sort and grade/subject tabs, and the teacher list. Each tab
 * also has a _float copy; both copies always show the same text.
 */
public class TeacherFilterWraperView implements MvpView {
	private View mView;
	private ITeacherFilterWraperEvent mEvent;

	@ViewInject(R.id.common_title)
	public RelativeLayout common_title;

	@ViewInject(R.id.tv_title)
	public TextView tvTitle;

	@ViewInject(R.id.btn_title_back)
	private Button btnTitleBack;

	@ViewInject(R.id.btn_menu_search)
	private ImageButton btnMenuSearch;

	@ViewInject(R.id.tv_teacher_filter)
	public TextView tv_teacher_filter;
	@ViewInject(R.id.tv_teacher_sort)
	public TextView tv_teacher_sort;
	@ViewInject(R.id.tv_teacher_subject)
	public TextView tv_teacher_subject;

	@ViewInject(R.id.tv_teacher_filter_float)
	public TextView tv_teacher_filter_float;
	@ViewInject(R.id.tv_teacher_sort_float)
	public TextView tv_teacher_sort_float;
	@ViewInject(R.id.tv_teacher_subject_float)
	public TextView tv_teacher_subject_float;

	@ViewInject(R.id.empty_layout)
	public RelativeLayout empty_layout;

	@ViewInject(R.id.refListView)
	public RefreshListView refListView;

	@Override
	public void init(LayoutInflater inflater, ViewGroup container) {
		mView = inflater.inflate(R.layout.activity_teacher_filter_wraper, container, false);
		// The fields stay null until this injection, so setMenuStyleDefault has to follow it.
		ViewUtils.inject(this, mView);
		setMenuStyleDefault();
	}

	@Override
	public View getView() {
		return mView;
	}

	/**
	 * The cast is checked here at run time: an object that does not implement
	 * ITeacherFilterWraperEvent throws ClassCastException at this point, not at the first tap.
	 */
	public <T> void setEvent(T event) {
		this.mEvent = (ITeacherFilterWraperEvent) event;
	}

	@OnClick({ R.id.tv_title, R.id.btn_title_back, R.id.btn_menu_search,
			R.id.tv_teacher_filter, R.id.tv_teacher_sort, R.id.tv_teacher_subject,
			R.id.tv_teacher_filter_float, R.id.tv_teacher_sort_float, R.id.tv_teacher_subject_float })
	public void onClickButton(View v) {
		if (v == tvTitle) { // 切换城市
			mEvent.doSwtichCity(common_title);
		} else if (v == btnTitleBack) {
			mEvent.finish();
		} else if (v == btnMenuSearch) { // 搜索老师
			mEvent.doSearch();
		} else if (v == tv_teacher_filter || v == tv_teacher_filter_float) { // 老师筛选
			setMenuStyleChecked(tv_teacher_filter, tv_teacher_filter_float);
			// The tapped copy is passed on, not always the main one, so the event side sees which
			// of the pair was used.
			mEvent.doTeacherFilter(v);
		} else if (v == tv_teacher_sort || v == tv_teacher_sort_float) { // 排序
			setMenuStyleChecked(tv_teacher_sort, tv_teacher_sort_float);
			mEvent.doTeacherSort(v);
		} else if (v == tv_teacher_subject || v == tv_teacher_subject_float) { // 科目年级
			setMenuStyleChecked(tv_teacher_subject, tv_teacher_subject_float);
			mEvent.doTeacherGradeSuject(v);
		}
	}

	@OnItemClick(R.id.refListView)
	public void onItemClickRefreshListView(AdapterView<?> parent, View v, int position, long id) {
		// Header and footer rows give null and open nothing.
		TeacherSearch teacher = (TeacherSearch) refListView.getItemAtPosition(position);
		if (teacher != null) {
			mEvent.openTeacherHomePage(teacher);
		}
	}

	/**
	 * 设置菜单默认样式（全部未选中）
	 */
	public void setMenuStyleDefault() {
		// Both copies of every tab are in the list, so after this call no tab is selected.
		TextView[] tabs = { tv_teacher_filter, tv_teacher_filter_float, tv_teacher_sort,
				tv_teacher_sort_float, tv_teacher_subject, tv_teacher_subject_float };
		for (TextView tab : tabs) {
			tab.setSelected(false);
		}
	}

	/**
	 * Marks one tab (both copies) as open and the others as closed.
	 */
	private void setMenuStyleChecked(TextView tab, TextView tabFloat) {
		// Clearing all six first leaves exactly one pair selected. Tapping the open tab again
		// keeps it selected.
		setMenuStyleDefault();
		tab.setSelected(true);
		tabFloat.setSelected(true);
	}
}
