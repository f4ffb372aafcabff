/*
 * Binds a list of account detail records to list rows, inflating a new row for each position. Each
 * row splits the operation type on a colon into a name and an optional detail line, and shows the
 * date and the amount, with its sign and colour chosen by the in/out type.
 */
package com.garnerel.parent.account.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garnerel.parent.R;
import com.garnerel.parent.account.pojo.AccountDetailInfo;

import java.math.BigDecimal;
import java.util.List;

public class AdapterParticalar extends BaseAdapter{
	
	private Activity context;
	private LayoutInflater inf;
	/**
	 * getCount reads this list's size, so it must not be null and must stay in step with the rows
	 * being shown.
	 */
	List<AccountDetailInfo> list;
	
	public AdapterParticalar(Activity context,List<AccountDetailInfo> list){
		this.context = context;
		this.inf = LayoutInflater.from(context);
		this.list = list;
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AccountDetailInfo mInfo = list.get(position);
		convertView = inf.inflate(R.layout.account_info_class_item, null);
		TextView type_name = (TextView) convertView.findViewById(R.id.type_name);
		TextView type_time = (TextView) convertView.findViewById(R.id.type_time);
		TextView type_counts = (TextView) convertView.findViewById(R.id.type_count);
		TextView type_detailInfo = (TextView) convertView.findViewById(R.id.type_detailInfo);
		String inOrOutType = mInfo.in_out_type;//0------收入，1-------支出
		// For example, "Refund:Order" gives the name "Refund" and the detail "Order". A value with
		// no colon gives one element, so the detail line is hidden. With "a:b:c", the text after
		// the second colon is not shown.
		String opertype[] = mInfo.oper_type.split(":");
		if(opertype.length>=2){
			type_detailInfo.setVisibility(View.VISIBLE);
			type_detailInfo.setText(opertype[1]);
		}else{
			type_detailInfo.setVisibility(View.GONE);
		}
		type_name.setText(opertype[0]);
		type_time.setText(mInfo.oper_date);
		// Trailing zeros are dropped, so "10.00" shows as 10 and "10.75" as 10.75. A
		// non-numeric amount throws NumberFormatException.
		String count = new BigDecimal(mInfo.amount.trim()).stripTrailingZeros().toPlainString(); //"10.00"
		// in_out_type must be non-null. For any value other than "0" or "1", the amount keeps the
		// text and colour set by the freshly inflated layout.
		if(inOrOutType.equals("0")){
			type_counts.setTextColor(context.getResources().getColor(R.color.bg_red_new));
			type_counts.setText("+"+count);
		}else if(inOrOutType.equals("1")){
			type_counts.setTextColor(context.getResources().getColor(R.color.bg_puple_new));
			type_counts.setText("-"+count);
		}
		
		return convertView;
	}

}
