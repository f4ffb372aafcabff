/*
 * Shows the coupon rules: initData sets up the activity's WebView and starts
 * MarketReviewContractCouponTask, whose HTML reply reaches the handler as message
 * GET_COUPON_REGULATION and is rendered in that WebView. The progress dialog shown before the
 * request stays up until the WebView reports onPageFinished.
 */
package com.garnerel.parent.coupon.presenter;

import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorlevel.tools.view.c_2;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.common.HlsHandle;
import com.garnerel.common.ParentHandleMsgInterface;
import com.garnerel.parent.R;
import com.garnerel.parent.coupon.task.MarketReviewContractCouponTask;
import com.garnerel.parent.coupon.view.CouponRuleActivity;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.lang.ref.WeakReference;

public class CouponRulePresenter implements ParentHandleMsgInterface {
	c_2 dialog;
	CouponRuleActivity mAct = null;
	WeakReference<CouponRuleActivity> mRefActivity ;
	final int GET_COUPON_REGULATION = 0;

	public CouponRulePresenter(CouponRuleActivity act) {
		super();
		this.mAct = act;
		addActivity(mAct);
		dialog = new c_2(this.mAct);
		handler.setContext(mAct);
	}

	private void getCouponRegulation() {
		dialog.show();
		BaseRequestParam baseParam = new BaseRequestParam();
		new MarketReviewContractCouponTask().execute(handler
				.obtainMessage(GET_COUPON_REGULATION), baseParam);
	}

	private HlsHandle handler = new HlsHandle() {
		@Override
		public void handleMessage(Message msg) {
			CouponRuleActivity mActivity = CouponRulePresenter.this.mRefActivity.get();
			if (mActivity != null)
			{
				switch (msg.what)
				{
					case GET_COUPON_REGULATION:
					{
						String tips = "";
						tips = (String) msg.obj;
						// The reply is rendered as an HTML string with no base URL and utf-8
						// encoding.
						mAct.webView.loadDataWithBaseURL(null, tips,
								"text/html", "utf-8", null);
						break;
					}
					default:
						super.handleMessage(msg);
						break;
				}
				// 错误处理
				if (msg.getData() != null)
				{
					// Every message, successful ones included, passes its data bundle to the
					// inherited error handling.
					super.doHandleErrorMessage(msg.getData());
				}
			}
		}
	};

	public void addActivity(CouponRuleActivity mAct) {
		mRefActivity = new WeakReference<CouponRuleActivity>(mAct);
		
	}

	public void initData() {
		mAct.webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		mAct.webView.getSettings().setJavaScriptEnabled(true);
		mAct.webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onReceivedSslError(WebView view,
					android.webkit.SslErrorHandler handler,
					android.net.http.SslError error) {
				// Pages that raise a certificate error are not loaded.
				handler.cancel();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Links open inside this same WebView instead of being handed to another app.
				view.loadUrl(url);
				return true;
			}

			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// The dialog, shown both in initData and in getCouponRegulation, is dismissed here
				// once the rules page has been rendered.
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});
		// 0 is fully transparent in ARGB, so the activity background shows through the page.
		mAct.webView.setBackgroundColor(0); // 设置背景色
		dialog.show();
		getCouponRegulation();
		
	}

	/**
	 * xUtils' OnClick annotation names this as the click handler for the returnBack view.
	 */
	@OnClick(R.id.returnBack)
	public void returnBack(View view)
	{
		mAct.finish();
	}
}
