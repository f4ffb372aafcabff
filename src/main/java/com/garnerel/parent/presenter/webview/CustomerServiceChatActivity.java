/*
 * Opens the online customer service chat page in a WebView, set up like the coupon rule screen. It
 * turns JavaScript on, makes the background transparent and uses the shared HlsWebViewClient, so
 * links stay in the view. That client shows and hides the loading dialog around page loads if a
 * presenter has made one. Setup errors are reported, and the back button finishes the activity.
 */
package com.garnerel.parent.presenter.webview;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.dorlevel.tools.helper.ErrorReporter;
import com.garnerel.parent.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 在线聊天
 */
public class CustomerServiceChatActivity extends Activity {
	private final String TAG = CustomerServiceChatActivity.class.getSimpleName();
	@ViewInject(R.id.mWebView)public WebView mWebView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat_customer_service);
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
		mWebView.setBackgroundColor(0);
		mWebView.loadUrl("http://tb.53kf.com/code/client/YOUR_53KF_CLIENT_ID/1");
	}
	
	@OnClick({R.id.btn_menu_back})
	public void returnBack(View view){
		finish();
	}
}
