/*
 * Binds Teacher records to item_common_teacher rows without view recycling: every getView call
 * inflates a fresh row and looks up each child again, ignoring convertView. Data comes from a list
 * that setList replaces by reference, and the caller must call notifyDataSetChanged after changing
 * it. The distance view is always hidden.
 */
package com.garnerel.parent.index.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorlevel.tools.helper.HttpHelper;
import com.dorlevel.tools.view.CircleImageView;
import com.garnerel.parent.R;
import com.garnerel.teacherhomepage.pojo.Teacher;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ResourceAsColor") public class IndexTeacherAdapter extends BaseAdapter {
	private Context context;
	private List<Teacher> list = new ArrayList<Teacher>();
	private LayoutInflater lif;

	public IndexTeacherAdapter(Context context) {
		super();
		this.context = context;
		lif = LayoutInflater.from(context);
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

	public List<Teacher> getList() {
		return list;
	}

	@SuppressLint("InflateParams") @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is overwritten, so a recycled row is never reused and each row costs a full
		// inflation.
		convertView = lif.inflate(R.layout.item_common_teacher, null);
			TextView tvName = (TextView) convertView.findViewById(R.id.tvName);
			TextView tvSubject = (TextView) convertView.findViewById(R.id.tvSubject);
			RatingBar rbComment = (RatingBar) convertView.findViewById(R.id.rbComment);
			CircleImageView civHeader = (CircleImageView) convertView.findViewById(R.id.civHeader);
			TextView tvOnlinePrice = (TextView) convertView.findViewById(R.id.tvOnlinePrice);
			TextView tvJigouPrice = (TextView) convertView.findViewById(R.id.tvJigouPrice);
			TextView tvNum = (TextView) convertView.findViewById(R.id.tvNum);
			TextView tvValue = (TextView) convertView.findViewById(R.id.tvValue);
			LinearLayout linlayJigou = (LinearLayout) convertView.findViewById(R.id.linlayJigou);
			convertView.findViewById(R.id.tvDiscount);
			TextView tvDistance = (TextView) convertView.findViewById(R.id.tvDistance);
		Teacher entity = list.get(position);
		tvName.setText(entity.teacher_name);
		tvSubject.setText(entity.teacher_subject);
		// Requires score_star to be an integer string; when score_num is "0", the rating is reset
		// to 0 just below.
		rbComment.setRating(Integer.valueOf(entity.score_star));
		ImageLoader.getInstance().displayImage(entity.pic, civHeader);
		tvOnlinePrice.setText(entity.price_online);
		// A blank institution price hides its row; otherwise "80", for example, shows as "80元".
		if(HttpHelper.isBlank(entity.price_jigou)){/*机构价*/
			linlayJigou.setVisibility(View.GONE);
			}else{
				linlayJigou.setVisibility(View.VISIBLE);
				tvJigouPrice.setText(entity.price_jigou+"元");
			}
		// With "0" reviews the row shows "暂无评价" and no score; otherwise score_value "4.5" and
		// score_num "12" give "4.5分" and "12条评价".
		if(entity.score_num.equals("0")){
    		tvNum.setVisibility(View.GONE);
    		tvValue.setText("暂无评价");
    		rbComment.setRating(0);
    	}else{
    		tvNum.setVisibility(View.VISIBLE);
    		tvNum.setText(entity.score_value+"分");
    		tvValue.setText(entity.score_num+"条评价");
    	}
		// The distance text is set, but the view is hidden unconditionally, so it never appears
		// whatever the value.
		tvDistance.setText(entity.distance);
		tvDistance.setVisibility(View.GONE);
		return convertView;
	}

	public void setList(List<Teacher> list) {
		this.list = list;
	}

}
