/*
 * Shows teacher search results, one row per TeacherSearch in a list that callers replace or clear.
 * getView reuses recycled rows through a MyHolder stored in the view's tag, and rebinds name,
 * grade and subject, avatar, price, rating, review count and intro on every call. firstView is
 * only stored and returned for callers.
 */
package com.garnerel.parent.index.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorlevel.tools.helper.HttpHelper;
import com.garnerel.parent.R;
import com.garnerel.parent.index.pojo.TeacherSearch;

import java.util.ArrayList;
import java.util.List;

public class TeacherSearchListAdapter extends BaseAdapter {
	private List<TeacherSearch> list = new ArrayList<TeacherSearch>();
	private Context context;
	public View getFirstView() {
		return firstView;
	}

	public void setFirstView(View firstView) {
		this.firstView = firstView;
	}

	/**
	 * Held for callers only; nothing in this adapter reads it.
	 */
	private View firstView;
	public TeacherSearchListAdapter(Context context) {
		this.context = context;
	}

	public List<TeacherSearch> getList() {
		return list;
	}

	public void setList(List<TeacherSearch> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return this.list.size();
	}

	@Override
	public Object getItem(int position) {
		return this.list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyHolder holder;
		// The first inflation caches every child view in a MyHolder tag, so recycled rows skip the
		// findViewById lookups.
		if (convertView == null) {
			holder = new MyHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.index_search_result_item, null);
			holder.tname = (TextView) convertView.findViewById(R.id.textview_indexsearch_tname);
			holder.tsuggest = (TextView) convertView.findViewById(R.id.textview_recommend);
			holder.tavatar = (ImageView) convertView.findViewById(R.id.ImageView_indexsearch_tavatar);
			holder.tprice = (TextView) convertView.findViewById(R.id.textview_indexsearch_price);
			holder.tgradesubject = (TextView) convertView.findViewById(R.id.textview_indexsearch_grade_subject);
			holder.tevalatepercent = (TextView) convertView.findViewById(R.id.textview_indexsearch_eval_percent_item);
			holder.tevalatecount = (TextView) convertView.findViewById(R.id.textview_indexsearch_eval_count_item);
			holder.tintro = (TextView) convertView.findViewById(R.id.textview_indexsearch_intro);
			convertView.setTag(holder);
		}else{
			holder = (MyHolder)convertView.getTag();
		}
		TeacherSearch ts = list.get(position);
		holder.tname.setText(ts.name);
		// Grade and subject are joined with no separator.
		holder.tgradesubject.setText(ts.grade+ts.subject);
		ImageLoader.getInstance().displayImage(ts.tea_avatar, holder.tavatar);
		holder.tprice.setText("￥"+ts.price_online+"起");
		// Both branches set visibility because a recycled row keeps the visibility left by its
		// previous item.
		if(!HttpHelper.isBlank(ts.tea_recommend)){
			holder.tsuggest.setVisibility(View.VISIBLE);
		}else{
			holder.tsuggest.setVisibility(View.GONE);
		}
		holder.tevalatepercent.setText("好评"+ts.eval_score+"%");
		holder.tevalatecount.setText(" "+ts.eval_count+"人");
		holder.tintro.setText(ts.yijuhuamiaoshu);
		return convertView;
	}

	/**
	 * Empties the current list in place, so a list handed in through setList is cleared as well;
	 * callers still need notifyDataSetChanged to redraw.
	 */
	public void clear(){
		list.clear();
	}

	/**
	 * Caches one row's child views; it is stored as the row's tag and read back when convertView
	 * is recycled.
	 */
	public class MyHolder{
		public ImageView tavatar;
		public TextView tname;
		public TextView tsuggest;
		public TextView tprice;
		public TextView tgradesubject;
		public TextView tevalatepercent;
		public TextView tevalatecount;
		public TextView tintro;
	}
}
