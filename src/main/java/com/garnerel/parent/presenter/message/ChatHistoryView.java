/*
 * Inflates the chat history layout into the given container and keeps the event callback the
 * activity passes in.
 */
package com.garnerel.parent.presenter.message;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garnerel.parent.R;
import com.garnerel.presenter.base.MvpView;

public class ChatHistoryView implements MvpView {

	private IChatHistoryEvent mEvent;
	private View mView;

	public ChatHistoryView() {
		// nothing
	}

	@Override
	public void init(LayoutInflater inflater, ViewGroup container) {
		// With attachToRoot true, inflate returns the container itself, so getView gives the
		// parent rather than the layout's own root.
		mView = inflater.inflate(R.layout.activity_chat_history, container, true);
	}

	@Override
	public View getView() {
		return mView;
	}

	/**
	 * Casts to IChatHistoryEvent, so an argument of any other type throws ClassCastException.
	 */
	public <T> void setEvent(T o) {
		mEvent = (IChatHistoryEvent) o;
	}

}
