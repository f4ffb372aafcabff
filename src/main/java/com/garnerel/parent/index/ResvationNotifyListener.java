/*
 * Callback contract through which a ResvationEvent is handed to a listener.
 */
package com.garnerel.parent.index;

import com.garnerel.parent.index.eventbus.ResvationEvent;

/**
 * 预约喊人提醒指示黄点的接口
 */
public interface ResvationNotifyListener {
	public void onEvent(ResvationEvent event);
}
