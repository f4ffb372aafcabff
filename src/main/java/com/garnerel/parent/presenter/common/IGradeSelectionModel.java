/*
 * Callbacks the grade model uses to set the label text and the checked list position.
 */
package com.garnerel.parent.presenter.common;

public interface IGradeSelectionModel {

	public void setText(String sdGradeName);

	public void setItemChecked(int position, boolean value);
}
