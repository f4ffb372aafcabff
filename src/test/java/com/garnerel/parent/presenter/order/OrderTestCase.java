package com.garnerel.parent.presenter.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.dorlevel.tools.helper.PrefsHelper;
import com.garnerel.ServerTestCase;
import com.garnerel.application.task.SysSourceBaseDataTask;
import com.garnerel.parent.R;
import com.garnerel.parent.presenter.operatemoney.PayPwdConfirmDlgActivity;
import com.garnerel.parent.presenter.order.list.OrderListActivity;
import com.garnerel.parent.presenter.order.list.pojo.OrderListItem;
import com.garnerel.parent.presenter.teacherhomepage.TeacherHomePageActivity;
import com.garnerel.parent.presenter.webview.PayWebActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;

import stubserver.StubServer;

/** Tests of the order screens: the base data is loaded as the start-up does, and some helpers. */
public abstract class OrderTestCase extends ServerTestCase {

	@Before
	public void loadBaseData() {
		PrefsHelper.putString("base_data", send(new SysSourceBaseDataTask()).obj.toString());
	}

	/** The stand-in's order of this id. */
	public static JsonObject order(String id) {
		for (JsonElement e : StubServer.state().getAsJsonArray("orders"))
			if (StubServer.str(e.getAsJsonObject(), "order_id").equals(id))
				return e.getAsJsonObject();
		return null;
	}

	/** The stand-in's latest order of the member. */
	public static JsonObject memberOrder(String memberId) {
		JsonObject last = null;
		for (JsonElement e : StubServer.state().getAsJsonArray("orders"))
			if (StubServer.str(e.getAsJsonObject(), "member_id").equals(memberId))
				last = e.getAsJsonObject();
		return last;
	}

	/** Signs the member in and opens "我的订单". */
	public static Activity orderList(String mobile, String password) throws Exception {
		signIn(mobile, password);
		return start(new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class));
	}

	/** Taps the row of this order in the order list once it shows. */
	public static void clickRow(Activity orderList, String orderId) {
		ListView list = orderList.findViewById(R.id.lv_order_list);
		await(() -> position(list, orderId) >= 0);
		int position = position(list, orderId);
		list.performItemClick(null, position, position);
	}

	public static int position(ListView list, String orderId) {
		for (int i = 0; i < list.getCount(); i++)
			if (list.getItemAtPosition(i) instanceof OrderListItem item && item.order_id.equals(orderId))
				return i;
		return -1;
	}

	/** The row view the order list shows for this order. */
	public static View row(Activity orderList, String orderId) {
		ListView list = orderList.findViewById(R.id.lv_order_list);
		await(() -> position(list, orderId) >= 0);
		return list.getAdapter().getView(position(list, orderId), null, list);
	}

	/** Opens the time picker of the form, picks a day of the next month and hands it back; returns the day. */
	public static String pickNextMonthDay(Activity form) throws Exception {
		form.findViewById(R.id.lessontime_layout).performClick();
		Intent pick = nextStarted(form);
		Activity time = start(pick);
		GridView grid = time.findViewById(R.id.gv_calendar);
		await(() -> grid.getChildCount() > 0);
		time.findViewById(R.id.btn_next_month).performClick();
		View cell = grid.getAdapter().getView(21, null, grid);
		grid.performItemClick(cell, 21, 21);
		time.findViewById(R.id.btn_submit).performClick();
		assertTrue(time.isFinishing());
		returnResult(form, pick, time);
		return new SimpleDateFormat("yyyy-MM-dd").format(((CalendarBaseAdapter.DateCell) grid.getItemAtPosition(21)).cellCalendar.getTime());
	}

	/** Pays from the balance with the password; returns the page the checkout opens next. */
	public static Intent payFromBalance(Activity prePay, String password) throws Exception {
		prePay.findViewById(R.id.submit_account_pay).performClick();
		Intent ask = nextStarted(prePay);
		assertEquals(PayPwdConfirmDlgActivity.class.getName(), ask.getComponent().getClassName());
		Activity dialog = start(ask);
		type(dialog, R.id.pwd, password);
		tap(dialog.findViewById(R.id.confirm));
		returnResult(prePay, ask, dialog);
		Intent next = nextStarted(prePay);
		assertEquals(PayWebActivity.class.getName(), next.getComponent().getClassName());
		return next;
	}

	/** The teacher's page, once it shows the teacher's courses. */
	public static Activity teacherPage(String teacherId) throws Exception {
		Activity page = start(new Intent(RuntimeEnvironment.getApplication(), TeacherHomePageActivity.class)
				.putExtra("teacher_id", teacherId));
		await(() -> page.findViewById(R.id.record_revation_btn) != null);
		return page;
	}
}
