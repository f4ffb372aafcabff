/*
 * Wires the bank city selection screen: it inflates the layout, injects the two header rows and
 * the expandable list through xUtils annotations, and forwards their clicks to the
 * IBankCitySelectionEvent given to setEvent. setEvent must run before any click arrives, because
 * the handlers call mEvent without a check.
 */
package com.garnerel.parent.presenter.bankcard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.garnerel.parent.R;
import com.garnerel.presenter.base.MvpView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnChildClick;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnGroupClick;

/*
 * 流程步骤: priority 1 | 界面要显示的内容 priority 2 | 要获取的控件 priority 3 | 界面的事件传递
 */
public class BankCitySelectionView implements MvpView {
	private View mView;
	private IBankCitySelectionEvent mEvent;

	@ViewInject(R.id.rellay_city)
	private RelativeLayout rellayCity;
	@ViewInject(R.id.rellay_bank)
	private RelativeLayout rellayBank;

	@Override
	public void init(LayoutInflater inflater, ViewGroup container) {
		// With attachToRoot true, inflate adds the layout to container and returns container, so
		// mView and getView refer to the container, and inject finds the annotated ids inside it.
		mView = inflater.inflate(R.layout.activity_bank_city_sel, container,
				true);
		ViewUtils.inject(this, mView);
	}

	@Override
	public View getView() {
		return mView;
	}

	@ViewInject(R.id.elv_bank_city)
	ExpandableListView elvBankCity;

	public <T> void setEvent(T event) {
		// The cast throws ClassCastException unless event implements IBankCitySelectionEvent.
		mEvent = (IBankCitySelectionEvent) event;
	}

	@OnClick(value = { R.id.rellay_city, R.id.rellay_bank })
	public void onClickView(View v) {
		if (v == rellayCity) {
			mEvent.doRellayCity();
		} else if (v == rellayBank) {
			mEvent.doRellayBank();
		}
	}

	@OnChildClick(value = R.id.elv_bank_city)
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		mEvent.onChildClick(v, groupPosition, childPosition);
		// Returning false leaves the child click unconsumed.
		return false;
	}

	@OnGroupClick(value = R.id.elv_bank_city)
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		mEvent.onGroupClick(v, groupPosition, id);
		// Returning true marks the group click as handled, so the list does not expand or collapse
		// the group by itself and the event decides what happens.
		return true;
	}

}
