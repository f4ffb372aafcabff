package com.garnerel.parent.presenter.bankcard;

import android.view.View;

/**
 * Receives BankCitySelectionView's clicks: the two header rows and the list's child and group
 * clicks.
 */
public interface IBankCitySelectionEvent {
	void doRellayCity();

	void doRellayBank();

	void onChildClick(View v, int groupPosition, int childPosition);

	void onGroupClick(View v, int groupPosition, long id);
}
