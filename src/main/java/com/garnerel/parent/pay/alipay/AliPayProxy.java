package com.garnerel.parent.pay.alipay;

import android.app.Activity;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.dorlevel.tools.helper.ErrorReporter;
import com.garnerel.parent.pay.alipay.pojo.AlipayOrder;

import java.net.URLEncoder;

/**
 * 支付宝支付代理: hands the server's signed order to the Alipay SDK and reports the outcome on
 * the given message, arg1 = 1 paid, 0 not paid, 2 result still being confirmed by Alipay.
 */
public class AliPayProxy {
	/** 支付成功 */
	private static final String STATUS_SUCCESS = "9000";
	/** 支付结果确认中 */
	private static final String STATUS_CONFIRMING = "8000";

	private Activity mAct;
	private Message msg;

	public AliPayProxy(Activity act, Message msg) {
		this.mAct = act;
		this.msg = msg;
	}

	/**
	 * The SDK call blocks until the user leaves the Alipay page, so it runs off the UI thread.
	 */
	public void pay(AlipayOrder order) {
		// A reply without an order cannot be paid.
		if (order == null) {
			msg.arg1 = 0;
			msg.sendToTarget();
			return;
		}
		final String payInfo = getPayInfo(order);
		new Thread(new Runnable() {
			@Override
			public void run() {
				String status = "";
				try {
					String result = new PayTask(mAct).pay(payInfo);
					status = getResultStatus(result);
				} catch (Exception e) {
					ErrorReporter.reportError("", e);
				}
				if (STATUS_SUCCESS.equals(status)) {
					msg.arg1 = 1;
				} else if (STATUS_CONFIRMING.equals(status)) {
					msg.arg1 = 2;
				} else {
					msg.arg1 = 0;
				}
				msg.sendToTarget();
			}
		}).start();
	}

	/**
	 * The order text in the field order the server signed, then the URL-encoded signature.
	 */
	private String getPayInfo(AlipayOrder order) {
		String orderInfo = "partner=\"" + order.partner + "\"";
		orderInfo += "&seller_id=\"" + order.seller_id + "\"";
		orderInfo += "&out_trade_no=\"" + order.out_trade_no + "\"";
		orderInfo += "&subject=\"" + order.subject + "\"";
		orderInfo += "&body=\"" + order.body + "\"";
		orderInfo += "&total_fee=\"" + order.total_fee + "\"";
		orderInfo += "&notify_url=\"" + order.notify_url + "\"";
		orderInfo += "&service=\"mobile.securitypay.pay\"";
		orderInfo += "&payment_type=\"1\"";
		orderInfo += "&_input_charset=\"utf-8\"";
		String sign = order.sign == null ? "" : order.sign;
		try {
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (Exception e) {
			ErrorReporter.reportError("", e);
		}
		return orderInfo + "&sign=\"" + sign + "\"&sign_type=\"" + order.sign_type + "\"";
	}

	/**
	 * The SDK answers "resultStatus={9000};memo={...};result={...}".
	 */
	private String getResultStatus(String result) {
		if (result == null) {
			return "";
		}
		for (String part : result.split(";")) {
			if (part.startsWith("resultStatus=")) {
				return part.substring("resultStatus=".length()).replace("{", "").replace("}", "");
			}
		}
		return "";
	}
}
