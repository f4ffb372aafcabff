/*
 * Inflates the subject selection layout into the container and lets xUtils bind tvSubjectLabel,
 * lvSubject and the click handlers. Subject row clicks and list taps are passed to the
 * ISubjectChooseEvent set via setEvent. That call must happen before any click, because mEvent
 * starts null.
 */
package com.garnerel.parent.presenter.common;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.garnerel.parent.R;
import com.garnerel.presenter.base.MvpView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

public class SujectSelectionView implements MvpView {

	private View			mView;
	private ISubjectChooseEvent	mEvent;
	@ViewInject(R.id.tvSubjectLabel)
	TextView	tvSubjectLabel;
	@ViewInject(R.id.lvSubject)
	public ListView	lvSubject;

	@Override
	public void init(LayoutInflater inflater, ViewGroup container) {

		mView = inflater.inflate(R.layout.write_student_info_select_subject, container, true);
		ViewUtils.inject(this, mView);
	}

	@Override
	public View getView() {

		return mView;
	}
	
	@SuppressWarnings("unchecked")
	public <T> void setEvent(T event) {
		
		mEvent = (ISubjectChooseEvent) event;
	}
	
	@OnClick(R.id.relaySubject)
	public void onClickView(View v) {
		
		// 按钮点击以后触发事件
		mEvent.onSubjectClick();
	}
	
	@OnItemClick(R.id.lvSubject)
	public void onItemClickListView(AdapterView<?> arg0, View v, int position, long id) {
		
		mEvent.onItemClickListView(position);
	}

	/**
	 * Passes every key code on to the event handler and always returns false, so the key event is
	 * left unconsumed whatever the handler did.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		mEvent.onKeyDown(keyCode);

		return false;
	}
}
