/*
 * Runs the top-up screen: it shows the stored balance and a masked card number, previews the new
 * balance as an amount is typed, and starts one of two payment flows. doYibaoPay and doAliPay
 * check the amount, show the loading dialog and run a request task with the same order parameters
 * and a message from the shared handler. The handler dismisses the dialog, then opens
 * PayWebActivity for a result or passes the order to AliPayProxy. initData must run before
 * afterTextChanged, because the preview adds to balanceNum.
 */
package com.garnerel.parent.account.presenter;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;

import com.dorlevel.tools.helper.HttpHelper;
import com.dorlevel.tools.helper.PrefsHelper;
import com.dorlevel.tools.view.LoadingDialog;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.common.HlsHandle;
import com.garnerel.common.ParentHandleMsgInterface;
import com.garnerel.parent.account.pojo.Account;
import com.garnerel.parent.account.pojo.PayWeb;
import com.garnerel.parent.account.task.PayOrderTask;
import com.garnerel.parent.presenter.webview.PayWebActivity;
import com.garnerel.parent.presenter.operatemoney.StoreMoneyActivity;
import com.garnerel.parent.pay.alipay.AliPayProxy;
import com.garnerel.parent.pay.alipay.pojo.AlipayOrder;
import com.garnerel.parent.pay.alipay.task.AliapyGetOrderTask;

import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class StoreMoneyPresenter implements ParentHandleMsgInterface {
    Activity mContext;
    HlsHandle handler;
    LoadingDialog dialog;
    private Account cardInfo;// 银行卡信息
    private long balanceNum = 0;// 原来的余额
    private long editMoneyNum = 0;// 输入的金额
    private final int REQUEST_CODE = 212;
    private StoreMoneyPresenterInterface mSmPresenterInterface;

    /**
     * Held weakly so a pending message does not keep the activity alive; handleMessage ignores
     * messages once the activity has been collected.
     */
    WeakReference<StoreMoneyActivity> myactivityweak;

    public StoreMoneyPresenter(StoreMoneyActivity myactivity,
            StoreMoneyPresenterInterface smPresenterInterface) {
        handler = new HlsHandle() {
            @Override
            public void handleMessage(Message msg) {
                // Every message dismisses the loading dialog shown by doYibaoPay or doAliPay, even
                // when the activity is already gone.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

                final StoreMoneyActivity mainActivity = myactivityweak.get();
                if (mainActivity != null) {
                    switch (msg.what) {
                    // What 0 matches the message doYibaoPay obtains; the task's PayWeb result
                    // string reaches the web page as the "message" extra, and REQUEST_CODE lets
                    // onActivityResult close this screen afterwards.
                    case 0:// 易宝网页
                        PayWeb result = (PayWeb) msg.obj;
                        Intent it4 = new Intent(mainActivity, PayWebActivity.class);
                        it4.putExtra("message", result.result);
                        mainActivity.startActivityForResult(it4, REQUEST_CODE);
                        break;
                    case MSG_PAY_ALIPAY:// 支付宝订单获取成功，调起支付
                        AlipayOrder alipayOrder = (AlipayOrder) msg.obj;
                        // The Alipay result comes back to this same handler as what MSG_CLOSE, which
                        // closes the screen.
                        new AliPayProxy(mContext, handler.obtainMessage(MSG_CLOSE)).pay(alipayOrder);
                        break;
                    case MSG_CLOSE://支付宝充值结果
                        mContext.finish();
                        break;
                    default:
                        super.handleMessage(msg);
                        break;
                    }
                    // Message.getData creates an empty bundle when none is set, so this runs after
                    // the switch for every message handled while the activity is alive.
                    if (msg.getData() != null) {
                        super.doHandleErrorMessage(msg.getData());
                    }
                }
            }
        };
        this.mContext = myactivity;
        addActivity(myactivity);
        this.mSmPresenterInterface = smPresenterInterface;
        handler.setContext(mContext);
        dialog = new LoadingDialog(myactivity);// 加载中
    }

    public void addActivity(StoreMoneyActivity myactivity) {
        myactivityweak = new WeakReference<StoreMoneyActivity>(myactivity);
    }

    public void doYibaoPay() {
        if (Check()) {
            dialog.show();
            PayOrderTask mPayOrder = new PayOrderTask();
            mPayOrder.execute(this.handler.obtainMessage(0), getReqOrderParms());
        }
    }
    
    public void doAliPay(){
        if (Check()) {
            dialog.show();
            AliapyGetOrderTask mPayOrder = new AliapyGetOrderTask();
            mPayOrder.execute(this.handler.obtainMessage(MSG_PAY_ALIPAY), getReqOrderParms());
        } 
    }

    /**
     * Only a zero amount is refused; editMoneyNum is zero before any input, after the field is
     * blanked and after a typed 0.
     */
    private boolean Check() {
        if (editMoneyNum == 0) {
            HttpHelper.showToast(mContext, "金额不能为空！！请重新输入");
            return false;
        }
        return true;
    }

    /**
     * Must be forwarded by the owning activity; only request code 212 with result code 909
     * finishes the screen.
     */
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (requestCode == this.REQUEST_CODE && resultCode == 909) {
            mContext.finish();
        }
    }

    public void initData() {
        mSmPresenterInterface.setTitle("储值");
        mSmPresenterInterface.setTvBalanceText(PrefsHelper.getString("balance"));
        // Long.parseLong throws NumberFormatException if the stored "balance" text is not a whole
        // number.
        balanceNum = Long.parseLong(PrefsHelper.getString("balance"));

        // The launching intent must carry an Account under "info", since its bank_account is read
        // right away.
        cardInfo = (Account) ((Activity) mContext).getIntent().getSerializableExtra("info");
        String account = this.DealString(cardInfo.bank_account);
        mSmPresenterInterface.setAccountNumText(account);
    }
    
    /**
     * Masks all but the last four characters: "6222021234567890" becomes "**** 7890", while a
     * number of four characters or fewer, such as "1234", is returned unchanged.
     */
    private String DealString(String accNum) {
        if (accNum.length() > 4) {
            String newStr = "**** ";
            newStr += accNum.substring(accNum.length() - 4, accNum.length());
            return newStr;
        } else {
            return accNum;
        }
    }

    /**
     * Keeps editMoneyNum in step with the field. With a balance of 500, typing "200" shows 700;
     * typing 0 clears the field; 100000 or more restores the stored balance text, clears the field
     * and shows a centred toast; blank text resets editMoneyNum to 0. Non-digit text makes
     * Long.parseLong throw.
     */
    public void afterTextChanged(String inputText) {
        if (!HttpHelper.isBlank(inputText)) {
            editMoneyNum = Long.parseLong(inputText);
            if (editMoneyNum == 0) {
                mSmPresenterInterface.setEditMoneyText("");
                HttpHelper.showToast(mContext, "输入金额不能为0");
            } else if (editMoneyNum < 100000) {
                // Only the displayed text changes; balanceNum keeps the original balance for the
                // next keystroke.
                long newMoneyNum = balanceNum + editMoneyNum;
                mSmPresenterInterface.setTvBalanceText("" + newMoneyNum);
            } else {
                mSmPresenterInterface.setTvBalanceText(PrefsHelper.getString("balance"));
                mSmPresenterInterface.setEditMoneyText("");
                HttpHelper.showToast(mContext, "输入金额已超出上限！", Gravity.CENTER);
            }
        } else {
            editMoneyNum = 0;
            mSmPresenterInterface.setTvBalanceText(balanceNum + "");
        }
    }

    /**
     * Builds the order request shared by both payment flows: user_id from preferences, an empty
     * order_id, price as the digits of editMoneyNum (200 gives "200") and pay_type fixed at "2".
     */
    private BaseRequestParam getReqOrderParms() {
        BaseRequestParam params = new BaseRequestParam();
        params.req = new HashMap<String, String>();
        String user_id = PrefsHelper.getString("user_id");
        String order_id = "";
        String price = String.valueOf(editMoneyNum);

        String pay_type = "2";

        params.req.put("user_id", user_id);
        params.req.put("order_id", order_id);
        params.req.put("price", price);
        params.req.put("pay_type", pay_type);
        return params;
    }

    /**
     * Implemented by the view; initData and afterTextChanged push all screen text through these
     * setters.
     */
    public interface StoreMoneyPresenterInterface {

        public void setTitle(String string);

        public void setTvBalanceText(String string);

        public void setAccountNumText(String string);

        public void setEditMoneyText(String string);
    }
}
