package com.garnerel.emob.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.dorlevel.tools.a.a_2;
import com.dorlevel.tools.b.b_2;
import com.garnerel.common.BaseResponse;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.emob.pojo.UserBaseInfo;
import com.garnerel.emob.pojo.UserBaseInfoList;

import java.lang.reflect.Type;

/**
 * ClassName:ChatHistoryTask.java
 * 功能:获取聊天记录的头像
 */
public class ChatHistoryTask extends HlsRequestTask {
	
	private final String TAG = ChatHistoryTask.class.getSimpleName();
	
	@Override
	protected void setReqestUrl(String reqUrl) {
		// The reqUrl argument is not used; the request always goes to this fixed path under
		// a_2.WEBSERVICE_URL.
		this.reqUrl =a_2.WEBSERVICE_URL+"/rest_member/getuserbaseinfo";;
	}

	@Override
	protected void handleReturnResult(Message msg, String temp_result,
			JsonElement json_result, String result) {
		if(!b_2.b(result))
		{
			/**失败信息由主界面处理*/
			msg.what=500;
			msg.obj=result;
			msg.sendToTarget();
		}
		else
		{
			Type userType=new TypeToken<BaseResponse<UserBaseInfoList>>(){}.getType();			
			BaseResponse<UserBaseInfoList> base=b_2.f.fromJson(temp_result, userType);
			for(UserBaseInfo ub:base.res.friend_list)
			{
				new StringBuilder("=============:").append(ub.user_id);
			}
			// On success, msg.what keeps the code the caller obtained it with (0 in
			// ChatAllHistoryPresenter), and obj carries the parsed UserBaseInfoList.
			msg.obj=base.res;			
			msg.sendToTarget();
		}
	}

	
}
