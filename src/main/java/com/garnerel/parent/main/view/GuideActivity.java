/*
 * Hosts the guide pages. onCreate sets the layout, injects views and gives GuidePresenter this
 * activity both as context and as its callback. A click passes the tapped view's tag to the
 * presenter as the page to show. Each gesture callback returns false, so none of them consumes an
 * event.
 */
package com.garnerel.parent.main.view;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.dorlevel.tools.view.MobclickAgentActivity;
import com.garnerel.parent.R;
import com.garnerel.parent.main.presenter.GuidePresenter;
import com.lidroid.xutils.ViewUtils;

public class GuideActivity extends MobclickAgentActivity 
                           implements GestureDetector.OnGestureListener, View.OnClickListener, GuidePresenter.GuidePresenterInterface
{
	private GuidePresenter mPresenter = null;
	
	@Override
	public boolean onDown(MotionEvent e)
	{
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) 
	{
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e)
	{
		
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) 
	{
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) 
	{
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) 
	{
		new StringBuilder("----onSingleTapUp:").append(e);
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_first_page);
		ViewUtils.inject(this);
		mPresenter = new GuidePresenter(this, this);
		mPresenter.initPresenterData();
	}
	
	@Override
	public void onClick(View v) 
	{
		// The tag must be an Integer: a missing tag fails on unboxing, and a tag of any other type
		// fails the cast.
		int position = (Integer) v.getTag();
		mPresenter.setCurView(position);
	}

	
	
	/**
	 * Empty, so calls to this callback leave the layout unchanged.
	 */
	@Override
	public void setBtnOkVisbile(int visibility) 
	{
	}
	
	
}
