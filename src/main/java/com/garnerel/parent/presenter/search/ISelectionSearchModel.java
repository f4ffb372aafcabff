/*
 * Setters for load-more, a text label and an enabled state.
 */
package com.garnerel.parent.presenter.search;

public interface ISelectionSearchModel {

	void setPullLoadEnable(boolean b);
	void setText(String className);
	void setEnabled(boolean isEnabled);

}
