// Stands in for com.image.loader's ImageFetcher: shows a picture from a URL in an ImageView, handing the
// work to Universal Image Loader, which the app sets up at start.
package com.image.loader.core;

import android.util.Log;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageFetcher {
	private static final String TAG = "ImageFetcher";
	private static final ImageFetcher INSTANCE = new ImageFetcher();

	private ImageFetcher() {
	}

	public static ImageFetcher getInstance() {
		return INSTANCE;
	}

	/** Shows the picture at url in the view; before Universal Image Loader is set up the view is left as it is. */
	public void display(String url, ImageView view) {
		if (view == null) {
			return;
		}
		ImageLoader loader = ImageLoader.getInstance();
		if (!loader.isInited()) {
			Log.w(TAG, "ImageLoader is not initialised; not showing " + url);
			return;
		}
		loader.displayImage(url, view);
	}
}
