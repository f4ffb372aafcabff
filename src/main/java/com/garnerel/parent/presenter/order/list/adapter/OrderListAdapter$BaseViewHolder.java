package com.garnerel.parent.presenter.order.list.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * These child views are common to every row layout. They are looked up once per inflated row so
 * rebinding skips findViewById.
 */
class OrderListAdapter$BaseViewHolder
{
  TextView lesson_time_value;
  final OrderListAdapter orderListAdapter;
  ImageView teacher_avatar_img;
  TextView teacher_subject;
  TextView tv_status;
  TextView tv_teachername;

  OrderListAdapter$BaseViewHolder(OrderListAdapter adapter)
  {
    this.orderListAdapter = adapter;
  }
}
