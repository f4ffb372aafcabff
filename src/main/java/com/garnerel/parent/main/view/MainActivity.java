/*
 * Main screen with a sliding menu. It creates MainPresenter in onCreate and forwards pause,
 * resume, back-key and destroy events to it, also reporting pause and resume to Umeng analytics.
 */
package com.garnerel.parent.main.view;

import android.os.Bundle;
import android.view.KeyEvent;

import com.garnerel.parent.main.presenter.MainPresenter;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.umeng.analytics.MobclickAgent;

public class MainActivity extends SlidingFragmentActivity 
{
	private final String TAG = MainActivity.class.getSimpleName();
	public MainPresenter mPresenter = null;
	
	public  MainActivity() 
	{
		mPresenter = null;
	}
	  
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		mPresenter = new MainPresenter(this);
		mPresenter.initData(savedInstanceState);
	}
	
	@Override
	protected void onStop() 
	{		
		super.onStop();
	}

	@Override
	protected void onDestroy() 
	{	
		// The presenter is told before super.onDestroy runs, while the activity is still whole.
		mPresenter.doOnDestory();
		super.onDestroy();
	}

	//-----------------System Method----------------//
	@Override
	public boolean onKeyDown(int arg0, KeyEvent arg1) 
	{
		// super.onKeyDown is never called and false is returned for every key, so the back key
		// acts only through doOnKeyDown.
		if(arg0 == KeyEvent.KEYCODE_BACK)
		{
			mPresenter.doOnKeyDown();
		}
		return false;
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
		mPresenter.doOnPause();
	}
	@Override
	public void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
		mPresenter.doOnResume();
	}
	
}
