package com.garnerel.parent.presenter.order.list.adapter;

import android.widget.Button;
import android.widget.TextView;

/**
 * Holder for paid orders awaiting payment, adding the amount and the pay button.
 */
class OrderListAdapter$OWaitViewHolder extends OrderListAdapter$BaseViewHolder
{
  TextView amount_value;
  Button btn_order_pay;
  final OrderListAdapter orderListAdapter;

  OrderListAdapter$OWaitViewHolder(OrderListAdapter adapter)
  {
    super(adapter);
    this.orderListAdapter = adapter;
  }
}
