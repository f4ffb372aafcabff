/*
 * Callbacks for a study-level screen: child clicks in an expandable list, and taps on the level
 * and location rows.
 */
package com.garnerel.parent.presenter.needorder;

import android.view.View;
import android.widget.ExpandableListView;

public interface IStudyLevelEvent {

	boolean doClassClick(ExpandableListView arg0, View arg1, int groupPosition, int childPosition, long id);
	
	public void doRellayStudyLevel();

	public void doRellayLocation();

	
}
