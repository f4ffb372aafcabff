package com.garnerel.teacherhomepage.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.dorlevel.tools.a.a_2;
import com.dorlevel.tools.b.b_2;
import com.garnerel.common.BaseResponse;
import com.garnerel.common.HlsRequestTask;

import java.lang.reflect.Type;

public class HomePagerTask extends HlsRequestTask {
	private final String TAG = "HomePagerTask";
    @Override
    protected void setReqestUrl(String url) {
        // The url argument is ignored, so the endpoint is always this fixed path.
        reqUrl = a_2.WEBSERVICE_URL + "/rest_teacher/getteacher";
    }

    @Override
    protected void handleReturnResult(Message msgObj,
                                      String json, JsonElement res, String reason) {
        // If a reason is reported, it goes out as what 500. Otherwise the JSON is parsed and only
        // res is sent, keeping the what the caller gave.
        if (!b_2.b(reason)) {
            msgObj.what = 500;
            msgObj.obj = reason;
            msgObj.sendToTarget();
        } else {
			Type type = new TypeToken<BaseResponse<teacherResult>>() {
            }.getType();
			BaseResponse<teacherResult> baseResponse= b_2.f.fromJson(json,type);
            msgObj.obj = baseResponse.res;
            msgObj.sendToTarget();
        }

    }
}
