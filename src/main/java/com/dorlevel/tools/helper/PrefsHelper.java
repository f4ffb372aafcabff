/*
 * Static wrapper around one SharedPreferences file, opened by init. Until init runs, every getter
 * returns its empty or false default and every setter does nothing. Writes use commit, so they
 * reach disk before returning.
 */
package com.dorlevel.tools.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 为了方便进行配置信息的存储 app进程开启的时候需要进行初始化操作
 */
public final class PrefsHelper {
	private static SharedPreferences prefs;
	private static Context appContext;

	/**
	 * 初始化prefs
	 * 
	 * @param context
	 *            初始化设置
	 *@param filename
	 *            初始化文件名
	 */
	public static void init(Context context,String filename) {
		// Only the first call opens a file. Later calls, even with another filename, are ignored.
		if (prefs == null) {
			appContext = context;
			prefs = context.getSharedPreferences(filename,
					Context.MODE_PRIVATE);
		}
	}

	/**
	 * 获取某个key保存的值
	 * 
	 * @param key
	 *            key
	 * @return value值，若无则为""
	 */
	public static String getString(String key) {
		String value = "";
		if (prefs == null) {
			return value;
		}
		value = prefs.getString(key, "");
		return value;
	}

	/**
	 * 设置保存值
	 * 
	 * @param key
	 * @param value
	 */
	public static void putString(String key, String value) {

		if (prefs != null) {
			prefs.edit().putString(key, value).commit();
		}
	}

	/**
	 * 获取字符串数据
	 * 
	 * @param key
	 *            key
	 * @param value
	 *            value
	 * @return 对应结果
	 */
	public static String getStringOrDefault(String key, String value) {
		String result = "";
		// Before init this returns an empty string, not the caller's default.
		if (prefs == null) {
			return result;
		}
		result = prefs.getString(key, value);
		return result;
	}
	
	
	
	public static boolean getBoolean(String key)
	 {
		 
	    boolean result=false;
		
		if(prefs!=null){
			result=prefs.getBoolean(key, false);
		}	
		return result;
	  }
	
	 public static void putBoolean(String key,boolean value)
	  {
			
			if(prefs!=null){
				prefs.edit().putBoolean(key,value).commit();
			}
	  }
	 
	 public static void remove(String key)
	  {
			
			if(prefs!=null){
				prefs.edit().remove(key).commit();
			}
	  }
}
