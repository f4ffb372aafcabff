package com.garnerel.parent.presenter.writeStudentInfo;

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
 * Rows of SourceData names for the multi-choice subject list; each row is a CheckedTextView, so
 * the ListView's checked rows show ticked.
 */
public class WriteStudentInfoAdapter extends BaseAdapter {
	private Activity mAct;
	private List<SourceData> list = new ArrayList<SourceData>();

	public WriteStudentInfoAdapter(Activity act) {
		this.mAct = act;
	}

	public void setList(List<SourceData> list) {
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
			view = LayoutInflater.from(mAct).inflate(R.layout.write_student_info_subject_item, parent, false);
		}
		((CheckedTextView) view).setText(list.get(position).name);
		return view;
	}
}
