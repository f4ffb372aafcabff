/*
 * Runs the recharge screen: it reads the saved balance and the chosen account, keeps the typed
 * whole-number amount in editMoneyNum, and starts one of two payment paths when the view reports a
 * pay tap. Both paths validate the amount, show the loading dialog and run a task carrying a
 * Message from the shared handler, so every reply lands in handleMessage. Reply 0 opens a web
 * payment page for a result, MSG_PAY_ALIPAY passes the order to AliPayProxy, which answers with
 * MSG_CLOSE, and MSG_CLOSE opens a success or failure screen and finishes. The dialog is created
 * in onInitData, so that must run before any pay call.
 */
package com.garnerel.parent.presenter.operatemoney;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.dorlevel.tools.helper.ErrorReporter;
import com.dorlevel.tools.helper.HttpHelper;
import com.dorlevel.tools.helper.PrefsHelper;
import com.dorlevel.tools.view.LoadingDialog;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.common.HlsHandle;
import com.garnerel.common.ParentHandleMsgInterface;
import com.garnerel.parent.account.pojo.Account;
import com.garnerel.parent.account.pojo.PayWeb;
import com.garnerel.parent.account.task.PayOrderTask;
import com.garnerel.parent.pay.PayFailureActivity;
import com.garnerel.parent.pay.PaySuccessActivity;
import com.garnerel.parent.pay.alipay.AliPayProxy;
import com.garnerel.parent.pay.alipay.pojo.AlipayOrder;
import com.garnerel.parent.pay.alipay.task.AliapyGetOrderTask;
import com.garnerel.parent.presenter.webview.PayWebActivity;
import com.garnerel.presenter.base.BasePresenterActivity;

import java.util.HashMap;

public class StoreMoneyActivity extends BasePresenterActivity<StoreMoneyView> implements TextWatcher,
		ParentHandleMsgInterface,IStoreMoneyEvent {
    /**
     * Balance parsed from the "balance" preference in onInitData; the base that each typed amount
     * is added to.
     */
    private double balanceNum = 0;

	/**
	 * Typed amount in whole units, 0 when the field is blank; sent as the order price and passed
	 * to the success screen.
	 */
	long editMoneyNum = 0;

	/**
	 * Marks the web payment page's result so onActivityResult can recognise it.
	 */
	private final int REQUEST_CODE = 212;

	private Account cardInfo;
	
	public static final String STORE_TYPE = "STORE_MONEY";
	LoadingDialog dialog;

	Activity mAct;

	HlsHandle handler;
	@Override
	protected void onInitData() {
		// Any exception here, such as a non-numeric balance or a missing "info" extra, skips the
		// rest of the setup.
		try {
			mView.editMoney.addTextChangedListener(this);
			handler.setContext(mAct);

			dialog = new LoadingDialog(mAct);

			setTitle("充值");
			setTvBalanceText(PrefsHelper.getString("balance"));
			balanceNum = Double.parseDouble(PrefsHelper.getString("balance"));

			cardInfo = (Account) getIntent().getSerializableExtra("info");

			setAccountNumText(DealString(cardInfo.bank_account));
			mView.store_close_img.setVisibility(View.INVISIBLE);
			mView.quick_pay_checked_img.setVisibility(View.GONE);
			mView.alipay_checked_img.setVisibility(View.GONE);
		} catch (Exception e) {
			ErrorReporter.reportMessage("");
		}
	}

	public StoreMoneyActivity() {
		mAct = StoreMoneyActivity.this;
		// Every reply first closes the loading dialog, because both pay paths show it before
		// starting their task. The Alipay result comes back here as message MSG_CLOSE, sent through
		// AliPayProxy.
		handler = new HlsHandle() {
			public void handleMessage(Message msg) {

				// Both pay paths show the dialog before starting their task, so each reply closes
				// it first.
				if (dialog.isShowing())
					dialog.dismiss();

				switch (msg.what) {
				case 0:
					PayWeb webOrder = (PayWeb) msg.obj;
					Intent intent = new Intent(mAct, PayWebActivity.class);
					intent.putExtra("message", webOrder.result);
					intent.putExtra("type", STORE_TYPE);
					mAct.startActivityForResult(intent, REQUEST_CODE);
					break;
				case MSG_PAY_ALIPAY:
					AlipayOrder order = (AlipayOrder) msg.obj;
					/* 调用支付宝proxy执行支付 */
					new AliPayProxy(mAct, handler
							.obtainMessage(MSG_CLOSE)).pay(order);

					break;
				case MSG_CLOSE:
					Intent intent1;
					// arg1 1 opens the success screen and 0 the failure screen; any other value
					// opens neither, but the screen still finishes.
					switch (msg.arg1) {
					case 0:
						intent1 = new Intent(mAct, PayFailureActivity.class);
						intent1.putExtra("type", 1002);
						mAct.startActivity(intent1);
						break;
					case 1:
						intent1 = new Intent(mAct, PaySuccessActivity.class);
						intent1.putExtra("type", 1002);
						// Read when the reply arrives, so this is whatever amount the field holds
						// at that moment.
						intent1.putExtra("money", editMoneyNum);
						mAct.startActivity(intent1);
						break;
					}
					mAct.finish();
					break;
				default:
					super.handleMessage(msg);
					break;
				}
				// Message.getData() creates an empty Bundle when none is set, so this runs after
				// every message, whichever case was taken.
				if (msg.getData() != null)
					super.doHandleErrorMessage(msg.getData());
			}
		};
	}

	@Override
	public void onBindView() {
		mView.setEvent(this);
	}

	// Masks all but the last four characters of the account number
	private String DealString(String str1) {
		// For example "6222021234" gives "**** 1234" and "123" stays "123"; a null number throws
		// NullPointerException inside onInitData's try.
		String str2 = "";
		if (str1.length() > 4) {
			str2 += "**** ";
			str2 += str1.substring(str1.length() - 4, str1.length());
		} else {
			str2 = str1;
		}
		return str2;
	}

	private boolean Check() {
		// Zero covers both a blank field and a cleared one, because afterTextChanged resets
		// editMoneyNum to 0 in both cases.
		if (editMoneyNum == 0) {
			HttpHelper.showToast(mAct, "金额不能为空");
			return false;
		}
		return true;

	}

	@Override
	public void doYibaoPay() {
		if (Check()) {
			dialog.show();
			new PayOrderTask().execute(
					handler.obtainMessage(0),
					getReqOrderParms());
		}
	}

	@Override
	public void doAliPay() {
		if (Check()) {
			dialog.show();
			new AliapyGetOrderTask().execute(
					handler.obtainMessage(MSG_PAY_ALIPAY),
					getReqOrderParms());
		}
	}

	/**
	 * Both pay paths send this same request; for example an amount of 250 gives price "250" with
	 * an empty order_id and pay_type "2".
	 */
	private BaseRequestParam getReqOrderParms() {
		BaseRequestParam param = new BaseRequestParam();
		param.req = new HashMap<String, String>();
		param.req.put("user_id", PrefsHelper.getString("user_id"));
		param.req.put("order_id", "");
		param.req.put("price", String.valueOf(editMoneyNum));
		param.req.put("pay_type", "2");
		return param;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUEST_CODE:
			// Only a RESULT_OK from the web page closes this screen; any other result leaves the
			// user here to try again.
			if (resultCode == Activity.RESULT_OK) {
				mAct.finish();
			}
			break;
		}
	}

	@Override
	public void afterTextChanged(Editable edt) {
		String str = edt.toString();
		if (!HttpHelper.isBlank(str)) {
			if (mView.store_close_img.getVisibility() != View.VISIBLE) {
				mView.store_close_img.setVisibility(View.VISIBLE);
			}
			// Assumes the field holds only digits; Long.parseLong throws NumberFormatException
			// otherwise.
			editMoneyNum = Long.parseLong(str);
			if (editMoneyNum == 0) {
				// Clearing the field calls afterTextChanged again with blank text, which resets
				// editMoneyNum to 0.
				setEditMoneyText("");
				HttpHelper.showToast(mAct, "输入金额不能为0");
			} else if (editMoneyNum < 100000) {

				// Accepted amounts run from 1 to 99999; for example a balance of 12.5 plus 300
				// gives "312.5".
				setTvBalanceText("" + (balanceNum + editMoneyNum));
			} else {
				setTvBalanceText(PrefsHelper.getString("balance"));
				// Amounts of 100000 or more are cleared, and the nested blank-text call resets
				// editMoneyNum to 0 and passes balanceNum as the balance text.
				setEditMoneyText("");
				HttpHelper.showToast(mAct, "输入金额已超出上限！");
			}

		} else {
			editMoneyNum = 0;
			setTvBalanceText("" + balanceNum);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	public void setEditMoneyText(String str) {
		mView.editMoney.setText(str);
	}

	public void setTvBalanceText(String bl) {
	}

	public void setAccountNumText(String cardStr) {
		if (mView.accountNum != null)
			mView.accountNum.setText(cardStr);
	}

	public void setTitle(String title) {
		mView.title.setText(title);
	}

	@Override
	protected Class<StoreMoneyView> getViewClass() {
		return StoreMoneyView.class;
	}

	@Override
	public void doClearAmount() {
		// setText("") re-enters afterTextChanged through the blank branch, so the amount is back
		// to 0 before the clear icon is hidden.
		mView.editMoney.setText("");
		mView.store_close_img.setVisibility(View.GONE);
	}

	@Override
	public void showWarnSelectPayMothod() {
		HttpHelper.showToast(mAct, "请选择一种充值方式");
	}
}
