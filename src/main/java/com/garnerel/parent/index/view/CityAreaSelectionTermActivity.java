/*
 * Lets the user pick an area within the city passed in as sel_city, or the leading no-limit entry,
 * and returns the pick as source_data_city_area with result code 606. onCreate loads the areas for
 * that city id from the city_area source, prepends the no-limit entry, and hands the list to
 * initSelListView, which also restores a previous choice passed under the same
 * source_data_city_area key. The label shows that previous choice until a tap replaces it and
 * finishes.
 */
package com.garnerel.parent.index.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlevel.tools.view.MobclickAgentActivity;
import com.garnerel.application.pojo.SourceData;
import com.garnerel.application.util.SourceDataHelper;
import com.garnerel.parent.R;
import com.garnerel.parent.index.adapter.IndexSourceDataAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.util.LinkedList;
import java.util.List;

public class CityAreaSelectionTermActivity extends MobclickAgentActivity {

	/**
	 * private fields defined
	 */
	@ViewInject(R.id.rellay_city_area)
	private RelativeLayout rellayCityArea = null; // return button

	@ViewInject(R.id.lv_cityarea)
	private ListView lvCityArea = null; // 地区选项list

	@ViewInject(R.id.tv_city_area_label)
	private TextView tvCityAreaLabel = null;

	private SourceData sdCityArea = null;

	@OnClick(R.id.rellay_city_area)
	public void onClickView(View v) {

		if (v == rellayCityArea) {
			finish();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_cityaresel_term);
		ViewUtils.inject(this);

		// The prepended entry has an empty id, so a previous choice passed with an empty id is
		// matched and checked at position 0.
		SourceData sData = new SourceData();
		sData.id = "";
		sData.name = this.getString(R.string.activity_register_nolimit);

		// sel_city must be supplied: its id is dereferenced below without a null check.
		SourceData cityIndxSD = (SourceData) this.getIntent()
				.getSerializableExtra("sel_city");

		SourceDataHelper helper = SourceDataHelper.getInstance();
		LinkedList<SourceData> dataList = helper.setRootSourceName("city_area")
				.getCityArraySourceData(cityIndxSD.id);

		dataList.addFirst(sData);

		initSelListView(lvCityArea, ListView.CHOICE_MODE_SINGLE, dataList);

		// sdCityArea is filled inside initSelListView, so this label update depends on that call
		// coming first.
		if (sdCityArea != null) {
			tvCityAreaLabel.setText(sdCityArea.name);
		}
	}

	/**
	 * initialize selection list view
	 * 
	 * @param lv
	 * @param choiceMode
	 * @param sdList
	 */
	private void initSelListView(ListView lv, int choiceMode,
			List<SourceData> sdList) {

		lv.setChoiceMode(choiceMode);
		IndexSourceDataAdapter adapter = new IndexSourceDataAdapter(this);
		adapter.setList(sdList);
		lv.setAdapter(adapter);

		this.sdCityArea = (SourceData) this.getIntent().getSerializableExtra(
				"source_data_city_area");
		if (sdCityArea != null) {
			// Every entry whose id matches is checked; in single-choice mode a later match
			// replaces an earlier one.
			for (int i = 0; i < sdList.size(); i++) {
				if (sdList.get(i).id.equals(sdCityArea.id)) {
					lvCityArea.setItemChecked(i, true);
				}
			}
		}

	}

	@OnItemClick(R.id.lv_cityarea)
	public void onItemClickListView(AdapterView<?> parent, View view,
			int position, long id) {
		sdCityArea = (SourceData) lvCityArea.getItemAtPosition(position);

		tvCityAreaLabel.setText(sdCityArea.name);

		Intent data = new Intent();
		data.putExtra("source_data_city_area", sdCityArea);
		this.setResult(606, data);
		this.finish();
	}
}
