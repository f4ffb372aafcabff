/*
 * Finishes the given help activity when clicked; it serves as that screen's back button listener.
 */
package com.garnerel.parent.presenter.webview;

import android.view.View;

class TeacherHomepageHelpCloseListener implements View.OnClickListener{
	final TeacherHomepageHelpActivity activity;
	TeacherHomepageHelpCloseListener(TeacherHomepageHelpActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
