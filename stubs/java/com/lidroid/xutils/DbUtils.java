// Stands in for xUtils' DbUtils (entity storage in SQLite) in this project.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps entity objects in an SQLite database of the app, one table per entity class, named by its
 * {@link Table}. Each String field named by a {@link Column} is a text column; the table's "id"
 * column is the auto-increment row key, in whose order the rows were saved.
 */
public final class DbUtils {

	private final SQLiteDatabase database;

	private DbUtils(SQLiteDatabase database) {
		this.database = database;
	}

	/** Opens (creating it if needed) the app's database of that name. */
	public static DbUtils create(Context context, String dbName) {
		return new DbUtils(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
	}

	/** Saves all entities in one transaction: either all are stored or none. */
	public synchronized void saveAll(List<?> entities) throws DbException {
		database.beginTransaction();
		try {
			for (Object entity : entities) {
				Class<?> type = entity.getClass();
				createTable(type);
				ContentValues values = new ContentValues();
				for (Field field : columns(type)) {
					values.put(columnName(field), (String) field.get(entity));
				}
				database.insertOrThrow(tableName(type), null, values);
			}
			database.setTransactionSuccessful();
		} catch (SQLException | ReflectiveOperationException e) {
			throw new DbException(e);
		} finally {
			database.endTransaction();
		}
	}

	public synchronized <T> List<T> findAll(Selector<T> selector) throws DbException {
		Class<T> type = selector.getEntityType();
		List<T> result = new ArrayList<T>();
		try {
			createTable(type);
			try (Cursor cursor = database.rawQuery(selector.toSql(tableName(type)), null)) {
				while (cursor.moveToNext()) {
					T entity = type.getDeclaredConstructor().newInstance();
					for (Field field : columns(type)) {
						field.set(entity, cursor.getString(cursor.getColumnIndexOrThrow(columnName(field))));
					}
					result.add(entity);
				}
			}
		} catch (SQLException | ReflectiveOperationException e) {
			throw new DbException(e);
		}
		return result;
	}

	public synchronized void dropTable(Class<?> entityType) throws DbException {
		try {
			database.execSQL("DROP TABLE IF EXISTS " + tableName(entityType));
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}

	private void createTable(Class<?> type) {
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName(type))
				.append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
		for (Field field : columns(type)) {
			sql.append(", ").append(columnName(field)).append(" TEXT");
		}
		database.execSQL(sql.append(')').toString());
	}

	private static String tableName(Class<?> type) {
		return type.getAnnotation(Table.class).name();
	}

	private static List<Field> columns(Class<?> type) {
		List<Field> columns = new ArrayList<Field>();
		for (Field field : type.getDeclaredFields()) {
			if (field.isAnnotationPresent(Column.class)) {
				field.setAccessible(true);
				columns.add(field);
			}
		}
		return columns;
	}

	private static String columnName(Field field) {
		return field.getAnnotation(Column.class).column();
	}
}
