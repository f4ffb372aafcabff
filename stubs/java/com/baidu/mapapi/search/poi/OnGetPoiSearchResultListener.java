// Stands in for the Baidu map SDK's OnGetPoiSearchResultListener: receives the results of a POI search.
package com.baidu.mapapi.search.poi;

public interface OnGetPoiSearchResultListener {

	void onGetPoiResult(PoiResult result);

	void onGetPoiDetailResult(PoiDetailResult result);
}
