package com.garnerel.parent.presenter.order.list.adapter;

import android.widget.Button;
import android.widget.TextView;

/**
 * Holder for completed paid orders, adding remaining hours and a buy-again button.
 */
class OrderListAdapter$OCompleteViewHolder extends OrderListAdapter$BaseViewHolder
{
  Button btn_order_buyagain;
  TextView lefttime_value;
  final OrderListAdapter orderListAdapter;

  OrderListAdapter$OCompleteViewHolder(OrderListAdapter adapter)
  {
    super(adapter);
    this.orderListAdapter = adapter;
  }
}
