package com.garnerel.parent.presenter.order.list.adapter;

/**
 * Holder for cancelled trial rows; it adds no views beyond the base.
 */
class OrderListAdapter$CancelViewHolder extends OrderListAdapter$BaseViewHolder
{
  final OrderListAdapter orderListAdapter;

  OrderListAdapter$CancelViewHolder(OrderListAdapter adapter)
  {
    super(adapter);
    this.orderListAdapter = adapter;
  }
}
