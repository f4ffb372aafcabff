/*
 * Requests the district list from the getdistrict endpoint and hands the outcome to the caller's
 * Handler through the supplied Message. A blank error code counts as success: the response text is
 * parsed, its res.result element becomes msg.obj, and msg.what stays as the caller set it. A
 * server error code goes out with what 500, and any parsing failure, such as a response without
 * res, is reported and sent as what 405.
 */
package com.garnerel.application.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.dorlevel.tools.api.RestApiUrls;
import com.dorlevel.tools.helper.ErrorReporter;
import com.dorlevel.tools.helper.HttpHelper;
import com.garnerel.common.HlsRequestTask;

public class GetDistrictTask extends HlsRequestTask {
    private final String TAG = "GetDistrictTask";

    private String cityId;

    public GetDistrictTask(String cityId) {
        this.cityId = cityId;
    }

    @Override
    protected void handleReturnResult(Message msg, String resultstr, JsonElement jElement, String errorCode) {
        try {

            if (HttpHelper.isBlank(errorCode)) {
                JsonElement je=HttpHelper.gson.fromJson(resultstr,JsonElement.class);
                JsonElement ja=je.getAsJsonObject().get("res").getAsJsonObject().get("result");
                msg.obj = ja;
                msg.sendToTarget();
            } else {
                msg.what = 500;
                msg.obj = errorCode;
                msg.sendToTarget();
            }

        } catch (Exception e) {
            ErrorReporter.reportError("", e);
            msg.what = 405;
            msg.sendToTarget();
        }
    }

    @Override
    protected void setReqestUrl(String category) {
        reqUrl = RestApiUrls.WEBSERVICE_URL + "/rest_bizparameter/getdistrict";
    }
}
