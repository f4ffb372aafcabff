/*
 * Callback the model uses to switch the list's load-more on or off.
 */
package com.garnerel.parent.presenter.evaluate;

public interface IEvaluationModel {

	void setPullLoadEnable(boolean flag);

}
