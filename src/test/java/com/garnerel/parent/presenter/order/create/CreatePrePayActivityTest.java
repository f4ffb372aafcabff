/*
 * Drives checkout end to end through the screens. Each purchase test signs a member in, walks from
 * a teacher's page through the order form to the checkout with the static checkout helper, and
 * acts on the checkout. It then checks both the screen text and the StubServer records: order,
 * member balance, account records and coupons. Intents are taken with nextStarted and only then
 * turned into running screens with start. A finished child screen's result reaches its parent only
 * through returnResult. Balance payments go through payFromBalance with the same password used to
 * sign in.
 */
package com.garnerel.parent.presenter.order.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.garnerel.parent.R;
import com.garnerel.parent.pay.PayFailureActivity;
import com.garnerel.parent.presenter.coupon.CouponListActivity;
import com.garnerel.parent.presenter.operatemoney.PayPwdConfirmDlgActivity;
import com.garnerel.parent.presenter.order.OrderTestCase;
import com.garnerel.parent.presenter.order.list.OrderListActivity;
import com.garnerel.parent.presenter.webview.PayWebActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.List;

import stubserver.StubServer;

public class CreatePrePayActivityTest extends OrderTestCase {

	/** Member 17004 (balance 5000) buys 高一数学 with 刘芳 (200 an hour), one hour more than offered, from the balance. */
	@Test
	public void hoursBoughtFromTheBalanceArePaidAndLowerTheBalance() throws Exception {
		// The signed-in member decides the balance the checkout offers: 17004's 5000.00 covers
		// both the 2000.00 quote and the 2200.00 after adding an hour.
		signIn("13800017004", "ord17004");
		Activity prePay = checkout("20001", "￥2000");
		// The test waits for the balance pay button to show before it reads the checkout's texts.
		await(() -> prePay.findViewById(R.id.submit_account_pay).isShown());
		assertTrue(texts(prePay).containsAll(List.of("￥2000.00", "无可用优惠券", "￥5000.00")));
		// Adding one hour raises the ten-hour 2000.00 by 刘芳's hourly 200 to 2200.00; waiting on
		// that text makes sure the new quote is in place before paying.
		prePay.findViewById(R.id.course_add).performClick();
		awaitText(prePay, "￥2200.00");
		Intent web = payFromBalance(prePay, "ord17004");
		// The result screen's message carries the outcome: 5000.00 minus 2200.00 leaves 2800.00.
		assertTrue(web.getStringExtra("message").contains("支付成功") && web.getStringExtra("message").contains("账户余额2800.00元"));

		JsonObject order = memberOrder("17004");
		// A balance payment leaves the order with status "12"; total_hour 11 is the ten offered
		// plus the one added.
		assertEquals(List.of("12", "11", "2200.00"), List.of(order.get("status").getAsString(), order.get("total_hour").getAsString(),
				order.get("parent_pay").getAsString()));
		assertEquals("2800.00", StubServer.member("13800017004").get("balance").getAsString());
		JsonObject record = null;
		// Keeps the last account record of member 17004, which is expected to be this 2200.00
		// payment.
		for (JsonElement e : StubServer.state().getAsJsonArray("account_records"))
			if (StubServer.str(e.getAsJsonObject(), "member_id").equals("17004"))
				record = e.getAsJsonObject();
		assertEquals(List.of("2200.00", "1"), List.of(record.get("amount").getAsString(), record.get("in_out_type").getAsString()));

		// Leaving the result page by its back button is expected to open the order list, where the
		// new order's row shows the teacher and 11 lessons.
		Activity page = start(web);
		page.findViewById(R.id.btn_menu_back).performClick();
		Intent next = nextStarted(page);
		assertEquals(OrderListActivity.class.getName(), next.getComponent().getClassName());
		Activity list = start(next);
		assertTrue(texts(row(list, order.get("order_id").getAsString())).containsAll(List.of("刘芳", "11课时")));
	}

	/** Member 17005 chooses the 50元 coupon in the coupon list; the checkout quotes and pays with it. */
	@Test
	public void aCouponChosenInTheCouponListLowersThePayment() throws Exception {
		signIn("13800017005", "ord17005");
		Activity prePay = checkout("20002", "￥1800");
		await(() -> prePay.findViewById(R.id.submit_account_pay).isShown());
		// 1张可用 says one coupon is usable, where 17004's checkout showed 无可用优惠券.
		assertTrue(texts(prePay).containsAll(List.of("￥1800.00", "1张可用")));
		prePay.findViewById(R.id.coupon_layout).performClick();
		Intent choose = nextStarted(prePay);
		assertEquals(CouponListActivity.class.getName(), choose.getComponent().getClassName());
		Activity coupons = start(choose);
		ListView lv = coupons.findViewById(R.id.lv_coupon);
		// Rows arrive after the screen starts, so the test waits for at least one row beyond
		// header and footer views; the first such row sits at index getHeaderViewsCount().
		await(() -> lv.getCount() > lv.getHeaderViewsCount() + lv.getFooterViewsCount());
		int position = lv.getHeaderViewsCount();
		lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
		// Choosing a coupon finishes the list at once.
		assertTrue(coupons.isFinishing());
		// The chosen coupon reaches the checkout only through the result handed back here; 1800.00
		// less the 50元 coupon gives 1750.00.
		returnResult(prePay, choose, coupons);
		awaitText(prePay, "￥1750.00");
		assertTrue(texts(prePay).containsAll(List.of("50元", "-￥50")));

		payFromBalance(prePay, "ord17005");
		JsonObject order = memberOrder("17005");
		assertEquals(List.of("12", "50.00", "1750.00"), List.of(order.get("status").getAsString(), order.get("coupon_price").getAsString(),
				order.get("parent_pay").getAsString()));
		// The balance falls by the discounted 1750.00 rather than by 1800.00.
		assertEquals("3250.00", StubServer.member("13800017005").get("balance").getAsString());
		// Coupon 37001 is expected to carry status "1" once it has been spent on this order.
		for (JsonElement e : StubServer.state().getAsJsonArray("coupons"))
			if (StubServer.str(e.getAsJsonObject(), "coupon_id").equals("37001"))
				assertEquals("1", StubServer.str(e.getAsJsonObject(), "status"));
	}

	/** Member 17006 has 10元: the checkout offers bank card and Alipay; both stand-ins leave the order unpaid. */
	@Test
	public void withTooLittleBalanceTheOtherWaysAreOfferedAndEndUnpaid() throws Exception {
		signIn("13800017006", "ord17006");
		Activity prePay = checkout("20003", "￥1200");
		// With a 10.00 balance, the balance button stays hidden while the bank card and Alipay
		// buttons are shown.
		await(() -> prePay.findViewById(R.id.quick_pay).isShown());
		assertFalse(prePay.findViewById(R.id.submit_account_pay).isShown());
		assertTrue(prePay.findViewById(R.id.ali_pay).isShown());

		prePay.findViewById(R.id.quick_pay).performClick();
		Intent web = nextStarted(prePay);
		assertEquals(PayWebActivity.class.getName(), web.getComponent().getClassName());
		assertTrue(web.getStringExtra("message").contains("订单未支付"));
		// The order keeps status "7" after each way fails, and the balance stays at 10.00.
		assertEquals("7", memberOrder("17006").get("status").getAsString());

		prePay.findViewById(R.id.ali_pay).performClick();
		Intent result = nextStarted(prePay);
		assertEquals(PayFailureActivity.class.getName(), result.getComponent().getClassName());
		assertEquals(1001, result.getIntExtra("type", 0));
		assertEquals("7", memberOrder("17006").get("status").getAsString());
		assertEquals("10.00", StubServer.member("13800017006").get("balance").getAsString());
	}

	/** The password dialog refuses a short or wrong password. */
	@Test
	public void aWrongPaymentPasswordIsRefused() throws Exception {
		signIn("13800017006", "ord17006");
		// The dialog is opened directly with an amount extra, which it shows as given.
		Activity dialog = start(new Intent(app, PayPwdConfirmDlgActivity.class).putExtra("amount", "￥2000.00"));
		assertTrue(texts(dialog).contains("￥2000.00"));
		EditText pwd = dialog.findViewById(R.id.pwd);
		// "ord17" has five characters, one fewer than the six the dialog asks for.
		pwd.setText("ord17");
		tap(dialog.findViewById(R.id.confirm));
		assertEquals("密码位数最少6位", toast());
		// "ord17009" is member 17009's password, not the signed-in 17006's, so it is long enough
		// but wrong; after it the field is cleared and the dialog stays open.
		pwd.setText("ord17009");
		tap(dialog.findViewById(R.id.confirm));
		assertEquals("密码不正确,请重新输入", toast());
		assertEquals("", pwd.getText().toString());
		assertFalse(dialog.isFinishing());
	}

	/** Member 17009 has an order with 刘芳 waiting to be paid: buying more asks first, and going on opens the form. */
	@Test
	public void theOrderPreCheckAsksWhileAnOrderWaitsToBePaid() throws Exception {
		signIn("13800017009", "ord17009");
		Activity page = teacherPage("20001");
		page.findViewById(R.id.record_buyorder_btn).performClick();
		// Instead of opening the form, the pre-check warns through a popup that names the pending
		// order 51401.
		await(() -> popup() != null && texts(popup()).contains("您与刘芳老师还有一个待支付的订单（订单号51401），可在我的订单中支付。"));
		// The continue button's id comes from the library's R class, not the app's.
		popup().findViewById(com.dorlevel.hebg3lib.R.id.btn_buy_continue).performClick();
		assertEquals(CreateOrderActivity.class.getName(), nextStarted(page).getComponent().getClassName());
	}

	/** From the teacher's page: the first course's buy button, the pre-check, the order form with 10 lessons (its total shown), the checkout. */
	static Activity checkout(String teacherId, String total) throws Exception {
		Activity page = teacherPage(teacherId);
		page.findViewById(R.id.record_buyorder_btn).performClick();
		Intent formIntent = nextStarted(page);
		assertEquals(CreateOrderActivity.class.getName(), formIntent.getComponent().getClassName());
		Activity form = start(formIntent);
		// Waiting for the total shows the form has loaded its courses before next is tapped; total
		// is the ten-lesson price, such as ￥2000 for 刘芳 at 200 an hour.
		awaitText(form, total);
		form.findViewById(R.id.btn_create_next).performClick();
		Intent checkout = nextStarted(form);
		assertEquals(CreatePrePayActivity.class.getName(), checkout.getComponent().getClassName());
		// The checkout is returned as soon as it starts; callers wait for its pay buttons
		// themselves.
		return start(checkout);
	}
}
