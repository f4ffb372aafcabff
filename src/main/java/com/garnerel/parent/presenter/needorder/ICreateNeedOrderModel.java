/*
 * Callbacks the model uses to push the picked price and grade/subject text to the screen.
 */
package com.garnerel.parent.presenter.needorder;

public interface ICreateNeedOrderModel {
	
	public void setPrice(String selItem);
	
	public void setGradeSubject(String gsName);
	
}
