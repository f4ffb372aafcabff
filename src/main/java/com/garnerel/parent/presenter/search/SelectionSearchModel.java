/*
 * Holds the search state behind SelectionSearchActivity: the selected city, the paging counters,
 * the request parameters and the list adapter. It reports back through ISelectionSearchModel.
 * initData must be called first, because it creates the adapter and the sdCity record that later
 * calls read and overwrite. Each request builds its parameters from pageNo when it is sent. Each
 * non-empty response passed to setAdapterData advances pageNo and keeps or ends load-more by
 * comparing the list size with pageCount. The city comes from saved preferences, else from the
 * located city matched against the base data, else it falls back to id "1".
 */
package com.garnerel.parent.presenter.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;

import com.dorlevel.tools.helper.PrefsHelper;
import com.garnerel.application.AbsHlsApplication;
import com.garnerel.application.HlsApplication;
import com.garnerel.application.pojo.SourceData;
import com.garnerel.application.util.SourceDataHelper;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.parent.R;
import com.garnerel.parent.index.adapter.TeacherSearchListAdapter;
import com.garnerel.parent.index.pojo.TeacherSearch;
import com.garnerel.parent.index.task.SearchTeacherListTask;
import com.garnerel.parent.location.pojo.LocationInfo;
import com.garnerel.parent.presenter.index.ChooseCityActivity;
import com.garnerel.parent.presenter.teacherhomepage.TeacherHomePageActivity;

import java.util.HashMap;
import java.util.List;

public class SelectionSearchModel {

    /**
     * Request code under which the city chooser is started.
     */
    private final int RQUEST_CODE_SEARCH = 100;
    private TeacherSearchListAdapter tAdapter;
    private ReqParam reqParam;

    /**
     * Filter labels keyed by filter name. grade, subject, sex and cityArea share one "all" entry
     * with an empty id.
     */
    private HashMap<String, SourceData> hmSData = new HashMap<String, SourceData>();
    private String sel_city_id, sel_city_name;
    private LocationInfo locInfo;
    private SourceData sdCity;// 这个用于额外传递数据，无特别意思
    /**
     * Zero-based index of the next page to request. fillListData raises it by one for each page
     * shown, and setPageNo(0) starts over.
     */
    private int pageNo = 0;
    private int pageSize = 10;

    /**
     * Total record count reported with the first page, compared against the list size to end
     * load-more.
     */
    private int pageCount = 0;

    private ISelectionSearchModel iModel;

    public SelectionSearchModel(ISelectionSearchModel model) {
        reqParam = new ReqParam();
        iModel = model;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getPageCount() {
        return pageCount;
    }

    @SuppressWarnings("unchecked")
    public void initData(Activity activity) {

        // sdCity starts as the first city entry of the base data and is then overwritten by
        // useOldData or checkCurCity.
        sdCity = SourceDataHelper.getInstance().setRootSourceName("base_data").getSourceDataList("city").get(0);
        // 创建适配器
        tAdapter = new TeacherSearchListAdapter(activity);

        // 加载查询条件
        sel_city_name = PrefsHelper.getString("sel_city_name");
        sel_city_id = PrefsHelper.getString("sel_city_id");
        SourceData sd = new SourceData();
        sd.id = "";
        sd.name = activity.getString(R.string.option_all);
        hmSData.put("grade", sd);
        hmSData.put("subject", sd);
        SourceData sd2 = new SourceData();
        sd2.id = "";
        sd2.name = "综合排序";
        hmSData.put("sort", sd2);
        hmSData.put("sex", sd);
        hmSData.put("cityArea", sd);

        // Both saved values must be non-empty for the saved city to be reused.
        if (sel_city_name.equals("") || sel_city_id.equals("")) {
            // 没有保存的城市时按定位城市处理
            if (HlsApplication.getInstance().isGetLocCity() == true) {
                checkCurCity();// 这里判断当前定位成功
            } else {
                // 如果没定位成功，先设置成不可点再等待，等定位成功了在去修改可点击
                iModel.setEnabled(false);
                iModel.setText("获取城市中...");
                // The activity is cast to the location observer, so it must implement LbsOberover.
                // Its notifyLbs later calls checkCurCity.
                HlsApplication.getInstance().initLbs((AbsHlsApplication.LbsOberover) activity);
            }
        } else {
            useOldData();
            iModel.setEnabled(true);
            iModel.setText(sel_city_name);
        }
    }

    public TeacherSearchListAdapter getIndexListAdapter() {
        return tAdapter;
    }

    public void setAdapterData(List list, int mode) {
        // Mode 0 replaces the rows; any other mode appends.
        if (mode == 0) {
            tAdapter.getList().clear();
        }
        fillListData(list);
        tAdapter.notifyDataSetChanged();
    }

    public void refreshAdapterData() {
        tAdapter.getList().clear();
        tAdapter.notifyDataSetChanged();
    }

    /**
     * 查找用户定位城市,如果在基础数据字典中找到,设置为当前城市,否则使用北京
     */
    public void checkCurCity() {
        curCity = HlsApplication.getInstance().locCity; // 等定位之后在获取
        List<SourceData> citys = SourceDataHelper.getInstance().setRootSourceName("base_data")
                .getSourceDataList("city");
        boolean isFind = false;
        for (SourceData source : citys) {
            // A matched city is written into sdCity and the request parameters; an entry without
            // a name is skipped.
            if (source.name != null && source.name.equals(curCity)) {
                cityId = source.id;// 设置定位城市的id
                reqParam.paramCity = cityId;
                sdCity.name = curCity;
                sdCity.id = cityId;
                iModel.setEnabled(true);
                iModel.setText(curCity);
                isFind = true;
                break;
            }
        }
        // The fallback writes the fixed name and id only into sdCity and the title.
        // reqParam.paramCity keeps its earlier value, which the constructor sets to "1".
        if (isFind == false) {
            // 不是支持的城市，设置北京
            curCity = "北京";
            cityId = "1";
            iModel.setEnabled(true);
            iModel.setText(curCity);
            sdCity.name = curCity;
            sdCity.id = cityId;
        }
    }

    /**
     * 构造列表数据
     * **/
    private void fillListData(List<TeacherSearch> list) {
        // The page is counted here, so the next loadParam asks for the following range.
        pageNo++;
        List<TeacherSearch> oldList = tAdapter.getList();
        oldList.addAll(list);
        // Load-more turns off only when the list size exactly equals pageCount. For example, with
        // pageCount 23, pages of 10, 10 and 3 reach 23 and stop it.
        if (oldList.size() == pageCount) {
        	iModel.setPullLoadEnable(false);
        } else {
            iModel.setPullLoadEnable(true);
        }
    }

    // 核对查询条件，有就使用
    public void useOldData() {
        reqParam.paramCity = sel_city_id; // 这个传的是cityid，不是名称
        sdCity.name = sel_city_name;
        sdCity.id = sel_city_id;
    }

    private String curCity = ""; // 当前城市
    private String cityId = ""; // 当前城市Id

    // 获取查询条件参数
    private BaseRequestParam loadParam() {
        // Records are 1-based and inclusive: pageNo 0 gives 1 to 10, and pageNo 2 gives 21 to 30.
        reqParam.paramStartRecord = pageNo * pageSize + 1;
        reqParam.paramEndRecord = pageSize * (pageNo + 1);
        BaseRequestParam bp = new BaseRequestParam();
        bp.req = new HashMap<String, Object>();
        bp.req.put("grade", reqParam.paramGrade); // 信息为空，就传""
        bp.req.put("subject", reqParam.paramSubject);
        bp.req.put("gender", reqParam.paramGender);
        bp.req.put("order", reqParam.paramOrder);// 排序
        bp.req.put("asc", reqParam.paramAsc);// 排序
        // An empty city id falls back to the preference stored under SEL_CITY_ID.
        bp.req.put("city",
                reqParam.paramCity.equals("") ? PrefsHelper.getString("SEL_CITY_ID") : reqParam.paramCity);
        bp.req.put("start_record", reqParam.paramStartRecord);
        bp.req.put("end_record", reqParam.paramEndRecord);
        bp.req.put("district", reqParam.paramDistrict);
        bp.req.put("total_need", true);
        bp.req.put("expected_add", reqParam.paramExpectedAdd);// lbs
        bp.req.put("add_lat", reqParam.paramAddLat);// lbs
        bp.req.put("add_lon", reqParam.paramAddlon);// lbs
        return bp;
    }

    public void sendIndexVisitorListTask(Message msg) {
        // Parameters are built when the request is sent, so the current pageNo and city are used.
        BaseRequestParam bp = loadParam();
        SearchTeacherListTask task = new SearchTeacherListTask();
        task.execute(msg, bp);
    }

    public void openTeacherHomepage(Activity activity, TeacherSearch t) {
    	Intent intent = new Intent(activity, TeacherHomePageActivity.class);
    	intent.putExtra("teacher_id", t.teacher_id);
    	activity.startActivity(intent);
    	
    }

    public void openSearchActivity(Activity activity) {
    	Intent intent = new Intent(activity, SearchActivity.class);
    	// The search screen gets the id of the city currently held in sdCity.
    	intent.putExtra("city_id", sdCity.id);
    	activity.startActivity(intent);
    }

    public void openCitySwitchActivity(Activity activity) {
    	Intent intent = new Intent(activity, ChooseCityActivity.class);
    	intent.putExtra("sel_sourcedata", sdCity);
    	activity.startActivityForResult(intent, RQUEST_CODE_SEARCH);
    }

    // 请求后台参数模板
    class ReqParam {
        public String paramGrade; // 信息为空，就传""
        public String paramSubject;
        public String paramGender;
        public String paramOrder;
        public int paramStartRecord;
        public int paramEndRecord;// pageSize * (pageNo + 1);
        public String paramCity;
        public String paramDistrict;// 这个暂时不用
        public boolean paramAsc;
        public String paramExpectedAdd;// lbs
        public String paramAddLat;// lbs
        public String paramAddlon;// lbs

        /**
         * Defaults are empty filters, city "1" and ascending order. The record range is filled in
         * by loadParam before each request.
         */
        ReqParam() {
            paramGrade = "";
            paramSubject = "";
            paramGender = "";
            paramOrder = "";
            paramCity = "1";
            paramAsc = true;
            paramDistrict = "";
            paramExpectedAdd = "";
            paramAddLat = "";
            paramAddlon = "";
        }

    }
}
