/*
 * Works out the current city once location is ready. The subclass calls init, which either checks
 * right away or passes this manager to the application's initLbs so that notifyLbs runs the check
 * later. The check compares the stored SEL_CITY_ID against the base_data city list. A match writes
 * the city id back and loads ads for it; otherwise the subclass sets up a location city and ads
 * load with an empty id.
 */
package com.garnerel.common.lbs;

import com.dorlevel.tools.helper.ErrorReporter;
import com.dorlevel.tools.helper.PrefsHelper;
import com.garnerel.application.AbsHlsApplication;
import com.garnerel.application.pojo.SourceData;
import com.garnerel.application.util.SourceDataHelper;

import java.util.List;
import java.util.ListIterator;

public abstract class LbsManager implements AbsHlsApplication.LbsOberover {

    String TAG="LbsManager";
    protected SourceData sdCity;// 当前城市
    protected String curCity = "";
    protected String cityId = "";
	/**
	 * Guards notifyLbs only; the direct check in init leaves it false, so a later notification
	 * still runs one more check.
	 */
	private boolean isSet = false;
	protected void init(){
		if (AbsHlsApplication.getInstance().isGetLocCity()) {
			checkCurCity();
		} else {
			AbsHlsApplication.getInstance().initLbs(this);
		}
    };
    // 自动定位通知只执行一次
    @Override
    public void notifyLbs() {
		if (!isSet) {
            checkCurCity();
			isSet = true;
		}
    }
    protected void checkCurCity() {
        try {
            // 如果定位到某个城市，直接更换
            curCity = PrefsHelper.getString("SEL_CITY_ID");
            boolean isExistedCity = false;
            List<SourceData> city_list = SourceDataHelper.getInstance().setRootSourceName("base_data").getSourceDataList("city");
            ListIterator<SourceData> list = city_list.listIterator();
            while (list.hasNext()) {
                SourceData sd = list.next();
                try {
                    // A null stored city ends the whole search, so the no-match path runs; an
                    // entry without a name is skipped.
                    if (curCity == null) {
                        break;
                    }
                    if (sd.name == null) {
                        continue;
                    }
                    // Matches by id, by exact name, or by a stored value that contains the name,
                    // so a stored "Springfield City" matches an entry named "Springfield"; the
                    // first match wins and its id replaces the stored value.
                    if (curCity.equals(sd.id) || sd.name.equals(curCity) || curCity.contains(sd.name)) {
                        cityId = sd.id;
                        initLoadAdBanner(cityId);
                        PrefsHelper.putString("SEL_CITY_ID",
                                cityId);
                        isExistedCity = true;
                        break;
                    }
                } catch (Exception e) {
                    ErrorReporter.reportError("", e);
                }
            }
            // Also reached when the city list is empty, so the fallback city and empty-id ads
            // still load.
            if (!isExistedCity) {
                initLbsCity();
                initLoadAdBanner("");
            }
        } catch (Exception e) {
            ErrorReporter.reportError("", e);
        }
    };
	/**
	 * 初始化lbs定位的城市
	 */
	protected abstract void initLbsCity() ;
	/**
	 * 开启广告
	 */
	protected abstract void initLoadAdBanner(String cityId) ;

}
