/*
 * Lists SourceData cities by name in select_location_item rows. The row whose id matches the city
 * id saved in preferences under SEL_CITY_ID is marked as selected.
 */
package com.garnerel.parent.presenter.cityselection;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorlevel.tools.helper.PrefsHelper;
import com.garnerel.application.pojo.SourceData;
import com.garnerel.parent.R;

import java.util.LinkedList;

/**
 * The cities of the base data, one name per row; the city stored under SEL_CITY_ID is marked.
 */
public class SelectLocationAdapter extends BaseAdapter {
	/**
	 * The caller's list itself is kept, so changes to it show after notifyDataSetChanged.
	 */
	private LinkedList<SourceData> cityList;
	private Context context;

	public SelectLocationAdapter(LinkedList<SourceData> cityList, Context context) {
		this.cityList = cityList;
		this.context = context;
	}

	@Override
	public int getCount() {
		return cityList.size();
	}

	@Override
	public Object getItem(int position) {
		return cityList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.select_location_item, parent, false);
		}
		TextView tv_cityname = (TextView) convertView.findViewById(R.id.tv_cityname);
		SourceData city = cityList.get(position);
		tv_cityname.setText(city.name);
		// Read from preferences on every bind and set either way. A recycled row never keeps an
		// old mark, and a newly saved city is marked at the next refresh.
		tv_cityname.setSelected(city.id.equals(PrefsHelper.getString("SEL_CITY_ID")));
		return convertView;
	}
}
