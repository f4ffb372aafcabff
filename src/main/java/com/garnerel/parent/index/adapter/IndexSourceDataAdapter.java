/*
 * Adapter behind single-choice pickers of SourceData: setList swaps the data and redraws, and
 * getView inflates or reuses a row and writes the item's name on it. BankSourceDataAdapter calls
 * this getView and decorates the CheckedTextView it returns.
 */
package com.garnerel.parent.index.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.garnerel.application.pojo.SourceData;
import com.garnerel.parent.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of SourceData names for single-choice pickers. Each row is a CheckedTextView, so the
 * ListView's checked position shows on it.
 */
public class IndexSourceDataAdapter extends BaseAdapter {
	private Activity mAct;
	private List<SourceData> list = new ArrayList<SourceData>();

	public IndexSourceDataAdapter(Activity act) {
		this.mAct = act;
	}

	public void setList(List<SourceData> list) {
		// A null list is accepted: getCount then reports 0, so no row is asked for.
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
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
		if (view == null) {
			view = LayoutInflater.from(mAct).inflate(R.layout.index_source_data_item, parent, false);
		}
		// The cast holds only while the row layout's root is a CheckedTextView; changing that
		// layout breaks this line and the bank subclass.
		CheckedTextView ctv = (CheckedTextView) view;
		ctv.setText(list.get(position).name);
		return view;
	}
}
