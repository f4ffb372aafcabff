package com.garnerel.parent.presenter.order.list.adapter;

/**
 * Holder for trial lessons in progress; it uses only the base views.
 */
class OrderListAdapter$OngoingViewHolder extends OrderListAdapter$BaseViewHolder
{
  final OrderListAdapter orderListAdapter;

  OrderListAdapter$OngoingViewHolder(OrderListAdapter adapter)
  {
    super(adapter);
    this.orderListAdapter = adapter;
  }
}
