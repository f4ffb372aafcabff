// Stands in for the Baidu map SDK's PoiCitySearchOption: what to look for, in which city, and which page.
package com.baidu.mapapi.search.poi;

public class PoiCitySearchOption {
	String city;
	String keyword;
	int pageNum;
	int pageCapacity;

	public PoiCitySearchOption city(String city) {
		this.city = city;
		return this;
	}

	public PoiCitySearchOption keyword(String keyword) {
		this.keyword = keyword;
		return this;
	}

	public PoiCitySearchOption pageNum(int pageNum) {
		this.pageNum = pageNum;
		return this;
	}

	public PoiCitySearchOption pageCapacity(int pageCapacity) {
		this.pageCapacity = pageCapacity;
		return this;
	}
}
