/*
 * Callbacks through which CreateRevervationTimeView passes button, calendar-cell, list-child and
 * slider events to its presenter, implemented by CreateRevervationTimeActivity.
 */
package com.garnerel.parent.presenter.order;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

/**
 *  选择试听时间
 */
public interface ICreateRevervationTimeEvent {
	void finish();
	void doBtnApply();
	void doBtnPreMonth();
	void doBtnNextMonth();
	void doOnItemClick(AdapterView<Adapter> parent, View view, int position, long id);
	boolean doOnChildChlick(int groupPosition, int childPosition);
	void doOnProgressChanged(int progress);
}
