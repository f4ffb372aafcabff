/*
 * Declares a single method a chat-history model uses to enable or disable pull loading.
 */
package com.garnerel.parent.presenter.message;

public interface IChatHistoryModel {

	public void setPullLoadEnable(boolean flag);
}
