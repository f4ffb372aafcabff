/*
 * Callbacks for a create-order screen: creating the order and closing.
 */
package com.garnerel.parent.presenter.order.create;

public interface ICreateDescrbeEvent {
	void createOrder();

	void finish();
}
