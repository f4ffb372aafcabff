/*
 * Handles replies for the coupon rule presenter: code 0 carries an HTML string rendered in the
 * presenter's activity WebView. Other codes go to HlsHandle, and each message's data bundle is
 * then passed to its error handling.
 */
package com.garnerel.parent.presenter.webview;

import android.os.Message;

import com.garnerel.common.HlsHandle;

class CouponRuleHandler extends HlsHandle{

	final CouponRulePresenter presenter;
	CouponRuleHandler(CouponRulePresenter presenter) {
		super();
		this.presenter = presenter;
	}

	/**
	 * 当前类的Handler 请查看HlsHandle的具体使用
	 */
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 0:
				String htmlString = (String) msg.obj;	
				// With a null base URL, the HTML is loaded as plain content with no origin to
				// resolve relative links against.
				presenter.mAct.mWebView.loadDataWithBaseURL(null, htmlString, "text/html", "utf-8", null); 
				break;
			default:
				super.handleMessage(msg);
				break;
		}
		if(msg.getData() != null)
		super.doHandleErrorMessage(msg.getData());
	}

}
