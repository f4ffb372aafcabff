/*
 * Checks booking a trial lesson from a teacher's page. openForm goes from TeacherHomePageActivity
 * through the pre-check and the course choice in CreateDescrbeActivity to the
 * CreateRevervationActivity form. The first test fills and submits that form and checks the stored
 * order on StubServer, its row in the order list and its detail screen. The second checks the
 * pre-check's popups for a repeat trial and for a teacher in another city, and the third checks
 * the form's refusals.
 */
package com.garnerel.parent.presenter.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.garnerel.parent.R;
import com.garnerel.parent.presenter.order.create.CreateDescrbeActivity;
import com.garnerel.parent.presenter.order.detail.DescrbeDetailActivity;
import com.garnerel.parent.presenter.order.list.OrderListActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.List;

import stubserver.StubServer;

public class CreateRevervationActivityTest extends OrderTestCase {

	/** Member 17001 books a two-hour trial of 高一数学 with 刘芳 (20001, same city) from her page. */
	@Test
	public void aTrialBookedFromTheTeachersPageShowsInTheListAndItsDetail() throws Exception {
		signIn("13800017001", "ord17001");
		Activity form = openForm("20001");
		// Waiting for the price means the course data has loaded before the form is filled.
		awaitText(form, "¥200元/课时");
		// The day comes back as yyyy-MM-dd, the same form as the stored try_date.
		String date = pickNextMonthDay(form);
		type(form, R.id.address, "北京市海淀区学院路30号3单元");
		type(form, R.id.evaluate_remark, "孩子数学基础一般");
		form.findViewById(R.id.submit).performClick();
		Intent next = nextStarted(form);
		assertEquals(OrderListActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("预约单提交成功", toast());

		JsonObject booked = memberOrder("17001");
		String id = booked.get("order_id").getAsString();
		// The stored fields are compared as one list, so a single failure shows all of them; the
		// date is the day picked above and the start time and hours are the form's own.
		assertEquals(List.of("0", "14", "20001", "6", "2", date, "12:00", "2"), List.of(booked.get("type").getAsString(),
				booked.get("status").getAsString(), booked.get("teacher_id").getAsString(), booked.get("grade").getAsString(),
				booked.get("subject").getAsString(), booked.get("try_date").getAsString(), booked.get("try_starttime").getAsString(),
				booked.get("try_hour").getAsString()));

		Activity list = start(next);
		clickRow(list, id);
		Intent opened = nextStarted(list);
		assertEquals(DescrbeDetailActivity.class.getName(), opened.getComponent().getClassName());
		Activity detail = start(opened);
		// The detail shows the span built from the start and the hours: 12:00 plus two hours gives
		// "12:00-14:00".
		awaitText(detail, date + " 12:00-14:00");
		assertTrue(texts(detail).containsAll(List.of("刘芳", "数学", "2课时", "北京市海淀区学院路30号3单元", "孩子数学基础一般")));
		assertTrue(detail.findViewById(R.id.operpanel_wait).isShown());
	}

	/** The pre-check refuses a second trial with the same teacher and asks first for a teacher of another city. */
	@Test
	public void thePreCheckRefusesASecondTrialAndAsksAboutAnotherCity() throws Exception {
		signIn("13800017003", "ord17003");
		Activity page = teacherPage("20001");
		page.findViewById(R.id.toolbar_resevation).performClick();
		// The popup appears only after the pre-check answers, so the wait checks that one exists
		// and what it says; pressing OK on this one starts nothing.
		await(() -> popup() != null && texts(popup()).contains("您已预约过刘芳老师的试听课，请在我的订单中查看"));
		popup().findViewById(com.dorlevel.hebg3lib.R.id.btn_ok).performClick();
		assertNull(shadowOf(page).getNextStartedActivity());

		Activity other = teacherPage("20004");
		other.findViewById(R.id.toolbar_resevation).performClick();
		await(() -> popup() != null && texts(popup()).contains("赵磊老师在上海授课，与您所在城市不同，确定要预约吗？"));
		// For a teacher in another city nothing starts until OK is pressed, and then the course
		// choice opens.
		assertNull(shadowOf(other).getNextStartedActivity());
		popup().findViewById(com.dorlevel.hebg3lib.R.id.btn_ok).performClick();
		assertEquals(CreateDescrbeActivity.class.getName(), nextStarted(other).getComponent().getClassName());
	}

	/** The form refuses a booking without a time or an address, and the picker a time that has passed. */
	@Test
	public void anEmptyTimeOrAddressAndAPastTimeAreRefused() throws Exception {
		signIn("13800017002", "ord17002");
		Activity form = openForm("20001");
		// This count must be the same at the end, so no refused booking was stored.
		int orders = StubServer.state().getAsJsonArray("orders").size();
		form.findViewById(R.id.submit).performClick();
		assertEquals("请选择期望试听时间", toast());

		form.findViewById(R.id.lessontime_layout).performClick();
		Activity time = start(nextStarted(form));
		GridView grid = time.findViewById(R.id.gv_calendar);
		await(() -> grid.getChildCount() > 0);
		// Going back a month and picking cell 21 gives a day that has passed, so the picker
		// refuses it and stays open.
		time.findViewById(R.id.btn_pre_month).performClick();
		grid.performItemClick(grid.getAdapter().getView(21, null, grid), 21, 21);
		time.findViewById(R.id.btn_submit).performClick();
		assertEquals("试听时间不能晚于当前时间", toast());
		assertFalse(time.isFinishing());

		// A valid day is picked so that the next submit reaches the address check.
		pickNextMonthDay(form);
		// An address of a single space is refused like an empty one.
		type(form, R.id.address, " ");
		form.findViewById(R.id.submit).performClick();
		assertEquals("请输入上课地址", toast());
		assertEquals(orders, StubServer.state().getAsJsonArray("orders").size());
		assertNull(shadowOf(form).getNextStartedActivity());
	}

	/** Books from the teacher's page: the pre-check passes, the first course is chosen; returns the booking form. */
	static Activity openForm(String teacherId) throws Exception {
		Activity page = teacherPage(teacherId);
		page.findViewById(R.id.toolbar_resevation).performClick();
		Intent choose = nextStarted(page);
		assertEquals(CreateDescrbeActivity.class.getName(), choose.getComponent().getClassName());
		Activity course = start(choose);
		// Going on without a choice keeps the first course, which the form then books.
		course.findViewById(R.id.btn_create_next).performClick();
		Intent form = nextStarted(course);
		assertEquals(CreateRevervationActivity.class.getName(), form.getComponent().getClassName());
		return start(form);
	}
}
