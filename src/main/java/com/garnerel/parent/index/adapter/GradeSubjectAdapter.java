/*
 * Backs a selectable list of grade or subject entries in which at most one row is drawn as
 * checked. Each row shows the entry name and a right arrow when the entry has a sub level. Its
 * colours depend on whether it is checked and on which of the three list levels the adapter was
 * built for. Callers fill it with setList and mark the chosen position with setListItemChecked;
 * getView then reads both when rows are drawn.
 */
package com.garnerel.parent.index.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.garnerel.application.pojo.GradleSubjectData;
import com.garnerel.parent.R;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class GradeSubjectAdapter extends BaseAdapter {
	private Context context;
	private LinkedList<GradleSubjectData> list = new LinkedList<GradleSubjectData>();
	/**
	 * Keyed by row position. Because setListItemChecked clears it first, it holds at most one
	 * entry.
	 */
	private HashMap<Integer, Boolean> checkedMap = new HashMap<Integer, Boolean>();
	private ListType listype;

	public GradeSubjectAdapter(Context _context, ListType lt) {
		this.context = _context;
		listype = lt;
	}

	public List<GradleSubjectData> getList() {
		return list;
	}

	/**
	 * Keeps the caller's list object itself, so clearData later empties that same list.
	 */
	public void setList(LinkedList<GradleSubjectData> list) {
		this.list = list;
	}

	public void setListItemChecked(int pos, boolean check) {
		// Clearing first makes selection exclusive. Checking position 3 after position 1 leaves
		// only 3 checked, and passing false leaves no row checked.
		checkedMap.clear();
		checkedMap.put(pos, check);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		MyHolder h = null;
		if (view == null) {
			h = new MyHolder();
			view = LayoutInflater.from(context).inflate(R.layout.index_grade_subject_adapter, parent, false);
			h.ctv = (CheckedTextView)view.findViewById(android.R.id.text1);
			view.setTag(h);
			h.txt_arrow = (TextView)view.findViewById(R.id.index_combo_list_arrow_right);
		} else {
			h = (MyHolder)view.getTag();
		}
		GradleSubjectData result = list.get(position);
		h.ctv.setText(result.name);
		// A position with no entry is drawn unchecked. After setListItemChecked(2, true), position
		// 0 finds null and falls to the last branch.
		if (checkedMap.get(position) != null) {
			if (checkedMap.get(position) == true) {
				h.ctv.setChecked(true);
			} else {
				h.ctv.setChecked(false);
			}
		} else {
			h.ctv.setChecked(false);
		}
		//是否有下一层数据父状态栏显示右箭头   
		if(list.get(position).sub == null){
			h.txt_arrow.setVisibility(View.INVISIBLE);
		}else{
			h.txt_arrow.setVisibility(View.VISIBLE);
		}
		// The colours follow the checked state set just above. Unchecked rows get black text on a
		// plain per-level colour; checked rows get blue2 text and a per-level drawable. Both
		// branches set text and background, so a recycled row never keeps the previous row's look.
		if (!h.ctv.isChecked()) {
			if (listype == ListType.ONE) {
				h.ctv.setTextColor(Color.BLACK);
				h.ctv.setBackgroundColor(context.getResources().getColor(R.color.list_one));
			} else if (listype == ListType.TWO) {
				h.ctv.setTextColor(Color.BLACK);
				h.ctv.setBackgroundColor(context.getResources().getColor(R.color.list_two));
			} else if (listype == ListType.THREE) {
				h.ctv.setTextColor(Color.BLACK);
				h.ctv.setBackgroundColor(context.getResources().getColor(R.color.list_three));
			}
		} else {
			if (listype == ListType.ONE) {
				h.ctv.setTextColor(context.getResources().getColor(R.color.blue2));
				h.ctv.setBackgroundResource(R.drawable.app_100000_selector);
			} else if (listype == ListType.TWO) {
				h.ctv.setTextColor(context.getResources().getColor(R.color.blue2));
				h.ctv.setBackgroundResource(R.drawable.app_010000_selector);
			} else if (listype == ListType.THREE) {
				h.ctv.setTextColor(context.getResources().getColor(R.color.blue2));
				h.ctv.setBackgroundResource(R.drawable.app_001000_selector);
			}
		}
		// getDimension returns pixels as a float, and the cast truncates. Padding is applied after
		// the background, so a background drawable's own padding does not replace these margins.
		int paddingLeft = (int)context.getResources().getDimension(R.dimen.margin_small);
		int paddingRight = (int)context.getResources().getDimension(R.dimen.margin_large);
		h.ctv.setPadding(paddingLeft, 0, paddingRight, 0);
		return view;
	}
	
	public void clearData(){
		this.list.clear();
	}

	public enum ListType {
		ONE, TWO, THREE
	}

	public class MyHolder {
		public CheckedTextView ctv;
		public TextView txt_arrow;
	}
}
