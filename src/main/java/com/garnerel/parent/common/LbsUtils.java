/*
 * Feeds a location-search list: a POIAdapter shows either locations stored through
 * DBLocationHelper or Baidu POI search results for the current city. The constructor loads the
 * stored entries and creates a PoiSearch bound to the caller's listener, so search results arrive
 * at that listener rather than here. insertPOISearchData then merges a PoiResult into the adapter.
 * Calls share three pieces of state: the keyword KEY, the zero-based pageNum, and the public flag,
 * which picks the data source in loadLocationInfo.
 */
package com.garnerel.parent.common;

import android.app.Activity;

import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.dorlevel.tools.helper.HttpHelper;
import com.garnerel.parent.location.adapter.POIAdapter;
import com.garnerel.parent.location.pojo.LocationInfo;
import com.garnerel.parent.location.util.DBLocationHelper;
import com.garnerel.parent.location.util.FormatList;

import java.util.List;

public class LbsUtils {
	private Activity mAct;
	private POIAdapter adapter;
	private PoiSearch mPoiSearch;
	private String mLocCity; //当前城市
	/**
	 * When true, loadLocationInfo reloads the stored entries; when false, it sends a network
	 * search.
	 */
	public boolean flag = true;
	
	private int pageNum = 0;
	private String KEY;
	
	private DBLocationHelper dbLocationHelper;
	
	public LbsUtils(final Activity mAct,String mLocCity,final OnGetPoiSearchResultListener listener) {
		super();
		this.mAct       = mAct;
		this.mLocCity   = mLocCity;  //设置城市
		// 提示的数据
		this.dbLocationHelper = new DBLocationHelper(this.mAct);
		adapter = new POIAdapter(this.mAct);
		List<LocationInfo> data = dbLocationHelper.queryPageLocationInfo(-1);
    	adapter.setInfoList(data);
    	initData(listener);
	}

	public POIAdapter getAdapter() {
		return adapter;
	}

	public void initData(final OnGetPoiSearchResultListener listener) {
    	// 初始化搜索模块，注册事件监听
    	mPoiSearch = PoiSearch.newInstance();
    	mPoiSearch.setOnGetPoiSearchResultListener(listener);
	}
	
	/**
	 * city：城市
	 * keyword：关键宇
	 * pageNum: 加载数据的页，0为第一页
	 * pageCapacity: 每页加载的数量
	 */
	public void searchInCity(String city,String keyword,int pageNum,int pageCapacity){
		mPoiSearch.searchInCity((new PoiCitySearchOption())
				   .city(city)
				   .keyword(keyword)
				   .pageNum(pageNum)
				   .pageCapacity(pageCapacity));
	}
    /**
     * view中的内容只需要setText即可，底层有回调函数，在回调函数中处理实际业务
     * */
	public void insertPOISearchData(PoiResult result){
        //第一页时清空
		if(pageNum == 0){
           // Page 0 replaces the list and later pages append to it, judged by the current value of
           // pageNum.
           adapter.getInfoList().clear();
		}
		//格式化数据
	    List<LocationInfo> locationInfos = FormatList.formatListPoiInfo(result.getAllPoi());
        adapter.getInfoList().addAll(locationInfos);
        adapter.notifyDataSetChanged();
	}
	/**
     * 发起检索首页
     */
    public void sendRequestPOISearch() {
    	pageNum = 0;
    	if(HttpHelper.isBlank(mLocCity)){
    		HttpHelper.showToast(mAct, "未获取您当前位置");
    		return;
    	}

		// A search is sent only once a keyword has been stored in KEY, by doOnTextChanged or
		// loadLocationInfo. Each page holds 10 results.
		if (mLocCity != null && KEY != null) {
			searchInCity(mLocCity, KEY,pageNum,10);
		}
    }
    /**
     * 数据控制
     * */
    public void saveOrUpdateLocation(LocationInfo info){
    	dbLocationHelper.saveOrUpdateLocation(info);
    }
    /**
     * insertNewData---插入数据
     * */
	public void doOnTextChanged(String key) {
		// Stores the keyword but only redisplays the stored entries; no search is sent here.
		KEY = key;
		adapter.getInfoList().clear();
		List<LocationInfo> list = dbLocationHelper.queryPageLocationInfo(-1);
		adapter.getInfoList().addAll(list);
	    adapter.notifyDataSetChanged();
	}
	public void onLoadMore() {
		// Advances the page even when flag is true, where loadLocationInfo ignores it;
		// sendRequestPOISearch resets it to 0.
		pageNum +=1;
		loadLocationInfo(KEY);
	}
	public void loadLocationInfo(String keyString) {
		KEY = keyString;
		if (flag) {
			adapter.getInfoList().clear();
			List<LocationInfo> locationInfos = dbLocationHelper.queryPageLocationInfo(-1);
            adapter.getInfoList().addAll(locationInfos);
            adapter.notifyDataSetChanged();
		} else {
			if(HttpHelper.isBlank(mLocCity)){
	    		HttpHelper.showToast(mAct, "未获取您当前位置");
	    		return;
	    	}
	    	if (mLocCity != null && KEY != null) {
				// getSearchCity returns mLocCity, the value checked just above, so setSearchCity
				// decides the city for later searches.
				searchInCity(getSearchCity(), KEY,pageNum,10);
			}
		}
	}
	public void setSearchCity(String city){
		this.mLocCity = city;
	}
	public String getSearchCity(){	
		return this.mLocCity;
	}
}
