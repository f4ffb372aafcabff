/*
 * Runs a looping banner of ad images inside a given view. The constructor finds the banner layout,
 * the dot container and the AdGallery, attaches the adapter and the selection listener, then
 * requests banners for city "1". GetBannerTask returns its Banner through handler, which swaps in
 * the new imgList, rebuilds one dot per image and shows the layout only when the list is
 * non-empty. The adapter and the selection listener both map gallery positions onto imgList by
 * modulo. A tap on an image with a non-blank url2 opens AdWebActivity.
 */
package com.garnerel.common.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dorlevel.hebg3lib.R;
import com.dorlevel.tools.helper.PrefsHelper;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.common.ad.pojo.AddInfo;
import com.garnerel.common.ad.pojo.Adurllist;
import com.garnerel.common.ad.pojo.Banner;
import com.garnerel.common.ad.task.GetBannerTask;
import com.garnerel.common.ad.view.AdWebActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdManager implements ImageLoadingListener {

	
	/**
	 * Tags the message given to GetBannerTask so that handler can recognise the banner result.
	 */
	private final int MSG_TYPE_AD_REQ = 1;
	public static final String TAG = "AdManager";
	
	Activity  mContext;
	private AdGallery viewPager;
	LinearLayout ll_focus_indicator_container = null;
	List<Adurllist> imgList = new ArrayList<Adurllist>();
	
	

	/*------  	ImageAdapter	 ------*/
	public class ImageAdapter extends BaseAdapter {
		private Context _context;

		public ImageAdapter(Context context) {
			_context = context;
		}

		public int getCount() {
			// A near-endless count lets the gallery keep scrolling, while getView folds each
			// position back into imgList.
			return Integer.MAX_VALUE;
		}


		public Object getItem(int position) {

			return position;
		}


		public long getItemId(int position) {

			return position;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				ImageView imagView = new ImageView(this._context);
				imagView.setScaleType(ScaleType.FIT_XY);
				imagView.setLayoutParams(new Gallery.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				holder.imageView = imagView;
				imagView.setTag(holder);
				convertView = imagView;
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			 
			AddInfo  info = new AddInfo();
			info.position = position;
			// Position modulo list size picks the ad: with 3 ads, position 7 shows the ad at index
			// 1.
			info.url = imgList.get(position % imgList.size()).url2;
			// imageClick reads this AddInfo back from the view's tag to know which link to open.
			holder.imageView.setTag(info);
			holder.imageView.setOnClickListener(imageClick);
			if (imgList.size() > 0) {
				new StringBuilder("ad url:")
						.append(imgList.get(position % imgList.size()).url1);
				ImageLoader.getInstance().displayImage(
						imgList.get(position % imgList.size()).url1,
						new ImageViewAware(holder.imageView), options ,null);

			}

			return convertView;
		}

	}
	static class ViewHolder {
		ImageView imageView;
	}

	View.OnClickListener imageClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// v.getTag()为AddInfo的实例
			AddInfo  info = (AddInfo)v.getTag(); 
			// A url2 that is blank after trimming makes the tap do nothing.
			if (!info.url.trim().equals("")) {
				Intent intent = new Intent(mContext,   AdWebActivity.class);
				intent.putExtra("addInfo", info);
				mContext.startActivity(intent);
			}
		}
	};
	
	int preSelImgIndex = 0;

	public AdManager(Activity  context, View view) {
		this.mContext = context;
		// Every load state shows adimg_default; images are cached on disk only, and display goes
		// through a Handler made on the constructing thread.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.adimg_default)
		.showImageForEmptyUri(R.drawable.adimg_default)
		.showImageOnFail(R.drawable.adimg_default)
		.cacheInMemory(false)
		.cacheOnDisk(true)
		.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig(Bitmap.Config.ARGB_8888)
		.handler(new Handler())
		.build();
		 
		
		adLayout = (RelativeLayout)view.findViewById(R.id.common_adview);
		ll_focus_indicator_container = (LinearLayout) view.findViewById(R.id.ll_focus_indicator_container);
		//初始化广告指示点
		InitFocusIndicatorContainer();
		viewPager = (AdGallery) view.findViewById(R.id.banner_gallery);
		ImageAdapter imgAdapter = new ImageAdapter( mContext);
		viewPager.setAdapter(imgAdapter);
		viewPager.setFocusable(true);

		viewPager
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// Position 0 is skipped; for other positions with 4 ads, position 9 gives
						// dot index 1.
						if (imgList.size() > 0 && position != 0) {
							int curSelImgIndex = position % imgList.size();

							// Dots are found by id, which InitFocusIndicatorContainer sets to each
							// dot's index. The previous dot is cleared and the current one
							// highlighted; if the previous dot is missing, neither changes.
							ImageView preSelImg = (ImageView) AdManager.this.ll_focus_indicator_container
									.findViewById(AdManager.this.preSelImgIndex);
							if (preSelImg != null) {
								preSelImg
										.setImageDrawable(AdManager.this.mContext.getResources()
												.getDrawable(
														R.drawable.ad_dot_empty));

								ImageView curPoint = (ImageView) AdManager.this.ll_focus_indicator_container
										.findViewById(curSelImgIndex);
								curPoint.setImageDrawable(AdManager.this.mContext.getResources()
										.getDrawable(
												R.drawable.ad_dot_sel));
								AdManager.this.preSelImgIndex = curSelImgIndex;
							}

						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}

				});
		reqLoadBannerTask("1");
	}

DisplayImageOptions options;
public void reqLoadBannerTask(String cityId) {
	
		// The banner stays hidden until a non-empty result arrives.
		adLayout.setVisibility(View.GONE);
		stopPlay();
		BaseRequestParam baseRequestParam = new BaseRequestParam();
		baseRequestParam.req  = new HashMap<String, String>();
		baseRequestParam.req.put("user_id", PrefsHelper.getString("user_id"));
		baseRequestParam.req.put("city_id", cityId);
		// The message comes from handler, so the task's result reaches handleMessage, which casts
		// its obj to Banner.
		new GetBannerTask().execute(handler.obtainMessage(MSG_TYPE_AD_REQ),baseRequestParam);
		
	}


	
	public void stop() {
	}

	
	public void reStart() {
	}

	/*
	 * 处理广告请求结果，更新广告列表和指示点
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_TYPE_AD_REQ:
				stopPlay();
				adLayout.setVisibility(View.GONE);
				Banner banner = (Banner) msg.obj;
				// A missing or empty list keeps the layout hidden and leaves the earlier imgList
				// and dots as they were.
				if (banner.adurllist == null || banner.adurllist.size() == 0) {
					adLayout.setVisibility(View.GONE);
					return;
				}
				if(adLayout!=null)
					adLayout.setVisibility(View.VISIBLE);
				imgList = banner.adurllist;
				InitFocusIndicatorContainer();
				// The new dots all start empty, so the remembered selection goes back to the first
				// one.
				preSelImgIndex = 0;
				break;
			}

		}
	};

	public static float dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 makes truncation of the float round to nearest: 10 dp at density 1.5 gives
		// 15.5, which truncates to 15.
		return dpValue * scale + 0.5f;
	}

	public static float px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		Log.i("msg", "scale:" + scale);
		// The same rounding offset applies here: 31 px at density 2 gives 16.0.
		return pxValue / scale + 0.5f;
	}
	

	/**
	 * 初始化广告指示点
	 */
	final void InitFocusIndicatorContainer() {
		// Clearing first keeps repeated calls from stacking dots.
		ll_focus_indicator_container.removeAllViews();
		for (int i = 0; i < imgList.size(); i++) {
			ImageView imageView = new ImageView(mContext);// 创建一个ImageView对象
			// The index doubles as the view id that onItemSelected looks up.
			imageView.setId(i);
			imageView.setScaleType(ScaleType.FIT_XY);
			// 设置View控件的布局，此为线性布局的写法
			imageView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT));
			imageView.setPadding(5, 5, 5, 5);
			imageView
					.setImageResource(R.drawable.ad_dot_empty);
			ll_focus_indicator_container.addView(imageView);// 添加到LinearLayout容器里面
		}
	}

	public void onDestroy() {
		// Cancels the gallery's auto-advance timer, which otherwise keeps running.
		viewPager.destroy();
	}

	public void stopPlay() {
		
	}
	
	RelativeLayout  adLayout;


	
	@Override
	public void onLoadingStarted(String imageUri, View view) {
		
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		
	}
}
