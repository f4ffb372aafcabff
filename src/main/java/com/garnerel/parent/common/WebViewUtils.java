/*
 * Bridges JavaScript in a WebView to native screens. Once initWebView has enabled JavaScript and
 * registered this object under the name 365hls, page scripts can call its @JavascriptInterface
 * methods. Each of those methods starts an activity from the stored Context and logs a matching
 * Umeng event through CommonUmengAnalysis. The constructor only keeps the Context, the WebView and
 * its settings, so initWebView has to run before the page's script uses the bridge.
 */
package com.garnerel.parent.common;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.garnerel.parent.presenter.coupon.CouponListActivity;
import com.garnerel.parent.presenter.needorder.MyNeedOrderActivity;
import com.garnerel.parent.presenter.register.RegisterS1Activity;
import com.garnerel.parent.presenter.teacherfilter.TeacherFilterWraperActivity;
import com.garnerel.parent.presenter.teacherhomepage.TeacherHomePageActivity;

/**
 * @Description JS 与 android 交互
 */
public class WebViewUtils {
	
	private Context mCon;
	private WebView mWebView;
	private WebSettings webSettings;
	
	/**
	 * This is the object name seen by scripts. Because it starts with a digit, JavaScript must
	 * reach it with bracket syntax such as window['365hls'].
	 */
	private final String NAME = "365hls";
	
    public WebViewUtils(Context con,WebView webView) {
	   this.mCon     = con;
	   this.mWebView = webView;
	   this.webSettings = mWebView.getSettings();
    }
    
    /**
     * 打开注册页
     */
    @JavascriptInterface
    public void openRegisterPage() {
    	Intent regisIntent = new Intent(mCon,RegisterS1Activity.class);		
 		mCon.startActivity(regisIntent);	
 		// 友盟
  		CommonUmengAnalysis.onEventRegisterPage(mCon);	
    }
    /**
     * 打开老师列表页面
     */
    @JavascriptInterface
    public void openTeacherListPage(Object o) {
    	Intent teacherIntent = new Intent(mCon,TeacherFilterWraperActivity.class);		
    	mCon.startActivity(teacherIntent);	
 		// 友盟
  		CommonUmengAnalysis.onEventTeacherListPage(mCon);	
    }
    /**
     * 打开老师主页
     */
    @JavascriptInterface
    public void openTeacherHomePage(String teacherId) {
    	// A null or empty id opens nothing, but the analytics event below is still sent.
    	if(teacherId != null && teacherId.length() > 0){
           Intent intent = new Intent(mCon,TeacherHomePageActivity.class);
           intent.putExtra("teacher_id",teacherId);
           mCon.startActivity(intent);
    	}
  		// 友盟
  		CommonUmengAnalysis.onEventSeeTeacherHomePage(mCon);
    }
    /**
     * 打开需求订单
     */
    @JavascriptInterface
    public void openNeedOrderPage() {
    	Intent intent = new Intent(mCon,MyNeedOrderActivity.class);
        mCon.startActivity(intent);
  		// 友盟
  		CommonUmengAnalysis.onEventNeedOrderPage(mCon);
    }
    /**
     * 打开优惠券列表
     */
    @JavascriptInterface
    public void openCouponListPage() {
    	Intent couponIntent = new Intent(mCon,CouponListActivity.class);
		mCon.startActivity(couponIntent);
  		// 友盟
  		CommonUmengAnalysis.onEventCheckCoupons(mCon);
    }
    
    public void initWebView(){
		//打开JavaScript支持
		if(mWebView != null) {
			webSettings.setJavaScriptEnabled(true);
		}
		
		// Below API 17 (JELLY_BEAN_MR1) the object is never registered, so script calls to the
		// bridge have nothing to reach on those versions.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			mWebView.addJavascriptInterface(this, NAME);
		}
    }
    
  
}
