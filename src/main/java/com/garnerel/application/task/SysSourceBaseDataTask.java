/*
 * Fetches the base parameter list and passes the raw response text to the caller's Handler as
 * msg.obj, so the receiver does its own parsing. A non-blank error code is sent with what 500
 * instead. After a successful send, the text is parsed once more, and a failure there is only
 * reported.
 */
package com.garnerel.application.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.dorlevel.tools.api.RestApiUrls;
import com.dorlevel.tools.helper.ErrorReporter;
import com.dorlevel.tools.helper.HttpHelper;
import com.garnerel.common.HlsRequestTask;

public class SysSourceBaseDataTask extends HlsRequestTask {
    private final String TAG = "syssource";

    @Override
    protected void setReqestUrl(String category) {
        reqUrl = RestApiUrls.WEBSERVICE_URL + "/rest_bizparameter/list";
    }

    @Override
    protected void handleReturnResult(Message msg, String resultstr, JsonElement jElement, String errorCode) {
        // An Android Message that is already queued cannot be sent again, so this flag lets the
        // 405 fallback run only for failures that happen before the send.
        boolean sent = false;
        try {
            if (HttpHelper.isBlank(errorCode)) {
                msg.obj = resultstr;
                msg.sendToTarget();
                sent = true;
                JsonElement json = HttpHelper.gson.fromJson(resultstr, JsonElement.class);
                new StringBuilder("originaljson:").append(json.toString());

            } else {
                msg.what = 500;
                msg.obj = errorCode;
                msg.sendToTarget();
            }

        } catch (Exception e) {
            ErrorReporter.reportError("", e);
            if (!sent) {
                msg.what = 405;
                msg.sendToTarget();
            }
        }
    }

}
