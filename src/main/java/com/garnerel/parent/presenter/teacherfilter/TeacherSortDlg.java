/*
 * Shows a single-choice sort menu in a pop-up and passes the picked option to a
 * TeacherFilterListener. The constructor builds four fixed SourceData options with ids "", "1",
 * "2" and "-1" and names from string resources. openView inflates the list once, shows those four
 * options in that order and reopens the same pop-up on later calls. A row click sends the row to
 * handleSortData and closes the pop-up. It then maps the position to the matching option for
 * doSearchBySort and updates the menu label.
 */
package com.garnerel.parent.presenter.teacherfilter;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnKeyListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckedTextView;
import android.widget.ListView;

import com.garnerel.application.pojo.SourceData;
import com.garnerel.common.TeacherFilterPopWindowUtil;
import com.garnerel.common.TeacherFilterPopWindowUtil.PopWindowListener;
import com.garnerel.parent.R;
import com.garnerel.parent.index.adapter.IndexSourceDataAdapter;

import java.util.LinkedList;
import java.util.List;

public class TeacherSortDlg implements PopWindowListener {
	private final String TAG = "TeacherSortDlg";
	private Activity mAct;
	TeacherFilterPopWindowUtil popWindow_sort;
	public View popupWindow_view_sort;
	public ListView lv_sort;
	TeacherFilterListener parentListener; // 上级回调
	private IndexSourceDataAdapter isdAdapter;
	SourceData sdSortFirst = new SourceData();
	SourceData ascSortData = new SourceData();
	SourceData descSortData = new SourceData();
	SourceData locSortData = new SourceData();
	/**
	 * Last option sent to doSearchBySort; null until the first row click.
	 */
	SourceData sortData = null;

	public TeacherSortDlg(TeacherFilterListener parentListener,
			Activity activity) {
		super();
		this.parentListener = parentListener;
		mAct = activity;
		sdSortFirst.id = "";
		sdSortFirst.name = mAct.getString(R.string.search_box_default);
		ascSortData.id = "1";
		ascSortData.name = mAct.getString(R.string.search_asc_price);
		descSortData.id = "2";
		descSortData.name = mAct.getString(R.string.search_desc_price);
		locSortData.id = "-1";
		locSortData.name = mAct.getString(R.string.search_center_sort);
	}

	/**
	 * Only the first call inflates and wires the list; later calls reopen the same pop-up with the
	 * same offset.
	 */
	public void openView(View view) {
		if (popupWindow_view_sort != null) {
			int height = (int) mAct.getResources().getDimension(
					R.dimen.teacherdetail_width);
			popWindow_sort.openView(view, -height);
		} else {
			if (popupWindow_view_sort == null) {
				LayoutInflater lf = mAct.getLayoutInflater();
				popupWindow_view_sort = lf.inflate(R.layout.teacher_sort_dlg,
						null, true);
			}
			lv_sort = (ListView) popupWindow_view_sort
					.findViewById(R.id.lv_sort);

			lv_sort.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					SourceData itemData = (SourceData) lv_sort
							.getItemAtPosition(position);
					parentListener.handleSortData(itemData);
					popWindow_sort.closePopupWindow();

					// Positions 0 to 3 line up with the order sortList is built in below, so
					// position 2 maps to descSortData, the same object that row shows.
					switch (position) {
					case 0:
						sortData = sdSortFirst;
						break;
					case 1:
						sortData = ascSortData;
						break;
					case 2:
						sortData = descSortData;
						break;
					case 3:
						sortData = locSortData;
						break;
					default:
						break;
					}
					parentListener.doSearchBySort(sortData);
					parentListener.updateFilterMenuSort(itemData.name);
				}
			});

			LinkedList<SourceData> sortList = new LinkedList<SourceData>();
			// Adding first to the empty list puts the default option at position 0, which
			// initSelListView then marks checked.
			sortList.addFirst(sdSortFirst);
			sortList.add(ascSortData);
			sortList.add(descSortData);
			sortList.add(locSortData);

			initSelListView(lv_sort, ListView.CHOICE_MODE_SINGLE, sortList);

			if (popWindow_sort == null) {
				popWindow_sort = new TeacherFilterPopWindowUtil(this,
						popupWindow_view_sort);
			}

			popupWindow_view_sort.setFocusable(true);
			popupWindow_view_sort.setFocusableInTouchMode(true);
			popupWindow_view_sort.setOnKeyListener(new OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						popWindow_sort.closePopupWindow();
						return true;
					}
					return false;
				}
			});

			int height = (int) mAct.getResources().getDimension(
					R.dimen.teacherdetail_width);
			popWindow_sort.openView(view, -height);
		}

	}

	/**
	 * Unchecks every row and recolours matching CheckedTextView children; getChildAt counts
	 * on-screen child views, so only rows currently drawn are repainted. It then sends a
	 * SourceData with id "-1" and no name to handleSortData and closes the pop-up.
	 */
	protected void doFootViewClick() {
		int count = lv_sort.getCount();

		for (int i = 0; i < count; i++) {
			lv_sort.setItemChecked(i, false);
			if (lv_sort.getChildAt(i) instanceof CheckedTextView) {
				CheckedTextView tv = ((CheckedTextView) lv_sort.getChildAt(i));
				tv.setTextColor(Color.BLACK);
				tv.setBackgroundColor(mAct.getResources().getColor(
						R.color.color_white_gray));
			}

			Log.d(TAG,
					"lv_sort.getChildAt(i) :" + lv_sort.getChildAt(i).getClass());
		}
		SourceData data = new SourceData();
		data.id = "-1";
		parentListener.handleSortData(data);
		popWindow_sort.closePopupWindow();
	}

	/**
	 * Replaces the adapter field on each call and checks row 0, so a freshly built list shows the
	 * default option as picked.
	 */
	private void initSelListView(ListView listView, int choiceMode,
			List<SourceData> sourceDataList) {
		listView.setChoiceMode(choiceMode);
		isdAdapter = new IndexSourceDataAdapter(mAct);
		isdAdapter.setList(sourceDataList);
		listView.setAdapter(isdAdapter);
		listView.setItemChecked(0, true);
	}

	/**
	 * Closes the pop-up, then calls the outside-touch callback directly so the listener hears of
	 * the close.
	 */
	public void closeDialog() {
		if (popWindow_sort != null) {
			popWindow_sort.closePopupWindow();
			this.OnPopWindowTouchOutDismiss();
		}

	}

	/**
	 * Clears every row's checked state so no sort option shows as picked.
	 */
	public void handleCenterLocation(String city) {
		int count = lv_sort.getCount();
		for (int i = 0; i < count; i++) {
			lv_sort.setItemChecked(i, false);
		}

	}

	/**
	 * Both dismiss callbacks only tell the listener that the dialog closed.
	 */
	@Override
	public void OnPopWindowTouchOutDismiss() {
		parentListener.doCloseDialog();
	}

	@Override
	public void OnPopWindowKeyBackDismiss() {
		parentListener.doCloseDialog();
	}

}
