package com.garnerel.parent.presenter.order.list.adapter;

/**
 * Holder for completed trial rows; it uses only the base views.
 */
class OrderListAdapter$CompleteViewHolder extends OrderListAdapter$BaseViewHolder
{
  final OrderListAdapter orderListAdapter;

  OrderListAdapter$CompleteViewHolder(OrderListAdapter adapter)
  {
    super(adapter);
    this.orderListAdapter = adapter;
  }
}
