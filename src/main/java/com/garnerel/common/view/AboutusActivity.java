/*
 * A single screen: onCreate fills the header from the launching Intent, wires the back button to
 * close the activity, and loads the about-us page into the embedded WebView.
 */
package com.garnerel.common.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.dorlevel.tools.api.RestApiUrls;
import com.garnerel.parent.R;

/**
 * 关于我们: the app's name and version from the "appname" and "appversion" extras above the
 * about-us page.
 */
public class AboutusActivity extends Activity {

	public WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aboutus);

		((TextView) findViewById(R.id.tv_title)).setText(R.string.about_us);
		((TextView) findViewById(R.id.tv_app_name)).setText(getIntent().getStringExtra("appname"));
		((TextView) findViewById(R.id.tv_app_version)).setText(getIntent().getStringExtra("appversion"));
		// Back only finishes this activity; the screen keeps no state to save.
		Button btnBack = (Button) findViewById(R.id.btn_menu_back);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mWebView = (WebView) findViewById(R.id.mWebView);
		// A plain WebViewClient makes links opened by the page load inside this WebView instead of
		// being handed to another app.
		mWebView.setWebViewClient(new WebViewClient());
		mWebView.loadUrl(RestApiUrls.ABOUT_US);
	}
}
