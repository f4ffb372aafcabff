package com.garnerel.parent.presenter.order.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.garnerel.parent.R;
import com.garnerel.parent.presenter.order.CreateRevervationActivity;
import com.garnerel.parent.presenter.order.OrderTestCase;
import com.garnerel.parent.presenter.order.create.CreateOrderActivity;
import com.garnerel.parent.presenter.order.detail.DescrbeDetailActivity;
import com.garnerel.parent.presenter.order.detail.OrderDetailActivity;
import com.garnerel.parent.presenter.order.detail.SubOrderDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.Map;

public class OrderListActivityTest extends OrderTestCase {

	/** Member 17007 holds a tried reservation 51201 and a paid order 51202 with four lessons, among others. */
	@Test
	public void theListShowsTheReservationAndThePaidOrderAndOpensEachAndALesson() throws Exception {
		Activity list = orderList("13800017007", "ord17007");

		clickRow(list, "51201");
		Intent next = nextStarted(list);
		assertEquals(DescrbeDetailActivity.class.getName(), next.getComponent().getClassName());
		Activity reservation = start(next);
		awaitText(reservation, "2025-05-10 10:00-12:00");
		assertTrue(texts(reservation).containsAll(List.of("王建国", "物理", "2课时", "51201")));

		clickRow(list, "51202");
		next = nextStarted(list);
		assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
		Activity order = start(next);
		awaitText(order, "3600.00元");
		assertTrue(texts(order).containsAll(List.of("实付款", "14课时", "2025-05-27 10:00-12:00", "未评价")));

		ViewGroup lessons = order.findViewById(R.id.suborder_lv);
		lessons.getChildAt(0).performClick();
		next = nextStarted(order);
		assertEquals(SubOrderDetailActivity.class.getName(), next.getComponent().getClassName());
		Activity lesson = start(next);
		awaitText(lesson, "老师讲得很清楚");
		assertTrue(texts(lesson).containsAll(List.of("2025-05-20 10:00-12:00", "已评价", "王建国")));
	}

	/** Each status of a reservation (type 0) and of an order (type 1) has its own row. */
	@Test
	public void eachStatusTakesItsRow() throws Exception {
		Activity list = orderList("13800017007", "ord17007");
		Map<String, String> holders = Map.of("51201", "CompleteViewHolder", "51203", "WaitViewHolder", "51204", "OngoingViewHolder",
				"51205", "CancelViewHolder", "51202", "OOngoingViewHolder", "51206", "OWaitViewHolder", "51207", "OCompleteViewHolder",
				"51208", "OCancelViewHolder");
		for (Map.Entry<String, String> e : holders.entrySet())
			assertEquals(e.getKey(), e.getValue(), row(list, e.getKey()).getTag().getClass().getSimpleName());
		assertTrue(texts(row(list, "51206")).contains("2200.00元"));
		assertTrue(texts(row(list, "51202")).containsAll(List.of("14课时", "2")));
		assertEquals(View.VISIBLE, row(list, "51203").findViewById(R.id.btn_order_modify).getVisibility());
	}

	/** Member 17007's eleven orders come ten to a page, whichever of the screen's refreshes answers last: 查看更多 shows the eleventh. */
	@Test
	public void moreShowsTheEleventhOrder() throws Exception {
		Activity list = orderList("13800017007", "ord17007");
		ListView orders = list.findViewById(R.id.lv_order_list);
		// Both refreshes (onCreate's, onResume's) have answered: the screen reports each reply it handles.
		await(() -> ShadowLog.getLogsForTag("MobclickAgent").stream().filter(log -> log.msg.contains("[MSG_REFRESH] 1 come in")).count() == 2);
		assertTrue(position(orders, "51199") >= 0);
		assertEquals(-1, position(orders, "51198"));
		// The user scrolls to the last row and taps the footer.
		orders.setSelection(orders.getCount() - 2);
		tap(orders, "查看更多");
		await(() -> position(orders, "51198") >= 0);
	}

	/** A waiting reservation's button goes straight to changing it; a finished order's buys again. */
	@Test
	public void theRowButtonsOpenTheirScreens() throws Exception {
		Activity list = orderList("13800017007", "ord17007");
		row(list, "51203").findViewById(R.id.btn_order_modify).performClick();
		Activity detail = start(nextStarted(list));
		assertEquals(CreateRevervationActivity.class.getName(), nextStarted(detail).getComponent().getClassName());

		row(list, "51207").findViewById(R.id.btn_order_buyagain).performClick();
		Activity order = start(nextStarted(list));
		Intent form = nextStarted(order);
		assertEquals(CreateOrderActivity.class.getName(), form.getComponent().getClassName());
		assertEquals("20003", form.getStringExtra("teacher_id"));
	}
}
