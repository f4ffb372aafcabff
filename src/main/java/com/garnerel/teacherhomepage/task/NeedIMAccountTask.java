/*
 * Asks the needimaccount endpoint whether the user already has an IM account. handleReturnResult
 * acts only on a non-blank err, sending it with what 500. A successful reply sends no message at
 * all, so this hook delivers no result to the handler.
 */
package com.garnerel.teacherhomepage.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.dorlevel.tools.api.RestApiUrls;
import com.dorlevel.tools.helper.HttpHelper;
import com.garnerel.common.HlsRequestTask;

public class NeedIMAccountTask extends HlsRequestTask {

     /**
     * 判断用户是否已经添加IM账户
     */
    public NeedIMAccountTask() {
    }

    @Override
    protected void setReqestUrl(String bizType) {
        this.reqUrl = RestApiUrls.WEBSERVICE_URL + "/rest_message/needimaccount";
    }

    @Override
    protected void handleReturnResult(Message msg, String param, JsonElement res, String err) {
        if(!HttpHelper.isBlank(err)) {
            msg.what = 500;
            msg.obj = err;
            msg.sendToTarget();
        } 
    }
}
