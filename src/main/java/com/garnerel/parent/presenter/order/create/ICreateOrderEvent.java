/*
 * Callbacks a create-order view calls to create the order or close.
 */
package com.garnerel.parent.presenter.order.create;

public interface ICreateOrderEvent {
	void createOrder();

	void finish();
}
