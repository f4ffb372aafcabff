/*
 * Lists the cities from base_data and returns the tapped one to the caller. The caller may pass
 * the current choice as sel_sourcedata, whose id is copied into the adapter field a. A tap stores
 * the new SourceData in sData, copies its id into a, and sends it back under citySource with
 * result code 300 before finishing.
 */
package com.garnerel.parent.index.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlevel.tools.view.MobclickAgentActivity;
import com.garnerel.application.pojo.SourceData;
import com.garnerel.application.util.SourceDataHelper;
import com.garnerel.b.a_2;
import com.garnerel.parent.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

/**
 * 城市.
 */
public class ChooseCityActivity extends MobclickAgentActivity {
	@ViewInject(R.id.back_btn)
	private Button btnTitleBack;

	@ViewInject(R.id.ok_btn)
	private Button btnTitleOk;

	@ViewInject(R.id.title)
	private TextView title;
	@ViewInject(R.id.city_list)
	ListView cityList;


	a_2 adpter;
	private List<SourceData> cityData;
	SourceData sData;


	@OnClick({R.id.ok_btn, R.id.back_btn})
	public void okOrReturnBtn(View view) {
		if (view == btnTitleBack) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city_and_price);
		ViewUtils.inject(this);
		title.setText("地区");
		cityData = SourceDataHelper.getInstance().setRootSourceName("base_data").getSourceDataList("city");

		// sData is null when the caller passes no sel_sourcedata extra, and then a is left as the
		// adapter set it.
		sData = (SourceData) getIntent()
				.getSerializableExtra("sel_sourcedata");

		adpter = new a_2(this, cityData);
		if (sData != null) {
			adpter.a = sData.id;
		}

		cityList.setAdapter(adpter);
		cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				sData = (SourceData) cityList.getItemAtPosition(position);
				// A null item skips the adapter update, but the Intent is still built and returned
				// with a null citySource.
				if (sData != null) {
					adpter.a = sData.id;
					adpter.notifyDataSetInvalidated();
				}
				Intent data = new Intent();
				data.putExtra("citySource", sData);
				ChooseCityActivity.this.setResult(300, data);
				ChooseCityActivity.this.finish();

			}
		});
	}

}
