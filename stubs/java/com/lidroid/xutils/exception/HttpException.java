// Stands in for xUtils' HttpException in this project.
package com.lidroid.xutils.exception;

/**
 * A failed HttpUtils request: the HTTP status code of an error reply, or 0 when no reply came.
 */
public class HttpException extends Exception {

	private static final long serialVersionUID = 1L;

	private final int exceptionCode;

	public HttpException(int exceptionCode, String message) {
		super(message);
		this.exceptionCode = exceptionCode;
	}

	public HttpException(Throwable cause) {
		super(cause);
		this.exceptionCode = 0;
	}

	public int getExceptionCode() {
		return exceptionCode;
	}
}
