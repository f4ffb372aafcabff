/*
 * Holds one message-read-cache row: message id and int read flag.
 */
package com.garnerel.parent.presenter.database;

public class MessageReadBean {
	public String msgid = "";
	public int isReaded  =0;
}
