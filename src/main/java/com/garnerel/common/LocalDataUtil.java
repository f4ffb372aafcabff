/*
 * Stores the logged-in user's details and two comma-separated histories on the device. User fields
 * are plain get and put calls on PrefsHelper keys, except the password, which passes through
 * AesCipher on both write and read. Search and login histories each live in their own private
 * SharedPreferences file under the key "history". The save methods append to them and the clean
 * methods wipe them.
 */
package com.garnerel.common;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.dorlevel.tools.helper.AesCipher;
import com.dorlevel.tools.helper.ErrorReporter;
import com.dorlevel.tools.helper.PrefsHelper;

/**
 * 
 * @desc 本地数据存储类..
 * 
 */
public class LocalDataUtil {

	/** log tag */
	private static final String TAG = "LocalDataUtil";
	private static final String SEED = "ABCDEFG";

	/** 获取本地登入账号 */
	public static String getUserMobile() {
		return PrefsHelper.getString("user_phone");
	}

	/** 设置本地登入账号 */
	public static void setUserMobile(String value) {
		PrefsHelper.putString("user_phone", value);
	}

	/** 获取本地登入密码 */
	public static String getUserPwd() {
		String result = PrefsHelper.getString("user_password");
		try {
			// If decryption throws, the error is reported and the stored string is returned as
			// read, not decrypted.
			result = new AesCipher().decrypt(result);
		} catch (Exception e) {
			ErrorReporter.reportError("", e);
		}
		return result;

	}

	/** 设置本地登入密码 */
	public static void setUserPwd(String value) {
		try {
			// On an encryption failure nothing is written, so any previously stored password
			// stays.
			String result = new AesCipher().encrypt(value);
			PrefsHelper.putString("user_password", result);
		} catch (Exception e) {
			ErrorReporter.reportError("", e);
		}

	}

	/** 获取用户名 */
	public static String getUserName() {
		return PrefsHelper.getString("user_name");
	}

	/** 设置用户名 */
	public static void setUserName(String value) {
		PrefsHelper.putString("user_name", value);
	}

	/** 获取用户id */
	public static String getUserId() {
		return PrefsHelper.getString("user_id");
	}

	/** 获取用户key -- 等同于用户id */
	public static String getUserKey() {
		// Reads the same "user_id" key as getUserId, so both always return the same value.
		return PrefsHelper.getString("user_id");
	}

	/** 获取用户头像 */
	public static String getUserPic() {
		return PrefsHelper.getString("user_pic");
	}

	/** 设置用户地址 */
	public static void setUserAddress(String address) {
		PrefsHelper.putString("user_address", address);
	}

	/** 获取用户地址 */
	public static String getUserAddress() {
		return PrefsHelper.getString("user_address");
	}
	
	
	/**
	 * 保存数据
	 * @param ctx 上下文
	 * @param data  搜索关键字或查询条件
	 */
	public static void saveSearchHistory(Context ctx,String data) {
		SharedPreferences mySharePreferences = ctx.getSharedPreferences("search_history", Activity.MODE_PRIVATE);
		String historyString = mySharePreferences.getString("history","");
		
		StringBuilder mbBuffer = new StringBuilder(historyString);
		mbBuffer.append(data+",");
			
		//存入数据:
		if(! ("," + historyString).contains("," + data + ",")){
			SharedPreferences.Editor myeditor = mySharePreferences.edit();
			myeditor.putString("history",mbBuffer.toString());
			// commit writes synchronously on the calling thread.
			myeditor.commit();
		} else {
			new StringBuilder().append(data).append("  已经存在。");
		}
	}
	/**
	 * 清除用户搜索记录
	 */
	public static void cleanSearchHistory(Context ctx) {
		SharedPreferences mySharePreferences = ctx.getSharedPreferences("search_history", Activity.MODE_PRIVATE);
		SharedPreferences.Editor myeditor = mySharePreferences.edit();
		// clear removes every key in the search_history file, not only "history".
		myeditor.clear();
		myeditor.commit();
	}
	
	
	/**
	 * 保存数据
	 * @param ctx 上下文
	 * @param data  登入记录
	 */
	public static void saveLoginHistory(Context ctx,String data) {
		// Uses the same duplicate check and append as saveSearchHistory, but in the separate
		// login_history file, so the two lists never mix.
		SharedPreferences mySharePreferences = ctx.getSharedPreferences("login_history", Activity.MODE_PRIVATE);
		String historyString = mySharePreferences.getString("history","");
		
		StringBuilder mbBuffer = new StringBuilder(historyString);
		mbBuffer.append(data+",");
			
		//存入数据:
		if(!("," + historyString).contains("," + data + ",")){
			SharedPreferences.Editor myeditor = mySharePreferences.edit();
			myeditor.putString("history",mbBuffer.toString());
			myeditor.commit();
		} else {
			new StringBuilder().append(data).append("  已经存在。");
		}
	}
	/**
	 * 清除登入记录
	 */
	public static void cleanLoginHistory(Context ctx) {
		SharedPreferences mySharePreferences = ctx.getSharedPreferences("login_history", Activity.MODE_PRIVATE);
		SharedPreferences.Editor myeditor = mySharePreferences.edit();
		myeditor.clear();
		myeditor.commit();
	}

}
