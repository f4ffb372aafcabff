/*
 * Binds the bank selection layout: xUtils injects the two header rows and the bank ListView, and
 * their clicks go to the IBankSelectionEvent given to setEvent. lvBank is package-visible so that
 * BankSelectionActivity can fill and check it directly.
 */
package com.garnerel.parent.presenter.bankcard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.garnerel.parent.R;
import com.garnerel.presenter.base.MvpView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

/*
 * 流程步骤: priority 1 | 界面要显示的内容 priority 2 | 要获取的控件 priority 3 | 界面的事件传递
 */
public class BankSelectionView implements MvpView {
	private View mView;
	private IBankSelectionEvent mEvent;

	@ViewInject(R.id.rellay_bank)
	private RelativeLayout rellayBank;
	@ViewInject(R.id.rellay_sub_bank)
	private RelativeLayout rellaySubBank;
	
	@ViewInject(R.id.lv_bank)
	ListView lvBank;

	@Override
	public void init(LayoutInflater inflater, ViewGroup container) {
		// With attachToRoot true, inflate returns container, so mView is the container that holds
		// the injected views.
		mView = inflater.inflate(R.layout.activity_bank_sel, container, true);
		ViewUtils.inject(this, mView);
	}

	@Override
	public View getView() {
		return mView;
	}

	public <T> void setEvent(T event) {
		// The cast throws ClassCastException unless event implements IBankSelectionEvent.
		mEvent = (IBankSelectionEvent) event;
	}

	@OnClick(value = { R.id.rellay_bank, R.id.rellay_sub_bank })
	public void onClickView(View v) {
		if (v == rellayBank) {
			mEvent.doRellayBank();
		} else if (v == rellaySubBank) {
			mEvent.doRellaySubBank();
		}
	}
	
	@OnItemClick(value = R.id.lv_bank)
	public void onItemClickListView(AdapterView<?> parent, View view, int position, long id) {
		// Only the row position is passed on, and the activity reads the item back from lvBank.
		mEvent.doItemClickListView(position);
	}
}
