/*
 * Inflates the conversation list layout without attaching it to the container, injects annotated
 * views with xUtils, sets the title text and exposes the list and empty-state text to the
 * fragment.
 */
package com.garnerel.parent.presenter.message;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.garnerel.parent.R;
import com.garnerel.presenter.base.MvpView;
import com.lidroid.xutils.ViewUtils;

public class ChatAllHistoryView implements MvpView {

	private final String TAG = ChatAllHistoryFragment.class.getSimpleName();
	
	/**
	 * ChatAllHistoryFragment.initData also assigns this by looking up R.id.list in the inflated
	 * view.
	 */
	public ListView listView; //ViewById(R.id.list)
	public TextView tvNothingMsg; //ViewById(R.id.tvNothingMsg)
	
	private IChatAllHistoryEvent mEvent;
	private View mView;
	private View rootView;
	private TextView tvTitle;
	
	public ChatAllHistoryView () {
		// nothing
	}
	
	@Override
	public void init(LayoutInflater inflater, ViewGroup container) {
		mView = inflater.inflate(R.layout.frg_chat_history, container, false);
		ViewUtils.inject(this, mView);
		tvTitle = (TextView) getView().findViewById(R.id.txtv_title);
		tvNothingMsg = (TextView) getView().findViewById(R.id.tvNothingMsg);
		tvTitle.setText(R.string.conversationlist);
	}

	@Override
	public View getView() {
		return mView;
	}

	/**
	 * Casts to IChatAllHistoryEvent, so an argument of any other type throws ClassCastException.
	 */
	public <T> void setEvent(T o) {
		mEvent = (IChatAllHistoryEvent) o;
	}
	
}
