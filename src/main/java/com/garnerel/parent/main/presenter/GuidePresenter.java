/*
 * Runs a first-launch guide: four full-screen pictures and a trailing blank page shown in a
 * ViewPager. Leaving the guide means landing on the blank page, pressing the next button on that
 * page, or lifting a finger inside a fixed top-right screen region; each of these opens
 * MainActivity and finishes the current activity. initPresenterData must run after the activity's
 * layout is set, because initView looks views up by id, and initView must run before initData
 * because initData fills the list, pager and adapter that initView creates. The presenter and its
 * adapter share one views list, so the adapter's page count is whatever initData added.
 */
package com.garnerel.parent.main.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

import com.dorlevel.tools.b.f;
import com.garnerel.parent.R;
import com.garnerel.parent.main.view.MainActivity;

import java.util.ArrayList;

public class GuidePresenter implements OnPageChangeListener {
	public final String TAG = "GuidePresenter";
	private Activity mAct;
	private GuidePresenterInterface mPresenterInterface;
	private GuideViewPagerAdapter vpAdapter;
	ViewPager viewPager;
	ArrayList<View> views;
	private Button btn_next;
	int width, height;

	/**
	 * Picture pages in order; setCurView accepts only indices into this array, so it cannot jump
	 * to the blank page.
	 */
	private static final int[] pics = { R.drawable.guide_main1_w,
			R.drawable.guide_main2_w, R.drawable.guide_main3_w,
			R.drawable.guide_main4_w };

	public GuidePresenter(Activity activity, GuidePresenterInterface presenterInterface) {
		mAct = activity;
		mPresenterInterface = presenterInterface;
	}
	
	private void initData(){
		LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

		for (int i = 0; i < pics.length; i++) {
			ImageView iv = new ImageView(mAct);
			iv.setLayoutParams(mParams);
			iv.setImageResource(pics[i]);
			iv.setScaleType(ScaleType.FIT_XY);
			views.add(iv);
		}
		//增加最后一页
		ImageView iv = new ImageView(mAct);
		views.add(iv);
		
        // Display size in pixels, used by the touch listener to turn touch coordinates into
        // fractions of the screen.
        final DisplayMetrics dm = new DisplayMetrics();
        mAct.getWindowManager().getDefaultDisplay().getMetrics(dm);  
        width = dm.widthPixels;  
        height = dm.heightPixels;  
        
		// The adapter is attached only after the list holds all five pages, so the pager sees the
		// full count.
		viewPager.setAdapter(vpAdapter);
		viewPager.setOnPageChangeListener(this);
		btn_next.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// A click on the last picture (index 3) moves to index 4, and onPageSelected
				// opens the main screen in the same click.
				if(viewPager.getCurrentItem() < views.size()-1)
					viewPager.setCurrentItem(viewPager.getCurrentItem()+1);
				else if(viewPager.getCurrentItem() == views.size()-1){
					// Reached only while the blank page is already current.
					openMainActivity(false, true);
				}
			}
		});
		
		viewPager.setOnTouchListener(new OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Float rate_y = (event.getY()/height);
				Float rate_x = (event.getX()/width);

				// Only ACTION_UP counts, and only inside 5–20% of the height and 75–95% of the
				// width. For a 1080×1920 display that is x 810–1026 and y 96–384. Returning true
				// consumes the event; any other touch returns false so the pager can still swipe.
				if(event.getAction() == MotionEvent.ACTION_UP && rate_y > 0.05 && rate_y < 0.2 && rate_x > 0.75 && rate_x < 0.95){
					openMainActivity(false, true);//点击了【点此进入】按钮
					return true;
				}
				return false;
			}});
		

	}
	private void initView(){
		views = new ArrayList<View>();
		viewPager = (ViewPager) mAct.findViewById(R.id.viewpager);
		vpAdapter = new GuideViewPagerAdapter(views);

		btn_next = (Button)mAct.findViewById(R.id.btn_next);
	}
	
	public void initPresenterData(){
		// The guide is built only while f.b("firstLogin") is false; openMainActivity sets that
		// flag, so later launches skip initView and initData.
		if(!f.b("firstLogin")){
			initView();
			initData();
		}
	}


	@Override
	public void onPageScrollStateChanged(int arg0) {
	}


	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}


	@Override
	public void onPageSelected(int page) {
		// With five pages, page 3 (last picture) shows the host's OK button, page 4 (blank) opens
		// the main screen with a fade, and pages 0–2 hide the button.
		if(page == views.size()-2){
			mPresenterInterface.setBtnOkVisbile(View.VISIBLE);
		}else if(page == views.size()-1){
			openMainActivity(true, true);
		}else{
			mPresenterInterface.setBtnOkVisbile(View.GONE);
		}
	}
	
	public void openMainActivity(boolean show, boolean isFirstLogin){
		try{
			// Sets the flag read by initPresenterData before leaving, so the guide is not built
			// again.
			if(isFirstLogin) f.a("firstLogin", true);//将首次登陆标识值设为true；
			
			Intent it = new Intent(mAct, MainActivity.class);
			mAct.startActivity(it);
			if(show)
				mAct.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			mAct.finish();
		}catch(Exception ex){}
	}
	
	public void setCurView(int position)
    {
    	if (position < 0 || position >= pics.length) {
    		return;
        }

    	viewPager.setCurrentItem(position);
    }

	public interface GuidePresenterInterface {

		void setBtnOkVisbile(int visibility); 

	}

	/**
	 * Pager adapter whose page keys are the page views themselves.
	 */
	class GuideViewPagerAdapter extends PagerAdapter {
		private ArrayList<View> views;
		
		public GuideViewPagerAdapter(ArrayList views){
			this.views=views;
		}
	    @Override
	    public void destroyItem(View view, int position, Object arg2)
	    {
	    	ViewPager viewPager = (ViewPager) view;
	    	viewPager.removeView(views.get(position));
	    }
	    @Override
	    public int getCount()
	    {
	    	return views != null ? views.size() : 0;
	    }
	    @Override
	    public Object instantiateItem(View view, int position)
	    {
	    	ViewPager viewPager = (ViewPager) view;
	    	// Inserts at child index 0 and returns the same view, which is why isViewFromObject
	    	// can compare by identity.
	    	viewPager.addView((View)views.get(position), 0);
	    	return views.get(position);
	    }
	    @Override
	    public boolean isViewFromObject(View view, Object obj)
	    {
	    	return view == obj;
	    }
		
	}
}
