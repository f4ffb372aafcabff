/*
 * Runs the invite-a-friend screen: initData loads the invite page for the current user_id into the
 * fragment's WebView and, through getShareCouponInfo, fetches ShareCouponInfo with
 * MarketGetParentShareCouponTask for the WeChat and SMS share buttons. Network problems arrive as
 * EventBus events while the presenter is registered between doOnResume and doOnPause. A
 * ParamHolder swaps the page for a no-network tip with a retry button that reruns initData, and a
 * ValueHolder may show a toast. One LoadingDialog is shared: it is shown at the start and
 * dismissed by whichever comes first of a handler message, the page finishing, or an event.
 */
package com.garnerel.parent.coupon.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Message;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorlevel.tools.helper.HttpHelper;
import com.dorlevel.tools.helper.PrefsHelper;
import com.dorlevel.tools.view.LoadingDialog;
import com.garnerel.application.HlsApplication;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.common.HlsHandle;
import com.garnerel.common.HlsShareUtils;
import com.garnerel.common.ParentHandleMsgInterface;
import com.garnerel.common.coupon.pojo.ShareCouponInfo;
import com.garnerel.parent.R;
import com.garnerel.parent.common.URLConst;
import com.garnerel.parent.coupon.task.MarketGetParentShareCouponTask;
import com.garnerel.parent.coupon.view.InviteCouponFragment;
import com.garnerel.netsettings.NetSettingsPopup;
import com.garnerel.netsettings.ParamHolder;
import com.garnerel.netsettings.ValueHolder;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

/**
 * Suppresses the HandlerLeak lint check for the anonymous HlsHandle; the handler reaches the
 * fragment through the mFragment weak reference.
 */
@SuppressLint("HandlerLeak")
public class InviteCouponPresenter implements ParentHandleMsgInterface {
	private final String TAG = "InviteCouponPresenter";
	WeakReference<InviteCouponFragment> mFragment;
	private Context mContext = null;
	/**
	 * Null until the GET_SHARE_INFO reply arrives; the share methods read it.
	 */
	ShareCouponInfo shareCouponInfo = null;
	private final int GET_SHARE_INFO = 0;
	private final int GET_INVITE_CODE = 1;
	LoadingDialog dialog;
	private InviteCouponFragment mAct;
	private HlsShareUtils hlsShareUtils;
	private HlsHandle handler = new HlsHandle()
			{
				@Override
				public void handleMessage(Message msg) {
					try {
						// The dialog is dismissed first, for any message, even before the fragment
						// check.
						if (dialog.isShowing())
						{
							dialog.dismiss();
						}

						InviteCouponFragment mActivity = InviteCouponPresenter.this.mFragment.get();
						if (mActivity != null)
						{
							switch (msg.what)
							{
								case GET_SHARE_INFO:// 请求分享信息
								{
									// Stored for the share buttons; the picture at pic_url is
									// requested through ImageLoader with a listener that does
									// nothing on completion.
									shareCouponInfo = (ShareCouponInfo) msg.obj;
									String url = shareCouponInfo.pic_url;

									ImageLoader.getInstance().loadImage(
											url,
											new SimpleImageLoadingListener() {

												@Override
												public void onLoadingComplete(String imageUri,
														View view, Bitmap loadedImage) {

												}
											});
									break;
								}
								case GET_INVITE_CODE:// 请求邀请码
								{
									// Nothing is done for this message kind.
									break;
								}
								default:
									super.handleMessage(msg);
									break;
							}
							if (msg.getData() != null)
							{
								super.doHandleErrorMessage(msg.getData());
							}
						}
					} catch (Exception e) {
					}
				}
			};

			public InviteCouponPresenter(Context context, InviteCouponFragment fragment) {
				this.mContext = context;
				dialog = new LoadingDialog(context);
				addActivity(fragment);
				handler.setContext(this.mContext);
				this.mAct = fragment;
			}

			private void dismissDialog() {
				if (dialog != null && dialog.isShowing())
				{
					dialog.dismiss();
				}
			}

			private void getShareCouponInfo() {
				dialog.show();

				BaseRequestParam baseParam = new BaseRequestParam();
				baseParam.req = new HashMap<String, Object>();
				baseParam.req.put("parent_id", PrefsHelper.getString("user_id"));
				new MarketGetParentShareCouponTask().execute(handler
						.obtainMessage(GET_SHARE_INFO), baseParam);

				BaseRequestParam baseParam1 = new BaseRequestParam();
				baseParam1.req = new HashMap<String, Object>();
				baseParam1.req.put("user_id", PrefsHelper
						.getString("user_id"));

			}

			public void addActivity(InviteCouponFragment mAct) {
				mFragment = new WeakReference<InviteCouponFragment>(mAct);

			}

			public void doOnPause() {
				EventBus.getDefault().unregister(this);

			}

			public void doOnResume() {
				EventBus.getDefault().register(this);
			}

			/**
			 * Both latches start at 1 and serve as one-shot flags: the first matching event counts
			 * one down to 0, and later events skip that step.
			 */
			private CountDownLatch dlg_is_show = new CountDownLatch(1);
			private CountDownLatch toast_is_show = new CountDownLatch(1);

			@SuppressLint("SetJavaScriptEnabled")
			public void initData() {
				try {

					dialog.show();

					// hlsShareUtils exists only after initData, so shareCommunityClick and
					// shareFriendClick depend on initData having run.
					hlsShareUtils = new HlsShareUtils(mContext);

					getShareCouponInfo();

					mAct.title.setText("邀请有礼");
					mAct.webView.setVisibility(View.VISIBLE);
					mAct.webView.setWebViewClient(new WebViewClient() {

						@Override
						public void onPageFinished(WebView view, String url) {
							super.onPageFinished(view, url);
							if (dialog.isShowing())
							{
								dialog.dismiss();
							}
						}

						@Override
						public void onReceivedSslError(WebView view,
								SslErrorHandler handler, SslError error) {
							handler.cancel();
						}

						@Override
						public boolean shouldOverrideUrlLoading(WebView view, String url) {
							view.loadUrl(url);
							return true;
						}
					});

					// PrefsHelper.getString("user_id") is appended as the user_id query parameter.
					String url = URLConst.WEBSERVICE_URL + "/activity/getinvitecode"
							+ "?user_id=" + PrefsHelper.getString("user_id");
					// This runs before loadUrl, so whatever it applies for this URL is in place
					// when the page is requested.
					HttpHelper.syncCookiesToWebView(url);

					mAct.webView.loadUrl(url);
					mAct.webView.setBackgroundColor(Color.TRANSPARENT); // 设置背景色
					mAct.webView.getSettings().setJavaScriptEnabled(true);// 可用JS

					// A retry runs this again, which hides the tip that onEvent(ParamHolder) showed.
					mAct.no_network_tip.setVisibility(View.GONE);
				} catch (Exception e) {
				}

			}

			/**
			 * EventBus delivers events to onEvent methods by parameter type, so the ParamHolder and
			 * ValueHolder events each reach their own handler.
			 */
			public void onEvent(ParamHolder event) {
				// Closes the loading dialog and hides the page when a network problem is reported.
				dismissDialog();
				mAct.webView.setVisibility(View.GONE);

				// The settings popup opens only for the first ParamHolder, while the tip and the
				// retry button are shown every time.
				if (dlg_is_show.getCount() > 0)
				{
					NetSettingsPopup.getInstance().showNetSettingsPopup(mAct.getActivity());
					dlg_is_show.countDown();
				}
				mAct.no_network_tip.setVisibility(View.VISIBLE);
				mAct.retry_btn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						initData();
						// After initData, the latch is replaced with a fresh one, so a later
						// failure can open the settings popup again.
						dlg_is_show = new CountDownLatch(1);
					}
				});
			}

			public void onEvent(ValueHolder event) {
				dismissDialog();

				// toast_is_show is never replaced, so at most one ValueHolder per presenter gets a
				// toast; a value of length 0 or 1 shows nothing but still uses up that chance.
				if (toast_is_show.getCount() > 0)
				{
					if (event.getValue().length() > 1)
					{
						HttpHelper.showToast(mAct.getActivity(), event.getValue());
					}
					toast_is_show.countDown();
				}
			}

			public void shareCommunityClick() {
				// Casts mContext to Activity, so the context given to the constructor has to be an
				// Activity for this method and shareFriendClick.
				hlsShareUtils.shareToWxZone(shareCouponInfo, (Activity) mContext);
			}

			public void shareContactClick() {
				// SMS sharing stops with a toast while the share info has not arrived.
				if (shareCouponInfo == null)
				{
					HttpHelper.showToast(mContext, mContext.getResources().getString(
							R.string.share_content_is_null));
					return;
				}
				// 不指定收件人号码
				Uri smsToUri = Uri.parse("smsto:");
				// 创建发送短信的Intent
				Intent mIntent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);
				// 设置短信内容
				mIntent.putExtra("sms_body", shareCouponInfo.content + shareCouponInfo.forword_url); // "sms_body"是常量
				// 跳转到短信发送界面
				try {
					mContext.startActivity(mIntent);
				} catch (Exception e) {
					// 调起系统短信失败时忽略
				}
			}

			public void shareFriendClick() {
				hlsShareUtils.shareToWx(shareCouponInfo, (Activity) mContext);
			}

			public void txtMenuClick(SlidingFragmentActivity MainParentActivity) {
				// The application-wide isclick flag is set before the sliding menu is toggled.
				HlsApplication.getInstance().isclick = true;
				MainParentActivity.toggle();
			}
}
