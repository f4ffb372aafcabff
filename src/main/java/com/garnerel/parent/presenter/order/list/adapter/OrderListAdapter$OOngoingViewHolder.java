package com.garnerel.parent.presenter.order.list.adapter;

import android.widget.TextView;

/**
 * Holder for paid orders in progress, adding remaining hours and hours awaiting confirmation.
 */
class OrderListAdapter$OOngoingViewHolder extends OrderListAdapter$BaseViewHolder
{
  TextView comfirmtime_value;
  TextView lefttime_value;
  final OrderListAdapter orderListAdapter;

  OrderListAdapter$OOngoingViewHolder(OrderListAdapter adapter)
  {
    super(adapter);
    this.orderListAdapter = adapter;
  }
}
