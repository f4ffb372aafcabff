/*
 * Holds order fields that callers set directly and turns them into request maps for a pre-pay task
 * and a pay task; each task reports back through the Message it is given. It also opens
 * PayWebActivity for a URL with request code 212, the same value getRequestCode returns for
 * matching the result.
 */
package com.garnerel.parent.presenter.operatemoney;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;

import com.garnerel.common.BaseRequestParam;
import com.garnerel.parent.order.task.PayOrderAliTask;
import com.garnerel.parent.order.task.PayOrderYibaoTask;
import com.garnerel.parent.order.task.PrePayOrderTask;
import com.garnerel.parent.presenter.webview.PayWebActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PayPwdConfirmDlgModel {

	private final int REQUEST_CODE = 212;
	public int getRequestCode() {
		return REQUEST_CODE;
	}
	
	public String teacher_id;
	public String teacher_subject;
	public String teacher_price;
	public String teacher_grade;
	public String hour;
	public List<String> coupon_list;
	public String mobile;
	public String address;
	public String total_price;
	public String parent_pay;
	public String pay_type;
	public String cource_id;
	public String password;
	
	public PayPwdConfirmDlgModel() {
	}
	
	/**
	 * 跳转到webview页面
	 */
	public void openPayWebActivity(Activity mAct, String url) {
		Intent mIntent = new Intent(mAct, PayWebActivity.class);
		// The URL travels under the "message" extra key.
		mIntent.putExtra("message", url);
		mAct.startActivityForResult(mIntent, REQUEST_CODE);
	}
	
	/**
	 * 预准备支付订单
	 * @param msg
	 */
	public void sendPrePayOrderTask(Message msg) {
		BaseRequestParam param = new BaseRequestParam();
		param.req = new HashMap<String,Object>();
		param.req.put("teacher_id", teacher_id);
		param.req.put("teacher_subject",	teacher_subject);
		param.req.put("teacher_price", teacher_price);
		param.req.put("teacher_grade", teacher_grade);
		param.req.put("hour", hour);
		param.req.put("mobile", mobile);
		param.req.put("address", address);
		// The pre-pay request sends only the basic order fields; the coupon, payment, course and
		// password fields are left out.
		param.req.put("total_price", total_price);
	
		new PrePayOrderTask().execute(msg, param);
	}
	
	/**
	 * 确认支付订单
	 * @param msg
	 * @param payMethod 0、2:易宝；1:支付宝
	 */
	public void sendPayOrderTask(Message msg, int payMethod) {
		BaseRequestParam param = new BaseRequestParam();
		param.req = new HashMap<String,Object>();
		param.req.put("teacher_id", teacher_id);
		param.req.put("teacher_subject",	teacher_subject);
		param.req.put("teacher_price", teacher_price);
		param.req.put("teacher_grade", teacher_grade);
		param.req.put("hour", hour);
		// A null coupon_list is sent as an empty list, so the key is always present.
		if(coupon_list != null)
			param.req.put("coupon_list", coupon_list);
		else
			param.req.put("coupon_list", new ArrayList<String>());
		param.req.put("mobile", mobile);
		param.req.put("address", address);
		param.req.put("total_price", total_price);
		param.req.put("parent_pay", parent_pay);
		param.req.put("pay_type", pay_type);
		param.req.put("cource_id", cource_id);
		// The password key is left out entirely when no password was set.
		if(password != null)
			param.req.put("password", password);
			
		// Both 0 and 2 go to the Yibao task and 1 goes to the Ali task; any other value sends
		// nothing.
		switch(payMethod) {
		case 0 :
		case 2 : new PayOrderYibaoTask().execute(msg, param); break;
		case 1 : new PayOrderAliTask().execute(msg, param); break;
		}
		
	}
	
}
