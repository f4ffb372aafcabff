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

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

/**
 * Keeps entity objects in an SQLite database of the app, one table per entity class.
 * <p>
 * The table is named by {@link Table} or else after the class. Every instance field of the class
 * and its superclasses of type String, int, long or boolean (or their boxes) is a column, named by
 * {@link Column} or else after the field; static and transient fields are left out. An int or long
 * field named {@code id} (or {@code _id}) is the auto-increment primary key: saving an entity whose
 * id is 0 inserts a row and writes the new id back, saving one with an id replaces that row.
 * Tables are created on first use, and columns the class gained since are added.
 */
public final class DbUtils {

	private static final Map<String, DbUtils> INSTANCES = new HashMap<String, DbUtils>();
	private static final Map<Class<?>, EntityInfo> ENTITIES = new ConcurrentHashMap<Class<?>, EntityInfo>();
	private static final Pattern NAME = Pattern.compile("[A-Za-z_][A-Za-z0-9_]*");

	private final SQLiteDatabase database;
	private final Set<String> readyTables = new HashSet<String>();

	private DbUtils(SQLiteDatabase database) {
		this.database = database;
	}

	/** Opens (creating it if needed) the app's database of that name; one instance per file. */
	public static DbUtils create(Context context, String dbName) {
		synchronized (INSTANCES) {
			String path = context.getDatabasePath(dbName).getAbsolutePath();
			DbUtils db = INSTANCES.get(path);
			if (db == null || !db.database.isOpen()) {
				db = new DbUtils(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
				INSTANCES.put(path, db);
			}
			return db;
		}
	}

	/** Saves all entities in one transaction: either all are stored or none. */
	public synchronized void saveAll(List<?> entities) throws DbException {
		if (entities == null || entities.isEmpty()) {
			return;
		}
		try {
			database.beginTransaction();
			try {
				for (Object entity : entities) {
					if (entity != null) {
						EntityInfo info = entityInfo(entity.getClass());
						ensureTable(info);
						insert(info, entity);
					}
				}
				database.setTransactionSuccessful();
			} finally {
				database.endTransaction();
			}
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}

	public synchronized <T> List<T> findAll(Selector<T> selector) throws DbException {
		Class<T> type = selector.getEntityType();
		EntityInfo info = entityInfo(type);
		ensureTable(info);
		String sql;
		try {
			sql = selector.toSql(info.table);
		} catch (IllegalArgumentException e) {
			throw new DbException(e);
		}
		List<T> result = new ArrayList<T>();
		try (Cursor cursor = database.rawQuery(sql, null)) {
			while (cursor.moveToNext()) {
				result.add(type.cast(read(info, cursor)));
			}
		} catch (SQLException e) {
			throw new DbException(e);
		}
		return result;
	}

	public synchronized void dropTable(Class<?> entityType) throws DbException {
		EntityInfo info = entityInfo(entityType);
		try {
			database.execSQL("DROP TABLE IF EXISTS " + quote(info.table));
		} catch (SQLException e) {
			throw new DbException(e);
		}
		readyTables.remove(info.table);
	}

	private void insert(EntityInfo info, Object entity) throws DbException {
		ContentValues values = new ContentValues();
		try {
			for (ColumnInfo column : info.columns) {
				if (column != info.id) {
					column.put(values, column.field.get(entity));
				}
			}
			Object idValue = info.id == null ? null : info.id.field.get(entity);
			boolean hasId = idValue != null && ((Number) idValue).longValue() != 0;
			if (hasId) {
				info.id.put(values, idValue);
				database.insertWithOnConflict(info.table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
			} else {
				long rowId = database.insertOrThrow(info.table, null, values);
				if (info.id != null) {
					info.id.setFromLong(entity, rowId);
				}
			}
		} catch (IllegalAccessException e) {
			throw new DbException(e);
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}

	private Object read(EntityInfo info, Cursor cursor) throws DbException {
		try {
			Object entity = info.constructor.newInstance();
			for (ColumnInfo column : info.columns) {
				int index = cursor.getColumnIndex(column.name);
				if (index >= 0 && !cursor.isNull(index)) {
					column.set(entity, cursor, index);
				}
			}
			return entity;
		} catch (ReflectiveOperationException e) {
			throw new DbException(e);
		}
	}

	private void ensureTable(EntityInfo info) throws DbException {
		if (readyTables.contains(info.table)) {
			return;
		}
		try {
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(info.table)).append(" (");
			for (int i = 0; i < info.columns.size(); i++) {
				ColumnInfo column = info.columns.get(i);
				sql.append(i == 0 ? "" : ", ").append(quote(column.name)).append(' ').append(column.sqlType());
				if (column == info.id) {
					sql.append(" PRIMARY KEY AUTOINCREMENT");
				}
			}
			database.execSQL(sql.append(')').toString());
			Set<String> existing = new HashSet<String>();
			try (Cursor cursor = database.rawQuery("PRAGMA table_info(" + quote(info.table) + ")", null)) {
				int nameIndex = cursor.getColumnIndexOrThrow("name");
				while (cursor.moveToNext()) {
					existing.add(cursor.getString(nameIndex));
				}
			}
			for (ColumnInfo column : info.columns) {
				if (!existing.contains(column.name) && column != info.id) {
					database.execSQL("ALTER TABLE " + quote(info.table) + " ADD COLUMN " + quote(column.name) + ' '
							+ column.sqlType());
				}
			}
		} catch (SQLException e) {
			throw new DbException(e);
		}
		readyTables.add(info.table);
	}

	private static String quote(String name) {
		return '"' + name + '"';
	}

	private static EntityInfo entityInfo(Class<?> type) throws DbException {
		EntityInfo info = ENTITIES.get(type);
		if (info == null) {
			info = new EntityInfo(type);
			ENTITIES.put(type, info);
		}
		return info;
	}

	/** Table name, columns and id column of one entity class. */
	private static final class EntityInfo {
		final String table;
		final List<ColumnInfo> columns = new ArrayList<ColumnInfo>();
		final ColumnInfo id;
		final Constructor<?> constructor;

		EntityInfo(Class<?> type) throws DbException {
			Table tableAnnotation = type.getAnnotation(Table.class);
			String name = tableAnnotation != null && !tableAnnotation.name().isEmpty() ? tableAnnotation.name()
					: type.getName().replace('.', '_').replace('$', '_');
			table = checkName(name, type);
			List<Class<?>> chain = new ArrayList<Class<?>>();
			for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
				chain.add(0, c);
			}
			Set<String> names = new HashSet<String>();
			ColumnInfo idColumn = null;
			for (Class<?> c : chain) {
				for (Field field : c.getDeclaredFields()) {
					int modifiers = field.getModifiers();
					if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
							|| ColumnInfo.kindOf(field.getType()) == null) {
						continue;
					}
					Column columnAnnotation = field.getAnnotation(Column.class);
					String columnName = columnAnnotation != null && !columnAnnotation.column().isEmpty()
							? columnAnnotation.column() : field.getName();
					if (!names.add(checkName(columnName, type))) {
						continue;
					}
					field.setAccessible(true);
					ColumnInfo column = new ColumnInfo(columnName, field);
					boolean integral = column.kind == Kind.INT || column.kind == Kind.LONG;
					if (idColumn == null && integral && (field.getName().equals("id") || field.getName().equals("_id"))) {
						idColumn = column;
						columns.add(0, column);
					} else {
						columns.add(column);
					}
				}
			}
			if (columns.isEmpty()) {
				throw new DbException("no storable fields in " + type.getName());
			}
			id = idColumn;
			try {
				constructor = type.getDeclaredConstructor();
				constructor.setAccessible(true);
			} catch (NoSuchMethodException e) {
				throw new DbException(type.getName() + " has no no-argument constructor");
			}
		}

		private static String checkName(String name, Class<?> type) throws DbException {
			if (!NAME.matcher(name).matches()) {
				throw new DbException("not a usable table or column name in " + type.getName() + ": " + name);
			}
			return name;
		}
	}

	private enum Kind {
		STRING, INT, LONG, BOOLEAN
	}

	/** One stored field and how it converts to and from SQLite values. */
	private static final class ColumnInfo {
		final String name;
		final Field field;
		final Kind kind;

		ColumnInfo(String name, Field field) {
			this.name = name;
			this.field = field;
			this.kind = kindOf(field.getType());
		}

		static Kind kindOf(Class<?> type) {
			if (type == String.class) {
				return Kind.STRING;
			} else if (type == int.class || type == Integer.class) {
				return Kind.INT;
			} else if (type == long.class || type == Long.class) {
				return Kind.LONG;
			} else if (type == boolean.class || type == Boolean.class) {
				return Kind.BOOLEAN;
			}
			return null;
		}

		String sqlType() {
			return kind == Kind.STRING ? "TEXT" : "INTEGER";
		}

		void put(ContentValues values, Object value) {
			if (value == null) {
				values.putNull(name);
			} else if (kind == Kind.STRING) {
				values.put(name, (String) value);
			} else if (kind == Kind.BOOLEAN) {
				values.put(name, (Boolean) value ? 1 : 0);
			} else {
				values.put(name, ((Number) value).longValue());
			}
		}

		void set(Object entity, Cursor cursor, int index) throws IllegalAccessException {
			switch (kind) {
			case STRING:
				field.set(entity, cursor.getString(index));
				break;
			case INT:
				field.set(entity, cursor.getInt(index));
				break;
			case LONG:
				field.set(entity, cursor.getLong(index));
				break;
			default:
				field.set(entity, cursor.getInt(index) != 0);
				break;
			}
		}

		void setFromLong(Object entity, long value) throws IllegalAccessException {
			if (kind == Kind.INT) {
				field.set(entity, (int) value);
			} else {
				field.set(entity, value);
			}
		}
	}
}
