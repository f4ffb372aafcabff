/*
 * Supplies ViewPager pages, one per string in the list, though the strings only set the count.
 * Each page is a freshly inflated R.layout.viewpaper view that is added to the container and
 * returned as its own key. That is why isViewFromObject compares identity and destroyItem removes
 * the object as a View.
 */
package com.garnerel.parent.index.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garnerel.parent.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

public class ViewPagerAdapter extends PagerAdapter {
	private LayoutInflater inflate;
	private ArrayList<String> list = new ArrayList<String>();
	
	@ViewInject(R.id.ImageView_viewpager_asset)
	private ImageView image;

	
	public ViewPagerAdapter(ArrayList<String> list, Activity activity) {
		this.list = list;
		inflate = activity.getLayoutInflater();

	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		View inflate = this.inflate.inflate(R.layout.viewpaper, null);
		// Runs xUtils view injection on the new page view before it is added to the container.
		ViewUtils.inject(inflate);

		container.addView(inflate);

		return inflate;
	}
}
