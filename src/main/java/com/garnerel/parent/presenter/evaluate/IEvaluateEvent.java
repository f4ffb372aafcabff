/*
 * Callback the view uses to close its screen on back.
 */
package com.garnerel.parent.presenter.evaluate;

public interface IEvaluateEvent {

	void finish();

}
