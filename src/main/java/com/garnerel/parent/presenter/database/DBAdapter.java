/*
 * Wraps the local SQLite database opened through DBHelper and gives read, save and clear
 * operations for three cache tables: message read flags, suggested teachers and chat user
 * profiles. Each method takes a database from the helper, runs one query or statement, and closes
 * it again, so no connection is held between calls. The save methods first run a count query
 * through isExistData and then execute either an UPDATE or an INSERT built as SQL text, with
 * string values escaped by quote. Most methods report failures to ErrorReporter and return false,
 * 0, null or an empty list instead of throwing. The three save methods and removeAllEmobUserinfo
 * have no catch, so their exceptions reach the caller.
 */
package com.garnerel.parent.presenter.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.dorlevel.tools.helper.ErrorReporter;
import com.garnerel.emob.pojo.UserBaseInfo;
import com.garnerel.parent.index.pojo.TeacherSuggest;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库的增删改查类
 */
public class DBAdapter {
	public static String TAG = "DBAdapter";

	/**
	 * Every method in this class takes its database from this one helper.
	 */
	private DBHelper dbHepler;
	private Context cxt;

	public DBAdapter(Context context) {
		this.cxt = context;
		//初始化DBHelper类
		this.dbHepler = new DBHelper(cxt);
	}

	//判断表是否存在
	protected boolean existTable(String tableName) {
		// Looks in sqlite_master for a row of type table with this name; moveToFirst is true when
		// at least one row matches. Any error reports and returns false.
		boolean result = false;
		SQLiteDatabase db = null;
		try {
			db = dbHepler.getReadableDatabase();
			String[] columns = new String[] { "type", "tbl_name", "name", "rootpage", "sql" };
			String selection = "type=? and tbl_name=?";
			String[] selectionArgs = new String[] { "table", tableName };
			Cursor cursor = db.query("sqlite_master", columns, selection, selectionArgs, null, null, null, null);
			result = cursor.moveToFirst();
			cursor.close();
		} catch (Exception e) {
			ErrorReporter.reportError("DataBase don't exist", e);
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return result;
	}

	//查询表是否存在
	protected boolean isTableExist(String tableName) {
		boolean result = false;
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = dbHepler.getReadableDatabase();
			// Gives the same answer as existTable, but by count and with the name spliced in as an
			// escaped literal. For example, a'b becomes 'a''b'.
			String sql = "select count(*) from sqlite_master where type='table' and name=" + quote(tableName);
			cursor = db.rawQuery(sql, null);
			if (cursor != null) {
				cursor.moveToFirst();
				if (cursor.getInt(0) > 0) {
					result = true;
				}
			}
			cursor.close();
		} catch (Exception e) {
			ErrorReporter.reportError("DataBase don't exist", e);
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return result;
	}

	//修改表信息
	protected void updateTable(String tablename, ContentValues values, String whereClause, String[] whereArgs) {
		try {
			SQLiteDatabase db = dbHepler.getWritableDatabase();
			// The number of changed rows is not used; a where clause that matches nothing simply
			// changes nothing.
			db.update(tablename, values, whereClause, whereArgs);
			if (db != null) {
				db.close();
			}
		} catch (Exception e) {
			ErrorReporter.reportError("sqlExecException:", e);
		}
	}
	
	//删除表中某些数据
	protected void deleteData(String tablename, String whereClause, String[]
			whereArgs) {
		try {
			SQLiteDatabase db = dbHepler.getWritableDatabase();
			db.delete(tablename, whereClause, whereArgs);
			if (db != null) {
				db.close();
			}
		} catch (Exception e) {
			ErrorReporter.reportError("deleteDataException:", e);
		}
	}

	/**
	 * Runs whatever statement it is given, not only deletes.
	 */
	protected void deleteData(String sql) {
		try {
			SQLiteDatabase db = dbHepler.getWritableDatabase();
			db.execSQL(sql);
			if (db != null) {
				db.close();
			}
		} catch (Exception e) {
			ErrorReporter.reportError("deleteDataException:", e);
		}
	}
	
	//判断某个查询是否存在
	protected boolean isExistData(String sql) {
		// The query must return a number in its first column, as the count(*) callers here do. A
		// positive value gives true. Zero gives false, and so do an empty result or any error,
		// because getInt on an empty cursor throws into the catch.
		boolean result = false;
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = dbHepler.getReadableDatabase();
			cursor = db.rawQuery(sql, null);
			if (cursor != null) {
				cursor.moveToFirst();
				if (cursor.getInt(0) > 0) {
					result = true;
				}
			}
			cursor.close();
		} catch (Exception e) {
			ErrorReporter.reportError("DataBase don't exist", e);
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return result;
	}

	//将值转义为带引号的SQL字符串字面量
	private static String quote(Object value) {
		// String.valueOf turns null into "null", so a null field is stored as the text 'null' and
		// not as SQL NULL.
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	//保存消息的已读未读状态
	public void saveMessageBean(MessageReadBean bean) {
		// This is an upsert keyed on msgid. If the count query fails it returns false, and the
		// insert branch runs.
		if(isExistData("select count(*) from message_readcache where msgid="+quote(bean.msgid)+";")) {
			// isReaded is an int, so it is appended unquoted.
			String sql = "update  message_readcache set isReaded="+bean.isReaded + " where msgid="+quote(bean.msgid)+";";
			SQLiteDatabase db = dbHepler.getWritableDatabase();
			db.execSQL(""+sql);
			if (db != null) {
				db.close();
			}
		}else {
			StringBuilder insertSql = new StringBuilder();
			insertSql.append("insert into message_readcache(msgid,isReaded) values(");
			insertSql.append(quote(bean.msgid)+",");
			insertSql.append(bean.isReaded+");");
			SQLiteDatabase db = dbHepler.getWritableDatabase();
			db.execSQL(insertSql.toString());
			if (db != null) {
				db.close();
			}
		}
	}

	public MessageReadBean getMessage(String msgid) {
		MessageReadBean bean = null;
		try {
			String columns[] = new String[] { "msgid","isReaded" };
			SQLiteDatabase db = dbHepler.getReadableDatabase();
			Cursor cursor = db.query("message_readcache", columns, "msgid=?", new String[] { msgid }, null, null, null);
			// msgid is the primary key, so at most one row matches; with none, or on error, null
			// is returned.
			while (cursor.moveToNext()) {
				bean = new MessageReadBean();
				bean.msgid = cursor.getString(0);
				bean.isReaded = cursor.getInt(1);
			}
			cursor.close();
			if (db != null) {
				db.close();
			}
		} catch (Exception e) {
			ErrorReporter.reportError("Exception:", e);
		}
		return bean;
	}

	public List<MessageReadBean> loadAllMessage() {
		List<MessageReadBean> list = new ArrayList<MessageReadBean>();
		try {
			String columns[] = new String[] { "msgid","isReaded" };
			SQLiteDatabase db = dbHepler.getReadableDatabase();
			// Comparing with an empty string skips rows whose msgid is empty, and rows whose msgid
			// is NULL too, since NULL never satisfies !=. At most 50000 rows are read.
			Cursor cursor = db.query("message_readcache", columns, "msgid!=?", new String[] { "" }, null, null, null,
					"50000");
			while (cursor.moveToNext()) {
				MessageReadBean bean = new MessageReadBean();
				bean.msgid = cursor.getString(0);
				bean.isReaded = cursor.getInt(1);
				list.add(bean);
			}
			cursor.close();
			if (db != null) {
				db.close();
			}
		} catch (Exception e) {
			ErrorReporter.reportError("Exception:", e);
		}
		return list;
	}


	public List<TeacherSuggest> loadAllSugestTeacher() {
		List<TeacherSuggest> list = new ArrayList<TeacherSuggest>();
		try {
			// The order of these columns must match the getString indices below.
			String columns[] = new String[] {"teacher_id", "tea_avatar", "name","jiao_ling", "grade", "subject", "tea_recommend", "jianjie"};
			SQLiteDatabase db = dbHepler.getReadableDatabase();
			Cursor cursor = db.query("suggest_teacher", columns, "teacher_id!=?", new String[] { "" }, null, null, null,
					"50000");
			while (cursor.moveToNext()) {
				TeacherSuggest bean = new TeacherSuggest();
				bean.teacher_id = cursor.getString(0);
				bean.tea_avatar = cursor.getString(1);
				bean.name = cursor.getString(2);
				bean.jiao_ling = cursor.getString(3);
				bean.grade = cursor.getString(4);
				bean.subject = cursor.getString(5);
				bean.tea_recommend = cursor.getString(6);
				bean.jianjie = cursor.getString(7);
				list.add(bean);
			}
			cursor.close();
			if (db != null) {
				db.close();
			}
		} catch (Exception e) {
			ErrorReporter.reportError("Exception:", e);
		}
		return list;
	}
	
	public void saveSugestTeacher(TeacherSuggest bean) {
		// If a row with this teacher_id exists, all its other columns are overwritten; otherwise a
		// new row is inserted.
		if(isExistData("select count(*) from suggest_teacher where teacher_id="+quote(bean.teacher_id)+";")) {
			String sql = "update  suggest_teacher set tea_avatar="+quote(bean.tea_avatar) 
					+ ",name="+quote(bean.name) 
					+ ",jiao_ling="+quote(bean.jiao_ling) 
					+ ",grade="+quote(bean.grade) 
					+ ",subject="+quote(bean.subject) 
					+ ",tea_recommend="+quote(bean.tea_recommend) 
					+ ",jianjie="+quote(bean.jianjie) +" "
					+ "  where teacher_id="+quote(bean.teacher_id)+";";
			SQLiteDatabase db = dbHepler.getWritableDatabase();
			db.execSQL(""+sql);
			if (db != null) {
				db.close();
			}
		}else {
			StringBuilder insertSql = new StringBuilder();
			insertSql.append("insert into suggest_teacher(teacher_id, tea_avatar, name,jiao_ling, grade, subject, tea_recommend, jianjie) values(");
			insertSql.append(quote(bean.teacher_id)+",");
			insertSql.append(quote(bean.tea_avatar)+",");
			insertSql.append(quote(bean.name)+",");
			insertSql.append(quote(bean.jiao_ling)+",");
			insertSql.append(quote(bean.grade)+",");
			insertSql.append(quote(bean.subject)+",");
			insertSql.append(quote(bean.tea_recommend)+",");
			insertSql.append(quote(bean.jianjie)+");");
			SQLiteDatabase db = dbHepler.getWritableDatabase();
			db.execSQL(insertSql.toString());
			if (db != null) {
				db.close();
			}
		}
	}
	
	public void removeAllSugestTeacher() {
		// The count check skips the delete when the table is empty, and also when the count query
		// fails.
		if(isExistData("select count(*) from suggest_teacher;")) {
			try {
				StringBuilder insertSql = new StringBuilder();
				insertSql.append("delete from suggest_teacher;");
				SQLiteDatabase db = dbHepler.getWritableDatabase();
				db.execSQL(insertSql.toString());
				if (db != null) {
					db.close();
				}
			} catch (Exception e) {
				ErrorReporter.reportError("", e);
			}
		}
	}
	
	public UserBaseInfo getEmobUserInfo(String user_id) {
		UserBaseInfo bean = null;
		try {
			String columns[] = new String[] {"user_id", "user_name", "user_pic"};
			SQLiteDatabase db = dbHepler.getReadableDatabase();
			// Returns null when no row has this user_id or when the query fails.
			Cursor cursor = db.query("emob_user_friendlist", columns, "user_id=?", new String[] { user_id }, null, null, null);
			while (cursor.moveToNext()) {
				bean = new UserBaseInfo();
				bean.user_id = cursor.getString(0);
				bean.user_name = cursor.getString(1);
				bean.user_pic = cursor.getString(2);
			}
			cursor.close();
			if (db != null) {
				db.close();
			}
		} catch (Exception e) {
			ErrorReporter.reportError("Exception:", e);
		}
		return bean;
	}


	public List<UserBaseInfo> loadAllEmobUserinfo() {
		List<UserBaseInfo> list = new ArrayList<UserBaseInfo>();
		try {
			String columns[] = new String[] {"user_id", "user_name", "user_pic"};
			SQLiteDatabase db = dbHepler.getReadableDatabase();
			Cursor cursor = db.query("emob_user_friendlist", columns, "user_id!=?", new String[] { "" }, null, null, null,
					"50000");
			while (cursor.moveToNext()) {
				UserBaseInfo bean = new UserBaseInfo();
				bean.user_id = cursor.getString(0);
				bean.user_name = cursor.getString(1);
				bean.user_pic = cursor.getString(2);
				list.add(bean);
			}
			cursor.close();
			if (db != null) {
				db.close();
			}
		} catch (Exception e) {
			ErrorReporter.reportError("Exception:", e);
		}
		return list;
	}

	public void saveEmobUserInfo(UserBaseInfo bean) {
		if(isExistData("select count(*) from emob_user_friendlist where user_id="+quote(bean.user_id)+";")) {
			// user_id is set to its own value, so only the name and picture actually change.
			String sql = "update  emob_user_friendlist set user_id="+quote(bean.user_id)
					+ ",user_name="+quote(bean.user_name) 
					+ ",user_pic="+quote(bean.user_pic) +" "
					+ "  where user_id="+quote(bean.user_id)+";";
			SQLiteDatabase db = dbHepler.getWritableDatabase();
			db.execSQL(""+sql);
			if (db != null) {
				db.close();
			}
		}else {
			StringBuilder insertSql = new StringBuilder();
			insertSql.append("insert into emob_user_friendlist(user_id, user_name, user_pic) values(");
			insertSql.append(quote(bean.user_id)+",");
			insertSql.append(quote(bean.user_name)+",");
			insertSql.append(quote(bean.user_pic)+");");
			SQLiteDatabase db = dbHepler.getWritableDatabase();
			db.execSQL(insertSql.toString());
			if (db != null) {
				db.close();
			}
		}
	}
	
	public void removeAllEmobUserinfo() {
		// The delete runs only when the count is positive. Unlike removeAllSugestTeacher, this
		// method catches nothing.
		if(isExistData("select count(*) from emob_user_friendlist;")) {
			StringBuilder insertSql = new StringBuilder();
			insertSql.append("delete from emob_user_friendlist;");
			SQLiteDatabase db = dbHepler.getWritableDatabase();
			db.execSQL(insertSql.toString());
			if (db != null) {
				db.close();
			}
		}
	}

	/**
	 * Returns the first column of the first row, or 0 when there are no rows or the query fails.
	 */
	protected int countData(String sql) {
		int result = 0;
		try {
			SQLiteDatabase db = dbHepler.getReadableDatabase();
			Cursor cursor = db.rawQuery(sql, null);
			if (cursor.moveToFirst()) {
				result = cursor.getInt(0);
			}
			cursor.close();
			if (db != null) {
				db.close();
			}
		} catch (Exception e) {
			ErrorReporter.reportError("countDataException:", e);
		}
		return result;
	}

	public void close() {
		// Closes any database the helper still has open.
		dbHepler.close();
	}
}
