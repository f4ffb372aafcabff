/*
 * Shows a pop-up sort menu with four preset sort options and passes the user's pick to a parent
 * TeacherFilterListener. The first openView call inflates the menu, fills the list and creates the
 * popup helper; later calls only reopen that popup. Tapping a row closes the popup, hands the row
 * to handleSortData, maps the row position to a preset and asks the parent to search and relabel
 * its menu. Dismissals that the popup helper reports through the listener callbacks reach the
 * parent as doCloseDialog.
 */
package com.garnerel.parent.index.presenter;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.ListView;

import com.garnerel.application.pojo.SourceData;
import com.garnerel.common.TeacherFilterPopWindowUtil;
import com.garnerel.common.TeacherFilterPopWindowUtil$PopWindowListener;
import com.garnerel.parent.R;
import com.garnerel.parent.index.adapter.IndexSourceDataAdapter;

import java.util.LinkedList;
import java.util.List;

public class TeacherSortDlg implements TeacherFilterPopWindowUtil$PopWindowListener {

	private final String TAG = "TeacherSortDlg";
	public ListView lv_sort;
	public View popupWindow_view_sort;

	private Activity mAct;
	// 排序条件
	SourceData sdSortFirst = new SourceData();//空sort条件
	SourceData ascSortData = new SourceData();//sort条件： 按收费从低到高
	SourceData descSortData = new SourceData();//sort条件：按收费从高到低
	SourceData locSortData = new SourceData();//sort条件：按距离远近权重排序

	SourceData sortData = null;//当前选定的排序类型
	TeacherFilterPopWindowUtil popWindow_sort;
	TeacherFilterListener parentListener;

	public TeacherSortDlg(TeacherFilterListener parentListener,Activity mAct){
		this.parentListener = parentListener;
		this.mAct = mAct;
		// The ids are "", "1", "2" and "-1", added to the list in this order in openView, so each
		// row position matches one case of the click switch.
		sdSortFirst.id = ""; sdSortFirst.name = mAct.getString(R.string.def_location_sort);
		ascSortData.id = "1"; ascSortData.name = mAct.getString(R.string.asc_fee_sort_2);
		descSortData.id = "2"; descSortData.name = mAct.getString(R.string.desc_fee_sort_2);
		locSortData.id = "-1"; locSortData.name = mAct.getString(R.string.location_sort);
	}
	
	private IndexSourceDataAdapter isdAdapter;
	private void initSelListView(ListView listView, final int singleChoice, List<SourceData> lstData) {
		listView.setChoiceMode(singleChoice); // 设置单选
		// 实例化适配器
		isdAdapter = new IndexSourceDataAdapter(mAct);
		// 设置数据
		isdAdapter.setList(lstData);
		// 设置适配器
		listView.setAdapter(isdAdapter);
		// Row 0, the default sort, starts out checked, and this runs again on each reopening call
		// to openView.
		listView.setItemChecked(0, true);
	}
	
	@Override
	public void OnPopWindowKeyBackDismiss() {
		parentListener.doCloseDialog();
	}
	
	@Override
	public void OnPopWindowTouchOutDismiss() {
		parentListener.doCloseDialog();
	}

	public void closeDialog() {
		if(popWindow_sort != null){
			popWindow_sort.closePopupWindow();
			// Reports the close to the parent the same way an outside touch does, but only once
			// openView has created the popup.
			OnPopWindowTouchOutDismiss();
		}
	}

	/**
	 * Needs lv_sort and popWindow_sort, which only openView assigns; unchecks every row and sends
	 * a new SourceData with id "-1" instead of a preset object.
	 */
	protected void doFootViewClick() {
		int count = lv_sort.getCount();
		for(int i=0;i<count;i++){
			lv_sort.setItemChecked(i, false);
			
			//恢复未选中时的颜色
			if(lv_sort.getChildAt(i)instanceof CheckedTextView){
				CheckedTextView ctv = (CheckedTextView)lv_sort.getChildAt(i);
				ctv.setTextColor(Color.BLACK);
				ctv.setBackgroundColor(mAct.getResources().getColor(R.color.white));
			}
			Log.d(TAG, "lv_sort.getChildAt(i) :" + lv_sort.getChildAt(i).getClass() );
		}
		SourceData sd =new SourceData();
		sd.id = "-1"; 
		
		parentListener.handleSortData(sd);
		popWindow_sort.closePopupWindow();
	}
	
	/**
	 * 取消列表中所有选中项
	 */
	public void handleCenterLocation(String xy) {
		// The xy argument is not read; every row is just unchecked.
		int count = lv_sort.getCount();
		for(int i=0;i<count;i++){
			lv_sort.setItemChecked(i, false);
		}
	}

	/**
	 * 选择下拉排序菜单, 然后按照排序条件查询列表
	 * @param view
	 */
	 
	public void openView(View view) {
		if(popupWindow_view_sort!= null){
			// 选择下拉排序菜单,得向上弹出,所以取负数
			int yPos = (int)mAct.getResources().getDimension(R.dimen.popwinwow_h);
			popWindow_sort.openView(view,-yPos);
			return;
		}

		if(popupWindow_view_sort == null){  
			popupWindow_view_sort = mAct.getLayoutInflater().inflate(R.layout.padding_teacher_filter_drop_down_sort_list, null,true);
		}
		lv_sort = (ListView)popupWindow_view_sort.findViewById(R.id.lv_sort);
		lv_sort.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// handleSortData gets the tapped row object, while doSearchBySort below gets the
				// preset picked by position; for example, tapping row 1 sends ascSortData with id
				// "1".
				SourceData sd =(SourceData)lv_sort.getItemAtPosition(position); 
				parentListener.handleSortData(sd);

				popWindow_sort.closePopupWindow();
				
				//按排序条件查询
				switch (position) {
				case 0://默认排序
					sortData = sdSortFirst;
					break;
					
				case 1://按费用从低到高排序
					sortData = ascSortData;
					break;
					
				case 2://按费用从高到低排序
					sortData = descSortData;
					break;
					
				case 3://按位置排序
					sortData = locSortData;
					break;
				// Any other position leaves sortData as it was, which is null before any earlier
				// pick.
				default:
					break;
				}
				parentListener.doSearchBySort(sortData);
				parentListener.updateFilterMenuSort(sd.name);
			}
		});
		
		LinkedList<SourceData> lstData_sort = new LinkedList<SourceData>();
		lstData_sort.addFirst(sdSortFirst);
		lstData_sort.add(ascSortData);
		lstData_sort.add(descSortData);
		lstData_sort.add(locSortData);
		initSelListView(lv_sort,ListView.CHOICE_MODE_SINGLE, lstData_sort);
		if(popWindow_sort == null){
			// Built once with this object as its listener, so the later reopening calls reuse it.
			popWindow_sort = new TeacherFilterPopWindowUtil(this, popupWindow_view_sort);
		}

		popupWindow_view_sort.setFocusable(true); 
		popupWindow_view_sort.setFocusableInTouchMode(true);
		popupWindow_view_sort.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean b = false;
				// 4 is KeyEvent.KEYCODE_BACK, so back closes the popup, and returning true
				// consumes that key.
				if (keyCode == 4) {
					popWindow_sort.closePopupWindow();
					b = true;
				}
				return b;
			}
		});

		// 选择下拉排序菜单,得向上弹出,所以取负数
		int yPos = (int)mAct.getResources().getDimension(R.dimen.popwinwow_h);
		popWindow_sort.openView(view,-yPos);
	}
}
