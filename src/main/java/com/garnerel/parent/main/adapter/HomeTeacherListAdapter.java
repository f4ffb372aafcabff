/*
 * Binds a list of TeacherSuggest records to home_teacher_list_item rows. setList replaces the
 * whole list, and getView reads each record into views cached in a ViewHolder on the row's tag.
 * Each optional part (teaching years, badge) is set visible or gone on every bind. The avatar goes
 * through the shared ImageLoader with the options built once in the constructor.
 */
package com.garnerel.parent.main.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlevel.tools.helper.HttpHelper;
import com.garnerel.parent.R;
import com.garnerel.parent.index.pojo.TeacherSuggest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The suggested teachers of the home page: avatar, name, recommendation badge, grade and subject,
 * years of teaching and a short introduction.
 */
public class HomeTeacherListAdapter extends BaseAdapter {
	private Activity mAct;
	/**
	 * Starts empty, so the adapter reports zero rows until setList is called.
	 */
	private List<TeacherSuggest> list = new ArrayList<TeacherSuggest>();
	private DisplayImageOptions options;

	public HomeTeacherListAdapter(Activity activity) {
		this.mAct = activity;
		// Built once and reused for every row: the teacher_list_default picture shows while
		// loading, for an empty URI and on failure, and images are cached in memory and on disk.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.teacher_list_default)
				.showImageForEmptyUri(R.drawable.teacher_list_default).showImageOnFail(R.drawable.teacher_list_default)
				.cacheInMemory(true).cacheOnDisk(true).build();
	}

	/**
	 * Keeps the given list itself, not a copy; the caller sets the adapter again to show it.
	 */
	public void setList(List<TeacherSuggest> list) {
		this.list = list;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mAct).inflate(R.layout.home_teacher_list_item, parent, false);
			holder = new ViewHolder();
			holder.tavatar = (ImageView) convertView.findViewById(R.id.tavatar);
			holder.tname = (TextView) convertView.findViewById(R.id.tname);
			holder.tsuggest = (TextView) convertView.findViewById(R.id.tsuggest);
			holder.tgradesubject = (TextView) convertView.findViewById(R.id.tgradesubject);
			holder.tjiaoling = (TextView) convertView.findViewById(R.id.tjiaoling);
			holder.tintro = (TextView) convertView.findViewById(R.id.tintro);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		TeacherSuggest teacher = list.get(position);
		holder.tname.setText(teacher.name);
		// nonNull keeps a missing grade or subject from appearing as the text null in the
		// formatted string.
		holder.tgradesubject.setText(mAct.getString(R.string.teacher_grade_subject, nonNull(teacher.grade),
				nonNull(teacher.subject)));
		// Blank teaching years hide the row. The visible branch sets it back, since a recycled row
		// may have been hidden for an earlier teacher.
		if (HttpHelper.isBlank(teacher.jiao_ling)) {
			holder.tjiaoling.setVisibility(View.GONE);
		} else {
			holder.tjiaoling.setVisibility(View.VISIBLE);
			holder.tjiaoling.setText(mAct.getString(R.string.teacher_jiao_ling, teacher.jiao_ling));
		}
		// Both branches set visibility, so a recycled row never keeps another teacher's badge.
		if (!HttpHelper.isBlank(teacher.tea_recommend)) {
			holder.tsuggest.setVisibility(View.VISIBLE);
		} else {
			holder.tsuggest.setVisibility(View.GONE);
		}
		holder.tintro.setText(teacher.jianjie);
		ImageLoader.getInstance().displayImage(teacher.tea_avatar, holder.tavatar, options);
		return convertView;
	}

	private static String nonNull(String s) {
		return s == null ? "" : s;
	}

	/**
	 * Filled once when a row is inflated and kept as the row's tag, so recycled rows skip the
	 * findViewById lookups.
	 */
	static class ViewHolder {
		ImageView tavatar;
		TextView tname;
		TextView tsuggest;
		TextView tgradesubject;
		TextView tjiaoling;
		TextView tintro;
	}
}
