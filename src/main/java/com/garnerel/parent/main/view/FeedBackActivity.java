/*
 * Shows a help page in a WebView, with a c_2 dialog shown in onCreate and dismissed when a page
 * finishes loading; the back button closes the activity.
 */
package com.garnerel.parent.main.view;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.dorlevel.tools.view.MobclickAgentActivity;
import com.dorlevel.tools.view.c_2;
import com.garnerel.parent.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class FeedBackActivity extends MobclickAgentActivity
{
    @ViewInject(R.id.btn_menu_back)
    private Button btnMenuBack;
    @ViewInject(R.id.feed_back_webview)
    private WebView webView;
    private final String SHOW_URL="http://help.tutoring.example/request/guest/";
    c_2 dialog;
    /**
     * Bound by xUtils to the back button, and finishing the activity is all it does.
     */
    @OnClick(R.id.btn_menu_back)
    public void Click(View v)
    {
        FeedBackActivity.this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ViewUtils.inject(this);
        webView.loadUrl(SHOW_URL);
        webView.setWebViewClient(new WebViewClient()
        {
            @Override
            public void onPageFinished(WebView view, String url) 
            {
                super.onPageFinished(view, url);
                // Each finished page, including followed links, calls this method, so isShowing
                // keeps dismiss from running on a dialog that is already closed.
                if (dialog.isShowing()) 
                {
                    dialog.dismiss();
                }
            }
            
            // Loading the URL here and returning true keeps every followed link inside this
            // WebView instead of passing it to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                view.loadUrl(url);
                return true;
            }
            
        });
        dialog=new c_2(FeedBackActivity.this);
        dialog.show();
    }
}
