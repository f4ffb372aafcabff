/*
 * Shows a payment page from HTML passed in the "message" extra and watches its navigation. A URL
 * starting with the finish address closes the screen, and other URLs load in the same WebView. The
 * finish URL, the back button and the back key all close through closeActivity. closeActivity
 * returns RESULT_OK for type "STORE_MONEY"; otherwise it opens the order list, then finishes.
 */
package com.garnerel.parent.presenter.webview;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.dorlevel.tools.view.LoadingDialog;
import com.dorlevel.tools.view.MobclickAgentActivity;
import com.garnerel.parent.R;
import com.garnerel.parent.presenter.order.list.OrderListActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class PayWebActivity extends MobclickAgentActivity {
	/**
	 * Matched with startsWith, so a finish URL followed by a query string still closes the screen.
	 */
	private final String FINSH_URL = "http://payment.example/finishpay";
	@ViewInject(R.id.btn_menu_back)private Button btnMenuBack;
	@ViewInject(R.id.payWebView)private WebView webView;
	private String html;
	LoadingDialog dialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_web);
		ViewUtils.inject(this);
		dialog = new LoadingDialog(this);
		html = getIntent().getStringExtra("message");
		webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null); 
		webView.getSettings().setJavaScriptEnabled(true);
		// LOAD_NO_CACHE makes every page load go to the network instead of reusing cached copies.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setWebViewClient(new webViewClient());
	}
	
	final void closeActivity(){
		// With type "STORE_MONEY", RESULT_OK is set for the caller and only finish runs. With a
		// null or any other type, OrderListActivity is started before finishing.
		if(getIntent().getStringExtra("type") != null){
			if(getIntent().getStringExtra("type").equals("STORE_MONEY")){
				setResult(RESULT_OK);
			}else{
				openOrderListActivity();
			}
		}else{
			openOrderListActivity();
		}
		
		finish();
	}
	
	class webViewClient extends WebViewClient{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if(url.startsWith(FINSH_URL)){
				closeActivity();
			}else{
				view.loadUrl(url);
			}
			// True in both branches, since the URL was either handled by closing or already
			// loaded.
			return true;
		}
		@Override
	    public void onPageFinished(WebView view, String url) {
	        super.onPageFinished(view, url);
	        // The loading dialog is hidden when a page completes, if it is showing.
	        if(dialog.isShowing()){
	        	dialog.dismiss();
	        }
	    }
		
		   @Override
		    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		    	// cancel stops the page load on any SSL error instead of proceeding.
		    	handler.cancel();
		    };
	}
	
	private void openOrderListActivity() {
		startActivity(new Intent(PayWebActivity.this,OrderListActivity.class));
	}



	// 关闭页面
	@OnClick(R.id.btn_menu_back) 
	public void Click(View view){
		closeActivity();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			closeActivity();
		}
		// Returns false for every key, back included, so the default key handling still runs after
		// closeActivity.
		return false;
	}
}
