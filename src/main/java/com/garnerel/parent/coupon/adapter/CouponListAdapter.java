/*
 * Feeds a ListView with coupon rows. The list given to setCouponList drives getCount and getItem,
 * and getView inflates a row or reuses a recycled one, keeping its child views in a ViewHolder
 * stored as the row's tag. On each bind, getView first resets the text colours to their defaults.
 * It then applies styling by status and fills the title, amount, name and description from the
 * CouponElement at that position. Only status null, "0" and "2" get special handling; rows with
 * any other status keep the default colours.
 */
package com.garnerel.parent.coupon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnerel.parent.R;
import com.garnerel.parent.coupon.pojo.CouponElement;

import java.util.ArrayList;
import java.util.List;

public class CouponListAdapter extends BaseAdapter {
	
	/**
	 * Starts empty so getCount returns 0 before any list is set; setCouponList stores the caller's
	 * reference as is, so later changes the caller makes to that list are seen by the adapter.
	 */
	List<CouponElement> couponList = new ArrayList<CouponElement>();

	private Context context ;
	private LayoutInflater inflater;

    public CouponListAdapter(Context context) {
        this.context = context ;
        inflater = LayoutInflater.from(context);
    }

	public void setCouponList(List<CouponElement> couponList) {
		this.couponList = couponList;
	}

	public List<CouponElement> getCouponList() {
		return couponList;
	}

	@Override
    public int getCount() {
    	// A null list counts as empty, so after setCouponList(null) the list shows no rows.
    	return couponList==null?0:couponList.size();
    }

	@Override
	public Object getItem(int position) {
		return couponList == null ? null : couponList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null ;
		View contentView = convertView ;
		// A null convertView means there is no recycled row, so the layout is inflated and its
		// children are looked up once; a recycled row reuses the holder cached in its tag.
		if(contentView == null){
			holder = new ViewHolder();
			contentView = inflater.inflate(R.layout.coupon_list_layout_item, null);
			holder.tvTitle = (TextView) contentView.findViewById(R.id.tv_coupon_list_item_title);
			holder.tvAmount = (TextView) contentView.findViewById(R.id.tv_coupon_list_item_amount);
			holder.tvName = (TextView) contentView.findViewById(R.id.tv_coupon_list_item_name);
			holder.tvDesc = (TextView) contentView.findViewById(R.id.tv_coupon_list_item_desc);
			holder.style = (LinearLayout)contentView.findViewById(R.id.ll_coupon_list_item);
			contentView.setTag(holder);
		}else{
			holder = (ViewHolder) contentView.getTag();
		}
		
		// Colours are reset on every bind because a recycled row may still carry the greyed
		// colours applied to a status "2" coupon.
		if(holder.tvTitle != null){
			holder.tvTitle.setTextColor(context.getResources().getColor(R.color.coupon_list_item_date_bg));
		}
		if(holder.tvAmount != null){
			holder.tvAmount.setTextColor(context.getResources().getColor(R.color.coupon_list_item_amout_bg));
		}
		if(holder.tvName != null){
			holder.tvName.setTextColor(context.getResources().getColor(R.color.coupon_list_item_date_bg));
		}
		if(couponList != null){
			CouponElement coupon = couponList.get(position);
			//标题textView文字赋值及颜色设置
			if("0".equals(coupon.status) || coupon.status == null){
				holder.style.setVisibility(View.VISIBLE);
				if(holder.tvTitle != null)
					 holder.tvTitle.setText(coupon.end_date + " 过期");
			}
			else if("2".equals(coupon.status)){
				// Status "2" greys the title, amount and name with the alternate colour; the title
				// text itself is set below for every status.
				holder.style.setVisibility(View.VISIBLE);
				if(holder.tvTitle != null)
					holder.tvTitle.setTextColor(context.getResources().getColor(R.color.coupon_list_item_date_bg_color_2));
				if(holder.tvAmount != null)
					holder.tvAmount.setTextColor(context.getResources().getColor(R.color.coupon_list_item_date_bg_color_2));
				if(holder.tvName != null)
					holder.tvName.setTextColor(context.getResources().getColor(R.color.coupon_list_item_date_bg_color_2));
			}
			
			holder.tvTitle.setText(coupon.end_date + " 过期");
			
			//金额textView文字赋值
			if(holder.tvAmount != null)
				holder.tvAmount.setText("￥" + coupon.amount);
			
			if(holder.tvName != null)
				holder.tvName.setText(coupon.name);
			
			
			
			//描述textView文字赋值
			if(holder.tvDesc != null)
				holder.tvDesc.setText(coupon.des);
			

		}
		return contentView;
	}

	/**
	 * Holds the row's child views so that findViewById runs only when a row is first inflated.
	 */
	public class ViewHolder {
		
		TextView tvTitle ;
		TextView tvAmount ;
		TextView tvName;
		TextView tvDesc ;
		LinearLayout style ;
		
	}
	
}
