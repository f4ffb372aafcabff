/*
 * Builds a tappable list from the choose_cropimage layout. CancelInfoAdapter fills it with items
 * centered on both axes, and each tapped SourceData is passed to the listener given to buildView.
 * The listener lives in a field, so a later buildView call redirects clicks from every view this
 * instance built before.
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

public class ChooseAvatarView {
	private final String TAG = "ChooseGradeView";
	private CustomAdapterView listView;
	OnChooseItemClickListener reaNotify;

	/**
	 * The layout is inflated with no parent and not attached, so the caller must add the returned
	 * root to a dialog or container itself.
	 */
	public View buildView(Activity context, OnChooseItemClickListener reaNotify,
			List<SourceData> gradeData) {
		this.reaNotify = reaNotify;

		View gradeEl = context.getLayoutInflater().inflate(
				R.layout.choose_cropimage, null, false);

		listView = (CustomAdapterView) gradeEl
				.findViewById(R.id.data_list);
		CancelInfoAdapter adapter = new CancelInfoAdapter(
				context, gradeData, false, Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new CustomAdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(View itemView, Object item) {
				SourceData gradeData = (SourceData) item;
				ChooseAvatarView.this.reaNotify.getChooseItem(gradeData);
				
			}
		});
		listView.requestFocus();
		return gradeEl;
	}

	public interface OnChooseItemClickListener {
		void getChooseItem(SourceData gradeInfo);
	}

}
