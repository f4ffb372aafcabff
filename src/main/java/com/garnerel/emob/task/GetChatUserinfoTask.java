package com.garnerel.emob.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.dorlevel.tools.api.RestApiUrls;
import com.dorlevel.tools.helper.HttpHelper;
import com.garnerel.common.BaseResponse;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.emob.pojo.UserBaseInfo;
import com.garnerel.emob.pojo.UserBaseInfoList;

import java.lang.reflect.Type;

/**
 * ClassName:GetChatUserinfoTask.java
 * 功能:获取聊天记录的头像
 */
public class GetChatUserinfoTask extends HlsRequestTask {
	
	private final String TAG = GetChatUserinfoTask.class.getSimpleName();
	
	@Override
	protected void setReqestUrl(String reqUrl) {
		// The reqUrl argument is not used; the request always goes to this fixed path under
		// RestApiUrls.WEBSERVICE_URL.
		this.reqUrl =RestApiUrls.WEBSERVICE_URL+"/rest_member/getuserbaseinfo";;
	}

	@Override
	protected void handleReturnResult(Message msg, String temp_result,
			JsonElement json_result, String result) {
		if(!HttpHelper.isBlank(result))
		{
			/**失败信息由主界面处理*/
			msg.what=500;
			msg.obj=result;
			msg.sendToTarget();
		}
		else
		{
			Type userType=new TypeToken<BaseResponse<UserBaseInfoList>>(){}.getType();			
			BaseResponse<UserBaseInfoList> base=HttpHelper.gson.fromJson(temp_result, userType);
			for(UserBaseInfo ub:base.res.friend_list)
			{
				new StringBuilder("=============:").append(ub.user_id);
			}
			// On success, msg.what keeps the code the caller obtained it with (0 in
			// ChatAllHistoryFragment), and obj carries the parsed UserBaseInfoList.
			msg.obj=base.res;			
			msg.sendToTarget();
		}
	}

	
}
