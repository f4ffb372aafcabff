// Stands in for the Baidu map SDK's PoiSearch. There is no search service, so every search finds nothing:
// the listener receives, on the main thread, a result with no places and error RESULT_NOT_FOUND.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiSearch {
	private OnGetPoiSearchResultListener listener;

	private PoiSearch() {
	}

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		this.listener = listener;
	}

	/** Starts the search; true when a listener will receive its result. */
	public boolean searchInCity(PoiCitySearchOption option) {
		final OnGetPoiSearchResultListener target = listener;
		if (target == null || option == null) {
			return false;
		}
		final PoiResult result = new PoiResult();
		result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				target.onGetPoiResult(result);
			}
		});
		return true;
	}
}
