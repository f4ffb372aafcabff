/*
 * Shows the coupon-exchange web page for the stored user in a WebView and keeps all navigation
 * inside it. When a page whose URL contains "exchangeresult" starts loading, the load is stopped
 * and the decoded des query parameter is shown as a toast instead of that page.
 */
package com.garnerel.parent.coupon.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorlevel.tools.helper.HttpHelper;
import com.dorlevel.tools.helper.PrefsHelper;
import com.garnerel.parent.R;
import com.garnerel.parent.common.URLConst;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class InviteInputActivity extends Activity {
	private final String TAG = "InviteInputActivity";
	@ViewInject(2131296473)
	private WebView webView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.parent_invite_coupon_input);
		ViewUtils.inject(this);
		webView.setWebViewClient(new WebViewClient(){
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				Log.i("url", url);
			}
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				Log.i("url", url);
				if(url.contains("exchangeresult")){
					view.stopLoading();
					// des arrives URL-encoded in the query, so it is decoded as UTF-8 before
					// display. An empty or absent value shows no toast.
					String des = (String) HttpHelper.getUrlParams(url).get("des");
					String desresult = "";
					if(!TextUtils.isEmpty(des)){
						try {
							desresult = URLDecoder.decode(des,"utf8");
						} catch (UnsupportedEncodingException e) {
						}
						HttpHelper.showToast(InviteInputActivity.this, desresult,0);
					}
				}
			}
			
			 @Override  
		     public boolean shouldOverrideUrlLoading(WebView view, String url) {  
		            // Loading the URL here and returning true keeps links in this WebView instead
		            // of handing them to another app.
		            view.loadUrl(url);  
		            return true;  
		     }  
			 
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Any page whose certificate check fails is cancelled, so it never loads.
				handler.cancel();
			}
		});
		 webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY); //滚动条风格，为0就是不给滚动条一点空间
		 // The stored user id is appended as the only query parameter, without URL encoding.
		 String param = "?user_id="+PrefsHelper.getString("user_id");
		 String url = URLConst.WEBSERVICE_URL+"/activity/exchangecoupon"+param;
		 // Runs before loadUrl so the synced cookies apply to the first request.
		 HttpHelper.syncCookiesToWebView(url);
		 webView.loadUrl(url);
		 webView.getSettings().setJavaScriptEnabled(true);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);//友盟统计：跟踪页面起始
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);//友盟统计：跟踪页面结束
	}
	@OnClick({R.id.ruled_title_lay_return})
	public void  returnBack(View v){
		this.finish();
	}
}
