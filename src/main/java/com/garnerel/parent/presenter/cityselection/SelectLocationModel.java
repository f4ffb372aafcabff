/*
 * Holds the city list read from the "base_data" source's "city" entry once initData has run, and
 * saves a clicked city's name in preferences under "clickcity".
 */
package com.garnerel.parent.presenter.cityselection;

import com.dorlevel.tools.helper.PrefsHelper;
import com.garnerel.application.pojo.SourceData;
import com.garnerel.application.util.SourceDataHelper;

import java.util.LinkedList;

public class SelectLocationModel {
	public LinkedList<SourceData> cityList;
	


	public void initData() {
		cityList=SourceDataHelper.getInstance().setRootSourceName("base_data").getSourceDataList("city");
	}
	/**
	 * 保存点击城市
	 * @param cityName  点击的城市名称
	 */
	public void saveClickCity(String cityName) {
		PrefsHelper.putString("clickcity",cityName);
	}


}
