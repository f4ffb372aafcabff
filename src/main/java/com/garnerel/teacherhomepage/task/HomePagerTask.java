/*
 * Fetches teacher home page data from the rest_teacher/getteacher endpoint and sends the reply
 * back as a Message. A non-blank reason is sent with what 500. Otherwise the JSON is parsed as
 * BaseResponse<TeacherHomePage> and only its res is sent, keeping the caller's what.
 */
package com.garnerel.teacherhomepage.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.dorlevel.tools.api.RestApiUrls;
import com.dorlevel.tools.helper.HttpHelper;
import com.garnerel.common.BaseResponse;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.teacherhomepage.pojo.TeacherHomePage;

import java.lang.reflect.Type;

public class HomePagerTask extends HlsRequestTask {
	private final String TAG = "HomePagerTask";
    @Override
    protected void setReqestUrl(String url) {
        // The url argument is not read; reqUrl is always the service base plus this fixed path.
        reqUrl = RestApiUrls.WEBSERVICE_URL + "/rest_teacher/getteacher";
    }

    @Override
    protected void handleReturnResult(Message msgObj,
                                      String json, JsonElement res, String reason) {
        if (!HttpHelper.isBlank(reason)) {
            msgObj.what = 500;
            msgObj.obj = reason;
            msgObj.sendToTarget();
        } else {
			// The anonymous TypeToken subclass keeps the full generic type, so Gson builds a
			// TeacherHomePage for res.
			Type type = new TypeToken<BaseResponse<TeacherHomePage>>() {
            }.getType();
			BaseResponse<TeacherHomePage> baseResponse= HttpHelper.gson.fromJson(json,type);
            msgObj.obj = baseResponse.res;
            msgObj.sendToTarget();
        }

    }
}
