// Stands in for the Alipay SDK's PayTask (com.alipay.sdk.app). Alipay is a payment service that can't
// be had here, so no payment is ever made: pay() answers at once that the order was not paid
// (resultStatus 4000, "订单支付失败"), whatever the order. Nothing can make it answer paid.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	public PayTask(Activity activity) {
	}

	public String pay(String payInfo) {
		return "resultStatus={4000};memo={订单支付失败};result={}";
	}
}
