/*
 * Feeds a selectable list of coupons. The list given to setCouponList drives getCount and getItem.
 * getView inflates a row or reuses a recycled one with its cached ViewHolder, styles it by coupon
 * status and fills its texts. Status null or "0" gets the active background and shows the end date
 * as the title; "1" and "2" get the used background and grey colours, with a used or expired label
 * as the title. The public checkedPosition field, set from outside, chooses the one row that shows
 * its check image, and rows only pick up a new value when they are bound again.
 */
package com.garnerel.parent.coupon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnerel.parent.R;
import com.garnerel.parent.coupon.pojo.CouponElement;

import java.util.ArrayList;
import java.util.List;

public class CouponOrderListAdapter extends BaseAdapter {
	
	/**
	 * Starts empty so getCount returns 0 before any list is set; setCouponList keeps the caller's
	 * reference rather than a copy.
	 */
	List<CouponElement> couponList = new ArrayList<CouponElement>();
	
	private Context context;
	private LayoutInflater inflater;
	
	/**
	 * Index of the selected row, where -1 means none; getView compares it with each row's
	 * position.
	 */
	public int checkedPosition = -1;

	public CouponOrderListAdapter(Context context) {
		this.context = context;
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
		return couponList == null ? 0 : couponList.size();
	}

	@Override
	public Object getItem(int position) {
		// Any exception from get, such as one caused by an out-of-range position, is swallowed and
		// returns null, as does a null list.
		Object item = null;
		try {
			if (couponList != null) {
				item = couponList.get(position);
			}
		} catch (Exception e) {
		}
		return item;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		View contentView = convertView;
		// Without a recycled row the layout is inflated and each child, including the two divider
		// lines and the check image, is looked up once and cached in the tag.
		if (contentView == null) {
			holder = new ViewHolder();
			contentView = inflater.inflate(
					R.layout.coupon_activity_listiew_item_layout, null);
			holder.tvTitle = (TextView) contentView
					.findViewById(R.id.tv_coupon_list_item_title);
			holder.vLeftLine = contentView.findViewById(R.id.coupon_list_item_line_left);
			holder.vRightLine = contentView.findViewById(R.id.coupon_list_item_line_right);
			holder.tvAmount = (TextView) contentView
					.findViewById(R.id.tv_coupon_list_item_amount);
			holder.tvName = (TextView) contentView
					.findViewById(R.id.tv_coupon_list_item_name);
			holder.tvDesc = (TextView) contentView
					.findViewById(R.id.tv_coupon_list_item_desc);
			holder.style = (LinearLayout) contentView
					.findViewById(R.id.ll_coupon_list_item);
			holder.image = (ImageView) contentView
					.findViewById(R.id.iv_coupon_list_item);
			contentView.setTag(holder);
		} else {
			holder = (ViewHolder) contentView.getTag();
		}

		// After the status branch, the texts are filled the same way for every status; the amount
		// gets a trailing yuan character, so 20 shows as 20元.
		if(couponList != null){
			CouponElement coupon = couponList.get(position);
			// 标题textView文字赋值及颜色设置
			if ("0".equals(coupon.status) || coupon.status == null) {
				holder.style
						.setBackgroundResource(R.drawable.ic_coupon_activity_listiew_item_bg);
				if (holder.tvTitle != null) {
					holder.tvTitle.setTextColor(context.getResources().getColor(
							R.color.coupon_order_list_item_date));
					holder.tvTitle.setText(coupon.end_date + " 过期");
				}
				holder.vLeftLine.setBackgroundColor(context.getResources().getColor(
						R.color.coupon_order_list_item_date));
				holder.vRightLine.setBackgroundColor(context.getResources().getColor(
						R.color.coupon_order_list_item_date));
				if (holder.tvAmount != null)
					holder.tvAmount.setTextColor(context.getResources().getColor(
							R.color.coupon_list_item_amout_bg));

				if (holder.tvName != null)
					holder.tvName.setTextColor(context.getResources().getColor(
							R.color.coupon_list_item_amout_bg));
			} else if ("1".equals(coupon.status)) {
				// Status "1" uses the used background, grey divider lines and texts, and shows a
				// used label in place of the expiry date.
				holder.style
						.setBackgroundResource(R.drawable.bg_coupon_activity_listiew_item_used);
				if (holder.tvTitle != null) {
					holder.tvTitle.setTextColor(context.getResources().getColor(
							R.color.coupon_order_list_item_title_color_2));
					holder.tvTitle.setText("已使用");
				}
				holder.vLeftLine.setBackgroundColor(context.getResources().getColor(
						R.color.coupon_list_item_bg_color_2));
				holder.vRightLine.setBackgroundColor(context.getResources().getColor(
						R.color.coupon_list_item_bg_color_2));
				if (holder.tvAmount != null)
					holder.tvAmount.setTextColor(context.getResources().getColor(
							R.color.coupon_list_item_bg_color_2));
				if (holder.tvName != null)
					holder.tvName.setTextColor(context.getResources().getColor(
							R.color.coupon_list_item_bg_color_2));
			} else if ("2".equals(coupon.status)) {
				// Status "2" is styled exactly like "1" but shows an expired label.
				holder.style
						.setBackgroundResource(R.drawable.bg_coupon_activity_listiew_item_used);
				if (holder.tvTitle != null) {
					holder.tvTitle.setTextColor(context.getResources().getColor(
							R.color.coupon_order_list_item_title_color_2));
					holder.tvTitle.setText("已过期");
				}
				holder.vLeftLine.setBackgroundColor(context.getResources().getColor(
						R.color.coupon_list_item_bg_color_2));
				holder.vRightLine.setBackgroundColor(context.getResources().getColor(
						R.color.coupon_list_item_bg_color_2));

				if (holder.tvAmount != null)
					holder.tvAmount.setTextColor(context.getResources().getColor(
							R.color.coupon_list_item_bg_color_2));
				if (holder.tvName != null)
					holder.tvName.setTextColor(context.getResources().getColor(
							R.color.coupon_list_item_bg_color_2));
			}
			// 金额textView文字赋值
			if (holder.tvAmount != null)
				holder.tvAmount.setText(coupon.amount + "元");

			if (holder.tvName != null)
				holder.tvName.setText(coupon.name);

			// 描述textView文字赋值
			if (holder.tvDesc != null)
				holder.tvDesc.setText(coupon.des);

		}
		
		// While checkedPosition is -1 the check image's visibility is not changed; otherwise only
		// the matching row shows it and every other row hides it.
		if (-1 != checkedPosition) {
			if (position == checkedPosition) {
				holder.image.setVisibility(View.VISIBLE);
			} else {
				holder.image.setVisibility(View.GONE);
			}
		}
		
		return contentView;
	}

	/**
	 * Caches a row's child views so findViewById runs only when that row is first inflated.
	 */
	public static class ViewHolder {
		
		TextView tvTitle ;
		View vLeftLine;
		View vRightLine;
		TextView tvAmount ;
		TextView tvName;
		TextView tvDesc ;
		LinearLayout style ;
		ImageView image;
		
	}

}
