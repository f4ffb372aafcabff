package com.garnerel.parent.presenter.bankcard;

/**
 * Receives the header-row clicks and the position of a tapped bank row.
 */
public interface IBankSelectionEvent {
	void doRellayBank();

	void doRellaySubBank();
	
	void doItemClickListView(int position);
}
