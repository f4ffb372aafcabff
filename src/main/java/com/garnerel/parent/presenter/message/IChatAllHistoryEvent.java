package com.garnerel.parent.presenter.message;

/**
 * 聊天历史MVP的presenter接口
 */
public interface IChatAllHistoryEvent {
}
