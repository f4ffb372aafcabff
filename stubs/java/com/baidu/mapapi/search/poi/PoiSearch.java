// Stands in for the Baidu map SDK's PoiSearch. There is no map service: a search looks through a small
// table of places (a few in each of the stand-in server's cities) for those of the option's city whose
// name or address holds the keyword, and hands the option's page of them to the listener on the main
// thread; a page with no places comes with error RESULT_NOT_FOUND.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
	/** name, address, city, latitude, longitude */
	private static final String[][] PLACES = {
			{ "金融街购物中心", "西城区金城坊街2号", "北京", "39.9156", "116.3590" },
			{ "中关村图书大厦", "海淀区北四环西路68号", "北京", "39.9841", "116.3077" },
			{ "中关村第一小学", "海淀区科学院南路甲1号", "北京", "39.9822", "116.3256" },
			{ "徐家汇图书馆", "徐汇区漕溪北路80号", "上海", "31.1929", "121.4369" },
			{ "上海图书馆", "徐汇区淮海中路1555号", "上海", "31.2087", "121.4449" },
			{ "天河城", "天河区天河路208号", "广州", "23.1325", "113.3259" },
			{ "广州图书馆", "天河区珠江东路4号", "广州", "23.1196", "113.3248" },
			{ "深圳图书馆", "福田区福中一路2001号", "深圳", "22.5470", "114.0579" },
			{ "南山书城", "南山区南海大道2748号", "深圳", "22.5237", "113.9281" },
			{ "杭州图书馆", "上城区解放东路58号", "杭州", "30.2450", "120.2125" },
			{ "西湖文化广场", "拱墅区中山北路581号", "杭州", "30.2782", "120.1636" } };

	private OnGetPoiSearchResultListener listener;

	private PoiSearch() {
	}

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		this.listener = listener;
	}

	/** Starts the search; the listener receives its result. */
	public boolean searchInCity(PoiCitySearchOption option) {
		final OnGetPoiSearchResultListener target = listener;
		List<String[]> found = new ArrayList<String[]>();
		for (String[] place : PLACES) {
			if (option.city.startsWith(place[2]) && option.keyword.length() > 0
					&& (place[0].contains(option.keyword) || place[1].contains(option.keyword))) {
				found.add(place);
			}
		}
		final PoiResult result = new PoiResult();
		int first = option.pageNum * option.pageCapacity;
		for (int i = first; i < found.size() && i < first + option.pageCapacity; i++) {
			PoiInfo poi = new PoiInfo();
			poi.name = found.get(i)[0];
			poi.city = found.get(i)[2];
			poi.location = new LatLng(Double.parseDouble(found.get(i)[3]), Double.parseDouble(found.get(i)[4]));
			result.getAllPoi().add(poi);
		}
		result.error = result.getAllPoi().isEmpty() ? SearchResult.ERRORNO.RESULT_NOT_FOUND : SearchResult.ERRORNO.NO_ERROR;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				target.onGetPoiResult(result);
			}
		});
		return true;
	}
}
