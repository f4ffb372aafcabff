/*
 * A LinearLayout that creates a child view for every item of its adapter, with no recycling, and
 * rebuilds them all whenever the adapter reports a change. Each child reports a tap to the
 * listener together with the item it was built from.
 */
package com.garnerel.common;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * A LinearLayout that shows every item of its adapter (for lists inside a scrolling page) and
 * reports a tap with the item.
 */
public class CustomAdapterView extends LinearLayout {
	private BaseAdapter adapter;
	private OnItemClickListener listener;
	/**
	 * Every notifyDataSetChanged on the current adapter leads to a complete rebuild through
	 * fillViews.
	 */
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			fillViews();
		}
	};

	public interface OnItemClickListener {
		void onItemClick(View view, Object item);
	}

	public CustomAdapterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(BaseAdapter adapter) {
		// The observer is removed from the previous adapter, so its later changes no longer
		// rebuild this view.
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		// The adapter must not be null, since it is registered and read straight away.
		adapter.registerDataSetObserver(observer);
		fillViews();
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	private void fillViews() {
		removeAllViews();
		// Every call removes all children and inflates them again; convertView is always null, so
		// nothing is reused.
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each click handler captures the item as it was when the view was built.
			final Object item = adapter.getItem(i);
			View view = adapter.getView(i, null, this);
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener is read at click time, so setOnItemClickListener can be called
					// before or after setAdapter.
					if (listener != null) {
						listener.onItemClick(v, item);
					}
				}
			});
			addView(view);
		}
	}
}
