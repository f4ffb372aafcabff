/*
 * Backs an expandable list in which provinces are the groups and cities are the children.
 * setProvinceData gives each province position an entry in map. The position whose id matches the
 * checked id is mapped to the list object held in city at that moment, and every other position
 * gets an empty list, so only that province expands. setCityData replaces the field but not lists
 * already mapped, so new cities appear only if it runs before setProvinceData. Views are inflated
 * anew on each call.
 */
package com.garnerel.parent.account.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.garnerel.application.pojo.SourceData;
import com.garnerel.parent.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 银行省市列表
 */
public class BankCityExpanAdapter extends BaseExpandableListAdapter {

	private LayoutInflater layoutInflater;
	// 省份数据
	private List<SourceData> province = new ArrayList<SourceData>();
	// 城市数据
	private List<SourceData> city = new ArrayList<SourceData>();

	// 省份位置 -> 该省的城市列表，仅选中的省份有城市数据
	private Map<Integer, List<SourceData>> map = new HashMap<Integer, List<SourceData>>();

	public BankCityExpanAdapter(Context context) {

		layoutInflater = LayoutInflater.from(context);
	}

	/**
	 * Returns the adapter's own list object, not a copy.
	 */
	public List<SourceData> getProvinceData() {

		return province;
	}

	/**
	 * Each province id must be non-null. If no id matches check, every group has no children. If
	 * several ids match, they share one city list. Old map entries are not cleared, but positions
	 * beyond the new size are never queried, because the group count follows province.size().
	 */
	public void setProvinceData(List<SourceData> province, String check) {

		this.province = province;
		int size = province.size();
		for (int i = 0; i < size; i++) {

			if (province.get(i).id.equals(check)) {
				map.put(i, city);
			} else {
				map.put(i, new ArrayList<SourceData>());
			}

		}
	}

	public List<SourceData> getCityData() {

		return city;
	}

	/**
	 * Positions already mapped keep the earlier list, so call setProvinceData again to show these
	 * cities.
	 */
	public void setCityData(List<SourceData> city) {

		this.city = city;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {

		return map.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {

		return 0;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		convertView = layoutInflater.inflate(
				R.layout.apply_bank_city_apply_child_item, parent, false);
		CheckedTextView chile_item = (CheckedTextView) convertView
				.findViewById(android.R.id.text1);

		chile_item.setText(map.get(groupPosition).get(childPosition).name);
		// The tick reflects each city's own checked flag; the adapter does not change it.
		chile_item
				.setChecked(map.get(groupPosition).get(childPosition).checked);

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {

		// Until setProvinceData runs, map has no entry for the position, so this lookup would
		// return null and throw. The initial empty province list means no group is asked for
		// before then.
		return map.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {

		return province.get(groupPosition);
	}

	@Override
	public int getGroupCount() {

		return province.size();
	}

	@Override
	public long getGroupId(int groupPosition) {

		return 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		convertView = layoutInflater.inflate(
				R.layout.apply_bank_city_apply_group_item, parent, false);
		TextView group_name = (TextView) convertView
				.findViewById(R.id.group_name);
		group_name.setText(province.get(groupPosition).name);

		return convertView;
	}

	@Override
	public boolean hasStableIds() {

		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {

		return true;
	}
}
