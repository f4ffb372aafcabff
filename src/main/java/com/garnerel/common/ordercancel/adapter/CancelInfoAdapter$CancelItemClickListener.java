package com.garnerel.common.ordercancel.adapter;

/**
 * Receives the row position after that row's radio is clicked and the list redrawn.
 */
public interface CancelInfoAdapter$CancelItemClickListener{
		void notifyClick(int position);
	}
