/*
 * Process-wide singleton that turns cached metadata JSON from preferences into SourceData lists
 * and single-value lookups. setRootSourceName must run first: it picks a cached document and a
 * subtree of it as constElement, and every getter except the two update-stamp readers works on
 * that shared subtree, so results depend on whichever root any caller chose last.
 * setRootSourceName and the list readers report failures, start a fresh base-data request and
 * return what they have; the single-item readers only report, and getParamSourceDataValue lets
 * exceptions reach its caller.
 */
package com.garnerel.application.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.dorlevel.tools.helper.ErrorReporter;
import com.dorlevel.tools.helper.HttpHelper;
import com.dorlevel.tools.helper.PrefsHelper;
import com.garnerel.application.AbsHlsApplication;
import com.garnerel.application.pojo.GradleSubjectData;
import com.garnerel.application.pojo.SourceData;
import com.garnerel.application.pojo.system.SysSourceData;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SourceDataHelper {
    /**
     * Category keys looked up inside the selected root; each list or item getter handles only its
     * own subset and returns an empty result for any other name.
     */
    public static final String SOURCE_NAME_PROVINCE = "province";
    public static final String SOURCE_NAME_CHILD_EVA = "child_eva";
    public static final String SOURCE_NAME_CHILD_LEVEL = "child_level";
    public static final String SOURCE_NAME_CITY = "city";
    public static final String SOURCE_NAME_SUBJECT = "subject";
    public static final String SOURCE_NAME_GRADE = "grade";
    public static final String SOURCE_NAME_GRADESUBJECT = "gradesubject";
    public static final String SOURCE_NAME_ORDER_CANCEL_PARENT = "order_cancel_parent";
    public static final String SOURCE_NAME_ORDER_CANCEL_TEACHER = "order_cancel_teacher";
    public static final String SOURCE_NAME_NEEDORDR_PRICE = "reqorder_price";

    public static final String SOURCE_NAME_GENDER = "gender";
    public static final String SOURCE_NAME_INTEGRAL = "integral";
    public static final String SOURCE_NAME_DENY_REASON = "denyReason";
    public static final String SOURCE_NAME_EVALUATE = "evaluate";
    public static final String SOURCE_NAME_SUPPORT_BANK = "support_bank";
    public static final String SOURCE_NAME_PARAM_APP_UPDATE_ADDRESS = "app_update_address";
    public static final String SOURCE_NAME_PARAM_HUAN_XIN = "huan_xin_env";
    public static final String SOURCE_NAME_RESERVATION_STATE = "reservation_state";
    public static final String SOURCE_NAME_ORDER_STATE = "order_state";

    public static final String SOURCE_NAME_RESV_REFUSE = "resv_refuse";
    public static final String SOURCE_NAME_REQORDER_STATUS = "reqorder_status";
    public static final String SOURCE_NAME_REQORDER_CANCEL = "reqorder_cancel";
    public static final String SOURCE_NAME_SHOW_ORDERGROUP = "show_ordergroup";
    public static final String SOURCE_NAME_SHOW_RESERVATIONGROUP = "show_reservationgroup";
    public static final String CITY_AREA_SOURCE_NAME = "city_area";
    /**
     * Root names for setRootSourceName; PARAM_RES_SOURCE_NAME reads the same param_data preference
     * key as PARAM_SOURCE_NAME.
     */
    public static final String BASE_SOURCE_NAME = "base_data";
    public static final String PARAM_SOURCE_NAME = "param_data";
    public static final String PARAM_RES_SOURCE_NAME = "param_data_res";


    private final String TAG = "SourceDataHelper";
    /**
     * Created at class load; getInstance returns this one instance, so every caller shares
     * constElement and sdList.
     */
    private static SourceDataHelper sdh = new SourceDataHelper();

    /**
     * 当前的元数据类别，由业务调用者决定
     */
    private JsonElement constElement;

    /**
     * Written only by getSourceDataStateMap and getSourceDataEvaluateMap, so it stays empty until
     * one of them succeeds.
     */
    LinkedList<SourceData> sdList = new LinkedList<SourceData>();

    private SourceDataHelper() {
    }

    public static SourceDataHelper getInstance() {
        return sdh;
    }

    /**
     * Returns this so a getter can be chained, e.g.
     * getInstance().setRootSourceName(BASE_SOURCE_NAME).getSourceDataList(SOURCE_NAME_CITY). An
     * unknown name leaves constElement unchanged. If an earlier step fails, for example the cache
     * is empty or has no res, constElement also keeps its old value; a missing final key such as
     * const instead sets it to null without an exception.
     */
    public SourceDataHelper setRootSourceName(String sourceName) {
        try {
            // ---------基本数据---------
            if (sourceName.equals(BASE_SOURCE_NAME)) {
                String baseDataString = PrefsHelper.getString("base_data");

                JsonElement je = HttpHelper.gson.fromJson(baseDataString, JsonElement.class);
                constElement = je.getAsJsonObject().get("res").getAsJsonObject().get("const");
            } else if (sourceName.equals(PARAM_SOURCE_NAME)) {
                String paramDataString = PrefsHelper.getString("param_data");

                JsonElement je = HttpHelper.gson.fromJson(paramDataString, JsonElement.class);
                // In param_data the categories sit one level deeper, under res.sys_const.
                constElement = je.getAsJsonObject().get("res").getAsJsonObject().get("sys_const");
            } else if (sourceName.equals(PARAM_RES_SOURCE_NAME)) {
                // The whole res object becomes the root here, so fields such as last_update and
                // app_update_address sit at its top level.
                String paramDataResString = PrefsHelper.getString("param_data");

                JsonElement je = HttpHelper.gson.fromJson(paramDataResString, JsonElement.class);
                constElement = je.getAsJsonObject().get("res");
            } else if (sourceName.equals(CITY_AREA_SOURCE_NAME)) {
                // The city_area cache is taken whole; getCityArraySourceData parses it as a JSON
                // array.
                String cityAreaString = PrefsHelper.getString("city_area");
                JsonElement ja = HttpHelper.gson.fromJson(cityAreaString, JsonElement.class);
                constElement = ja;
            }

        } catch (Exception e) {
            // A null sourceName also ends up here, through the equals call, and starts the same
            // refetch.
            ErrorReporter.reportMessage("setRootSourceName 没有获取元数据");
            retryReqMetaTask();
        }
        return this;
    }

    /**
     * Re-requests base data whichever root or category failed, and shows a toast on
     * AbsHlsApplication's mAct; each failing read starts its own request.
     */
    private void retryReqMetaTask() {
        AbsHlsApplication.getInstance().reqSourceBaseData();
        HttpHelper.showToast(AbsHlsApplication.getInstance().mAct, "重新请求元数据");
    }

    /**
     * Returns res.last_update from the param_data cache, or the empty string when the cache is
     * empty or res is missing; a res without last_update yields null.
     */
    public String getVersionUpdate() {
        String value = "";
        try {
            String paramDataString = PrefsHelper.getString("param_data");
            if (paramDataString == null || paramDataString.equals("")) {
                return value;
            }
            SysSourceData ssd = HttpHelper.gson.fromJson(paramDataString, SysSourceData.class);

            value = ssd.res.last_update;
        } catch (Exception e) {
            ErrorReporter.reportError("", e);
        }
        return value;
    }

    /**
     * Same path as getVersionUpdate, but reads res.last_init_img_update.
     */
    public String getSplashUpdate() {
        String value = "";
        try {
            String paramDataString = PrefsHelper.getString("param_data");
            if (paramDataString == null || paramDataString.equals("")) {
                return value;
            }
            SysSourceData ssd = HttpHelper.gson.fromJson(paramDataString, SysSourceData.class);
            value = ssd.res.last_init_img_update;
        } catch (Exception e) {
            ErrorReporter.reportError("", e);
        }
        return value;
    }

    /**
     * Builds the gradesubject tree from the selected root; any other name returns an empty list.
     * If a node fails to convert, the nodes added before it are kept and a refetch starts.
     */
    public LinkedList<GradleSubjectData> getGradleSubjectList(String sourceName) {
        LinkedList<GradleSubjectData> newSDlist = new LinkedList<GradleSubjectData>();
        try {
            if (sourceName.equals(SOURCE_NAME_GRADESUBJECT)) {
                JsonElement ja = constElement.getAsJsonObject().get(sourceName);
                if (ja.isJsonArray()) {
                    for (int i = 0; i < ja.getAsJsonArray().size(); i++) {
                        GradleSubjectData gdata = getGradelSubjectSub(ja.getAsJsonArray().get(i));
                        newSDlist.add(gdata);
                    }

                }
            }

        } catch (Exception e) {
            ErrorReporter.reportMessage("setRootSourceName 没有获取元数据");
            retryReqMetaTask();
        }

        return newSDlist;
    }

    /**
     * Converts one node and, recursively, its sub array; e.g.
     * {"value":"1","name":"G1","sub":[{"value":"11","name":"M"}]} gives node 1 with one child,
     * node 11. A null node returns null; a missing value or name throws into
     * getGradleSubjectList's catch.
     */
    private GradleSubjectData getGradelSubjectSub(JsonElement je) {
        GradleSubjectData gdata = null;
        if (je == null)
            return gdata;
        gdata = new GradleSubjectData();
        JsonElement value = je.getAsJsonObject().get("value");
        JsonElement name = je.getAsJsonObject().get("name");
        JsonElement sub = je.getAsJsonObject().get("sub");
        new StringBuilder("value:").append(value);
        new StringBuilder("name:").append(name);
        new StringBuilder("sub:").append(sub);
        if (sub != null && sub.isJsonArray()) {
            LinkedList<GradleSubjectData> glist = new LinkedList<GradleSubjectData>();
            JsonArray jsubarray = sub.getAsJsonArray();
            for (int isub = 0; isub < jsubarray.size(); isub++) {
                GradleSubjectData gSub = getGradelSubjectSub(jsubarray.get(isub));
                glist.add(gSub);
            }
            gdata.sub = glist;
        }
        // getAsString returns a string's text without its JSON quotes; replaceAll also strips any
        // quote characters inside that text.
        gdata.value = value.getAsString().replaceAll("\"", "");
        gdata.name = name.getAsString().replaceAll("\"", "");
        return gdata;
    }

    /**
     * 获取元数据列表
     */
    public LinkedList<SourceData> getSourceDataList(String sourceName) {
        // Handles three layouts: flat id-to-name maps, the evaluate map in which only the Bad
        // group is flattened, and the state maps that carry teacher and parent texts. A failure is
        // reported, starts a refetch and returns the items added so far.
        LinkedList<SourceData> newSDlist = new LinkedList<SourceData>();
        try {
            if (sourceName.equals(SOURCE_NAME_CITY) || sourceName.equals(SOURCE_NAME_SUBJECT)
                    || sourceName.equals(SOURCE_NAME_GRADE) || sourceName.equals(SOURCE_NAME_INTEGRAL)
                    || sourceName.equals(SOURCE_NAME_CHILD_LEVEL) || sourceName.equals(SOURCE_NAME_CHILD_EVA)
                    || sourceName.equals(SOURCE_NAME_SHOW_RESERVATIONGROUP) || sourceName.equals(SOURCE_NAME_DENY_REASON)
                    || sourceName.equals(SOURCE_NAME_PARAM_APP_UPDATE_ADDRESS) || sourceName.equals(SOURCE_NAME_PROVINCE)
                    || sourceName.equals(SOURCE_NAME_SUPPORT_BANK) || sourceName.equals(SOURCE_NAME_SHOW_ORDERGROUP)
                    || sourceName.equals(SOURCE_NAME_RESV_REFUSE) || sourceName.equals(SOURCE_NAME_REQORDER_STATUS)
                    || sourceName.equals(SOURCE_NAME_REQORDER_CANCEL) || sourceName.equals(SOURCE_NAME_NEEDORDR_PRICE)
                    || sourceName.equals(SOURCE_NAME_ORDER_CANCEL_PARENT)
                    || sourceName.equals(SOURCE_NAME_ORDER_CANCEL_TEACHER)) {
                // If the category is missing, Gson returns null for a null element, so the keySet
                // call below throws and the catch runs.
                JsonElement ja = constElement.getAsJsonObject().get(sourceName);

                Type gt = new TypeToken<Map<String, String>>() {
                }.getType();
                Map<String, String> locationMap = HttpHelper.gson.fromJson(ja, gt);
                Set<String> keySet = locationMap.keySet();
                List<String> list = new ArrayList<String>();
                list.addAll(keySet);
                // resv_refuse keeps the JSON key order, which Gson's map preserves; the other
                // categories are sorted by integer value, so keys 10, 2, 1 become 1, 2, 10. A
                // non-numeric key makes parseInt throw during the sort, so the list comes back
                // empty.
                if (!sourceName.equals(SOURCE_NAME_RESV_REFUSE))
                    Collections.sort(list, new NumericStringComparator());
                for (String key : list) {
                    SourceData cityData = new SourceData();
                    cityData.id = key;
                    cityData.name = locationMap.get(key);
                    newSDlist.add(cityData);
                }
            } else if (sourceName.equals(SOURCE_NAME_EVALUATE)) {
                // Only the group named Bad is emitted: {"Good":{"1":"x"},"Bad":{"5":"late"}} gives
                // one item, id 5 and name late.
                JsonElement ja = constElement.getAsJsonObject().get(sourceName);
                new StringBuilder("cityElement:").append(ja.toString());
                Type gt = new TypeToken<Map<String, Map<String, String>>>() {
                }.getType();
                Map<String, Map<String, String>> evaluate = HttpHelper.gson.fromJson(ja, gt);
                evaluate.keySet();
                Set<Map.Entry<String, Map<String, String>>> setEntryKey = evaluate.entrySet();
                for (Map.Entry<String, Map<String, String>> svalue : setEntryKey) {
                    if (svalue.getKey().equals("Bad")) {
                        Map<String, String> tempMap = svalue.getValue();
                        Set<String> assnKey = tempMap.keySet();
                        for (String key : assnKey) {
                            String value = tempMap.get(key);
                            SourceData cityData = new SourceData();
                            cityData.id = key;
                            cityData.name = value;
                            newSDlist.add(cityData);
                        }
                    }
                }
            } else if (sourceName.equals(SOURCE_NAME_RESERVATION_STATE)
                    || sourceName.equals(SOURCE_NAME_ORDER_STATE)) {
                // Each key maps to an object whose <key>_1 entry is the teacher text and <key>_2
                // the parent text; {"3":{"3_1":"A","3_2":"B"}} gives id 3, teacherState A and
                // parentState B. Missing entries set those fields to null.
                JsonElement ja = constElement.getAsJsonObject().get(sourceName);
                Type gt = new TypeToken<Map<String, Map<String, String>>>() {
                }.getType();
                Map<String, Map<String, String>> reservation_state = HttpHelper.gson.fromJson(ja, gt);
                Set<String> keySet = reservation_state.keySet();
                List<String> list = new ArrayList<String>();
                list.addAll(keySet);
                Collections.sort(list, new NumericStringComparator());
                for (String key : list) {
                    SourceData cityData = new SourceData();
                    cityData.id = key;
                    Map<String, String> tempMap = reservation_state.get(key);
                    cityData.teacherState = tempMap.get(key + "_1");
                    cityData.parentState = tempMap.get(key + "_2");
                    newSDlist.add(cityData);
                }
            }

        } catch (Exception e) {
            ErrorReporter.reportMessage("getSourceDataList 没有获取元数据");
            retryReqMetaTask();
        }

        return newSDlist;
    }

    /**
     * 获取城市区域元数据表
     */
    public LinkedList<SourceData> getCityArraySourceData(String cityId) {
        // Needs CITY_AREA_SOURCE_NAME as the root: an array of objects mapping city ids to
        // district id-to-name maps. Any other root makes Gson throw, which is reported and starts
        // a refetch; a city absent from every entry gives an empty list without a report.
        LinkedList<SourceData> newSDlist = new LinkedList<SourceData>();
        try {
            Type gt = new TypeToken<List<Map<String, Map<String, String>>>>() {
            }.getType();
            List<Map<String, Map<String, String>>> cityArray = HttpHelper.gson.fromJson(constElement, gt);
            // only the first entry holding the city is used
            for (Map<String, Map<String, String>> map : cityArray) {
                if (map.containsKey(cityId)) {
                    Map<String, String> cityName = map.get(cityId);
                    Set<String> keySet = cityName.keySet();
                    for (String id : keySet) {
                        SourceData sData = new SourceData();
                        sData.id = id;
                        sData.name = cityName.get(id);
                        newSDlist.add(sData);
                    }
                    break;
                }
            }
        } catch (Exception e) {
            ErrorReporter.reportMessage("获取城市区域元数据");
            retryReqMetaTask();
        }

        return newSDlist;
    }

    /**
     * 获取参数元数据表
     */
    public String getParamSourceDataValue(String category, String code) {
        // Reads one code from a flat category, returning null if the code is absent. With no catch
        // here, a missing category or an unset root throws straight to the caller and no refetch
        // starts.
        JsonElement ja = constElement.getAsJsonObject().get(category);
        Type gt = new TypeToken<Map<String, String>>() {
        }.getType();
        Map<String, String> sysMap = HttpHelper.gson.fromJson(ja, gt);
        String val = sysMap.get(code);
        return val;
    }

    /**
     * 获取元数据参数表
     */
    public SourceData getSourceDataStateMap(String sourceName, String key) {
        // A SourceData is always returned. If the key is missing, only id is set; with an unknown
        // name, every field stays unset. Each successful lookup replaces the contents of sdList.
        SourceData sd = new SourceData();
        try {
            // Uses the same layout as the state branch of getSourceDataList: key 3 reads entries
            // 3_1 and 3_2 of its object.
            if (sourceName.equals(SOURCE_NAME_RESERVATION_STATE) || sourceName.equals(SOURCE_NAME_ORDER_STATE)) {
                JsonElement ja = constElement.getAsJsonObject().get(sourceName);
                Type gt = new TypeToken<Map<String, Map<String, String>>>() {
                }.getType();
                Map<String, Map<String, String>> reservation_state = HttpHelper.gson.fromJson(ja, gt);
                sd.id = key;
                Map<String, String> tempMap = reservation_state.get(key);
                sd.teacherState = tempMap.get(key + "_1");
                sd.parentState = tempMap.get(key + "_2");
                sdList.clear();
                sdList.add(sd);
            }
        } catch (Exception e) {
            ErrorReporter.reportError("", e);
        }
        return sd;
    }

    /**
     * 获取元数据评价
     */
    public SourceData getSourceDataEvaluateMap(String sourceName, String key) {
        // Here key names a group, and parentState takes that group's entry with the same name,
        // e.g. key Bad reads evaluate.Bad.Bad. id is set before the lookup, so a missing group
        // returns an item with only id filled; failures are only reported, with no refetch.
        SourceData sd = new SourceData();
        try {
            if (sourceName.equals(SOURCE_NAME_EVALUATE)) {
                JsonElement ja = constElement.getAsJsonObject().get(sourceName);
                Type gt = new TypeToken<Map<String, Map<String, String>>>() {
                }.getType();
                Map<String, Map<String, String>> reservation_state = HttpHelper.gson.fromJson(ja, gt);
                sd.id = key;
                Map<String, String> tempMap = reservation_state.get(key);
                sd.parentState = tempMap.get(key);
                sdList.clear();
                sdList.add(sd);
            }
        } catch (Exception e) {
            ErrorReporter.reportError("", e);
        }
        return sd;
    }

}
