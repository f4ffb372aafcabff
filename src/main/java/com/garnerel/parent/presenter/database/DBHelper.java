/*
 * Defines the local SQLite file "365hls_emob" at schema version 1 and creates the three cache
 * tables that DBAdapter reads and writes, each keyed by a VARCHAR primary key. SQLiteOpenHelper
 * calls onCreate on the first open, and onUpgrade does nothing, so raising the version leaves the
 * existing tables as they are.
 */
package com.garnerel.parent.presenter.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地数据库的建表类
 */
public class DBHelper extends SQLiteOpenHelper {
	private static final String dbName = "365hls_emob";
	private static final int version = 1;

	/**
	 * Lets a caller choose a different file name, cursor factory and version from the defaults
	 * below.
	 */
	protected DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	protected DBHelper(Context context) {
		super(context, dbName, null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table if not exists  message_readcache(msgid VARCHAR PRIMARY KEY,isReaded INT)");
		db.execSQL("create table if not exists   suggest_teacher(teacher_id VARCHAR PRIMARY KEY,tea_avatar VARCHAR,name VARCHAR,jiao_ling VARCHAR,grade VARCHAR,subject VARCHAR,tea_recommend VARCHAR,jianjie VARCHAR)");
		db.execSQL("create table if not exists   emob_user_friendlist(user_id VARCHAR PRIMARY KEY,user_name VARCHAR,user_pic VARCHAR)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int arg1, int arg2) {
	}
}
