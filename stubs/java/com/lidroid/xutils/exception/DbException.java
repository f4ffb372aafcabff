// Stands in for xUtils' DbException in this project.
package com.lidroid.xutils.exception;

/**
 * Thrown by DbUtils when an entity cannot be mapped or the database refuses a statement.
 */
public class DbException extends Exception {

	private static final long serialVersionUID = 1L;

	public DbException(String message) {
		super(message);
	}

	public DbException(Throwable cause) {
		super(cause);
	}
}
