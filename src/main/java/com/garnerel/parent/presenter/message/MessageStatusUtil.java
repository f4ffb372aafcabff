/*
 * Static helpers that persist a message's read flag and look it up by message id through
 * DBAdapter. Each call opens a fresh adapter and closes it after a successful database step.
 * Saving passes failures on to the caller; the lookup reports them and returns null, which
 * SystemInfoModel treats as unread.
 */
package com.garnerel.parent.presenter.message;

import android.content.Context;

import com.dorlevel.tools.helper.ErrorReporter;
import com.garnerel.parent.presenter.database.DBAdapter;
import com.garnerel.parent.presenter.database.MessageReadBean;

public class MessageStatusUtil {
	/**
	 * 保存消息阅读状态
	 */
	public static void saveMessageBean(Context context, MessageReadBean info) {
		try {
			DBAdapter dbAdapter = new DBAdapter(context);
			if (info != null) {
				dbAdapter.saveMessageBean(info);
			}

			dbAdapter.close();
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * 从数据库中取到指定消息的阅读状态
	 */
	public static MessageReadBean getMessageBean(Context context, String msgid) {
		MessageReadBean bean = null;
		try {
			DBAdapter dbAdapter = new DBAdapter(context);
			bean = dbAdapter.getMessage(msgid);
			dbAdapter.close();
		} catch (Exception e) {
			ErrorReporter.reportError("", e);
		}
		return bean;
	}
}
