package com.garnerel.parent.index.ringmessage;

import android.os.Message;
import android.widget.PopupWindow;

/**
 * Host callbacks. obtainMessage builds the handler message for notice replies, with what 8 or 9.
 */
public interface RingMessageBuilder$RingMessageListener {
		public void hideView();
		public void showPopWindow(PopupWindow popWindow);
		public Message obtainMessage(int what);
	}
