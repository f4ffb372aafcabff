// Stands in for xUtils' Selector (query builder for DbUtils) in this project.
package com.lidroid.xutils.db.sqlite;

import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * A query on one entity class: an optional condition, an optional order, limit and offset.
 * Values are kept apart from the SQL text and bound as arguments.
 */
public final class Selector<T> {

	private static final Pattern NAME = Pattern.compile("[A-Za-z_][A-Za-z0-9_]*");
	private static final List<String> OPERATORS = List.of("=", "!=", "<>", "<", "<=", ">", ">=", "LIKE");

	private final Class<T> entityType;
	private String whereColumn;
	private String whereOperator;
	private Object whereValue;
	private String orderColumn;
	private boolean orderDesc;
	private int limit = -1;
	private int offset;

	private Selector(Class<T> entityType) {
		this.entityType = entityType;
	}

	public static <T> Selector<T> from(Class<T> entityType) {
		return new Selector<T>(entityType);
	}

	/** Keeps only rows whose column compares to the value with op (=, !=, <>, <, <=, >, >=, like). */
	public Selector<T> where(String column, String op, Object value) {
		whereColumn = column;
		whereOperator = op;
		whereValue = value;
		return this;
	}

	public Selector<T> orderBy(String column, boolean desc) {
		orderColumn = column;
		orderDesc = desc;
		return this;
	}

	public Selector<T> limit(int limit) {
		this.limit = limit;
		return this;
	}

	public Selector<T> offset(int offset) {
		this.offset = offset;
		return this;
	}

	/** The entity class the query reads (used by DbUtils). */
	public Class<T> getEntityType() {
		return entityType;
	}

	/**
	 * Builds the SELECT on the given table (used by DbUtils), adding the bound values to args.
	 *
	 * @throws IllegalArgumentException for a column name or operator that is not allowed
	 */
	public String toSql(String table, List<String> args) {
		StringBuilder sql = new StringBuilder("SELECT * FROM ").append(quote(table));
		if (whereColumn != null) {
			String op = whereOperator == null ? "" : whereOperator.trim().toUpperCase(Locale.ROOT);
			if (!OPERATORS.contains(op)) {
				throw new IllegalArgumentException("operator not allowed: " + whereOperator);
			}
			sql.append(" WHERE ").append(quote(whereColumn));
			if (whereValue == null) {
				if (op.equals("=")) {
					sql.append(" IS NULL");
				} else if (op.equals("!=") || op.equals("<>")) {
					sql.append(" IS NOT NULL");
				} else {
					throw new IllegalArgumentException("null value with operator " + whereOperator);
				}
			} else {
				sql.append(' ').append(op).append(" ?");
				args.add(whereValue instanceof Boolean ? ((Boolean) whereValue ? "1" : "0") : whereValue.toString());
			}
		}
		if (orderColumn != null) {
			sql.append(" ORDER BY ").append(quote(orderColumn)).append(orderDesc ? " DESC" : " ASC");
		}
		if (limit >= 0 || offset > 0) {
			// ints only, so nothing but digits reaches the SQL text
			sql.append(" LIMIT ").append(limit >= 0 ? limit : -1);
			if (offset > 0) {
				sql.append(" OFFSET ").append(offset);
			}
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
