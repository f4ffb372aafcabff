/*
 * Declares a single no-argument finish() method.
 */
package com.garnerel.presenter.base;

public interface Finishable {
	public void finish();
}
