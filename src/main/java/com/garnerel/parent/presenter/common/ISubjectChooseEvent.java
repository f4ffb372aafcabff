/*
 * Callbacks the subject view fires for a list item tap, the subject row click and a key press.
 */
package com.garnerel.parent.presenter.common;

public interface ISubjectChooseEvent {
	
	public void onItemClickListView(int position);

	public void onSubjectClick();

	public void onKeyDown(int keyCode);
}
