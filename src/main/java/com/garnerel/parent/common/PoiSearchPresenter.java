/*
 * Drives the location search screen. initData loads the city list from "base_data" and picks the
 * city that matches the located city. It then builds the list header, creates an LbsUtils bound to
 * poiListener and attaches that helper's adapter to the list. The current keyword is kept in KEY
 * and passed to lbsUtil on each text change, refresh or city change. POI results come back through
 * poiListener, which stops the list's loading indicators and hands the data to lbsUtil. Picking a
 * row returns a LocationInfo with result 808 and closes the screen. initData must run first,
 * because every other method uses lbsUtil.
 */
package com.garnerel.parent.common;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.dorlevel.tools.helper.HttpHelper;
import com.garnerel.application.HlsApplication;
import com.garnerel.application.pojo.SourceData;
import com.garnerel.application.util.SourceDataHelper;
import com.garnerel.common.HlsUtils;
import com.garnerel.parent.R;
import com.garnerel.parent.location.pojo.LocationInfo;
import com.garnerel.parent.location.view.CitySelectionTermActivity;
import com.lidroid.xutils.ViewUtils;

import java.util.LinkedList;

public class PoiSearchPresenter {

	/**
	 * KEY stays null until the first text change, so an earlier refresh passes null to lbsUtil.
	 */
	private	String KEY = null;
	PoiSearchActivity mAct = null;
	private SourceData sdCity;		// 城市定义
	private String locCity;			// 默认城市
	LbsUtils lbsUtil = null;

	public PoiSearchPresenter(PoiSearchActivity mAct) {
		this.mAct = mAct;
	}

	/**
	 * 初始化函数
	 */
	public void initData() {

		// If the located city is set but no listed name is a prefix of it, sdCity stays null.
		// doLinlayCityOnClick then sends that null.
		LinkedList<SourceData> cityList = SourceDataHelper.getInstance().setRootSourceName("base_data").getSourceDataList("city");
		mAct.refreshList.setOnRefreshListViewListener(mAct);
		mAct.refreshList.setPullLoadEnable(true); // 可上拉加载更多
		mAct.refreshList.setPullRefreshEnable(false); // 失效下拉刷新

		// The header is inflated against the list but not attached, and inject(mAct, mLayout)
		// binds the activity's annotated fields found inside it.
		View mLayout = mAct.getLayoutInflater().inflate(R.layout.layout_seach_header, mAct.refreshList, false);
		ViewUtils.inject(mAct, mLayout);
		// 获取城市
		locCity = ((HlsApplication)mAct.getApplication()).locCity;
		if (!HttpHelper.isBlank(locCity)) {
			for (SourceData sd : cityList) {
				// startsWith lets a located name carrying extra characters match the shorter
				// listed city name; the first match wins. An entry without a name is skipped.
				if (sd.name != null && locCity.startsWith(sd.name)) {
					sdCity = sd;
					break;
				}
			}
		} else { // 若为空
			// With no located city the header is hidden and the first listed city becomes the
			// default. An empty list throws here.
			mLayout.setVisibility(View.GONE);
			sdCity = cityList.get(0); // 赋值为列表中的第一个城市
		}
		// 定位
		lbsUtil = new LbsUtils(mAct, locCity,poiListener);

		// 教学地址
		mAct.tvSelfLocation.setText("当前位置:"+((HlsApplication)mAct.getApplication()).locAddress);
		mAct.refreshList.addHeaderView(mLayout); // 加入头部

		// flag is read right after LbsUtils is built. When it is set, load-more starts out
		// disabled.
		if (lbsUtil.flag) {
			mAct.refreshList.setPullLoadEnable(false);// 关闭上拉更多
		}
		mAct.refreshList.setAdapter(lbsUtil.getAdapter());// 放入数据

		// 显示当前主页面的 标签：
		mAct.tvLocationLabel.setText(mAct.getIntent().getStringExtra("location_name"));// 传值应该用intent ，tvLocationLabel只是起到显示的作用
		mAct.etSearch.addTextChangedListener(mAct);
		mAct.etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the keyboard's search action starts a POI search. Returning false for any
				// other action leaves the default handling in place.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					lbsUtil.sendRequestPOISearch();
					return true;
				}
				return false;
			}
		});
	}
	/**
	 *  监听EditText
	 */
	public void doOnTextChanged(CharSequence s) {
		lbsUtil.flag = false;// 关闭上拉更多
		// For an empty keyword, lbsUtil is told first and load-more is turned off. KEY still
		// becomes "", and the reload below still runs.
		if (s.toString().equals("")) { 
			lbsUtil.doOnTextChanged(s.toString());
			mAct.refreshList.setPullLoadEnable(false);
		}
		KEY = s.toString();
		loadLocationInfo();
	}

	/**
	 * 响应城市列表返回
	 */
	public void doOnActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 100 matches doLinlayCityOnClick. The new city is pushed to lbsUtil before the
		// current KEY is searched again.
		if (requestCode == 100 && resultCode == 202) {
			sdCity = (SourceData) data.getExtras().get("source_data_city");
			locCity = sdCity.name;
			mAct.tvCenterCity.setText(sdCity.name);
			lbsUtil.setSearchCity(locCity);
			lbsUtil.loadLocationInfo(KEY);
		}
	}

	/**
	 * 响应 ListView的条目点击事件
	 */
	public void doListViewOnItemClick(int position) {
		// A null item builds a LocationInfo from the application's located city, address and
		// lat/lon strings. Double.parseDouble throws if those strings are not numeric. Only real
		// list rows are saved through saveOrUpdateLocation.
		LocationInfo locationInfo =  (LocationInfo) mAct.refreshList.getItemAtPosition(position);

		if(locationInfo == null){
			locationInfo = new LocationInfo();
			locationInfo.setCity(((HlsApplication)mAct.getApplication()).locCity);
            locationInfo.setName(((HlsApplication)mAct.getApplication()).locAddress);
			locationInfo.setLatitude(Double.parseDouble(((HlsApplication)mAct.getApplication()).lat));
			locationInfo.setLongitude(Double.parseDouble(((HlsApplication)mAct.getApplication()).lon));
		}else{
			// 保存或更新地址到常用地址
			lbsUtil.saveOrUpdateLocation(locationInfo);
		}
		// 显示具体的位置
		mAct.tvLocationLabel.setText(locationInfo.getName());
		Intent results = new Intent();
		results.putExtra("location_info", locationInfo);
		// The caller receives result 808 with the "location_info" extra. The keyboard is closed
		// before the screen finishes.
		mAct.setResult(808,results);

		// 关闭软键盘
		HlsUtils.closeKeyboard(mAct);
		mAct.finish();
	}

	/**
	 * 响应用户点击城市/地址
	 */
	public void doLinlayCityOnClick() {
		Intent tocity = new Intent(mAct, CitySelectionTermActivity.class);
		tocity.putExtra("source_data_city", sdCity);
		// Request code 100 is the value doOnActivityResult checks for.
		mAct.startActivityForResult(tocity, 100);
	}

	/**
	 * 响应 下拉刷新
	 */
	public void loadLocationInfo() {
		lbsUtil.loadLocationInfo(KEY);
	}

	/**
	 * 响应 上拉加载更多
	 */
	public void onLoadMore() {
		lbsUtil.onLoadMore();
	
	}

	// PoiSearch 请求后的回调
	OnGetPoiSearchResultListener poiListener = new OnGetPoiSearchResultListener() {
		
		@Override
		public void onGetPoiResult(PoiResult result) {
			
			// Both indicators stop whatever the outcome. Load-more is switched on and then off
			// again below if the search reports an error.
			mAct.refreshList.stopLoadMore(); // 停止上拉更多
			mAct.refreshList.stopRefresh(); // 停止下拉刷新
			mAct.refreshList.setPullLoadEnable(true); // 更新数据后，上拉加载更多
			
			// 获取POI检索结果
			if (result.error == SearchResult.ERRORNO.NO_ERROR) {
				lbsUtil.insertPOISearchData(result);
			} else {
				mAct.refreshList.setPullLoadEnable(false);// 关闭上拉更多
			}
		}
		@Override
		public void onGetPoiDetailResult(PoiDetailResult result) {
		}

	};
}
