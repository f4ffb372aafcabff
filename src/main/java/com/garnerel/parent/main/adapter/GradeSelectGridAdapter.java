package com.garnerel.parent.main.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garnerel.parent.R;

/**
 * The grade tiles of the home page: 高考, 高中, 中考, 初中, 小升初, 小学, in the order
 * HomeModel.chooseGrade maps positions to grades.
 */
public class GradeSelectGridAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private String[] grades;
	/** One colour per tile, so the tiles tell apart at a glance. */
	private static final int[] colors = { R.color.bg_red_new, R.color.grade_2, R.color.bg_puple_new,
			R.color.blue2, R.color.grade_5, R.color.grade_6 };

	public GradeSelectGridAdapter(Activity activity) {
		inflater = LayoutInflater.from(activity);
		grades = activity.getResources().getStringArray(R.array.home_grades);
	}

	@Override
	public int getCount() {
		return grades.length;
	}

	@Override
	public Object getItem(int position) {
		return grades[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.home_grade_select_item, parent, false);
		}
		TextView tvGrade = (TextView) convertView.findViewById(R.id.tv_grade);
		tvGrade.setText(grades[position]);
		tvGrade.setBackgroundResource(colors[position % colors.length]);
		return convertView;
	}
}
