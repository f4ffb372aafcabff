/*
 * Confirms paying an order from the account balance once the password has been typed again.
 * initData reads the price, order id and coupon from the intent and shows the amount; doBtnOk
 * validates the password with Check, shows a progress dialog and sends the payment request. Its
 * reply, message 0, closes the dialog and opens the returned address in PayWebActivity for result,
 * and a 909 result from there is passed back to the caller as this screen closes.
 */
package com.garnerel.parent.order.presenter;

import android.content.Intent;
import android.os.Message;

import com.dorlevel.tools.b.b_2;
import com.dorlevel.tools.b.f;
import com.dorlevel.tools.view.c_2;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.common.EncryptUtils;
import com.garnerel.common.HlsHandle;
import com.garnerel.common.HlsUtils;
import com.garnerel.common.ParentHandleMsgInterface;
import com.garnerel.parent.account.pojo.Account;
import com.garnerel.parent.account.view.PayWebActivity;
import com.garnerel.parent.order.pojo.PayOrderUseAccount;
import com.garnerel.parent.order.task.PayOrderUseAccountTask;
import com.garnerel.parent.order.view.ConfirmDialogActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ComfirmDialogPresenter implements ParentHandleMsgInterface {
	ConfirmDialogActivity mAct;
	private final int REQUEST_CODE = 212;
	private Account cardInfo; 
	private String orderId;
	private String coupon_list;
	private String price;
	private String strpwd;
	private HlsHandle handler = new HlsHandle() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if(dialog.isShowing()){
					dialog.dismiss();
				}
				PayOrderUseAccount paying = (PayOrderUseAccount) msg.obj;
				String url = paying.result;
				if(b_2.b(url)){
					b_2.b(mAct, "服务器异常");
				}else{
					Intent intent = new Intent(mAct, PayWebActivity.class);
					intent.putExtra("message", url);
					mAct.startActivityForResult(intent, REQUEST_CODE);
				}

				break;

			default:
				super.handleMessage(msg);
				break;
			}
			if (msg.getData() != null) {
				super.doHandleErrorMessage(msg.getData());
			}
		}
	};
	private String money;
	c_2 dialog;
	
	public ComfirmDialogPresenter(ConfirmDialogActivity mAct) {
		super();
		this.mAct = mAct;
		// handler is created by its field initializer before this body runs, so setContext already
		// has an object to act on.
		handler.setContext(this.mAct);
		dialog = new c_2(mAct);
	}

	public void doBtnCancel() {
		mAct.finish();
	}

	public void doBtnOk() {
		// Nothing is validated or sent unless HlsUtils.isFastClick() returns false.
		if(!HlsUtils.isFastClick()){

			if(Check()){
				BaseRequestParam params = new BaseRequestParam();
				params.req = new HashMap<String, Object>();
				params.req.put("user_id", f.a("user_id"));
				params.req.put("order_id", orderId);
				params.req.put("price", price);
				params.req.put("password", mAct.pwd.getText().toString());
				List<String> list = new ArrayList<String>();
				// The coupon is wrapped in a one-element list; when b_2.b(coupon_list) holds, an
				// empty string is sent in its place.
				list.add(coupon_list);
				if(b_2.b(coupon_list)){
					params.req.put("coupon_list", "");
				}else{
					params.req.put("coupon_list", list );
				}
				// The dialog is shown before the request goes out and is dismissed in the message
				// 0 branch.
				dialog.show();
				new PayOrderUseAccountTask().execute(handler.obtainMessage(0), params);
			}

		}
	}

	public void initData() {
		String price = mAct.getIntent().getStringExtra("price");
		this.price = price;
		orderId = mAct.getIntent().getStringExtra("order_id");
		coupon_list = mAct.getIntent().getStringExtra("coupon_list");
		// Only the displayed money falls back to "0"; the price field keeps the raw extra that
		// doBtnOk sends.
		if(!b_2.b(price)){
			money = price;
			mAct.moneyNum.setText(money+"元");
		}else{
			money="0";
			mAct.moneyNum.setText(money+"元");
		}
		cardInfo = (Account) mAct.getIntent().getSerializableExtra("info");
	}

	public void doOnActivityReuslt(int requestCode, int resultCode) {
		if (requestCode == REQUEST_CODE && resultCode == 909) {
			mAct.setResult(909);
			mAct.finish();
		}
	}
	/**
	 * Rules run in order: at least 6 characters, not digits only, not letters only, then equal to
	 * the stored decrypted password; "abc12" fails on length, "123456" on digits only, and only a
	 * wrong but well-formed password also clears the field.
	 */
	private boolean Check() {
		String s = mAct.pwd.getText().toString();
		if(s.length()<6){
			b_2.b(mAct, "密码位数最少6位");
			return false;
		}else if(s.matches("[0-9]+")) {    
			b_2.b(mAct, "密码应为数字和字母的组合");
			return false;
		}else if(s.matches("[a-zA-Z]+")){    
			b_2.b(mAct, "密码应为数字和字母的组合");
			return false;
		}else if(!s.equals(EncryptUtils.getInstance().getDecryptCode("user_password"))){
			b_2.b(mAct, "密码不正确,请重新输入");
			mAct.pwd.setText("");
			return false;
		}else{
			return true;
		}
	}

}
