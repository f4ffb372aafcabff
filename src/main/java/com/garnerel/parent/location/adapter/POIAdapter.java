/*
 * Adapter over a list of LocationInfo whose rows show each place's name and city. setInfoList
 * replaces the list and redraws at once, while edits made through getInfoList change the same list
 * object and show only after notifyDataSetChanged.
 */
package com.garnerel.parent.location.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garnerel.parent.R;
import com.garnerel.parent.location.pojo.LocationInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The places of an address search, or the places picked before: name and city per row. The
 * caller changes the list it gets from getInfoList and notifies.
 */
public class POIAdapter extends BaseAdapter {
	private Activity mAct;
	private List<LocationInfo> infoList = new ArrayList<LocationInfo>();

	public POIAdapter(Activity activity) {
		this.mAct = activity;
	}

	public List<LocationInfo> getInfoList() {
		// Returns the adapter's own list, not a copy.
		return infoList;
	}

	public void setInfoList(List<LocationInfo> infoList) {
		// The list must not be null, since getCount calls size on it directly.
		this.infoList = infoList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return infoList.size();
	}

	@Override
	public Object getItem(int position) {
		return infoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mAct).inflate(R.layout.poi_list_item, parent, false);
		}
		LocationInfo info = infoList.get(position);
		((TextView) convertView.findViewById(R.id.tv_poi_name)).setText(info.getName());
		((TextView) convertView.findViewById(R.id.tv_poi_city)).setText(info.getCity());
		return convertView;
	}
}
