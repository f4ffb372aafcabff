package com.garnerel.emob.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.dorlevel.tools.api.RestApiUrls;
import com.dorlevel.tools.helper.ErrorReporter;
import com.dorlevel.tools.helper.HttpHelper;
import com.garnerel.common.BaseResponse;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.emob.pojo.UserBaseInfoList;

import java.lang.reflect.Type;

/**
 * 获取聊天用户的名字和头像: request keys user_id and friend_list (the Easemob user names of the
 * conversations); on success msg.obj is the UserBaseInfoList and msg.what stays as the caller
 * obtained it.
 */
public class GetChatUserinfoTask extends HlsRequestTask {

	private final String TAG = GetChatUserinfoTask.class.getSimpleName();

	@Override
	protected void setReqestUrl(String reqUrl) {
		this.reqUrl = RestApiUrls.WEBSERVICE_URL + "/rest_member/getuserbaseinfo";
	}

	@Override
	protected void handleReturnResult(Message msg, String temp_result,
			JsonElement json_result, String result) {
		try {
			if (!HttpHelper.isBlank(result)) {
				/**失败信息由主界面处理*/
				msg.what = 500;
				msg.obj = result;
				msg.sendToTarget();
			} else {
				Type userType = new TypeToken<BaseResponse<UserBaseInfoList>>() {
				}.getType();
				BaseResponse<UserBaseInfoList> base = HttpHelper.gson.fromJson(temp_result, userType);
				msg.obj = base.res;
				msg.sendToTarget();
			}
		} catch (Exception e) {
			ErrorReporter.reportError("", e);
			msg.what = 405;//数据解析异常
			msg.sendToTarget();
		}
	}

}
