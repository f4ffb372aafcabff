/*
 * Binds Teacher records to rows of the item_common_teacher layout, reusing row views through a
 * MyHolder kept in each view's tag. The adapter shows its own list, which setList replaces and
 * clear empties; neither calls notifyDataSetChanged, so the caller must do that afterwards. Each
 * getView call fills name, subject, avatar, prices, rating and distance. Every optional view is
 * set to VISIBLE or GONE in both branches, so a recycled row never keeps the previous teacher's
 * state.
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

@SuppressLint("ResourceAsColor")
public class IndexListAdapter extends BaseAdapter {
	private Context context;
	private View firstView;
	private List<Teacher> list = new ArrayList<Teacher>();

	public void clear(){
		this.list.clear();
	}
	public IndexListAdapter(Context context) {
		super();
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();

	}

	public View getFirstView() {
		return firstView;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Returns the live backing list, not a copy, so edits through it change what the adapter
	 * shows.
	 */
	public List<Teacher> getList() {
		return list;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyHolder holder;
		// On the first use of a row, the layout is inflated and each child is looked up once and
		// stored in the tag; later calls take the holder from the recycled view.
		if (convertView == null) {
			holder = new MyHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_common_teacher, null);
			holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
			holder.tvSubject = (TextView) convertView.findViewById(R.id.tvSubject);
			holder.rbComment = (RatingBar) convertView.findViewById(R.id.rbComment);
			holder.civHeader = (CircleImageView) convertView.findViewById(R.id.civHeader);
			holder.tvOnlinePrice = (TextView) convertView.findViewById(R.id.tvOnlinePrice);
			holder.tvJigouPrice = (TextView) convertView.findViewById(R.id.tvJigouPrice);
			holder.tvNum = (TextView) convertView.findViewById(R.id.tvNum);
			holder.tvValue = (TextView) convertView.findViewById(R.id.tvValue);
			holder.linlayJigou = (LinearLayout) convertView.findViewById(R.id.linlayJigou);
			holder.tvDiscount = (TextView) convertView.findViewById(R.id.tvDiscount);
			holder.tvDistance = (TextView) convertView.findViewById(R.id.tvDistance);
			convertView.setTag(holder);
		}else{
			holder = (MyHolder) convertView.getTag();
		}
		Teacher entity = list.get(position);
		holder.tvName.setText(entity.teacher_name);
		holder.tvSubject.setText(entity.teacher_subject);
		// score_star must parse as an integer, because Integer.valueOf throws
		// NumberFormatException otherwise; the rating set here is replaced by 0 below when there
		// are no reviews.
		holder.rbComment.setRating(Integer.valueOf(entity.score_star));
		ImageLoader.getInstance().displayImage(entity.pic, holder.civHeader);
		holder.tvOnlinePrice.setText(entity.price_online);
		// A blank institution price hides the whole row; otherwise a price of "80", for example,
		// is shown as "80元".
		if(HttpHelper.isBlank(entity.price_jigou)){/*机构价*/
			holder.linlayJigou.setVisibility(View.GONE);
			}else{
				holder.linlayJigou.setVisibility(View.VISIBLE);
				holder.tvJigouPrice.setText(entity.price_jigou+"元");
			}
		// With score_num "0", the score is hidden and "暂无评价" is shown; with score_value "4.5" and
		// score_num "12", the row shows "4.5分" and "12条评价".
		if(entity.score_num.equals("0")){
    		holder.tvNum.setVisibility(View.GONE);
    		holder.tvValue.setText("暂无评价");
    		holder.rbComment.setRating(0);
    	}else{
    		holder.tvNum.setVisibility(View.VISIBLE);
    		holder.tvNum.setText(entity.score_value+"分");
    		holder.tvValue.setText(entity.score_num+"条评价");
    	}
    	// Distance is shown only when it is non-null and is not "", "未知" or "0"; a value such as
    	// "1.2km" stays visible.
    	if(entity.distance!=null){
    		if(entity.distance.equals("") || entity.distance.equals("未知") || entity.distance.equals("0")){
    			
    			holder.tvDistance.setVisibility(View.GONE);
    		}else{
    			holder.tvDistance.setVisibility(View.VISIBLE);
    		}
    	}else{
    		holder.tvDistance.setVisibility(View.GONE);
    	}
    	holder.tvDistance.setText(entity.distance);
		return convertView;
	}

	public void setFirstView(View firstView) {
		this.firstView = firstView;
	}

	/**
	 * Replaces the backing list by reference, so later changes the caller makes to that list
	 * appear on the next refresh.
	 */
	public void setList(List<Teacher> list) {
		this.list = list;
	}

	public class MyHolder {
		public TextView tvName;
		public TextView tvSubject;
		public TextView tvValue;
		public TextView tvDiscount;
		public TextView tvDistance;
		public TextView tvOnlinePrice;
		public TextView tvJigouPrice;
		public LinearLayout linlayJigou;
		public RatingBar rbComment;
		public TextView tvNum;
		public CircleImageView civHeader;
	}
}
