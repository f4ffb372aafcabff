/*
 * Event callbacks: two no-argument actions plus a handler that receives a clicked SourceData list
 * item.
 */
package com.garnerel.parent.presenter.needorder;

import com.garnerel.application.pojo.SourceData;

public interface ISubjectEvent {

	void doRellayLevel();

	void doRellaySubject();
	
	void doOnItemClickListView(SourceData item);
}
