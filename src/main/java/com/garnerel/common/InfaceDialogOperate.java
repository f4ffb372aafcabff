/*
 * Declares a single callback, showDialog, for objects able to show a dialog.
 */
package com.garnerel.common;

public interface InfaceDialogOperate {
	public void showDialog();
}
