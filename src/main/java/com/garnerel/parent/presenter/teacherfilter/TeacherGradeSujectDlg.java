/*
 * Builds and shows a three-column grade and subject picker in a pop-up window, and reports each
 * finished choice to a TeacherFilterListener. openView inflates the layout once and fills the
 * first column from the grade list passed to the constructor. It chains click handlers so that a
 * grade click fills the second column from that grade's sub list. A second-column click then
 * either searches at once or fills the third column. The shared fields gradeData and subjectData
 * are overwritten and handed to doSearchByGradeSubject on each search, while the index fields
 * record the last row picked in each column so that later handlers can read them.
 */
package com.garnerel.parent.presenter.teacherfilter;

import android.app.Activity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.garnerel.application.pojo.GradleSubjectData;
import com.garnerel.application.pojo.SourceData;
import com.garnerel.common.TeacherFilterPopWindowUtil;
import com.garnerel.common.TeacherFilterPopWindowUtil.PopWindowListener;
import com.garnerel.parent.R;
import com.garnerel.parent.index.adapter.GradeSubjectAdapter;
import com.garnerel.parent.index.adapter.GradeSubjectAdapter.ListType;

import java.util.LinkedList;

public class TeacherGradeSujectDlg implements PopWindowListener {
	private final String TAG = "TeacherGradeSujectDlg";
	private Activity mAct;
	TeacherFilterPopWindowUtil popWindow_grade;
	public View popupWindow_view_grade;
	TeacherFilterListener parentListner;
	/**
	 * Reused for every search: each query overwrites id and name instead of creating new objects,
	 * so the listener receives the same two instances each time.
	 */
	private SourceData gradeData = new SourceData();
	private SourceData subjectData = new SourceData();
	LinkedList<GradleSubjectData> grade_list;
	/**
	 * Row positions last clicked in the grade, first subject and second subject columns; all start
	 * at 0, the first row, and are read by nested handlers created on earlier clicks.
	 */
	int index_grade = 0;
	int index_level1 = 0;
	int index_level2 = 0;

	public TeacherGradeSujectDlg(TeacherFilterListener parentListner2,
			Activity activity,LinkedList<GradleSubjectData> grade_list) {
		parentListner = parentListner2;
		mAct = activity;
		this.grade_list = grade_list;
	}

	/**
	 * Gives the list a fresh GradeSubjectAdapter over the given rows, with the ListType telling
	 * the adapter which column it serves; passing an empty list is how a column is cleared.
	 */
	final void initSelListView(ListView view, int choice_mode,
			LinkedList<GradleSubjectData> list,ListType listType) {

		view.setChoiceMode(choice_mode);
		GradeSubjectAdapter adapter = new GradeSubjectAdapter(mAct,listType);
		adapter.setList(list);
		view.setAdapter(adapter);
	}

	/**
	 * Copies the ListView's own checked state for the row into the adapter and redraws, so the
	 * row's look follows the single-choice selection the ListView already made on the click.
	 */
	final void setCheckedLineStyle(final ListView view, final int pos) {
		boolean is = view.isItemChecked(pos);
		GradeSubjectAdapter adapter = (GradeSubjectAdapter) view.getAdapter();
		adapter.setListItemChecked(pos, is);
		adapter.notifyDataSetChanged();
		Log.d(TAG, "setListItemChecked pos:" + pos + "," + is);
	}

	/**
	 * Marks a row checked in the adapter only, without touching the ListView's choice state; used
	 * to show the first grade row as picked when the picker is first built.
	 */
	private void setCheckedLineStyleDefault(final ListView view, final int pos) {

		GradeSubjectAdapter adapter = (GradeSubjectAdapter) view.getAdapter();
		adapter.setListItemChecked(pos, true);
		adapter.notifyDataSetChanged();
		Log.d(TAG, "setListItemChecked pos:" + pos + "," + true);
	}

	/**
	 * Clears the adapter's mark on a row, used to drop the highlight from grade row 0 or from
	 * subject rows picked before.
	 */
	final void setunCheckedLineStyleDefault(final ListView view, final int pos) {

		GradeSubjectAdapter adapter = (GradeSubjectAdapter) view.getAdapter();
		adapter.setListItemChecked(pos, false);
		adapter.notifyDataSetChanged();
		Log.d(TAG, "setListItemChecked pos:" + pos + "," + true);
	}

	/**
	 * Treats the first grade row as a whole choice: both search values get that row's value and
	 * name, the search runs and the pop-up closes; any index other than 0 returns with nothing
	 * done.
	 */
	final void handleDefaultRow(int index_first,GradleSubjectData data) {
		if(index_first!=0){
			return;
		}
		gradeData.id = data.value;
		gradeData.name = data.name;
		subjectData.id = data.value;
		subjectData.name = data.name;

		parentListner.doSearchByGradeSubject(gradeData, subjectData);
		Log.d(TAG, "subjectData.id:" + subjectData.id);
		Log.d(TAG, "subjectData.name:" + subjectData.name);
		if (popWindow_grade != null) {
			popWindow_grade.closePopupWindow();
		}
	}

	/**
	 * Copies the chosen grade and subject rows into the shared SourceData fields, with value
	 * becoming id, then fires the search and closes the pop-up if it exists.
	 */
	final void handleQuery(GradleSubjectData grade,GradleSubjectData subject) {

		Log.d(TAG, "grade.value:" + grade.value);
		Log.d(TAG, "grade.name:" + grade.name);
		Log.d(TAG, "subject.value:" + subject.value);
		Log.d(TAG, "subject.name:" + subject.name);

		gradeData.id = grade.value;
		gradeData.name = grade.name;
		subjectData.id = subject.value;
		subjectData.name = subject.name;
		parentListner.doSearchByGradeSubject(gradeData, subjectData);
		
		if (popWindow_grade != null) {
			popWindow_grade.closePopupWindow();
		}
	}

	/**
	 * Only the first call builds the view and wires handlers; later calls reopen the same pop-up,
	 * so list contents and handlers from earlier picks stay in place.
	 */
	public void openView(View view) {
		if (popupWindow_view_grade != null) {
			int height = (int) mAct.getResources().getDimension(
					R.dimen.teacherdetail_width);
			// Uses the negated teacherdetail_width dimension as the offset, the same value the
			// first open uses below.
			popWindow_grade.openView(view, -height);
		} else {
			if (popupWindow_view_grade == null) {
				LayoutInflater lf = mAct.getLayoutInflater();
				popupWindow_view_grade = lf.inflate(
						R.layout.teacher_gradesubject_dlg, null, true);
			}

			RelativeLayout ll_gradesubject = (RelativeLayout) popupWindow_view_grade
					.findViewById(R.id.rl_gradesubject);
			ll_gradesubject.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (popWindow_grade != null) {
						popWindow_grade.closePopupWindow();
					}
				}
			});

			final ListView lv_grade = (ListView) popupWindow_view_grade
					.findViewById(R.id.lv_grade);

			final ListView lv_subject_leve1 = (ListView) popupWindow_view_grade
					.findViewById(R.id.lv_subject_leve1);

			final ListView lv_subject_leve2 = (ListView) popupWindow_view_grade
					.findViewById(R.id.lv_subject_leve2);

			initSelListView(lv_grade, ListView.CHOICE_MODE_SINGLE, grade_list,ListType.ONE);

			lv_grade.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parentt, final View view,
						final int position, long id) {
					// Clearing the third column first means a new grade never shows third-level
					// rows left over from the previous grade.
					index_grade = position;
					setCheckedLineStyle(lv_grade, position);
					initSelListView(lv_subject_leve2, ListView.CHOICE_MODE_SINGLE,
							new LinkedList<GradleSubjectData>(),ListType.THREE);
				
					// A grade whose sub list is null gets an empty second column.
					final LinkedList<GradleSubjectData> sub = (LinkedList<GradleSubjectData>) grade_list.get(position).sub;
	
					if (sub != null) {
						initSelListView(lv_subject_leve1,
								ListView.CHOICE_MODE_SINGLE, sub,ListType.TWO);
					} else {
						initSelListView(lv_subject_leve1,
								ListView.CHOICE_MODE_SINGLE,
								new LinkedList<GradleSubjectData>(),ListType.TWO);
					}
					
					// Row 0 searches straight away, resets the menu label to a fixed text and
					// clears the marks in both subject columns at the last picked positions.
					if(position==0){
						final GradleSubjectData data=grade_list.get(0);
						handleDefaultRow(position,data);
						parentListner.updateFilterMenuGradeSubject("科目和年级");
						setunCheckedLineStyleDefault(lv_subject_leve2, index_level2);
						setunCheckedLineStyleDefault(lv_subject_leve1, index_level1);
					}else{
						// This handler is replaced on every click of a non-zero grade; it reads the
						// grade from index_grade, which row 0 also sets.
						lv_subject_leve1.setOnItemClickListener(new OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent, View view,
									final int subposition, long arg3) {

								index_level1 = subposition;
								// When row 0 was clicked after this handler was installed, its
								// highlight is dropped because a subject pick now replaces that
								// choice.
								if(index_grade==0){
									setunCheckedLineStyleDefault(lv_grade,0);
								}
								
								setCheckedLineStyle(lv_subject_leve1, subposition);

								final GradeSubjectAdapter adapter2 = (GradeSubjectAdapter) lv_subject_leve1.getAdapter();
								final GradleSubjectData item=(GradleSubjectData) adapter2.getItem(subposition);
								final LinkedList<GradleSubjectData> sub = (LinkedList<GradleSubjectData>) item.sub;
							
								// A subject with its own sub list opens the third column and
								// waits; one without is final and searches at once, e.g. grade 2
								// with second-column row 1 calls handleQuery(grade_list.get(2),
								// row 1) and leaves the third column empty.
								if (sub != null) {
									initSelListView(lv_subject_leve2,
											ListView.CHOICE_MODE_SINGLE, sub,ListType.THREE);
								} else {
									handleQuery(grade_list.get(index_grade),item);
									initSelListView(lv_subject_leve2,
											ListView.CHOICE_MODE_SINGLE,
											new LinkedList<GradleSubjectData>(),ListType.THREE);
								}
								// Set again on each second-column click, so it captures that
								// click's item and sub list.
								lv_subject_leve2.setOnItemClickListener(new OnItemClickListener() {
									@Override
									public void onItemClick(AdapterView<?> parent, View view,
											final int thirdPosition, long arg3) {
										index_level2 = thirdPosition;
										if(index_grade==0){
											setunCheckedLineStyleDefault(lv_grade,0);
										}
										// Third-column row 0 searches by the second-column subject
										// itself.
										if(thirdPosition==0){//不限
											handleQuery(grade_list.get(index_grade),item);
										}else{
											// The third-level entry is the subject.
											handleQuery(grade_list.get(index_grade),sub.get(thirdPosition));
										}
										Log.d(TAG,"grade_list.get("+index_grade+") name:"+grade_list.get(index_grade).name);
										Log.d(TAG,"grade_list.get("+index_grade+") value:"+grade_list.get(index_grade).value);
											
										setCheckedLineStyle(lv_subject_leve2, thirdPosition);
									}
								});

								// Builds the menu label from the grade name and the second-column
								// subject name, each with a fixed phrase removed, then joins them
								// with no separator.
								GradleSubjectData item1=(GradleSubjectData) lv_grade.getAdapter().getItem(index_grade);
								String show_name1=item1.name.replace("特色课程", "");
								String show_name2=item.name.replace("不限", "");

								parentListner.updateFilterMenuGradeSubject(show_name1+show_name2);
							}
						});
					}
				}
			});

			// Shows the first grade row as picked when the view is first built, matching
			// index_grade starting at 0.
			setCheckedLineStyleDefault(lv_grade, 0);

			if (popWindow_grade == null) {
				popWindow_grade = new TeacherFilterPopWindowUtil(this,
						popupWindow_view_grade);
			}

			// Focus lets the view receive key events, so the Back key can close the pop-up.
			popupWindow_view_grade.setFocusable(true);
			popupWindow_view_grade.setFocusableInTouchMode(true);
			popupWindow_view_grade.setOnKeyListener(new OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						popWindow_grade.closePopupWindow();
						return true;
					}
					return false;
				}
			});
			
			int height = (int) mAct.getResources().getDimension(
					R.dimen.teacherdetail_width);
			popWindow_grade.openView(view, -height);
			
            // Any touch on left_sub closes the pop-up; returning false lets the touch continue to
            // other handlers.
            LinearLayout left_sub=(LinearLayout) popupWindow_view_grade.findViewById(R.id.left_sub);
            left_sub.setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
			
					popWindow_grade.closePopupWindow();
					return false;
				}
			});
			
		}
	}

	/**
	 * Closes the pop-up, then reports the close to the listener directly through the same callback
	 * used for outside touches.
	 */
	public void closeDialog() {
		if (popWindow_grade != null) {
			popWindow_grade.closePopupWindow();
			OnPopWindowTouchOutDismiss();
		}
	}

	/**
	 * Both dismiss callbacks only tell the listener that the dialog closed.
	 */
	@Override
	public void OnPopWindowTouchOutDismiss() {
		parentListner.doCloseDialog();
	}

	@Override
	public void OnPopWindowKeyBackDismiss() {
		parentListner.doCloseDialog();
	}

}
