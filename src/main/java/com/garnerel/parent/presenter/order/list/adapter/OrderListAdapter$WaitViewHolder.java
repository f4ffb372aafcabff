package com.garnerel.parent.presenter.order.list.adapter;

import android.widget.Button;

/**
 * Holder for trial lessons not yet started; it adds the modify button.
 */
class OrderListAdapter$WaitViewHolder extends OrderListAdapter$BaseViewHolder
{
  Button btn_order_modify;
  final OrderListAdapter orderListAdapter;

  OrderListAdapter$WaitViewHolder(OrderListAdapter adapter)
  {
    super(adapter);
    this.orderListAdapter = adapter;
  }
}
