package com.garnerel.parent.presenter.order.list.adapter;

/**
 * Holder for the unknown-status layout; it uses only the base views.
 */
class OrderListAdapter$UnknowViewHolder extends OrderListAdapter$BaseViewHolder
{
  final OrderListAdapter orderListAdapter;

  OrderListAdapter$UnknowViewHolder(OrderListAdapter adapter)
  {
    super(adapter);
    this.orderListAdapter = adapter;
  }
}
