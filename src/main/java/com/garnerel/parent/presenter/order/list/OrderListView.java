/*
 * Passive view for the order list screen. init inflates the layout into the container, injects the
 * annotated widgets with xUtils and sets the title. The back button and row taps are forwarded to
 * the IOrderListEvent given to setEvent. setEvent must run before any tap, because the handlers
 * call mEvent without a null check.
 */
package com.garnerel.parent.presenter.order.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.dorlevel.refreshlistview.RefreshListView;
import com.garnerel.parent.R;
import com.garnerel.presenter.base.MvpView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

public class OrderListView implements MvpView {

	private View mView;
	private IOrderListEvent mEvent;

	// 返回按钮
	@ViewInject(R.id.iv_menu_left)
	private Button back;
	// 标题
	@ViewInject(R.id.tv_menu_title)
	public TextView title;
	// 列表
	@ViewInject(R.id.lv_order_list)
	RefreshListView listView;

	@Override
	public void init(LayoutInflater inflater, ViewGroup container) {
		mView = inflater.inflate(R.layout.activity_order_list, container, true);
		// Injection binds the @ViewInject fields and the @OnClick/@OnItemClick methods, so title
		// and listView stay null until it runs.
		ViewUtils.inject(this, mView);
		title.setText("我的订单");
	}

	@Override
	public View getView() {
		return mView;
	}

	public <T> void setEvent(T iprofileevent) {
		// The argument must implement IOrderListEvent; anything else fails here with a
		// ClassCastException.
		mEvent = (IOrderListEvent) iprofileevent;
	}

	@OnClick(R.id.iv_menu_left)
	public void txtMenuClick(View v) {
		mEvent.finish();
	}


	@OnItemClick(R.id.lv_order_list)
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // Passes the raw list position, which includes any header rows.
        mEvent.OnItemClick(arg2);
    }
}
