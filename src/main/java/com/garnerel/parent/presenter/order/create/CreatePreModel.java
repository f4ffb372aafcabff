/*
 * An empty model class with no fields or methods.
 */
package com.garnerel.parent.presenter.order.create;

public class CreatePreModel {

}
