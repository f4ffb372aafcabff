// Stands in for the Baidu map SDK's PoiCitySearchOption: what to look for, in which city, and which page.
// The stand-in search finds nothing whatever is asked, so the options are not kept.
package com.baidu.mapapi.search.poi;

public class PoiCitySearchOption {

	public PoiCitySearchOption city(String city) {
		return this;
	}

	public PoiCitySearchOption keyword(String keyword) {
		return this;
	}

	public PoiCitySearchOption pageNum(int pageNum) {
		return this;
	}

	public PoiCitySearchOption pageCapacity(int pageCapacity) {
		return this;
	}
}
