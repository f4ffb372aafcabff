/*
 * Fetches a teacher's evaluation list from the getteacherevallist endpoint and returns it through
 * a Message. A non-blank err is sent as obj with what set to 500. Otherwise the raw reply string
 * is parsed into BaseResponse<EvaluationList> through a TypeToken, and its res field becomes obj,
 * with what left at whatever value the caller set.
 */
package com.garnerel.teacherhomepage.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.dorlevel.tools.api.RestApiUrls;
import com.dorlevel.tools.helper.HttpHelper;
import com.garnerel.common.BaseResponse;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.record.pojo.EvaluationList;

import java.lang.reflect.Type;

public class GetCommentListTask extends HlsRequestTask {

    @Override
    protected void setReqestUrl(String bizType) {
        this.reqUrl = RestApiUrls.WEBSERVICE_URL + "/rest_teacher/getteacherevallist";
    }

    @Override
    protected void handleReturnResult(Message msg, String param, JsonElement res, String err) {
        if(!HttpHelper.isBlank(err)) {
            msg.what = 500;
            msg.obj = err;
            msg.sendToTarget();
        }else {
        	Type stype = new TypeToken<BaseResponse<EvaluationList>>(){}.getType();
        	BaseResponse<EvaluationList> baseResponse = HttpHelper.gson.fromJson(param, stype);
            
            msg.obj = baseResponse.res;
            msg.sendToTarget();
        }
    }
}
