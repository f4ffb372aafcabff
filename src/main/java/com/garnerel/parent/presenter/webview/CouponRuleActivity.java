/*
 * Shows the coupon rules page. After the layout is set and views are injected, a WebView loads the
 * coupon contract path from the web service base URL. The WebView has JavaScript on, a transparent
 * background and the shared client from CouponRulePresenter. Any exception during that setup is
 * reported instead of escaping onCreate.
 */
package com.garnerel.parent.presenter.webview;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.dorlevel.tools.helper.ErrorReporter;
import com.garnerel.parent.R;
import com.garnerel.parent.common.URLConst;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 优惠券
 */
public class CouponRuleActivity extends Activity {
	private final String TAG = CouponRuleActivity.class.getSimpleName();
	@ViewInject(R.id.mWebView)public WebView mWebView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rule);
		// Injection must follow setContentView so mWebView is found in the layout, and must come
		// before initData, which uses it.
		ViewUtils.inject(this);
		try{			
			initData();
		}catch(Exception ex){
			ErrorReporter.reportError("", ex);
		}
	}
	
	
	public void initData(){
		mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		mWebView.getSettings().setJavaScriptEnabled(true);									// 设置 js 可用
		mWebView.setWebViewClient(new CouponRulePresenter.HlsWebViewClient());
		// A color of 0 is fully transparent in ARGB, so the layout behind the WebView shows
		// through.
		mWebView.setBackgroundColor(0);
		mWebView.loadUrl(URLConst.WEBSERVICE_URL + "/rest_market/reviewcontract_coupon");
	}
	
	@OnClick({R.id.btn_menu_back})
	public void returnBack(View view){
		finish();
	}
}
