package com.garnerel.parent.presenter.writeStudentInfo;

import android.app.Activity;

import com.garnerel.parent.index.adapter.IndexSourceDataAdapter;

/**
 * Rows of SourceData names for the multi-choice subject list; the ListView's checked rows show
 * ticked.
 */
public class WriteStudentInfoAdapter extends IndexSourceDataAdapter {

	public WriteStudentInfoAdapter(Activity act) {
		super(act);
	}
}
