/*
 * Builds a centered price list from the choose_price layout and passes each tapped SourceData to
 * the caller's OnChooseItemClickListener. The view and listener are set up in a single buildView
 * call, and the listener is kept in a field that later calls overwrite.
 */
package com.garnerel.common.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.dorlevel.hebg3lib.R;
import com.garnerel.application.pojo.SourceData;
import com.garnerel.common.CustomAdapterView;
import com.garnerel.common.ordercancel.adapter.CancelInfoAdapter;

import java.util.List;

public class ChoosePriceView {
	private final String TAG = "ChoosePriceView";
	private CustomAdapterView listView;
	OnChooseItemClickListener reaNotify;

	public View buildView(Activity context, OnChooseItemClickListener reaNotify, List<SourceData> priceData) {
		this.reaNotify = reaNotify;

		// The view is inflated detached from any parent, so the returned view has to be placed by
		// the caller, for example as dialog content.
		View priceEl = context.getLayoutInflater().inflate(R.layout.choose_price, null, false);
		listView = (CustomAdapterView) priceEl.findViewById(R.id.data_list);
		CancelInfoAdapter adapter = new CancelInfoAdapter(
				context, priceData, false, Gravity.CENTER);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new CustomAdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(View itemView, Object item) {
				SourceData priceData = (SourceData) item;
				// The listener is looked up through the field on each click, not captured per
				// call.
				ChoosePriceView.this.reaNotify.getChooseItem(priceData);
				
			}
		});
		listView.requestFocus();
		return priceEl;
	}

	public interface OnChooseItemClickListener {
		void getChooseItem(SourceData infoData);
	}

}
