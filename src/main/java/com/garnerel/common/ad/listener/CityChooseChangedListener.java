/*
 * Callback through which a listener receives the city the user switched to.
 */
package com.garnerel.common.ad.listener;

/**
 * 用户切换城市的监听器
 */
public interface CityChooseChangedListener {

	void notifyCityChooseChanged(String city);
}
