/*
 * Backs a list widget with one row per SubOrder, filling each row's status, lesson time and hour
 * count. The constructor keeps the caller's list by reference, so later edits to that list show
 * once the adapter is refreshed.
 */
package com.garnerel.parent.presenter.order.detail.adatper;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnerel.parent.R;
import com.garnerel.parent.presenter.order.detail.pojo.SubOrder;

import java.util.List;

/**
 * 子订单列表的Adapter
 *
 */
public class SuborderAdapter extends BaseAdapter {
	private LayoutInflater inflate;
	private List<SubOrder> orders;
	
	public SuborderAdapter(Activity context, List<SubOrder> orders) {
		inflate = LayoutInflater.from(context);
		this.orders = orders;
	}
	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
			convertView = inflate.inflate(R.layout.orderdetailsuborder, parent, false);
			TextView order_status = (TextView)convertView.findViewById(R.id.order_status);
			TextView lesson_time_value = (TextView)convertView.findViewById(R.id.lesson_time_value);
			TextView lesson_num_value = (TextView)convertView.findViewById(R.id.lesson_num_value);
			// The sub-order id is stored as the row view's tag, so code that holds the view can
			// read the id back without knowing its position.
			convertView.setTag(orders.get(position).suborder_id);
		
		// When needdeal is set the status is drawn orange (#ff9900); otherwise it is grey
		// (#a1a1a1).
		if(orders.get(position).needdeal){
			order_status.setTextColor(Color.parseColor("#ff9900"));
		}else{
			order_status.setTextColor(Color.parseColor("#a1a1a1"));
			
		}
		order_status.setText(orders.get(position).status);
		lesson_time_value.setText(orders.get(position).cource_time);
		// An hour of "2" shows as "2课时"; a null hour shows as "null课时" through string
		// concatenation.
		lesson_num_value.setText(orders.get(position).hour+"课时");
		
		return convertView;
	}
	class ViewHolder{
		RelativeLayout suborder_layout;
		TextView lesson_time_value;
		TextView lesson_num_value;
		TextView evaluate_txt;
	}
}
