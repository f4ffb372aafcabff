/*
 * Builds and shows a three-column pop-up for picking a grade and then up to two levels of subject.
 * The choice is reported to a TeacherFilterListener through doSearchByGradeSubject and
 * updateFilterMenuGradeSubject. openView inflates the layout and wires the lists only on its first
 * call; later calls reopen the same TeacherFilterPopWindowUtil, so earlier selections remain.
 * Click handlers are nested: a grade click fills the first subject column and installs its
 * handler, which in turn fills the second column and installs that column's handler. These
 * handlers share the index_* fields, and gradeData and subjectData are single instances
 * overwritten before each search.
 */
package com.garnerel.parent.index.presenter;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.garnerel.application.pojo.GradleSubjectData;
import com.garnerel.application.pojo.SourceData;
import com.garnerel.common.TeacherFilterPopWindowUtil;
import com.garnerel.parent.R;
import com.garnerel.parent.index.adapter.GradeSubjectAdapter;
import com.garnerel.parent.index.adapter.GradeSubjectAdapter.ListType;

import java.util.LinkedList;

public class TeacherGradeSujectDlg implements TeacherFilterPopWindowUtil.PopWindowListener{
	private final String TAG = "TeacherGradeSujectDlg";
	private Activity mAct;
	/**
	 * Created lazily in openView, so every close path checks it for null first.
	 */
	TeacherFilterPopWindowUtil popWindow_grade;
	/**
	 * Also acts as the "already built" flag in openView: once it is set, later calls only reopen
	 * the window.
	 */
	public View popupWindow_view_grade;
	TeacherFilterListener parentListner;
	/**
	 * Each entry's sub holds its first-level subjects. Row 0 is handled apart from the others and
	 * searches immediately when clicked.
	 */
	LinkedList<GradleSubjectData> grade_list;
	public TeacherGradeSujectDlg(TeacherFilterListener parentListner,Activity mAct,LinkedList<GradleSubjectData> grade_list){
		this.parentListner=parentListner;
		this.mAct=mAct;
		this.grade_list=grade_list;
	}
	/** 
	 * 处理默认行为
	 * @param pos
	 * @param data
	 */
	final void handleDefaultRow(int pos, GradleSubjectData data){
		// Only pos 0 does anything. The entry's value and name go into both the grade and the
		// subject object, so the search receives the same id for both, and the pop-up then closes.
		// Any other pos is ignored.
		if (pos == 0) {
			// 触发事件(科目和年级)
			gradeData.id = data.value;
			gradeData.name = data.name;

			subjectData.id = data.value;
			subjectData.name = data.name;
			parentListner.doSearchByGradeSubject(gradeData,subjectData);
			if (popWindow_grade != null) {
				popWindow_grade.closePopupWindow();
			}
		}
	}
	final void handleQuery(GradleSubjectData grade, GradleSubjectData selSubject) {
		// 触发事件(科目和年级)
		gradeData.id = grade.value;
		gradeData.name = grade.name;

		subjectData.id = selSubject.value;
		subjectData.name = selSubject.name;
		parentListner.doSearchByGradeSubject(gradeData,subjectData);
		if (popWindow_grade != null) {
			popWindow_grade.closePopupWindow();
		}
	}
	
	/**
	 * 初始化选择有选择框的listview
	 * @param lv
	 * @param changes
	 * @param listData
	 * @param viewType
	 */
	final void initSelListView(ListView lv,int changes,LinkedList<GradleSubjectData> listData,ListType viewType){
		// A new adapter is built each time rather than refilling the old one, so passing an empty
		// list is how a column is cleared.
		lv.setChoiceMode(changes);
		GradeSubjectAdapter grade_adapter = new GradeSubjectAdapter(
				mAct,viewType);
		grade_adapter.setList(listData);
		lv.setAdapter(grade_adapter);
	}
	/**
	 * 设置定像改变行样式
	 * @param lv
	 * @param pos
	 */
	final void setCheckedLineStyle(ListView lv,int pos){
		// Single-choice mode has already updated the ListView's checked state when a click
		// callback runs. That state is copied into the adapter, which draws the row style, and the
		// list is redrawn.
		boolean isChecked = lv.isItemChecked(pos);
		GradeSubjectAdapter adapter = (GradeSubjectAdapter) lv.getAdapter();
		adapter.setListItemChecked(pos, isChecked);
		adapter.notifyDataSetChanged();
	}
	/**
	 * 设置行样式（默认）
	 * @param lv
	 * @param pos
	 */
	private void setCheckedLineStyleDefault(ListView lv,int pos){
		// Marks the row only in the adapter; the ListView's own checked state is unchanged.
		GradeSubjectAdapter adapter = (GradeSubjectAdapter) lv.getAdapter();
		adapter.setListItemChecked(pos, true);
		adapter.notifyDataSetChanged();
	}
	/**
	 * 设置行样式（默认）
	 * @param lv
	 * @param pos
	 */
	final void setunCheckedLineStyleDefault(ListView lv,int pos){
		GradeSubjectAdapter adapter = (GradeSubjectAdapter) lv.getAdapter();
		adapter.setListItemChecked(pos, false);
		adapter.notifyDataSetChanged();
	}
	/* (non Javadoc)
	 * @Description: 处理返回键
	 * @see com.garnerel.common.TeacherFilterPopWindowUtil.PopWindowListener#OnPopWindowKeyBackDismiss()
	 */
	@Override
	public void OnPopWindowKeyBackDismiss() {
		// Back-key dismissal and touch-outside dismissal both end in the listener's doCloseDialog.
		parentListner.doCloseDialog();
	}
	/* (non Javadoc)
	 * @Description: 处理点击弹出外的位置
	 * @see com.garnerel.common.TeacherFilterPopWindowUtil.PopWindowListener#OnPopWindowTouchOutDismiss()
	 */
	@Override
	public void OnPopWindowTouchOutDismiss() {
		parentListner.doCloseDialog();
	}
	/**
	 * Row positions shared by the nested handlers. index_grade selects the grade used in every
	 * query, and index_level1 and index_level2 name the subject rows to uncheck when grade row 0
	 * is clicked.
	 */
	int index_grade = 0;
	int index_level1=0;
	int index_level2=0;
	/**
	 * 关闭窗口
	 */
	public void closeDialog() {
		// Does nothing before the first openView. Otherwise it closes the window and also notifies
		// the listener through doCloseDialog.
		if(popWindow_grade!=null){
			popWindow_grade.closePopupWindow();
			OnPopWindowTouchOutDismiss();
		}
	}
	private SourceData gradeData = new SourceData();
	private SourceData subjectData = new SourceData();
	public void openView(View v) {
		// On reopening, only the window is shown again. The vertical offset is the negated
		// dimension value, truncated to int.
		if (popupWindow_view_grade != null) {
			int posy = (int) (mAct
					.getResources()
					.getDimension(2131361859));
			popWindow_grade.openView(v, -posy);
		} else {
			if (popupWindow_view_grade == null) {
				popupWindow_view_grade = mAct.getLayoutInflater().inflate(
						2130903173, null, true);
			}
			RelativeLayout lay = (RelativeLayout) popupWindow_view_grade
					.findViewById(R.id.pop_layout);
			// A click on the outer pop_layout closes the window without a search.
			lay.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (popWindow_grade != null) {
						popWindow_grade.closePopupWindow();
					}
				}
			});
			final ListView lvGrade = (ListView) popupWindow_view_grade
					.findViewById(R.id.lv_grade);
			final ListView lvSubjectLevel1 = (ListView) popupWindow_view_grade
					.findViewById(R.id.lv_subject_level1);
			final ListView lvSubjectLevel2 = (ListView) popupWindow_view_grade
					.findViewById(R.id.lv_subject_level2);

			// 初始化年级列表
			initSelListView(lvGrade, ListView.CHOICE_MODE_SINGLE, grade_list, ListType.ONE);

			lvGrade.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						final int gradeId, long id) {
					// Stored first, so the level-1 and level-2 handlers always query with the
					// grade clicked last.
					index_grade = gradeId;
					setCheckedLineStyle(lvGrade, gradeId);

					// Level 2 is emptied on every grade click, so third-level subjects from the
					// previous grade never stay visible.
					initSelListView(lvSubjectLevel2,
							ListView.CHOICE_MODE_SINGLE,
							new LinkedList<GradleSubjectData>(),
							ListType.THREE);
					final LinkedList<GradleSubjectData> sub = (LinkedList<GradleSubjectData>) grade_list
							.get(gradeId).sub;
					// A grade without sub gets an empty level-1 column instead of keeping the
					// previous grade's subjects.
					if (sub != null) {
						// 如果下级菜单不为空，初始化选中科目列表(第二层)
						initSelListView(lvSubjectLevel1,
								ListView.CHOICE_MODE_SINGLE, sub,
								ListType.TWO);
					} else {
						// 为空时清空下级菜单
						initSelListView(lvSubjectLevel1,
								ListView.CHOICE_MODE_SINGLE,
								new LinkedList<GradleSubjectData>(),
								ListType.TWO);
					}

					// Row 0 searches at once, sets the fixed menu label and unchecks the level
					// rows remembered from earlier clicks. Any other row only installs the level-1
					// handler and waits for a subject click.
					if (gradeId == 0) {
						GradleSubjectData data = grade_list.get(0);
						handleDefaultRow(gradeId, data);
						// 设置菜单上的值
						parentListner.updateFilterMenuGradeSubject("科目和年级");
						//设置行点击样式为默认
						setunCheckedLineStyleDefault(lvSubjectLevel2, index_level2);
						setunCheckedLineStyleDefault(lvSubjectLevel1, index_level1);
					} else {
						// 设置列表点选事件
						lvSubjectLevel1
								.setOnItemClickListener(new AdapterView.OnItemClickListener() {
									@Override
									public void onItemClick(
											AdapterView<?> parent, View view,
											int level1,
											long id) {
										index_level1 = level1;
										// 点击事件时设置年级列表为默认选中
										if (index_grade == 0) {
											// Clears the adapter-only check that
											// setCheckedLineStyleDefault drew on grade row 0 when
											// the popup was built.
											setunCheckedLineStyleDefault(lvGrade, 0);
										}
										setCheckedLineStyle(lvSubjectLevel1,
												level1);
										// 初始化选中科目列表(第三层)
										final GradleSubjectData gradleSubjectData = (GradleSubjectData) ((GradeSubjectAdapter) lvSubjectLevel1
												.getAdapter()).getItem(level1);
										// This sub holds the children of the clicked level-1 entry
										// and shadows the grade's sub; the level-2 handler below
										// captures it.
										final LinkedList<GradleSubjectData> sub = (LinkedList<GradleSubjectData>) gradleSubjectData.sub;
										// With children, level 2 is filled and the search waits
										// for a level-2 click. Without children, the search runs
										// at once with this level-1 entry and level 2 is emptied.
										if (sub != null) {
											// 若科目有下级科目，更新科目列表
											initSelListView(lvSubjectLevel2,
													ListView.CHOICE_MODE_SINGLE,
													sub,
													ListType.THREE);
										} else {
											// 若科目没有下级科目，直接触发事件
											handleQuery(
													grade_list
															.get(index_grade),
													gradleSubjectData);
											// 为空时清空下级菜单
											initSelListView(lvSubjectLevel2,
													ListView.CHOICE_MODE_SINGLE,
													new LinkedList<GradleSubjectData>(),
													ListType.THREE);
										}
										// Replaced on each level-1 click so that it captures the
										// current gradleSubjectData and sub.
										lvSubjectLevel2
												.setOnItemClickListener(new AdapterView.OnItemClickListener() {

													@Override
													public void onItemClick(
															AdapterView<?> parent,
															View view,
															int level2,
															long id) {
														index_level2=level2;//这行代码用于恢复行的初始值
														// 点击事件时设置年级列表为默认选中
														if (index_grade == 0) {
															setunCheckedLineStyleDefault(lvGrade, 0);
														}
														// 触发查询事件
														if (level2 == 0) {
															// Level-2 row 0 queries with the level-1 entry
															// itself rather than sub.get(0). For example, row 0
															// under entry X searches with X, while row 2
															// searches with X's third child.
															handleQuery(
																	grade_list
																			.get(index_grade),
																	gradleSubjectData);
														} else {
															handleQuery(
																	grade_list
																			.get(index_grade),
																	sub.get(level2));
														}
														// 选中添加样式
														setCheckedLineStyle(
																lvSubjectLevel2,
																level2);

													}
												});
										// 设置菜单上的值
										GradleSubjectData grade = (GradleSubjectData) lvGrade
												.getAdapter().getItem(index_grade);
										// Runs on every level-1 click, even when the search waits
										// for level 2. The label joins the grade name with "特色课程"
										// removed and the level-1 name with "不限" removed, so grade
										// "特色课程" plus subject "不限" gives an empty label.
										parentListner.updateFilterMenuGradeSubject(
												grade.name.replace("特色课程", "")
														+ gradleSubjectData.name
																.replace("不限",
																		""));
									}
								});
					}

				}
			});
			// Grade row 0 is marked only in the adapter, so the ListView has no checked item until
			// the first grade click.
			setCheckedLineStyleDefault(lvGrade, 0);

			if (popWindow_grade == null) {
				popWindow_grade = new TeacherFilterPopWindowUtil(this,
						popupWindow_view_grade);
			}
			
			// The view must be focusable in touch mode to receive key events, which lets the
			// back-key listener below close the window.
			popupWindow_view_grade.setFocusable(true);
			popupWindow_view_grade.setFocusableInTouchMode(true);
			popupWindow_view_grade.setOnKeyListener(new View.OnKeyListener() {
				boolean isConsumed;

				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					// Back is consumed and closes the window; any other key returns false and is
					// passed on.
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						popWindow_grade.closePopupWindow();
						isConsumed = true;
					} else {
						isConsumed = false;
					}
					return isConsumed;
				}
			});
			int posy = (int) (mAct
					.getResources()
					.getDimension(2131361859));
			popWindow_grade.openView(v, -posy);
			LinearLayout listLayout = (LinearLayout) popupWindow_view_grade
					.findViewById(R.id.fris_layout);
			// Any touch that reaches fris_layout itself closes the window, and returning false
			// leaves the layout's own touch handling in place.
			listLayout.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					popWindow_grade.closePopupWindow();
					return false;
				}
			});
		}
	}
}
