/*
 * SQLite store of picked places: each save deletes any row with the same name and city and inserts
 * a fresh one stamped with the current time, and the query reads every row back ordered by that
 * stamp. Both methods open the database, close it when done and report any exception instead of
 * throwing, so callers never see an error; a failed query returns the rows read before the
 * failure.
 */
package com.garnerel.parent.location.util;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorlevel.tools.helper.ErrorReporter;
import com.garnerel.parent.location.pojo.LocationInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the places the parent picked (location.db), newest first, so an address search can offer
 * them again.
 */
public class DBLocationHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "location.db";
	/**
	 * Raising this number runs onUpgrade, which drops the table and every stored place.
	 */
	private static final int DB_VERSION = 1;
	private static final String TABLE = "tbl_location";

	public DBLocationHelper(Activity activity) {
		super(activity.getApplicationContext(), DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// _id is the second sort key, so rows saved in the same millisecond still come out newest
		// first.
		db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, city TEXT,"
				+ " latitude REAL, longitude REAL, update_time INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE);
		onCreate(db);
	}

	/**
	 * Stores the place; a place of the same name and city is replaced, so it moves to the top.
	 */
	public void saveOrUpdateLocation(LocationInfo info) {
		try {
			SQLiteDatabase db = getWritableDatabase();
			// A null name or city is stored as an empty string, so the delete below, which matches
			// with =, still finds an earlier copy of the same place; a NULL column would never
			// match.
			String name = info.getName() == null ? "" : info.getName();
			String city = info.getCity() == null ? "" : info.getCity();
			// Deleting before inserting keeps one row per place, and the new update_time moves it
			// to the top of the query order.
			db.delete(TABLE, "name=? and city=?", new String[] { name, city });
			ContentValues values = new ContentValues();
			values.put("name", name);
			values.put("city", city);
			values.put("latitude", info.getLatitude());
			values.put("longitude", info.getLongitude());
			values.put("update_time", System.currentTimeMillis());
			db.insert(TABLE, null, values);
			db.close();
		} catch (Exception e) {
			ErrorReporter.reportError("saveOrUpdateLocation", e);
		}
	}

	/**
	 * The stored places, newest first; the callers ask for all of them (page -1).
	 */
	public List<LocationInfo> queryPageLocationInfo(int page) {
		List<LocationInfo> list = new ArrayList<LocationInfo>();
		try {
			SQLiteDatabase db = getReadableDatabase();
			Cursor cursor = db.query(TABLE, new String[] { "name", "city", "latitude", "longitude" }, null, null,
					null, null, "update_time desc, _id desc");
			while (cursor.moveToNext()) {
				LocationInfo info = new LocationInfo();
				info.setName(cursor.getString(0));
				info.setCity(cursor.getString(1));
				info.setLatitude(cursor.getDouble(2));
				info.setLongitude(cursor.getDouble(3));
				list.add(info);
			}
			cursor.close();
			db.close();
		} catch (Exception e) {
			ErrorReporter.reportError("queryPageLocationInfo", e);
		}
		return list;
	}
}
