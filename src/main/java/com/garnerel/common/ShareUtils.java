/*
 * Shares a web page to WeChat friends, the WeChat timeline, QQ friends or QQ Zone, using the
 * title, summary, URL and picture that page JavaScript passes in as JSON through setShareInfo. The
 * parsed info is kept in one field that wxWebShare, shareToQQ and shareToQzone read at share time.
 * Each of them shows a toast and stops while that field is null. The WeChat paths need initData to
 * create and register api first. The QQ paths build a Tencent instance on each call and send
 * results to qqshareListener.
 */
package com.garnerel.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.dorlevel.tools.helper.ErrorReporter;
import com.dorlevel.tools.helper.HttpHelper;
import com.garnerel.common.ad.pojo.ShareInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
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

public class ShareUtils {
	private Activity mAct;
	private WebView mWebView;
	/**
	 * Sent as req_type for QQ friend shares; no code here changes it from 1.
	 */
	private int shareType = 1;
	/**
	 * Stays null until setShareInfo parses a value, and each share method reads it when it runs.
	 */
	private ShareInfo shareinfo = null;

	public ShareUtils(Context context, Activity mAct, WebView mWebView) {
		this.mAct = mAct;
		this.mWebView = mWebView;
	}

	private final static String TAG = null;

	private final String WX_APP_ID = "YOUR_WX_APP_ID";

	private final String QQ_APP_ID = "YOUR_QQ_APP_ID";
	/**
	 * IWXAPI 是第三方app和微信通信的openapi接口
	 */
	private IWXAPI api;

	/**
	 * @param sceneType
	 *            0分享给微信好友，其他分享到朋友圈
	 */
	private void wxWebShare(int sceneType) {
		SendMessageToWX.Req req;
		try {
			if (shareinfo == null) {
				HttpHelper.showToast(mAct, "未获取有效分享信息");
				return;
			}
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = shareinfo.url;
			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = webpage;
			msg.title = shareinfo.title;
			msg.description = shareinfo.summary;
			// loadImageSync blocks the calling thread until the picture loads; a null result just
			// leaves the message without a thumbnail.
			Bitmap bitmap = ImageLoader.getInstance().loadImageSync(shareinfo.pic, (DisplayImageOptions) null);
			if(bitmap != null){
				Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap,80, 80, true);
				// createScaledBitmap may return the source object itself, so the original is
				// recycled only when a new bitmap was made, which keeps thumbBmp usable.
				if (thumbBmp != bitmap)
					bitmap.recycle();
				ByteArrayOutputStream baos = new ByteArrayOutputStream();  
				// The 80x80 PNG bytes become thumbData; PNG is lossless, so the quality value of
				// 100 has no effect.
				thumbBmp.compress(Bitmap.CompressFormat.PNG, 100, baos);  
				msg.thumbData = baos.toByteArray();
			}
			// 构造一个Req
			req = new SendMessageToWX.Req();
			// Appending the current time in milliseconds gives each request its own transaction
			// string.
			req.transaction = "wxpyq"
					+ String.valueOf(System.currentTimeMillis());
			req.message = msg;
			// 0发送给好友，否则发送到朋友圈
			req.scene = sceneType == 0 ? SendMessageToWX.Req.WXSceneSession
					: SendMessageToWX.Req.WXSceneTimeline;
			// Only initData sets api, and both public callers check it for null before they get
			// here.
			this.api.sendReq(req);
		} catch (Exception e) {
			// Any failure, including one in image loading or compression, is reported and the
			// share is dropped without a toast.
			ErrorReporter.reportError("", e);
		}
	}


	/**
	 * 初始化微信
	 */
	public void initData() {
		api = WXAPIFactory.createWXAPI(mAct, WX_APP_ID, false);
		api.registerApp(WX_APP_ID);
	}

	/*分享到微信*/
	public void shareToWx() {
		if (null != api && api.isWXAppInstalled())
			wxWebShare(0);
		else
			HttpHelper.showToast(mAct, "未安装微信");
	}
	
	/*分享到微信朋友圈*/
	public void shareToWxZone() {
		if (null != api && api.isWXAppInstalled()) {
			int wxSdkVersion = api.getWXAppSupportAPI();
			// The timeline is used only when the installed WeChat reports an API level at or above
			// TIMELINE_SUPPORTED_VERSION; lower levels get a toast instead.
			if (wxSdkVersion >= TIMELINE_SUPPORTED_VERSION) {
				wxWebShare(1);
			} else {
				HttpHelper.showToast(mAct, "当前微信版本不支持朋友圈");
			}

		} else {
			HttpHelper.showToast(mAct, "未安装微信");
		}

	}

	/*微信版本号限制*/
	private final int TIMELINE_SUPPORTED_VERSION = 0x21020001;
	
	/**
	 * This is callable from page JavaScript, with the share info as JSON text (the bridge passes
	 * only strings and numbers). Each call replaces the earlier share info, so a share uses
	 * whatever was set last.
	 */
	@JavascriptInterface
	public void setShareInfo(String shareinfo) {
		// This runs on the WebView's JavaScript bridge thread. A null or empty string parses to
		// null, so later shares show the missing-info toast. Malformed JSON throws before the
		// assignment, which leaves the earlier info in place.
		this.shareinfo = new Gson().fromJson(shareinfo, ShareInfo.class);
		ErrorReporter.reportMessage(shareinfo);
	}
	
	public ShareInfo getShareInfo() {
		if (this.shareinfo != null)
			return shareinfo;
		return null;
	}

	/************** qq分享功能 **************/
	/*分享到QQ好友*/
	public void shareToQQ() {
		if(null == shareinfo){
			HttpHelper.showToast(mAct, "未获取有效分享信息");
		}else{
			Bundle params = new Bundle();
			Tencent mTencent = Tencent.createInstance(QQ_APP_ID, mAct);
			params.putInt("req_type", shareType);
			params.putString("title", shareinfo.title);
			params.putString("summary", shareinfo.summary);
			params.putString("targetUrl", shareinfo.url);
			params.putString("imageUrl", shareinfo.pic);
			mTencent.shareToQQ(mAct, params, qqshareListener);
		}
		
	}

	/*分享到QQ空间*/
	public void shareToQzone() {
		if(null == shareinfo){
			HttpHelper.showToast(mAct, "未获取有效分享信息");
		}else{
			Bundle params = new Bundle();
			Tencent mTencent = Tencent.createInstance(QQ_APP_ID, mAct);
			// Qzone takes req_type as a string and imageUrl as a list of strings, which here holds
			// the single picture URL.
			params.putString("req_type",
					"SHARE_TO_QZONE_TYPE_IMAGE_TEXT");
			params.putString("title", shareinfo.title);
			params.putString("summary",
					shareinfo.summary);
			params.putString("targetUrl", shareinfo.url);
			ArrayList<String> arrayList = new ArrayList<String>();
			arrayList.add(shareinfo.pic);
			params.putStringArrayList("imageUrl",
					arrayList);
			mTencent.shareToQzone(mAct, params, qqshareListener);
		}
		
	}
	
    IUiListener qqshareListener = new IUiListener() {
          
          @Override
          public void onError(UiError arg0) {
          }
          
          @Override
          public void onComplete(Object arg0) {
          }
          
          @Override
          public void onCancel() {
          }
    };

}
