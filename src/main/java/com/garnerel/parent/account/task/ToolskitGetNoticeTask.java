/*
 * Requests the message list from the web service's rest_message/messagelist path. A non-blank raw
 * response is sent to the message's target as what 500 with the raw string; otherwise only the
 * parsed element goes into msg.obj and this method does not send it.
 */
package com.garnerel.parent.account.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.dorlevel.tools.helper.HttpHelper;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.parent.common.URLConst;

public class ToolskitGetNoticeTask extends HlsRequestTask { 

    @Override
    protected void handleReturnResult(Message msg, String reqType, JsonElement res, String orignString) {
        if(!HttpHelper.isBlank(orignString)){
            msg.what = 500;
            msg.obj = orignString;
            msg.sendToTarget();
        }else{
            msg.obj = res;
        }
    }

    @Override
    protected void setReqestUrl(String reqType) {
        this.reqUrl = URLConst.WEBSERVICE_URL + "/rest_message/messagelist";
    }
}
