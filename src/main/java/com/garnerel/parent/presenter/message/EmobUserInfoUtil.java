/*
 * Static helpers that store, read back and delete chat-user profile records through DBAdapter.
 * Each call opens its own adapter and closes it once the database step succeeds. Save and delete
 * pass any exception on to the caller, while the loader reports it to ErrorReporter and returns
 * null instead of a list.
 */
package com.garnerel.parent.presenter.message;

import android.content.Context;

import com.dorlevel.tools.helper.ErrorReporter;
import com.garnerel.emob.pojo.UserBaseInfo;
import com.garnerel.parent.presenter.database.DBAdapter;

import java.util.List;

public class EmobUserInfoUtil {
	/**
	 * 保存环信用户信息
	 */
	public static void saveEmobUserInfo(Context context, UserBaseInfo info) {
		try {
			DBAdapter dbAdapter = new DBAdapter(context);
			// A null info still opens and closes the adapter but writes nothing.
			if (info != null) {
				dbAdapter.saveEmobUserInfo(info);
			}

			dbAdapter.close();
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * 从数据库中取到所有的环信用户信息
	 */
	public static List<UserBaseInfo> loadAllEmobUserinfo(Context context) {
		List<UserBaseInfo> list = null;
		try {
			DBAdapter dbAdapter = new DBAdapter(context);
			list = dbAdapter.loadAllEmobUserinfo();

			dbAdapter.close();
		} catch (Exception e) {
			ErrorReporter.reportError("", e);
		}
		return list;
	}

	/**
	 * 删除所有用户信息
	 */
	public static void removeAllEmobUserinfo(Context context) {
		try {
			DBAdapter dbAdapter = new DBAdapter(context);
			dbAdapter.removeAllEmobUserinfo();
			dbAdapter.close();
		} catch (Exception e) {
			throw e;
		}
	}
}
