/*
 * Asks the server for a parent's list of request orders and passes the reply on as a handler
 * Message. The base task uses setReqestUrl to fix the endpoint, then calls handleReturnResult with
 * the raw body and any server error text. Each branch ends by sending the message, carrying either
 * the error text, the parsed payload or a failure code.
 */
package com.garnerel.parent.needorder.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.dorlevel.tools.helper.ErrorReporter;
import com.dorlevel.tools.helper.HttpHelper;
import com.garnerel.common.BaseResponse;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.parent.common.URLConst;
import com.garnerel.parent.needorder.pojo.BaseResult;
import com.garnerel.parent.needorder.pojo.NeedOrderResult;

import java.lang.reflect.Type;

public class ReqOrderGetParentReqOrderListTask extends HlsRequestTask {

    private final String TAG = "ReqOrderGetParentReqOrderListTask";

    @Override
    protected void setReqestUrl(String url) {
        // The url argument is ignored; the endpoint is always this fixed path under the web
        // service root.
        reqUrl = URLConst.WEBSERVICE_URL + "/rest_reqorder/getparentreqorderlist";
    }

    @Override
    protected void handleReturnResult(Message message, String result, JsonElement json, String serReturnResult) {
        try {
            if (!HttpHelper.isBlank(serReturnResult)) {
                // 服务端返回了错误信息
                message.what = 500;
                message.obj = serReturnResult;
                message.sendToTarget();
            } else {
                // The anonymous TypeToken subclass keeps the nested generic type, which erasure
                // would otherwise lose, so Gson builds NeedOrderResult objects rather than plain
                // maps.
                Type ttype = new TypeToken<BaseResponse<BaseResult<NeedOrderResult>>>() {
                }.getType();
                BaseResponse<BaseResult<NeedOrderResult>> responseJson = HttpHelper.gson.fromJson(result, ttype);
                BaseResult<NeedOrderResult> mResult = responseJson.res;
                // message.what is left as it was received, so a success differs from the 500 and
                // 405 cases only in that this code does not change it.
                message.obj = mResult;
                message.sendToTarget();
            }
        } catch (Exception e) {
            ErrorReporter.reportError("", e);
            // Any failure ends here with code 405 and no obj set by this method, including
            // malformed JSON or a null parse result reaching the .res access.
            message.what = 405;
            message.sendToTarget();
        }
    }
}
