/*
 * Static helpers that save, load and clear suggested-teacher records, opening a fresh DBAdapter
 * for each call and closing it afterwards.
 */
package com.garnerel.parent.presenter.index;

import android.content.Context;

import com.dorlevel.tools.helper.ErrorReporter;
import com.garnerel.parent.index.pojo.TeacherSuggest;
import com.garnerel.parent.presenter.database.DBAdapter;

import java.util.List;

public class SuggestTeacherUtil {
	
	/**
	 * 保存老师信息
	 */
	public static void saveSugestTeacher(Context context, TeacherSuggest data) {
		try {
			DBAdapter dba = new DBAdapter(context);
			// A null record is skipped, but the adapter is still opened and closed.
			if (data != null){
				dba.saveSugestTeacher(data);
			}
			dba.close();
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * 加载所有的老师信息
	 */
	static public List<TeacherSuggest> loadAllSugestTeacher(Context context) {
		List<TeacherSuggest> result = null;
		try {
			DBAdapter dba = new DBAdapter(context);
			result = dba.loadAllSugestTeacher();
			dba.close();
		} catch (Exception e) {
			// Load failures are reported rather than thrown, so the caller receives null instead
			// of a list.
			ErrorReporter.reportError("", e);
		}
		return result;
	}

	/**
	 * 删除所有的老师信息
	 */
	static public void removeAllSugestTeacher(Context context) {
		try {
			DBAdapter dba = new DBAdapter(context);
			dba.removeAllSugestTeacher();
			dba.close();
		} catch (Exception e) {
			throw e;
		}
	}
}
