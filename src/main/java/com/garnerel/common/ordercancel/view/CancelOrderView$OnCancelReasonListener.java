package com.garnerel.common.ordercancel.view;

import com.garnerel.application.pojo.SourceData;

/**
 * Receives the SourceData of the reason row that was clicked.
 */
public interface CancelOrderView$OnCancelReasonListener {
		public void getReason(SourceData sd);
	}
