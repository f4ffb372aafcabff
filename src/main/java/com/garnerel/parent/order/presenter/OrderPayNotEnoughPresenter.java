/*
 * Drives an order-payment screen that shows the order total, the balance applied and the amount
 * still to pay, and lets the user pick a coupon and then pay by web or Alipay or confirm directly.
 * initData fills the activity from its launching intent and requests the coupon list. The
 * anonymous handler receives each task result by message code and dismisses the shared dialog
 * afterwards. Both the coupon-list reply and the coupon picker's result set selCouponInfo, after
 * which calculate chooses the layout and getResult redraws the amounts. The payment actions read
 * orderPay and selCouponInfo, so initData must run before any of them.
 */
package com.garnerel.parent.order.presenter;

import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.a.a.b.f_2;
import com.dorlevel.tools.b.f;
import com.dorlevel.tools.view.c_2;
import com.garnerel.application.HlsApplication;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.common.HlsHandle;
import com.garnerel.common.ParentHandleMsgInterface;
import com.garnerel.parent.account.eventbus.PaySuccessEvent;
import com.garnerel.parent.account.pojo.PayWeb;
import com.garnerel.parent.account.task.PayOrderTask;
import com.garnerel.parent.account.view.PayWebActivity;
import com.garnerel.parent.coupon.pojo.CouponElement;
import com.garnerel.parent.coupon.pojo.CouponInfo;
import com.garnerel.parent.coupon.task.MarketGetParentPayCouponListTask;
import com.garnerel.parent.coupon.view.CouponOrderActivity;
import com.garnerel.parent.order.pojo.OrderPay;
import com.garnerel.parent.order.view.ConfirmDialogActivity;
import com.garnerel.parent.order.view.OrderPayNotEnoughActivity;
import com.garnerel.parent.order.view.ToIntString;
import com.garnerel.parent.pay.alipay.AliPayProxy;
import com.garnerel.parent.pay.alipay.pojo.AlipayOrder;
import com.garnerel.parent.pay.alipay.task.AliapyGetOrderTask;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderPayNotEnoughPresenter implements ParentHandleMsgInterface {
	private final String TAG = "OrderPayNotEnoughPresenter";
	/**
	 * Index of the coupon chosen in the picker, or -1 for none. It is sent to the picker so it can
	 * mark the current choice, and read back from the picker's result.
	 */
	private int checkedPosition = -1;
	/**
	 * The web-pay page, the confirm screen and the coupon picker all share this request code, so
	 * doOnActivityResult tells them apart by the result code and by whether data is present.
	 */
	private final int REQUEST_CODE = 212;
	OrderPayNotEnoughActivity mAct;
	private OrderPay orderPay;
	private String name;
	private String url;
	/**
	 * Whole-number use_amount, kept so that clearing the coupon can restore balance2 without
	 * recomputing it.
	 */
	private String strBalance;
	private String teacherId;
	/**
	 * Null means no coupon applies. It is set from the first listed coupon or from the picker, and
	 * it is read by calculate, getResult, buildReqParam and doButtonClick.
	 */
	CouponElement selCouponInfo;

	c_2 dialog;

	public OrderPayNotEnoughPresenter(OrderPayNotEnoughActivity mAct) {
		this.mAct = mAct;
		// The handler's field initializer has already run at this point, so it can be bound to the
		// activity before any task posts a message to it.
		handler.setContext(this.mAct);
		dialog = new c_2(mAct);
	}

	public void initData() {
		mAct.title.setText("订单支付");
		name = mAct.getIntent().getStringExtra("name");
		url = mAct.getIntent().getStringExtra("url");
		teacherId = mAct.getIntent().getStringExtra("teacherId");

		// Every later method dereferences orderPay.result, so the "info" extra must hold an
		// OrderPay.
		orderPay = (OrderPay) mAct.getIntent().getSerializableExtra("info");
		f_2.a().a(url, mAct.pic);
		mAct.tvName.setText(name);
		mAct.tvTeacherId.setText("ID:" + teacherId);
		mAct.needPay.setText(ToIntString.getInt(orderPay.result.total_price));
		mAct.balance.setText(ToIntString.getInt(orderPay.result.use_amount));
		mAct.balance2.setText(ToIntString.getInt(orderPay.result.use_amount));
		mAct.realPay.setText(ToIntString.getInt(orderPay.result.need_pay));
		strBalance = ToIntString.getInt(orderPay.result.use_amount);
		mAct.arrow.setClickable(false);
		// Starts the coupon request. Its reply, code 8002, decides the initial layout.
		getCouponList();
		// Registers the presenter on the default EventBus so that onEvent and onEventMainThread
		// receive PaySuccessEvent.
		EventBus.getDefault().register(this);
		HlsApplication.getInstance().orderPayNotEnoughActivity=mAct;

	}

	// 处理支付、优惠券任务返回的消息
	HlsHandle handler = new HlsHandle() {
		// The message codes are 8001 for the web-pay task, 8002 for the coupon list, 8004 for the
		// Alipay order and 8005 for the message AliPayProxy sends back.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// WEB支付
			case 8001: {
				PayWeb pay = (PayWeb) msg.obj;
				Intent intent = new Intent(mAct, PayWebActivity.class);
				intent.putExtra("message", pay.result);
				// A result of 909 from this page makes doOnActivityResult close the screen with
				// 102.
				mAct.startActivityForResult(intent, REQUEST_CODE);
				break;
			}
			case 8002: {
				// The previous choice is cleared first, so an empty list leaves no coupon applied.
				selCouponInfo = null;
				CouponInfo info = (CouponInfo) msg.obj;
				List<CouponElement> couponlist = info.coupon;
				mAct.redHint.setText("" + info.count);
				if (info.count != 0) {

					// The first coupon is applied automatically. For example, a count of 3 selects
					// coupon[0].
					selCouponInfo = couponlist.get(0);

					mAct.showCouponList.setVisibility(View.VISIBLE);
					mAct.yuan.setVisibility(View.VISIBLE);
					mAct.couponValue.setText("" + couponlist.get(0).amount);
					// calculate must pick the layout before getResult writes the amounts. Both
					// methods need selCouponInfo to be non-null, and it was set just above.
					calculate();
					getResult();
					mAct.quanTipLayout.setVisibility(View.GONE);

				} else {
					mAct.quanTipLayout.setVisibility(View.VISIBLE);
					// With no coupon the full need_pay stands, so the payment-method views are
					// shown.
					changeBody(1);
					mAct.showCouponList.setVisibility(View.GONE);


				}

				break;
			}

			// 支付宝支付
			case 8004: {
				AlipayOrder info = (AlipayOrder) msg.obj;
				// AliPayProxy is given a fresh 8005 message. When that message reaches this
				// handler, the activity finishes.
				AliPayProxy aliPayProxy = new AliPayProxy(mAct,
						handler.obtainMessage(8005));
				aliPayProxy.pay(info);
				break;
			}
			case 8005: {
				mAct.finish();
				break;
			}

			default:
				super.handleMessage(msg);
				break;
			}

			// This runs after every case, including the default, so error data attached to any
			// reply is forwarded to the base handler.
			if (msg.getData() != null) {
				super.doHandleErrorMessage(msg.getData());
			}
			// Dismissed after each message, which pairs with the show in getCouponList.
			if (dialog.isShowing()) {
				dialog.dismiss();
			}

		};

	};

	/**
	 * Builds the request shared by Alipay and web payment. price is the whole-number part of
	 * need_pay minus the coupon amount, e.g. need_pay "120.50" and coupon "20" give "100". A
	 * coupon amount's fraction is cut off as well.
	 */
	private BaseRequestParam buildReqParam() {

		BaseRequestParam param = new BaseRequestParam();

		param.req = new HashMap<String, Object>();
		param.req.put("user_id", f.a("user_id"));
		param.req.put("order_id", orderPay.result.order_id);
		long couponPay = 0;
		if (selCouponInfo == null) {
			couponPay = 0;
		} else {
			couponPay = Long.parseLong(ToIntString.getInt(selCouponInfo.amount));
		}
		// Drops the fractional part of need_pay. A value without "." is used whole.
		int index = orderPay.result.need_pay.indexOf(".");
		int end = -1 == index ? orderPay.result.need_pay.length() : index;
		String need = orderPay.result.need_pay.substring(0, end);
		long long2 = Long.parseLong(need);
		long l = long2 - couponPay;
		String price = String.valueOf(l);

		param.req.put("price", price);
		param.req.put("pay_type", "1");
		// The coupon id goes out as a one-element list, or as an empty string when no coupon is
		// selected.
		if (selCouponInfo != null) {
			List<String> couponList = new ArrayList<String>();
			couponList.add(selCouponInfo.coupon_id);
			param.req.put("coupon_id", couponList);
		} else {
			param.req.put("coupon_id", "");
		}
		return param;
	}

	/**
	 * Opens the confirm screen for orders paid without a payment method. The price sent there is
	 * based on total_price, not need_pay. For example, total "300.00" with coupon "50" gives
	 * "250".
	 */
	public void doButtonClick() {
		// 跳转
		Intent intent = new Intent(mAct, ConfirmDialogActivity.class);
		intent.putExtra("order_id", orderPay.result.order_id);

		// 计算实付价格，需要解析后转换成int计算 然后转换
		int index = orderPay.result.total_price.indexOf(".");
		int end = -1 == index ? orderPay.result.total_price.length() : index;
		String need = orderPay.result.total_price.substring(0, end);
		long long2 = Long.parseLong(need);
		long long3 = selCouponInfo == null ? 0 : Long.parseLong(ToIntString.getInt(selCouponInfo.amount));

		long pricelong = long2 - long3;
		intent.putExtra("price", String.valueOf(pricelong));
		if (selCouponInfo == null) {
			intent.putExtra("coupon_list", "");

		} else {
			// Here the coupon is passed as a single id string, not as a list.
			intent.putExtra("coupon_list", selCouponInfo.coupon_id);
		}

		mAct.startActivityForResult(intent, REQUEST_CODE);
		// The current activity finishes right after launching the confirm screen.
		mAct.finish();
	}

	/**
	 * Opens the coupon picker for this order. The picker's choice comes back through
	 * doOnActivityResult.
	 */
	public void doShowCouponList() {
		Intent intent = new Intent(mAct, CouponOrderActivity.class);
		intent.putExtra("checkedPosition", checkedPosition);
		intent.putExtra("order_id", orderPay.result.order_id);

		mAct.startActivityForResult(intent, REQUEST_CODE);
	}

	/**
	 * 使用支付宝支付
	 */
	public void doAlipayPay() {
		new AliapyGetOrderTask().execute(
				handler.obtainMessage(8004), buildReqParam());
	}

	/**
	 * 使用易宝支付
	 */
	public void doYibaoPay() {
		new PayOrderTask().execute(handler.obtainMessage(8001), buildReqParam());
	}

	public void doBack() {
		mAct.finish();
	}

	public void doOnActivityResult(int requestCode, int resultCode, Intent data) {

		if (requestCode == REQUEST_CODE) {
			// 易宝支付回调
			if (resultCode == 909) {
				mAct.setResult(102);
				mAct.finish();
			}
			// 选择优惠券后的回调
			else if (data != null) {
				checkedPosition = data.getIntExtra("checkedPosition", -1);
				// -1 means the picker returned no selection, so the currency mark beside the
				// coupon value is hidden.
				if (-1 == checkedPosition) {
					mAct.yuan.setVisibility(View.INVISIBLE);
				} else {
					mAct.yuan.setVisibility(View.VISIBLE);
				}
				selCouponInfo = (CouponElement) data.getSerializableExtra("info");
				if (selCouponInfo != null) {
					mAct.couponValue.setText(selCouponInfo.amount);
					calculate();
					getResult();
				} else {
					mAct.couponValue.setText("");
					mAct.realPay.setText(ToIntString.getInt(orderPay.result.need_pay));
					mAct.balance2.setText(strBalance);
					changeBody(1);
				}
				// Collapses the coupon list after every picker result.
				mAct.arrow.setChecked(false);
				mAct.listContener.setVisibility(View.GONE);
			}
		}
	}

	private void getCouponList() {
		// The dialog stays up until the handler processes the 8002 reply.
		dialog.show();
		BaseRequestParam param = new BaseRequestParam();

		param.req = new HashMap<String, Object>();

		param.req.put("parent_id", f.a("user_id"));

		// Asks for records 1 through 10 along with the total count. info.count in the reply may
		// therefore exceed the list size.
		param.req.put("start_record", 1);

		param.req.put("end_record", 10);
		param.req.put("total_need", true);
		param.req.put("order_id", orderPay.result.order_id);

		new MarketGetParentPayCouponListTask().execute(
				handler.obtainMessage(8002), param);
	}

	/**
	 * Compares the whole-number need_pay with the coupon amount to choose the layout. For example,
	 * need_pay 80 and coupon 100 give -20, which is ≤ 0, so only the confirm button is shown. With
	 * need_pay 120 and coupon 20 the payment methods remain.
	 */
	void calculate() {
		final String couponValue = "" + ToIntString.getInt(selCouponInfo.amount);
		final String realPay = "" + ToIntString.getInt(orderPay.result.need_pay);
		long imoney = Long.parseLong(couponValue);
		long ipayMoney = Long.parseLong(realPay);
		long finalValue = ipayMoney - imoney;
		// 实付小于等于零
		if (finalValue <= 0) {
			changeBody(2);
		} else {
			changeBody(1);
		}

	}

	/**
	 * 1 shows the payment methods and hides the confirm button and its marker. Any other value
	 * shows the reverse.
	 */
	void changeBody(int i) {
		if (1 == i) {
			mAct.yuan1.setVisibility(View.VISIBLE);
			mAct.yuan2.setVisibility(View.VISIBLE);
			mAct.line.setVisibility(View.VISIBLE);
			mAct.quickPay.setVisibility(View.VISIBLE);
			mAct.aliPay.setVisibility(View.VISIBLE);
			mAct.button.setVisibility(View.GONE);
			mAct.xin1.setVisibility(View.GONE);
		} else {
			mAct.yuan1.setVisibility(View.GONE);
			mAct.yuan2.setVisibility(View.GONE);
			mAct.line.setVisibility(View.GONE);
			mAct.quickPay.setVisibility(View.GONE);
			mAct.aliPay.setVisibility(View.GONE);
			mAct.button.setVisibility(View.VISIBLE);
			mAct.xin1.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * realPay is need_pay minus the coupon, and balance2 is that result plus the order's amount
	 * field. For example, need_pay 120, coupon 20 and amount 30 show 100 and 130.
	 */
	final void getResult() {
		long couponValue = Long.parseLong("" + ToIntString.getInt(selCouponInfo.amount));
		long realPay = Long.parseLong("" + ToIntString.getInt(orderPay.result.need_pay));
		long balancePay = Long.parseLong("" + ToIntString.getInt(orderPay.result.amount));
		long result = realPay - couponValue;
		mAct.realPay.setText(String.valueOf(result));
		mAct.balance2.setText("" + (result + balancePay));

	};
	
	/**
	 * EventBus delivers this on the posting thread. It closes the screen with result 102, the same
	 * code as a web-pay return of 909.
	 */
	public void onEvent(PaySuccessEvent event) {
		  new StringBuilder("OnEvent-->").append(Thread.currentThread().getId());
		  mAct.setResult(102);
		  mAct.finish();
	}
	public void onEventMainThread(PaySuccessEvent event) {
		  new StringBuilder("Received ItemListEvent, is main thread:").append(Looper.myLooper() == Looper.getMainLooper());
	}
}
