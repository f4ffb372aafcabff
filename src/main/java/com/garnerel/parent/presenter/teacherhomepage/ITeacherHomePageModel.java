/*
 * Visibility setters for the next-page links, teaching-record statistics and empty-list labels,
 * implemented by the page's activity.
 */
package com.garnerel.parent.presenter.teacherhomepage;

public interface ITeacherHomePageModel {
	
	public void setRemarkVisible(int remarkVisible);
	
	public void setTeachNextPageVisible(int teachNextPageVisible);
	
	public void setTeachRecordDegree(int visible);
	
	public void setEmptyRecordVisible(int visible);
	
	public void setEmptyRemarkVisible(int visible);
	
}
