// Stands in for xUtils' DbException in this project.
package com.lidroid.xutils.exception;

/**
 * Thrown by DbUtils when the database refuses a statement or an entity cannot be read or written.
 */
public class DbException extends Exception {

	private static final long serialVersionUID = 1L;

	public DbException(Throwable cause) {
		super(cause);
	}
}
