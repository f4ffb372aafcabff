/*
 * Builds a tappable grade list from the choose_subjectgrade layout, using a centered
 * CancelInfoAdapter over the given SourceData. Each click is reported through
 * OnChooseItemClickListener.getChooseItem. The layout and flow match ChooseSubjectGradeView.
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

public class ChooseGradeView {
	private final String TAG = "ChooseGradeView";
	private CustomAdapterView listView;
	OnChooseItemClickListener reaNotify;

	public View buildView(Activity context, OnChooseItemClickListener reaNotify,
			List<SourceData> gradeData) {
		this.reaNotify = reaNotify;

		// The view is inflated without a parent, so nothing is shown until the caller attaches the
		// returned view.
		View gradeEl = context.getLayoutInflater().inflate(
				R.layout.choose_subjectgrade, null, false);

		listView = (CustomAdapterView) gradeEl
				.findViewById(R.id.data_list);
		CancelInfoAdapter adapter = new CancelInfoAdapter(
				context, gradeData, false, Gravity.CENTER);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new CustomAdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(View itemView, Object item) {
				SourceData gradeData = (SourceData) item;
				// The listener field is read when the click happens, so the latest buildView call
				// decides who is notified.
				ChooseGradeView.this.reaNotify.getChooseItem(gradeData);
				
			}
		});
		listView.requestFocus();
		return gradeEl;
	}

	public interface OnChooseItemClickListener {
		void getChooseItem(SourceData gradeInfo);
	}

}
