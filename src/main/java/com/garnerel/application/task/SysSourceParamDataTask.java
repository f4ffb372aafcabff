/*
 * Fetches the system parameter list and delivers the raw response text to the caller's Handler as
 * msg.obj; a non-blank error code goes out with what 500 instead. Parsing after delivery sits in
 * its own try block.
 */
package com.garnerel.application.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.dorlevel.tools.api.RestApiUrls;
import com.dorlevel.tools.helper.ErrorReporter;
import com.dorlevel.tools.helper.HttpHelper;
import com.garnerel.common.HlsRequestTask;

public class SysSourceParamDataTask extends HlsRequestTask {
    private final String TAG = "syssource";

    @Override
    protected void setReqestUrl(String category) {
        reqUrl = RestApiUrls.WEBSERVICE_URL + "/rest_sysparameter/list";
    }

    @Override
    protected void handleReturnResult(Message msg, String resultstr, JsonElement jElement, String errorCode) {
        try {
            if (HttpHelper.isBlank(errorCode)) {
                msg.obj = resultstr;
                msg.sendToTarget();

                // Catching here stops a parse failure from reaching the outer handler, which would
                // set what 405 and send the already queued Message a second time.
                try {
                    JsonElement json = HttpHelper.gson.fromJson(resultstr, JsonElement.class);
                    new StringBuilder("originaljson:").append(json.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }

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
}
