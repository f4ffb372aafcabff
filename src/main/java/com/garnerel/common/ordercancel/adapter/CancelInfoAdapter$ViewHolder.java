package com.garnerel.common.ordercancel.adapter;

import android.widget.TextView;

/**
 * Holder for a row's text view.
 */
class CancelInfoAdapter$ViewHolder {
		TextView text;
	}
