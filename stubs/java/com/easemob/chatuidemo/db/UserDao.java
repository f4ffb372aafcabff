// Stands in for the Easemob demo app's UserDao: the chat contact list, stored in an SQLite database.
package com.easemob.chatuidemo.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.easemob.chatuidemo.domain.User;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserDao {
	private static final String DATABASE_NAME = "hx_contacts.db";
	private static final int DATABASE_VERSION = 1;
	private static final String TABLE_NAME = "contacts";

	private final ContactsOpenHelper openHelper;

	public UserDao(Context context) {
		openHelper = new ContactsOpenHelper(context.getApplicationContext());
	}

	/** Replaces the stored contact list with the given one. */
	public void saveContactList(List<User> contactList) {
		SQLiteDatabase db = openHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			db.delete(TABLE_NAME, null, null);
			for (User user : contactList) {
				if (user == null || user.getUsername() == null) {
					continue;
				}
				db.execSQL("INSERT OR REPLACE INTO " + TABLE_NAME + " (username, nick, header) VALUES (?, ?, ?)",
						new Object[] { user.getUsername(), user.getNick(), user.getHeader() });
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			openHelper.close();
		}
	}

	/** The stored contacts by user name. */
	public Map<String, User> getContactList() {
		Map<String, User> users = new HashMap<String, User>();
		SQLiteDatabase db = openHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT username, nick, header FROM " + TABLE_NAME, null);
		try {
			while (cursor.moveToNext()) {
				User user = new User();
				user.setUsername(cursor.getString(0));
				user.setNick(cursor.getString(1));
				user.setHeader(cursor.getString(2));
				users.put(user.getUsername(), user);
			}
		} finally {
			cursor.close();
			openHelper.close();
		}
		return users;
	}

	private static class ContactsOpenHelper extends SQLiteOpenHelper {

		ContactsOpenHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE " + TABLE_NAME
					+ " (username TEXT PRIMARY KEY, nick TEXT, header TEXT)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
