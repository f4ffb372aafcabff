/*
 * Receives a tap on a chat history list item, with the standard AdapterView click arguments.
 */
package com.garnerel.parent.presenter.needorder;

import android.view.View;
import android.widget.AdapterView;

public interface INeedOrderChatHistoryEvent {

	void openChartActivity(AdapterView<?> parent, View view, int position, long id);
	
}
