/*
 * Builds the request for rating a teacher and starts an OrderEvaluateTask with it and the caller's
 * message.
 */
package com.garnerel.parent.presenter.comment;

import android.os.Message;

import com.dorlevel.tools.helper.PrefsHelper;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.parent.index.task.OrderEvaluateTask;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 评价model
 */
public class CommentModel {

	public void sendOrderEvaluateTask(String confirm_id, String teacher_id,
			float star_num,String remark,Message message) {
		//评价老师
		BaseRequestParam param = new BaseRequestParam();
		param.req = new HashMap<String, Object>();
		param.req.put("confirm_id", confirm_id);
		// The parent id is the "user_id" preference, or an empty string if none is stored.
		param.req.put("parent_id", PrefsHelper.getStringOrDefault("user_id", ""));
		param.req.put("teacher_id", teacher_id);
		// The float rating is sent as text, so 4.5 becomes "4.5" and 5 becomes "5.0".
		param.req.put("star_num", String.valueOf(star_num));
		param.req.put("remark", remark);
		param.req.put("custom_tag", new ArrayList<String>());
		OrderEvaluateTask orderEvaluateTask = new OrderEvaluateTask();
		orderEvaluateTask.execute(message, param);
		
	}
}
