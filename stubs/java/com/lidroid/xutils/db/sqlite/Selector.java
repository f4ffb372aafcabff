// Stands in for xUtils' Selector (query builder for DbUtils) in this project.
package com.lidroid.xutils.db.sqlite;

/**
 * A query on one entity class: all its rows, in an optional order.
 */
public final class Selector<T> {

	private final Class<T> entityType;
	private String orderBy = "";

	private Selector(Class<T> entityType) {
		this.entityType = entityType;
	}

	public static <T> Selector<T> from(Class<T> entityType) {
		return new Selector<T>(entityType);
	}

	public Selector<T> orderBy(String column, boolean desc) {
		orderBy = " ORDER BY " + column + (desc ? " DESC" : " ASC");
		return this;
	}

	/** The entity class the query reads (used by DbUtils). */
	public Class<T> getEntityType() {
		return entityType;
	}

	/** The SELECT on the given table (used by DbUtils). */
	public String toSql(String table) {
		return "SELECT * FROM " + table + orderBy;
	}
}
