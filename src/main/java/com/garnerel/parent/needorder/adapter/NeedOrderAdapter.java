/*
 * Binds a list of NeedOrder records to need_order_list_item rows. Stored ids are turned into
 * display names by linear search through lookup lists read from SourceDataHelper's base_data root.
 * getView recycles rows through MyHolder, so every bind resets each text and visibility it
 * touches. The order of the level checks decides which labels, and whether the separator, end up
 * shown. setList only swaps the reference; the list view redraws after notifyDataSetChanged.
 */
package com.garnerel.parent.needorder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlevel.tools.helper.HttpHelper;
import com.garnerel.application.pojo.SourceData;
import com.garnerel.application.util.SourceDataHelper;
import com.garnerel.parent.R;
import com.garnerel.parent.needorder.pojo.NeedOrder;

import java.util.ArrayList;
import java.util.List;

public class NeedOrderAdapter extends BaseAdapter {

	/**
	 * Starts empty, so getCount returns 0 before setList is called.
	 */
	private List<NeedOrder> list = new ArrayList<NeedOrder>();
	private Context context;
	private List<SourceData> sdSubject;
	private List<SourceData> sdLevel;
	private List<SourceData> sdReqOrderStatus;

	/**
	 * The subject, level and status lookup lists are read once here. The price list is fetched
	 * during binding instead.
	 */
	public NeedOrderAdapter(Context context) {
		this.context = context;
		sdSubject = SourceDataHelper.getInstance()
				.setRootSourceName("base_data").getSourceDataList("subject");
		// sdLevel serves both the class-level and the school-level values.
		sdLevel = SourceDataHelper.getInstance()
				.setRootSourceName("base_data")
				.getSourceDataList("child_level");
		sdReqOrderStatus = SourceDataHelper.getInstance()
				.setRootSourceName("base_data")
				.getSourceDataList("reqorder_status");
	}

	public List<NeedOrder> getList() {
		return list;
	}

	public void setList(List<NeedOrder> list) {
		// Keeps the caller's list object itself rather than a copy.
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
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyHolder holder = null;
		// A new row is inflated and its views are looked up once; a recycled row gets them back
		// from its tag.
		if (convertView == null) {
			holder = new MyHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.need_order_list_item, null);
			holder.tvSubject = (TextView) convertView
					.findViewById(R.id.need_order_subject);
			holder.tvBlockPrice = (TextView) convertView
					.findViewById(R.id.need_order_money);
			holder.tvClassesLevel = (TextView) convertView
					.findViewById(R.id.need_order_classes_level);
			holder.tvGradeLevel = (TextView) convertView
					.findViewById(R.id.need_order_grade_level);
			holder.tvExpectedAddress = (TextView) convertView
					.findViewById(R.id.need_order_location);
			holder.tvFollow = (TextView) convertView
					.findViewById(R.id.need_order_follow);
			holder.tvUselessMsg = (TextView) convertView
					.findViewById(R.id.need_order_useless_msg);
			holder.linlayFollow = (LinearLayout) convertView
					.findViewById(R.id.need_order_follow_linlay);
			holder.linlayUseless = (LinearLayout) convertView
					.findViewById(R.id.need_order_useless_linlay);
			holder.ivShape = (ImageView) convertView
					.findViewById(R.id.need_order_shape);
			holder.hengXian = (TextView) convertView
					.findViewById(R.id.need_order_hengxian_tv);
			holder.classesLevel = (TextView) convertView
					.findViewById(R.id.need_order_classes_level_tv);
			holder.gradeLevel = (TextView) convertView
					.findViewById(R.id.need_order_grade_level_tv);
			holder.nothing = (TextView) convertView
					.findViewById(R.id.need_order_nothing);
			convertView.setTag(holder);
		} else {
			holder = (MyHolder) convertView.getTag();
		}
		NeedOrder order = list.get(position);
		// Cleared first, so the subject stays empty when no entry matches.
		holder.tvSubject.setText("");
		for (SourceData sourceData : sdSubject) {
			if (sourceData.id.equals(order.req_subject)) {
				holder.tvSubject.setText(sourceData.name);
				break;
			}
		}
		String price = order.price;
		// Cleared first, so a null price leaves the field empty. "0" or an empty string shows the
		// fixed no-range hint. Any other value shows the matching reqorder_price name, or stays
		// empty if none matches.
		holder.tvBlockPrice.setText("");
		if ( price != null ){
			if(price.equals("0") ||price.equals("")){
				holder.tvBlockPrice.setText("未选择区间");
			}else{
				// This lookup runs on each bind of a priced row rather than once in the
				// constructor.
				List<SourceData> sdlist = SourceDataHelper.getInstance()
						.setRootSourceName("base_data")
						.getSourceDataList("reqorder_price");
				for (SourceData sd : sdlist) {
					if(sd.id.equals(price)){
						holder.tvBlockPrice.setText(sd.name);
						break;
					}
				}
			}
		}
		// First pass: when neither level holds a value other than blank or "0", only the nothing
		// label shows. Otherwise all level views are shown, and the two checks below narrow them.
		if((HttpHelper.isBlank(order.level_class_value) || order.level_class_value
				.equals("0")) && (HttpHelper.isBlank(order.level_school_value) || order.level_school_value
				.equals("0"))){
			holder.nothing.setVisibility(View.VISIBLE);
			holder.gradeLevel.setVisibility(View.GONE);
			holder.classesLevel.setVisibility(View.GONE);
			holder.tvClassesLevel.setVisibility(View.GONE);
			holder.tvGradeLevel.setVisibility(View.GONE);
			holder.hengXian.setVisibility(View.GONE);
		}else{
			holder.nothing.setVisibility(View.GONE);
			holder.gradeLevel.setVisibility(View.VISIBLE);
			holder.classesLevel.setVisibility(View.VISIBLE);
			holder.tvClassesLevel.setVisibility(View.VISIBLE);
			holder.tvGradeLevel.setVisibility(View.VISIBLE);
			holder.hengXian.setVisibility(View.VISIBLE);
		}
		// Example: class "3" and school "0". The pass above shows everything, this branch keeps
		// the class views, and the school branch below hides the grade views and the separator.
		if(!HttpHelper.isBlank(order.level_class_value) && !order.level_class_value.equals("0")){
			holder.classesLevel.setVisibility(View.VISIBLE);
			holder.tvClassesLevel.setVisibility(View.VISIBLE);
			holder.hengXian.setVisibility(View.VISIBLE);
			// Cleared first, so the level stays empty when no entry matches.
			holder.tvClassesLevel.setText("");
			for (SourceData sourceData : sdLevel) {
				if (sourceData.id.equals(order.level_class_value)) {
					holder.tvClassesLevel.setText(sourceData.name);
					break;
				}
			}
		}else{
			holder.classesLevel.setVisibility(View.GONE);
			holder.tvClassesLevel.setVisibility(View.GONE);
			holder.hengXian.setVisibility(View.GONE);
		}
		// This check runs last, so its separator choice wins: hengXian stays visible only when
		// both levels hold values.
		if(!HttpHelper.isBlank(order.level_school_value) && !order.level_school_value.equals("0")){
			holder.gradeLevel.setVisibility(View.VISIBLE);
			holder.tvGradeLevel.setVisibility(View.VISIBLE);
			if(!HttpHelper.isBlank(order.level_class_value) && !order.level_class_value.equals("0")){
				holder.hengXian.setVisibility(View.VISIBLE);
			}else{
				holder.hengXian.setVisibility(View.GONE);
			}
			// Cleared so a recycled row does not keep the previous school-level name when no entry
			// matches.
			holder.tvGradeLevel.setText("");
			for (SourceData sourceData : sdLevel) {
				if (sourceData.id.equals(order.level_school_value)) {
					holder.tvGradeLevel.setText(sourceData.name);
					break;
				}
			}
		}else{
			holder.gradeLevel.setVisibility(View.GONE);
			holder.tvGradeLevel.setVisibility(View.GONE);
			holder.hengXian.setVisibility(View.GONE);
		}
		// Status "1" shows the follow block with interest_num. Any other status shows the other
		// block with the status name from reqorder_status, or empty text if none matches.
		if (!order.status.equals("1")) {
			holder.linlayFollow.setVisibility(View.GONE);
			holder.linlayUseless.setVisibility(View.VISIBLE);
			holder.tvUselessMsg.setText("");
			for (SourceData sourceData : sdReqOrderStatus) {
				if (sourceData.id.equals(order.status)) {
					holder.tvUselessMsg.setText(sourceData.name);
					break;
				}
			}
		} else {
			holder.linlayFollow.setVisibility(View.VISIBLE);
			holder.linlayUseless.setVisibility(View.GONE);
			holder.tvFollow.setText(order.interest_num);
		}
		holder.tvExpectedAddress.setText(order.expected_add);
		// parseBoolean is true only for "true" in any letter case; null or any other text hides
		// the marker.
		if (Boolean.parseBoolean(order.reqorder_hasnewinfo)) {
			holder.ivShape.setVisibility(View.VISIBLE);
		} else {
			holder.ivShape.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Holds the row's looked-up views and is stored as the row's tag, so recycled rows skip
	 * findViewById.
	 */
	public class MyHolder {
		public TextView tvSubject;
		public TextView tvBlockPrice;
		public TextView tvClassesLevel;
		public TextView tvGradeLevel;
		public TextView tvExpectedAddress;
		public TextView tvFollow;
		public TextView tvUselessMsg;
		public LinearLayout linlayFollow;
		public LinearLayout linlayUseless;
		public ImageView ivShape;
		public TextView hengXian;
		public TextView gradeLevel;
		public TextView classesLevel;
		public TextView nothing;
		
	}
}
