package com.garnerel.parent.presenter.guide;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

import com.garnerel.parent.R;
import com.garnerel.presenter.base.MvpView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

/**
 * The first-run guide: five full-screen pictures and one blank page that, once reached, opens the
 * main screen. A dot per picture shows the page and, tapped, turns to it (the dot's tag is its
 * page, handled by the activity's onClick); the button steps to the next page, and on the last
 * picture opens the main screen.
 */
public class GuideView implements MvpView, OnPageChangeListener {
	private View mView;
	private IGuideEvent mEvent;
	private OnClickListener mClick;

	@ViewInject(R.id.guide_viewpager)
	ViewPager viewPager;
	@ViewInject(R.id.btn_next)
	Button btn_next;
	@ViewInject(R.id.guide_dots)
	LinearLayout guide_dots;

	private ArrayList<View> views;
	private GuideViewPagerAdapter vpAdapter;

	private static final int[] pics = { R.drawable.guide001, R.drawable.guide002, R.drawable.guide003,
			R.drawable.guide004, R.drawable.guide005 };

	@Override
	public void init(LayoutInflater inflater, ViewGroup container) {
		mView = inflater.inflate(R.layout.activity_guide, container, false);
		ViewUtils.inject(this, mView);
	}

	@Override
	public View getView() {
		return mView;
	}

	/**
	 * The activity handles the guide's events and the dots' clicks.
	 */
	public void setEvent(Activity act) {
		mEvent = (IGuideEvent) act;
		mClick = (OnClickListener) act;
	}

	/**
	 * This must run before initData, which fills views and wires viewPager, btn_next and vpAdapter.
	 */
	public void initView() {
		views = new ArrayList<View>();
		vpAdapter = new GuideViewPagerAdapter(views);
	}

	public void initData(Activity act) {
		LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		for (int i = 0; i < pics.length; i++) {
			ImageView iv = new ImageView(act);
			iv.setLayoutParams(mParams);
			iv.setImageResource(pics[i]);
			iv.setScaleType(ScaleType.FIT_XY);
			views.add(iv);

			ImageView dot = new ImageView(act);
			dot.setImageResource(i == 0 ? R.drawable.ad_dot_sel : R.drawable.ad_dot_empty);
			dot.setPadding(8, 8, 8, 8);
			dot.setTag(i);
			dot.setOnClickListener(mClick);
			guide_dots.addView(dot);
		}
		// 增加最后一页
		views.add(new ImageView(act));

		viewPager.setAdapter(vpAdapter);
		viewPager.setOnPageChangeListener(this);
		btn_next.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// On the last picture the click opens the main screen itself, without stepping to
				// the blank page, whose selection would open it a second time.
				if (viewPager.getCurrentItem() < views.size() - 2)
					viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
				else
					mEvent.openMainActivity(false, true);
			}
		});
	}

	/**
	 * Only picture pages are accepted, so this never selects the blank page.
	 */
	public void setCurView(int position) {
		if (position < 0 || position >= pics.length) {
			return;
		}
		viewPager.setCurrentItem(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	/**
	 * The last picture offers the start button, the blank page opens the main screen with a fade.
	 */
	@Override
	public void onPageSelected(int page) {
		for (int i = 0; i < guide_dots.getChildCount(); i++) {
			((ImageView) guide_dots.getChildAt(i)).setImageResource(i == page ? R.drawable.ad_dot_sel
					: R.drawable.ad_dot_empty);
		}
		if (page == views.size() - 2) {
			mEvent.setBtnOkVisbile(View.VISIBLE);
		} else if (page == views.size() - 1) {
			mEvent.openMainActivity(true, true);
		} else {
			mEvent.setBtnOkVisbile(View.GONE);
		}
	}

	/**
	 * Each position maps to one fixed View, which also serves as the page key.
	 */
	class GuideViewPagerAdapter extends PagerAdapter {
		private ArrayList<View> views;

		public GuideViewPagerAdapter(ArrayList<View> views) {
			this.views = views;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(views.get(position));
		}

		@Override
		public int getCount() {
			return views != null ? views.size() : 0;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(views.get(position), 0);
			return views.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {
			return view == obj;
		}
	}
}
