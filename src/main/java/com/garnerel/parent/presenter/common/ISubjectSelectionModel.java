/*
 * Callbacks through which the subject model reads the list, its items and their check states,
 * checks a position and sets the subject label, all without holding the view itself.
 */
package com.garnerel.parent.presenter.common;

import android.widget.ListView;

import com.garnerel.application.pojo.SourceData;

public interface ISubjectSelectionModel {

	public ListView getListView();

	public int getCount();

	public SourceData getItemAtPosition(int position);

	public void setItemChecked(int position);

	public void setTvSubjectLabel(String label);

	public boolean isItemChecked(int position);
}
