/*
 * A Gallery that moves one item every three seconds and on each fling, and takes over touches that
 * are mostly horizontal. A Timer thread posts timerAnimation to mHandler, which moves the
 * selection on the UI thread through onKeyDown. destroy cancels that timer.
 */
package com.garnerel.common.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

import java.util.Timer;
import java.util.TimerTask;

public class AdGallery extends Gallery {
	private float gTouchStartX, gTouchStartY; 
	private final Timer timer =new Timer();
	public AdGallery(Context context) {
		super(context);
		// task is a field initializer, so it already exists when each constructor schedules it: it
		// first runs after 3000 ms, then every 3000 ms.
		timer.schedule(task, 3000, 3000);
	}

	public AdGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		timer.schedule(task, 3000, 3000);
		
	}

	public AdGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		timer.schedule(task, 3000, 3000);
	}
	
	private boolean isScrollingLeft(MotionEvent e1, MotionEvent e2) {
		return e2.getX() > e1.getX();
	}

	@Override   
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,float velocityY) {
		int keyCode;
		if (isScrollingLeft(e1, e2)) {
			keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
		} else {
			keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
		}
		// One D-pad key moves exactly one item, so fling speed does not change how far the gallery
		// goes.
		onKeyDown(keyCode, null);
		return true;
	}
	public void destroy(){
		timer.cancel();
	}
	
	
	private final static int timerAnimation=1;
	final Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case timerAnimation: 
				int positon=AdGallery.this.getSelectedItemPosition();
				Log.i("msg", "position:"+positon);
				// At the last position the gallery steps back instead; with getCount 5, position 4
				// moves to 3.
				if(positon>=AdGallery.this.getCount()-1)
				{
					AdGallery.this.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT,  null); 
				}
				else
				{
					AdGallery.this.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null); 
				}
				
				break;  
			}
			
		}
	};
	private final TimerTask task=new TimerTask(){
		@Override
		public void run() {
			AdGallery.this.mHandler.sendEmptyMessage(timerAnimation);
		}
	};
	@Override  
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			gTouchStartX = event.getX();
			gTouchStartY = event.getY();
			super.onTouchEvent(event);
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			float dx = Math.abs(event.getX() - gTouchStartX);
			float dy = Math.abs(event.getY() - gTouchStartY);
			// Horizontal movement must be more than twice the vertical: dx 30 with dy 10 is
			// intercepted, while dx 30 with dy 20 is not.
			if (2 * dy < dx) {
				return true;
			}   
			break;
		}
		}  
		return false;
	} 
	
}
