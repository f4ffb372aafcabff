/*
 * Backs an expandable list in which each group is an assessment item and each group's children are
 * the level entries read from the same source key. The constructor loads both lists from the
 * "base_data" source through the shared SourceDataHelper and keys the children by group index. The
 * view methods then inflate new rows on every call and show each child's name with its checked
 * flag.
 */
package com.garnerel.parent.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.garnerel.application.pojo.SourceData;
import com.garnerel.application.util.SourceDataHelper;
import com.garnerel.parent.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StudyInfoExpanAdapter extends BaseExpandableListAdapter {
	/** layoutInflater */
	private LayoutInflater layoutInflater;
	/** 父节点数据 */
	private List<SourceData> parentData = new ArrayList<SourceData>();
	/** 子节点数据 */
	private Map<Integer, List<SourceData>> mapData = new HashMap<Integer, List<SourceData>>();
	/**
	 * Holds only the last list fetched in the constructor; all lookups go through mapData instead.
	 */
	private List<SourceData> childData = new ArrayList<SourceData>();

	public StudyInfoExpanAdapter(Context context) {
		// 获取布局解析器对象
		layoutInflater = LayoutInflater.from(context);
		SourceDataHelper sourceDataHelper = SourceDataHelper.getInstance()
				.setRootSourceName("base_data");

		// 获取学情评估信息数据，并放入父节点
		parentData = sourceDataHelper.getSourceDataList("child_eva");
		
		// 获取学情等级信息数据，并放入子列表
		for (int i = 0; i < parentData.size(); i++) {
			// The level list is fetched again for each group, so the mapData keys run from 0 to
			// groupCount - 1.
			childData = sourceDataHelper.getSourceDataList("child_level");
			mapData.put(i, childData);
		}
	}
	

	public Map<Integer, List<SourceData>> getMapData() {
		return mapData;
	}


	/**
	 * A replacement map must hold a list for every group index, because getChildrenCount, getChild
	 * and getChildView throw NullPointerException on a missing key.
	 */
	public void setMapData(Map<Integer, List<SourceData>> mapData) {
		this.mapData = mapData;
	}


	@Override
	public Object getChild(int arg0, int arg1) {
		return mapData.get(arg0).get(arg1);
	}

	/**
	 * Every child and group id is 0 and hasStableIds is false, so ids do not identify items.
	 */
	@Override
	public long getChildId(int arg0, int arg1) {
		return 0;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		// 取得布局解析器对象中的布局
		convertView = layoutInflater.inflate(
				R.layout.other_project_childlist_item, parent, false);

		CheckedTextView cTextView = (CheckedTextView) convertView
				.findViewById(android.R.id.text1);
		// 设置布局显示的内容
		cTextView.setText(mapData.get(groupPosition).get(childPosition).name);

		// The check mark mirrors the entry's checked field, so a changed value appears only after
		// the list redraws.
		cTextView.setChecked(mapData.get(groupPosition).get(childPosition).checked);
		return convertView;
	}

	@Override
	public int getChildrenCount(int arg0) {
		return mapData.get(arg0).size();
	}

	@Override
	public Object getGroup(int arg0) {
		return parentData.get(arg0);
	}

	@Override
	public int getGroupCount() {
		return parentData.size();
	}

	@Override
	public long getGroupId(int arg0) {
		return 0;
	}

	@Override
	public View getGroupView(int arg0, boolean arg1, View arg2, ViewGroup arg3) {

		// 取得Group布局
		arg2 = layoutInflater.inflate(R.layout.other_weishou_item, arg3, false);
		// 取得组件
		TextView textView = (TextView) arg2
				.findViewById(R.id.other_weishou_textview);
		// 绑定组件显示
		textView.setText(parentData.get(arg0).name);

		return arg2;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int arg0, int arg1) {
		return true;
	}


}
