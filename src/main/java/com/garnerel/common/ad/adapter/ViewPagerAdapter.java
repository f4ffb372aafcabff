/*
 * Supplies the pages of a banner pager, one image page for each Adurllist entry. Each page's
 * picture is loaded asynchronously from url1 through Universal Image Loader, with a default
 * placeholder. Each page's ImageView carries an AddInfo tag (position plus url2) and the shared
 * click listener, so the listener can tell which banner was tapped. A page view is inflated once
 * per position, kept in viewMap, and reattached on later instantiation instead of being inflated
 * again.
 */
package com.garnerel.common.ad.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.dorlevel.hebg3lib.R;
import com.garnerel.common.ad.pojo.AddInfo;
import com.garnerel.common.ad.pojo.Adurllist;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

	private LayoutInflater inflate;

	// 图片资源url
	private List<Adurllist> list = new ArrayList<Adurllist>();

	private DisplayImageOptions options;
	// 监听器
	private OnClickListener imageClick;
	private ImageLoadingListener imgLoadListner;
	
	/** 存储当前加载过的View*/
	private HashMap<Integer, View> viewMap;

	/**
	 * The list is held as passed, not copied. The click listener and loading listener are shared
	 * by every page.
	 */
	public ViewPagerAdapter(List<Adurllist> list, Activity activity, OnClickListener imageClick, ImageLoadingListener imgLoadListner) {
		this.list = list;
		this.imgLoadListner = imgLoadListner;
		this.inflate = activity.getLayoutInflater();
		this.imageClick = imageClick;
		options = new DisplayImageOptions.Builder().cacheInMemory(true).build();
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.adimg_default) // 设定图片下载期间显示的图片
				.showImageForEmptyUri(R.drawable.adimg_default) // 设定图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.adimg_default) // 设定图片加载或解码过程中发生错误显示的图片
				.cacheInMemory(true).cacheOnDisk(true).build();
		
		// Keyed by pager position. Entries are added in instantiateItem and never removed, so each
		// position is inflated at most once for the adapter's lifetime.
		viewMap = new HashMap<Integer, View>();
	}

	@Override
	public int getCount() {
		return list.size();
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page View itself as the key object, so identity comparison
		// is enough.
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Only detaches the view. Its viewMap entry stays, so instantiateItem can reattach the
		// same view later.
		if(viewMap.containsKey(position)) {
			container.removeView(viewMap.get(position));
		}
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		View view;
		// 已加载过的位置直接复用缓存的View
		if(viewMap.containsKey(position)) {
			view = viewMap.get(position);
			container.addView(view);
		} else {
			// Inflated with a null parent because the container adds it explicitly below.
			view = inflate.inflate(R.layout.index_upside_fragview_adapter, null);
			final ImageView imageView = (ImageView) view.findViewById(R.id.content_image);
			ImageLoader.getInstance().displayImage(list.get(position).url1,
					new ImageViewAware(imageView), options, imgLoadListner);

			// The tag lets the shared click listener read which position was tapped and which url2
			// it leads to.
			AddInfo addInfo = new AddInfo();
			addInfo.position = position;
			addInfo.url = list.get(position).url2;
			imageView.setTag(addInfo);
			imageView.setOnClickListener(imageClick);
			imageView.setScaleType(ScaleType.FIT_XY);
			container.addView(view);
			viewMap.put(position, view);
		}
		return view;
	}
	
	/**
	 * 获得图片列表
	 * @return List<Adurllist>
	 */
	public List<Adurllist> GetList() {
		return list;
	}

}
