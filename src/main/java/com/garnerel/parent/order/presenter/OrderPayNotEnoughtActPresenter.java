/*
 * Declares an empty presenter class in the order presenter package.
 */
package com.garnerel.parent.order.presenter;

public class OrderPayNotEnoughtActPresenter {

}
