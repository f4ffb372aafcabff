package com.garnerel.parent.location.util;

import com.baidu.mapapi.search.core.PoiInfo;
import com.garnerel.parent.location.pojo.LocationInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the places of a POI search into LocationInfo rows.
 */
public class FormatList {

	/**
	 * One LocationInfo per place, with its name, city and, where the place has one, its position.
	 */
	public static List<LocationInfo> formatListPoiInfo(List<PoiInfo> poiInfos) {
		List<LocationInfo> list = new ArrayList<LocationInfo>();
		for (PoiInfo poi : poiInfos) {
			LocationInfo info = new LocationInfo();
			info.setName(poi.name);
			info.setCity(poi.city);
			if (poi.location != null) {
				info.setLatitude(poi.location.latitude);
				info.setLongitude(poi.location.longitude);
			}
			list.add(info);
		}
		return list;
	}
}
