/*
 * WebViewClient for the payment page, keeping all navigation inside the WebView.
 */
package com.garnerel.parent.account.presenter;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 支付页面的WebViewClient，到达支付完成地址时关闭页面
 */
class PayWebViewClient extends WebViewClient {
	final PayWebPresenter presenter;

	PayWebViewClient(PayWebPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		// Any SSL error cancels the load rather than proceeding.
		handler.cancel();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith(presenter.FINSH_URL)) {
			presenter.mAct.setResult(909);
			presenter.mAct.finish();
		} else {
			view.loadUrl(url);
		}
		// The client always returns true, so the WebView never handles a URL itself: finish URLs
		// close the page with result 909, and all others are loaded here.
		return true;
	}
}
