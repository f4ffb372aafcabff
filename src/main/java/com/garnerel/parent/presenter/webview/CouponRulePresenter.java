/*
 * Ties the coupon rule activity to a loading dialog and a CouponRuleHandler. getCouponRegulation
 * shows the dialog and runs a task whose code 0 reply the handler renders. HlsWebViewClient keeps
 * link navigation inside the WebView, shows the shared dialog on each link and hides it when a
 * page finishes. It cancels loads that hit an SSL error.
 */
package com.garnerel.parent.presenter.webview;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorlevel.tools.view.LoadingDialog;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.common.HlsHandle;
import com.garnerel.common.ParentHandleMsgInterface;
import com.garnerel.parent.coupon.task.MarketReviewContractCouponTask;

public class CouponRulePresenter implements ParentHandleMsgInterface{
	CouponRuleActivity mAct = null;
	final int GET_COUPON_REGULATION =0;
	/**
	 * Static so the static HlsWebViewClient can reach it. It holds the dialog of the last
	 * presenter built and stays null until one is built.
	 */
	static LoadingDialog dialog;
	private HlsHandle handler = new CouponRuleHandler(this);
	
	public CouponRulePresenter(CouponRuleActivity act){
		this.mAct = act;
		dialog = new LoadingDialog(mAct);
		handler.setContext(mAct);
	}
	
	@SuppressWarnings("unused")
	private void getCouponRegulation(){
		dialog.show();
		// Code GET_COUPON_REGULATION (0) is the case CouponRuleHandler renders as HTML.
		new MarketReviewContractCouponTask()	
			.execute(handler.obtainMessage(GET_COUPON_REGULATION), new BaseRequestParam());
	}
	
	
	public static class HlsWebViewClient extends WebViewClient{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			if(dialog != null){
				dialog.show();
			}
			// Returning true tells the WebView the URL is handled here, since it was already
			// loaded with loadUrl above.
			return true;
		}
		
	    @Override
	    public void onPageFinished(WebView view, String url) {
	        super.onPageFinished(view, url);
	        if(dialog != null && dialog.isShowing()){
	        	dialog.dismiss();
	        }
	    }
	    
	    @Override
	    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
	    	// cancel stops the page load on any SSL error instead of proceeding.
	    	handler.cancel();
	    };

	}
}
