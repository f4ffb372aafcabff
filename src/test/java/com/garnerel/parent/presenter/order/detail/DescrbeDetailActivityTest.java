/*
 * Exercises the reservation detail screen, DescrbeDetailActivity, both when reached from the order
 * list and when started directly with an orderId extra. Tests sign in, open a reservation, press
 * one of its panel buttons and follow the intent it starts. They then check the StubServer order
 * and what the list or a freshly started detail shows. Results of child screens such as the
 * confirm dialog reach their parent only through returnResult, and the parent's own finish is
 * awaited before its effect is checked.
 */
package com.garnerel.parent.presenter.order.detail;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.dorlevel.tools.view.DialogActivity;
import com.garnerel.parent.R;
import com.garnerel.parent.presenter.order.CreateRevervationActivity;
import com.garnerel.parent.presenter.order.OrderTestCase;
import com.garnerel.parent.presenter.order.create.CreateOrderActivity;
import com.garnerel.parent.presenter.teacherhomepage.TeacherHomePageActivity;

import org.junit.Test;

import java.util.Map;

public class DescrbeDetailActivityTest extends OrderTestCase {

	/** Member 17002's reservation 51101 waits for the teacher; its time is changed from its detail. */
	@Test
	public void aReservationsTimeIsChangedFromItsDetail() throws Exception {
		Activity list = orderList("13800017002", "ord17002");
		clickRow(list, "51101");
		Activity detail = start(nextStarted(list));
		// Waiting on the booked time makes sure the detail has loaded before its modify button is
		// used.
		awaitText(detail, "2099-03-02 10:00-12:00");
		detail.findViewById(R.id.wait_modify).performClick();
		Intent edit = nextStarted(detail);
		assertEquals(CreateRevervationActivity.class.getName(), edit.getComponent().getClassName());
		Activity form = start(edit);

		// pickNextMonthDay returns the date chosen on the form, which must later match the
		// server's try_date.
		String date = pickNextMonthDay(form);
		form.findViewById(R.id.submit).performClick();
		await(form::isFinishing);
		assertEquals("预约单提交成功", toast());
		assertEquals(date, order("51101").get("try_date").getAsString());

		// A new detail screen is started so the changed reservation is read again; the slot now
		// reads 12:00-14:00 in place of 10:00-12:00.
		Activity changed = start(new Intent(app, DescrbeDetailActivity.class).putExtra("orderId", "51101"));
		awaitText(changed, date + " 12:00-14:00");
	}

	/** Member 17002's reservation 51102 is accepted (16); cancelling it asks first, then marks it cancelled (19). */
	@Test
	public void aReservationIsCancelledFromItsDetail() throws Exception {
		Activity list = orderList("13800017002", "ord17002");
		clickRow(list, "51102");
		Intent opened = nextStarted(list);
		Activity detail = start(opened);
		awaitText(detail, "2099-03-03 15:00-16:00");
		detail.findViewById(R.id.ongoing_cancel).performClick();
		Intent ask = nextStarted(detail);
		assertEquals(DialogActivity.class.getName(), ask.getComponent().getClassName());
		Activity dialog = start(ask);
		dialog.findViewById(R.id.dialog_ok).performClick();
		// The detail cancels the reservation and finishes only after the dialog's OK comes back as
		// a result.
		returnResult(detail, ask, dialog);
		await(detail::isFinishing);
		assertEquals("19", order("51102").get("status").getAsString());

		// The finished detail's result is handed to the list, whose cancelled row then uses
		// CancelViewHolder as its tag.
		returnResult(list, opened, detail);
		await(() -> "CancelViewHolder".equals(row(list, "51102").getTag().getClass().getSimpleName()));
	}

	/** Each status of member 17007's reservations shows its own panel; a cancelled one offers to book again. */
	@Test
	public void eachStatusShowsItsPanel() throws Exception {
		signIn("13800017007", "ord17007");
		// Map.of gives no iteration order, so each id opens its own detail and the checks do not
		// depend on order.
		Map<String, Integer> panels = Map.of("51201", R.id.operpanel_complete, "51203", R.id.operpanel_wait, "51204", R.id.operpanel_ongoing,
				"51205", R.id.operpanel_cancel);
		for (Map.Entry<String, Integer> e : panels.entrySet()) {
			Activity detail = start(new Intent(app, DescrbeDetailActivity.class).putExtra("orderId", e.getKey()));
			await(() -> detail.findViewById(e.getValue()).isShown());
			// For each detail, the panel mapped to its id is shown and the other three are hidden.
			for (int panel : panels.values())
				assertEquals(e.getKey(), panel == e.getValue(), detail.findViewById(panel).isShown());
		}
		Activity cancelled = start(new Intent(app, DescrbeDetailActivity.class).putExtra("orderId", "51205"));
		await(() -> cancelled.findViewById(R.id.cancel_retry).isShown());
	}

	/** After the trial (51201) the parent enrols with the teacher's courses, or opens the teacher's page. */
	@Test
	public void afterTheTrialTheParentEnrolsOrOpensTheTeacher() throws Exception {
		signIn("13800017007", "ord17007");
		Activity detail = start(new Intent(app, DescrbeDetailActivity.class).putExtra("orderId", "51201"));
		await(() -> detail.findViewById(R.id.subscribe_complete_buyorder).isShown());
		detail.findViewById(R.id.subscribe_complete_buyorder).performClick();
		Intent form = nextStarted(detail);
		assertEquals(CreateOrderActivity.class.getName(), form.getComponent().getClassName());
		// The form opened from a finished trial lists the teacher's courses, with ￥1800 as its
		// total.
		awaitText(start(form), "￥1800");
		// The detail is still usable after the form starts, so its teacher link is tapped next and
		// passes teacher_id 20002.
		detail.findViewById(R.id.teacher_info_layout).performClick();
		Intent page = nextStarted(detail);
		assertEquals(TeacherHomePageActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("20002", page.getStringExtra("teacher_id"));
	}
}
