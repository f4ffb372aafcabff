/*
 * Builds a sex choice list from the choose_sex layout, aligned as given to the constructor, and
 * sends each tapped SourceData to OnSexItemClickListener.getSexItem. Unlike the other choose
 * views, the alignment is set per instance.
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

public class ChooseSexView {
	private final String TAG = "ChooseSexView";
	private CustomAdapterView lvSexInfo;
	OnSexItemClickListener reaNotify;
	/**
	 * Each instance gets its value from the constructor, since this is the only constructor.
	 */
	private int align = Gravity.CENTER;

	public ChooseSexView(int align) {
		// This value is passed to CancelInfoAdapter in buildView, so it sets the alignment of
		// every row.
		this.align = align;
	}

	public View buildView(Activity context, OnSexItemClickListener reaNotify, List<SourceData> sexData) {
		this.reaNotify = reaNotify;

		View sexEl = context.getLayoutInflater().inflate(R.layout.choose_sex, null, false);
		lvSexInfo = (CustomAdapterView) sexEl.findViewById(R.id.data_list);

		CancelInfoAdapter adapter = new CancelInfoAdapter(
				context, sexData, false, align);
		lvSexInfo.setAdapter(adapter);
		lvSexInfo.setOnItemClickListener(new CustomAdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(View itemView, Object item) {
				SourceData sexData = (SourceData) item;
				// The field is read at click time, so only the listener from the newest buildView
				// call gets clicks.
				ChooseSexView.this.reaNotify.getSexItem(sexData);
				
			}
		});
		
		lvSexInfo.requestFocus();
		return sexEl;
	}

	public interface OnSexItemClickListener {
		void getSexItem(SourceData sexData);
	}

}
