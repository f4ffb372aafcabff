/*
 * Fetches a teacher's lessons from /rest_teacherlist/getteacherlessons and posts the parsed
 * TeacherLesson as the obj of an Android Message. Errors go out on the same message with distinct
 * what codes.
 */
package com.garnerel.parent.presenter.order.detail.task;

import android.os.Message;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.dorlevel.tools.helper.ErrorReporter;
import com.dorlevel.tools.helper.HttpHelper;
import com.garnerel.common.BaseResponse;
import com.garnerel.common.HlsRequestTask;
import com.garnerel.parent.common.URLConst;
import com.garnerel.parent.presenter.order.detail.pojo.TeacherLesson;

import java.lang.reflect.Type;

/**
 * 获取老师科目
 *
 */
public class GetTeacherSubjectTask extends HlsRequestTask{
	private final String TAG = GetTeacherSubjectTask.class.getSimpleName();
	@Override
	protected void setReqestUrl(String methodName) {
		// methodName plays no part; the request always goes to this one path.
		reqUrl = URLConst.WEBSERVICE_URL + "/rest_teacherlist/getteacherlessons";
	}

	@Override
	protected void handleReturnResult(Message msg, String returnString, JsonElement el, String errorCode) {
		try {
			//返回的reason
			if (!HttpHelper.isBlank(errorCode)) {// 系统错误
				// A non-blank errorCode skips parsing; the message carries what 0x01f4 and the
				// code string as obj.
				msg.what = 0x01f4;
				msg.obj = errorCode;
				msg.sendToTarget();
				return;
			}
			Type type = new TypeToken<BaseResponse<TeacherLesson>>(){}.getType();
			BaseResponse<TeacherLesson> reponse = HttpHelper.gson.fromJson(returnString, type);
			// Only res of the response wrapper is passed on, and what keeps whatever value the
			// message already had.
			msg.obj = reponse.res;
			msg.sendToTarget();
		} catch (Exception e) {
			ErrorReporter.reportError("", e);
			// Malformed JSON, or a null parse result that makes reponse.res throw, is reported and
			// sent as what 0x0195 with no obj.
			msg.what = 0x0195;
			msg.sendToTarget();
		}
	}

}
