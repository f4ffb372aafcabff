/*
 * Inflates the detail layout, injects its title, list and hint with xUtils, and sends title menu
 * clicks to the activity's goback.
 */
package com.garnerel.parent.presenter.accountinfo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnerel.common.CustomAdapterView;
import com.garnerel.parent.R;
import com.garnerel.presenter.base.MvpView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 账户明细详情页
 */
public class AccountRecordDetailView implements MvpView {
	private View mView;
	private IAccountRecordDetailEvent mEvent;

	@ViewInject(R.id.txtTitle)
	private TextView txtTitle;
	/**
	 * Not private, so the activity can set the adapter and hint visibility directly; hint_text is
	 * package-visible for the same reason.
	 */
	@ViewInject(R.id.record_listview)
	public CustomAdapterView record_listview;
	@ViewInject(R.id.hint_text)
	TextView hint_text;
	@Override
	public void init(LayoutInflater inflater, ViewGroup viewGroup) {
		this.mView = inflater.inflate(R.layout.activity_account_particular, viewGroup, true);
		ViewUtils.inject(this, mView);
		txtTitle.setText("账户明细");

	}

	@Override
	public View getView() {
		return this.mView;
	}

	/**
	 * The listener must implement IAccountRecordDetailEvent, or this cast throws.
	 */
	public <T> void setEvent(T listener) {
		this.mEvent = (IAccountRecordDetailEvent) listener;
	}

	@OnClick({ R.id.txtMenu })
	public void txtMenuClick(View view) {
		mEvent.goback();
	}

	
}
