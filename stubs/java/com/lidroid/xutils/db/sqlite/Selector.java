// Stands in for xUtils' Selector (query builder for DbUtils) in this project.
package com.lidroid.xutils.db.sqlite;

import java.util.regex.Pattern;

/**
 * A query on one entity class: all its rows, in an optional order.
 */
public final class Selector<T> {

	private static final Pattern NAME = Pattern.compile("[A-Za-z_][A-Za-z0-9_]*");

	private final Class<T> entityType;
	private String orderColumn;
	private boolean orderDesc;

	private Selector(Class<T> entityType) {
		this.entityType = entityType;
	}

	public static <T> Selector<T> from(Class<T> entityType) {
		return new Selector<T>(entityType);
	}

	public Selector<T> orderBy(String column, boolean desc) {
		orderColumn = column;
		orderDesc = desc;
		return this;
	}

	/** The entity class the query reads (used by DbUtils). */
	public Class<T> getEntityType() {
		return entityType;
	}

	/**
	 * Builds the SELECT on the given table (used by DbUtils).
	 *
	 * @throws IllegalArgumentException for a column name that is not allowed
	 */
	public String toSql(String table) {
		StringBuilder sql = new StringBuilder("SELECT * FROM ").append(quote(table));
		if (orderColumn != null) {
			sql.append(" ORDER BY ").append(quote(orderColumn)).append(orderDesc ? " DESC" : " ASC");
		}
		return sql.toString();
	}

	private static String quote(String name) {
		if (name == null || !NAME.matcher(name).matches()) {
			throw new IllegalArgumentException("not a column or table name: " + name);
		}
		return '"' + name + '"';
	}
}
