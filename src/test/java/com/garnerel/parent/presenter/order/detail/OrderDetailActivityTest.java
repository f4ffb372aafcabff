/*
 * Checks the paid-order detail, OrderDetailActivity, and its lesson detail,
 * SubOrderDetailActivity, against the seeded orders of members 17007 and 17008. Each screen is
 * started with orderId, plus subOrderId for a lesson. It is awaited on a panel or a known text,
 * then checked by which panels are shown and which texts appear. The pay path runs from a list
 * row's pay button through the detail to the checkout, and ends by reading the order status and
 * member balance from StubServer.
 */
package com.garnerel.parent.presenter.order.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.garnerel.parent.R;
import com.garnerel.parent.presenter.order.OrderTestCase;
import com.garnerel.parent.presenter.order.create.CreateOrderActivity;
import com.garnerel.parent.presenter.order.create.CreatePrePayActivity;
import com.garnerel.parent.presenter.teacherhomepage.TeacherHomePageActivity;

import org.junit.Test;

import java.util.List;
import java.util.Map;

import stubserver.StubServer;

public class OrderDetailActivityTest extends OrderTestCase {

	/** Each status of member 17007's orders shows its panel and price line. */
	@Test
	public void eachStatusShowsItsPanel() throws Exception {
		signIn("13800017007", "ord17007");
		Map<String, Integer> panels = Map.of("51202", R.id.operpanel_ongoing, "51206", R.id.operpanel_wait, "51207", R.id.operpanel_complete,
				"51208", R.id.operpanel_cancel);
		// Ongoing and completed orders show 实付款 with the amount paid; waiting and cancelled ones
		// show 需支付, and 51208 also shows a zero discount line, -￥0.00元.
		Map<String, List<String>> prices = Map.of("51202", List.of("实付款", "3600.00元"), "51206", List.of("需支付", "2200.00元"),
				"51207", List.of("实付款", "520.00元"), "51208", List.of("需支付", "-￥0.00元", "2100.00元"));
		for (Map.Entry<String, Integer> e : panels.entrySet()) {
			Activity detail = start(new Intent(app, OrderDetailActivity.class).putExtra("orderId", e.getKey()));
			await(() -> detail.findViewById(e.getValue()).isShown());
			for (int panel : panels.values())
				assertEquals(e.getKey(), panel == e.getValue(), detail.findViewById(panel).isShown());
			assertTrue(e.getKey(), texts(detail).containsAll(prices.get(e.getKey())));
		}
	}

	/** A refused lesson shows its reason, an evaluated one its evaluation, one to confirm neither. */
	@Test
	public void aLessonShowsWhatItsStatusHas() throws Exception {
		signIn("13800017007", "ord17007");
		// Lesson ids begin with their order's 51202; a lesson mapped to an empty list must show
		// neither the reason layout nor the evaluation layout.
		Map<String, List<Integer>> shown = Map.of("5120204", List.of(R.id.layout_reason), "5120201", List.of(R.id.layout_evaluate), "5120203", List.of());
		for (Map.Entry<String, List<Integer>> e : shown.entrySet()) {
			Activity lesson = start(new Intent(app, SubOrderDetailActivity.class).putExtra("orderId", "51202").putExtra("subOrderId", e.getKey()));
			// The teacher's name is the sign that the lesson has loaded.
			awaitText(lesson, "王建国");
			for (int part : List.of(R.id.layout_reason, R.id.layout_evaluate))
				assertEquals(e.getKey(), e.getValue().contains(part), lesson.findViewById(part).isShown());
		}
	}

	/** Member 17008's order 51301 waits to be paid: its pay button leads to the checkout, and the balance pays that order. */
	@Test
	public void anUnpaidOrderIsPaidFromTheList() throws Exception {
		Activity list = orderList("13800017008", "ord17008");
		row(list, "51301").findViewById(R.id.btn_order_pay).performClick();
		Activity detail = start(nextStarted(list));
		// Nothing is tapped on the detail: opened from the pay button, it starts the checkout by
		// itself.
		Intent checkout = nextStarted(detail);
		assertEquals(CreatePrePayActivity.class.getName(), checkout.getComponent().getClassName());
		Activity prePay = start(checkout);
		await(() -> prePay.findViewById(R.id.submit_account_pay).isShown());
		assertTrue(texts(prePay).contains("￥1800.00"));
		payFromBalance(prePay, "ord17008");
		assertEquals("12", order("51301").get("status").getAsString());
		// 1800.00 is taken from the balance, leaving 1200.00.
		assertEquals("1200.00", StubServer.member("13800017008").get("balance").getAsString());
	}

	/** Buying again from a paid order opens the order form with the teacher's courses; the teacher opens their page. */
	@Test
	public void buyingAgainOpensTheOrderForm() throws Exception {
		signIn("13800017007", "ord17007");
		Activity detail = start(new Intent(app, OrderDetailActivity.class).putExtra("orderId", "51202"));
		await(() -> detail.findViewById(R.id.ongoing_buyorder).isShown());
		detail.findViewById(R.id.ongoing_buyorder).performClick();
		Intent form = nextStarted(detail);
		assertEquals(CreateOrderActivity.class.getName(), form.getComponent().getClassName());
		// The buy-again form carries order 51202's teacher, 20002, and lists that teacher's
		// courses with a ￥1800 total.
		assertEquals("20002", form.getStringExtra("teacher_id"));
		assertTrue(texts(start(form)).contains("￥1800"));
		detail.findViewById(R.id.teacher_info).performClick();
		Intent page = nextStarted(detail);
		assertEquals(TeacherHomePageActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("20002", page.getStringExtra("teacher_id"));
	}
}
