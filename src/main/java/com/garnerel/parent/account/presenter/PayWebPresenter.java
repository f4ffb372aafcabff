/*
 * Loads the HTML from the intent's "message" extra and hands it to the view through
 * PayWebPresenterInterface, together with a PayWebViewClient that watches for the finish URL.
 */
package com.garnerel.parent.account.presenter;

import android.app.Activity;
import android.webkit.WebViewClient;

import com.garnerel.parent.common.URLConst;

public class PayWebPresenter {
	/**
	 * PayWebViewClient closes the page when a navigated URL starts with this prefix.
	 */
	final String FINSH_URL = URLConst.WEBSERVICE_URL + "/finishpay";
	Activity mAct;
	private PayWebPresenterInterface mPresenterInterface;
	private String html;

	public PayWebPresenter(Activity mAct,
			PayWebPresenterInterface mPresenterInterface) {
		this.mAct = mAct;
		this.mPresenterInterface = mPresenterInterface;
	}

	public void initData() {
		html = mAct.getIntent().getStringExtra("message");
		mPresenterInterface.initWebView(html, new PayWebViewClient(this));

	}

	public interface PayWebPresenterInterface {
		void initWebView(String html, WebViewClient client);
		
	}
}
