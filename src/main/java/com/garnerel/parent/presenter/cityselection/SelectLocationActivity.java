/*
 * Shows a city picker: the city list is read from the "base_data" source under "city", and the
 * located city name from the application is shown at the top. Choosing either a list row or the
 * located city stores that city's id under SEL_CITY_ID in preferences and returns the SourceData
 * as the "city" extra with RESULT_OK. onCreate inflates and injects the views before initView, and
 * initView loads cityList before the adapter and click listeners use it.
 */
package com.garnerel.parent.presenter.cityselection;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlevel.refreshlistview.RefreshListView.RefreshListViewListener;
import com.dorlevel.tools.helper.ErrorReporter;
import com.dorlevel.tools.helper.PrefsHelper;
import com.garnerel.application.HlsApplication;
import com.garnerel.application.pojo.SourceData;
import com.garnerel.application.util.SourceDataHelper;
import com.garnerel.parent.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.LinkedList;

public class SelectLocationActivity extends Activity implements RefreshListViewListener {
	@ViewInject(R.id.lv_city_select)ListView lv_city_select;
	@ViewInject(R.id.tv_location)TextView tv_location;
	@ViewInject(R.id.ll_back) private RelativeLayout ll_back;
	LinkedList<SourceData> cityList;
	private final String TAG = "SelectLocationActivity";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selectlocation);
		ViewUtils.inject(this);
		// A failure while building the screen is reported to ErrorReporter instead of ending the
		// activity.
		try {
			initView();
		} catch (Exception e) {
			ErrorReporter.reportError("城市选择界面", e);
			
		}
	}
	
	
	/**
	 *  初始化界面元素
	 */
	private void initView() {
		initData(); 
		tv_location.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					// The label is matched against each city by substring in either direction, and
					// the first match in list order wins: a label "Foshan City" matches a city
					// named "Foshan". If the trimmed label is empty, every name contains it, so
					// the first city is chosen.
					String name=tv_location.getText().toString().trim();
					for(SourceData citys:cityList){
						if(citys.name.contains(name) ||name.contains(citys.name)){
							PrefsHelper.putString("SEL_CITY_ID", citys.id);
							Intent retdata = new Intent();
							retdata.putExtra("city",citys);
							setResult(RESULT_OK,retdata);
							finish();
							break;
						}
					}
					finish();
				} catch (Exception e) {
					
				}
			}
		});
		lv_city_select.setAdapter(new SelectLocationAdapter(cityList,getApplicationContext()));
		lv_city_select.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				view.findViewById(R.id.tv_cityname);
				SourceData city=(SourceData) lv_city_select.getAdapter().getItem(position);
				// Uses the same preference key and result extra as the location label, so the
				// caller receives both kinds of choice the same way.
				PrefsHelper.putString("SEL_CITY_ID", city.id);
				
				Intent retdata = new Intent();
				retdata.putExtra("city",city);
				setResult(RESULT_OK,retdata);
				finish();
			}
		});
		ll_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		cityList=SourceDataHelper.getInstance().setRootSourceName("base_data").getSourceDataList("city");
		String tvcity=((HlsApplication)getApplication()).locCity;
		// locCity is null when the application holds no located city; a red prompt is shown in its
		// place.
		if(tvcity!=null){
			tv_location.setText(((HlsApplication)getApplication()).locCity);
		}else{
			tv_location.setText("无法获取到您的位置，请轻轻动下手指选择城市");
			tv_location.setTextColor(Color.RED);
		}
		
	}

	@Override
	public void onRefresh() {
		
	}

	@Override
	public void onLoadMore() {
		
	}
	
}
