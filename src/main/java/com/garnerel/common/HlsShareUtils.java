/*
 * Sends web-page shares to WeChat chats or the WeChat timeline, and to QQ or QQ Zone, built from a
 * ShareInfo or, for WeChat only, a ShareCouponInfo. For WeChat, each public share method first
 * checks that the client is installed and, for the timeline, new enough. Then wxWebShare fills a
 * WXMediaMessage, loadImageFromServer fetches the picture asynchronously, and sendWeixin attaches
 * a thumbnail and sends it through the api created in the constructor. An instance whose package
 * name matches neither branch keeps a null api, so every WeChat share then only shows a toast. QQ
 * shares do not use api and pass a Bundle of the same fields to a fresh Tencent instance.
 */
package com.garnerel.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.dorlevel.tools.helper.ErrorReporter;
import com.dorlevel.tools.helper.HttpHelper;
import com.garnerel.common.ad.pojo.ShareInfo;
import com.garnerel.common.coupon.pojo.ShareCouponInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * 分享
 */
public class HlsShareUtils {
	private final String TAG = "ShareUtils";
	private final String WX_APP_ID = "YOUR_WX_APP_ID";
	private final String WX_APP_ID_TEA = "YOUR_WX_APP_ID_TEACHER";
	private final String QQ_APP_ID = "YOUR_QQ_APP_ID";
	/**
	 * Created and registered only in the constructors. It stays null if the package name matches
	 * neither branch, and the WeChat share methods treat that the same as a missing client.
	 */
	private IWXAPI api;
	/**
	 * Holds the last ShareInfo passed to wxWebShare, as shareCouponInfo does for coupons; each
	 * share call overwrites it.
	 */
	private ShareInfo shareInfo;
	private ShareCouponInfo shareCouponInfo;
	private Bitmap bmp;
	@SuppressWarnings("unused")
	private HlsShareUtils() {
	};

	/**
	 * Always registers with WX_APP_ID, whatever app is running.
	 */
	public HlsShareUtils(Context context) {
		api = WXAPIFactory.createWXAPI(context, WX_APP_ID, false);
		api.registerApp(WX_APP_ID);
	};

	/**
	 * Picks the WeChat app id by exact package-name match. A null pack_name throws
	 * NullPointerException, and any other name leaves api null.
	 */
	public HlsShareUtils(Context context, String pack_name) {
		if (pack_name.equals("com.garnerel.parent")) {
			api = WXAPIFactory.createWXAPI(context, WX_APP_ID, false);
			api.registerApp(WX_APP_ID);
		} else if (pack_name.equals("com.garnerel.teacher")) {
			api = WXAPIFactory.createWXAPI(context, WX_APP_ID_TEA, false);
			api.registerApp(WX_APP_ID_TEA);
		}
	};

	/**
	 * Lowest getWXAppSupportAPI() result at which both shareToWxZone methods allow a timeline
	 * share; below it they show a toast instead.
	 */
	private final int TIMELINE_SUPPORTED_VERSION = 0x21020001;

	/**
	 * Loading is asynchronous. The message is sent from the success callback, or without a thumbnail
	 * from the failure callback, so only a cancelled image load sends nothing.
	 */
	private void loadImageFromServer(String path, WXMediaMessage msg,
			int share_type) {
		ImageLoader mImageLoader = ImageLoader.getInstance();
		// The picture is decoded near 100x100 in RGB_565 and cached in memory and on disk, so
		// repeated shares of the same URL can skip the download; sendWeixin still scales it to
		// 80x80.
		ImageSize targetSize = new ImageSize(100, 100);
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(
				true).cacheOnDisk(true).bitmapConfig(
				Bitmap.Config.RGB_565).build();
		mImageLoader.loadImage(path, targetSize, options,
				new ImageLoadingListener() {

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						sendWeixin(share_type, msg, loadedImage);
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						sendWeixin(share_type, msg, null);
					}

					@Override
					public void onLoadingStarted(String imageUri, View view) {
					}
				});
	}

	/**
	 * share_type 0 sends to a chat session and any other value to the timeline. When newThumb is
	 * null the message goes out without thumbData.
	 */
	final void sendWeixin(int share_type, WXMediaMessage msg,
			Bitmap newThumb) {
		if (newThumb != null) {
			// The thumbnail is scaled to a fixed 80x80 and the loaded bitmap is recycled after
			// scaling, unless it already was 80x80 and is the scaled copy itself.
			Bitmap thumbBmp = Bitmap.createScaledBitmap(newThumb, 80, 80, true);
			if (thumbBmp != newThumb)
				newThumb.recycle();
			// The compressed PNG bytes become the message thumbnail.
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			thumbBmp.compress(Bitmap.CompressFormat.PNG, 100, output);
			msg.thumbData = output.toByteArray();
		}

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current time in milliseconds gives distinct transaction ids to calls made in
		// different milliseconds.
		req.transaction = "wxpyq" + System.currentTimeMillis();
		req.message = msg;
		req.scene = share_type == 0 ? SendMessageToWX.Req.WXSceneSession
				: SendMessageToWX.Req.WXSceneTimeline;
		api.sendReq(req);
	}

	/**
	 * Only ShareInfo and ShareCouponInfo are handled; any other non-null object returns with no
	 * send and no toast. Exceptions are caught only while the message is built and the load is
	 * started, because the image callbacks run later, outside this try.
	 */
	private void wxWebShare(final int share_type, Object obj, Activity context) {
		try {
			if (obj == null) {
				HttpHelper.showToast(context, "未获取有效分享信息");
				return;
			}
			WXWebpageObject web = new WXWebpageObject();
			WXMediaMessage msg = new WXMediaMessage();
			// ShareInfo supplies url, title, summary and pic; the coupon branch below supplies
			// forword_url, subject, content and pic_url in the same slots.
			if (obj instanceof ShareInfo) {
				shareInfo = (ShareInfo) obj;
				web.webpageUrl = shareInfo.url;
				msg.mediaObject = web;
				msg.title = shareInfo.title;
				msg.description = shareInfo.summary;
				loadImageFromServer(shareInfo.pic, msg, share_type);
			}

			if (obj instanceof ShareCouponInfo) {
				shareCouponInfo = (ShareCouponInfo) obj;
				web.webpageUrl = shareCouponInfo.forword_url;
				msg.mediaObject = web;
				msg.title = shareCouponInfo.subject;
				msg.description = shareCouponInfo.content;
				loadImageFromServer(shareCouponInfo.pic_url, msg, share_type);
			}
		} catch (Exception e) {
			ErrorReporter.reportError("", e);
		}
	}

	/**
	 * 分享券分享到微信
	 * 
	 * @param context
	 */
	public void shareToWx(final ShareCouponInfo shareCouponInfo,
			Activity context) {
		// Checked before wxWebShare so that no message is built or image loaded when there is no
		// usable client.
		if (api == null || !api.isWXAppInstalled()) {
			HttpHelper.showToast(context, "未安装微信");
			return;
		}

		wxWebShare(0, shareCouponInfo, context);
	}

	/**
	 * 分享券分享到微信朋友圈
	 * 
	 * @param context
	 */
	public void shareToWxZone(final ShareCouponInfo shareCouponInfo, Activity context) {
		if (api == null || !api.isWXAppInstalled()) {
			HttpHelper.showToast(context, "未安装微信");
			return;
		}

		// Timeline sharing needs the client's supported API level to reach
		// TIMELINE_SUPPORTED_VERSION; chat sharing has no such check.
		if (api.getWXAppSupportAPI() >= TIMELINE_SUPPORTED_VERSION) {
			wxWebShare(1, shareCouponInfo, context);
		} else {
			HttpHelper.showToast(context, "当前微信版本不支持朋友圈");
		}
	}

	/**
	 * 分享到微信
	 * 
	 * @param context
	 */
	public void shareToWx(final ShareInfo shareInfo, Activity context) {
		if (api == null || !api.isWXAppInstalled()) {
			HttpHelper.showToast(context, "未安装微信");
			return;
		}

		wxWebShare(0, shareInfo, context);
	}

	/**
	 * 分享到微信朋友圈
	 * 
	 * @param context
	 */
	public void shareToWxZone(final ShareInfo shareInfo, Activity context) {
		if (api == null || !api.isWXAppInstalled()) {
			HttpHelper.showToast(context, "未安装微信");
			return;
		}

		if (api.getWXAppSupportAPI() >= TIMELINE_SUPPORTED_VERSION) {
			wxWebShare(1, shareInfo, context);
		} else {
			HttpHelper.showToast(context, "当前微信版本不支持朋友圈");
		}
	}

	/**
	 * 分享到QQ
	 * 
	 * @param context
	 */
	public void shareToQQ(ShareInfo shareInfo, Activity context) {
		// Unlike the WeChat methods, this checks neither api nor whether a client is installed;
		// only a null shareInfo is rejected.
		if (shareInfo == null) {
			HttpHelper.showToast(context, "未获取有效分享信息");
			return;
		}

		Bundle params = new Bundle();
		// A new Tencent instance is created on every call.
		Tencent mTencent = Tencent.createInstance(QQ_APP_ID, context);
		params.putString("title", shareInfo.title);
		params.putString("summary", shareInfo.summary);
		params.putString("targetUrl", shareInfo.url);
		params.putString("imageUrl", shareInfo.pic);
		mTencent.shareToQQ(context, params, qqshareListener);
	}

	/**
	 * 分享到空间
	 * 
	 * @param context
	 */
	public void shareToQzone(ShareInfo shareInfo, Activity context) {
		if (shareInfo == null) {
			HttpHelper.showToast(context, "未获取有效分享信息");
			return;
		}

		Bundle params = new Bundle();
		Tencent mTencent = Tencent.createInstance(QQ_APP_ID, context);
		params.putString("title", shareInfo.title);
		params.putString("summary", shareInfo.summary);
		params.putString("targetUrl", shareInfo.url);
		// QQ Zone takes the image URLs as a string list under the same "imageUrl" key, here
		// holding the single picture.
		ArrayList<String> imgs = new ArrayList<String>();
		imgs.add(shareInfo.pic);
		params.putStringArrayList("imageUrl", imgs);
		mTencent.shareToQzone(context, params, qqshareListener);
	}

	/**
	 * Shared by both QQ methods. All three callbacks are empty, so the outcome of a QQ share is
	 * not passed back to the caller.
	 */
	IUiListener qqshareListener = new IUiListener() {
		@Override
		public void onCancel() {

		}

		@Override
		public void onComplete(Object response) {
		}

		@Override
		public void onError(UiError e) {

		}
	};
}
