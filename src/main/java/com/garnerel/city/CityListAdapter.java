/*
 * An adapter that shows one city name per row and marks the row whose id equals selectedId.
 * selectedId is public, so the caller sets it directly and the mark appears on the next getView.
 */
package com.garnerel.city;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garnerel.application.pojo.SourceData;
import com.garnerel.parent.R;

import java.util.List;

/**
 * City names, one row each; the row whose id equals selectedId is marked as selected.
 */
public class CityListAdapter extends BaseAdapter {
	private Activity mAct;
	private List<SourceData> cityData;
	/**
	 * Compared to each city id with equals, so a null here marks no row.
	 */
	public String selectedId = "";

	public CityListAdapter(Activity act, List<SourceData> data) {
		this.mAct = act;
		this.cityData = data;
	}

	@Override
	public int getCount() {
		return cityData.size();
	}

	@Override
	public Object getItem(int position) {
		return cityData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is simply the row position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A new row is inflated only when there is no recycled one to reuse.
			convertView = LayoutInflater.from(mAct).inflate(R.layout.city_list_item, parent, false);
		}
		SourceData city = cityData.get(position);
		TextView name = (TextView) convertView.findViewById(R.id.city_name);
		name.setText(city.name);
		// Runs for every row, reused or not, so a recycled row never keeps the mark of the city it
		// showed before.
		name.setSelected(city.id.equals(selectedId));
		return convertView;
	}
}
