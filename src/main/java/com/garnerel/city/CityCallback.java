package com.garnerel.city;

import com.garnerel.application.pojo.SourceData;

/**
 * Host of a CityPopup: told when the popup opens or closes, and which city was picked.
 */
public interface CityCallback {
	void changeCityArrowStyle(boolean ischanged);

	void changeCityTextValue(SourceData city);
}
