// Stands in for com.image.loader's ImageFetcher: shows a picture from a URL in an ImageView, handing the
// work to Universal Image Loader, which the app sets up at start.
package com.image.loader.core;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageFetcher {
	private static final ImageFetcher INSTANCE = new ImageFetcher();

	private ImageFetcher() {
	}

	public static ImageFetcher getInstance() {
		return INSTANCE;
	}

	/** Shows the picture at url in the view. */
	public void display(String url, ImageView view) {
		ImageLoader.getInstance().displayImage(url, view);
	}
}
