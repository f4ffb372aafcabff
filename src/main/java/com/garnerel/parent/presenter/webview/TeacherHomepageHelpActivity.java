/*
 * Shows the teacher homepage help page in a WebView, reusing the rule layout and setting the title
 * to usage help. The back button is wired to TeacherHomepageHelpCloseListener. Its WebView client
 * loads http and https links in place and hands tel: links to the system through ACTION_VIEW. It
 * cancels loads that hit an SSL error.
 */
package com.garnerel.parent.presenter.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.dorlevel.tools.api.RestApiUrls;
import com.garnerel.parent.R;

public class TeacherHomepageHelpActivity extends Activity {
	
	public WebView mWebView;
    TextView tv_title;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rule);
		
		// Views are looked up by id, so these fields are set only here in onCreate.
		tv_title = (TextView)findViewById(R.id.tv_title);
		mWebView = (WebView)findViewById(R.id.mWebView);
		mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		mWebView.setBackgroundColor(0);
		tv_title.setText("使用帮助");
		
		Button bt_return=(Button)findViewById(R.id.btn_menu_back);
		bt_return.setOnClickListener(new TeacherHomepageHelpCloseListener(this));
		
		mWebView.setWebViewClient(new PosterWebViewClient());
		mWebView.getSettings().setJavaScriptEnabled(true);

		mWebView.loadUrl(RestApiUrls.TEACHER_HELPER);
	}
	
	class PosterWebViewClient extends WebViewClient{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			
			// Any other scheme, such as a mailto: link, is neither loaded nor passed on, because
			// true is still returned below.
			if(url.startsWith("http:") || url.startsWith("https:")){
				view.loadUrl(url);
			}else if(url.startsWith("tel:")){
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(intent);
			}

			return true;
		}
		
	    @Override
	    public void onPageFinished(WebView view, String url) {
	        super.onPageFinished(view, url);
	    }
	    
	    @Override
	    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
	    	// cancel stops the page load on any SSL error instead of proceeding.
	    	handler.cancel();
	    };

	}
}
