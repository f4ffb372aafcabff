package com.garnerel.parent.presenter.order;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorlevel.tools.helper.PrefsHelper;
import com.garnerel.ServerTestCase;
import com.garnerel.application.task.SysSourceBaseDataTask;
import com.garnerel.parent.R;
import com.garnerel.parent.presenter.order.list.pojo.OrderListItem;
import com.garnerel.parent.presenter.teacherhomepage.TeacherHomePageActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** Tests of the order screens: the base data is loaded as the start-up does, and some helpers. */
public abstract class OrderTestCase extends ServerTestCase {

	@Before
	public void loadBaseData() {
		PrefsHelper.putString("base_data", send(new SysSourceBaseDataTask()).obj.toString());
	}

	/** Hands what the started activity set as its result to the activity that started it with this intent. */
	public static void returnResult(Activity caller, Intent started, Activity callee) {
		shadowOf(caller).receiveResult(started, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The activity's texts. */
	public static List<String> texts(Activity activity) {
		return texts(activity.getWindow().getDecorView());
	}

	/** The texts of the visible text views under a view that need not be on screen (a list row). */
	public static List<String> rowTexts(View view) {
		List<String> texts = new ArrayList<>();
		if (view.getVisibility() == View.VISIBLE && view instanceof TextView t)
			texts.add(t.getText().toString());
		if (view.getVisibility() == View.VISIBLE && view instanceof ViewGroup g)
			for (int i = 0; i < g.getChildCount(); i++)
				texts.addAll(rowTexts(g.getChildAt(i)));
		return texts;
	}

	/** Runs the app until the activity shows this text. */
	public static void awaitText(Activity activity, String text) {
		await(() -> texts(activity).contains(text));
	}

	/** The stand-in's order of this id. */
	public static JsonObject order(String id) {
		for (JsonElement e : StubServer.state().getAsJsonArray("orders"))
			if (StubServer.str(e.getAsJsonObject(), "order_id").equals(id))
				return e.getAsJsonObject();
		return null;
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

	/** The teacher's page, once it shows the teacher's courses. */
	public static Activity teacherPage(String teacherId) throws Exception {
		Activity page = start(new Intent(RuntimeEnvironment.getApplication(), TeacherHomePageActivity.class)
				.putExtra("teacher_id", teacherId));
		await(() -> page.findViewById(R.id.record_revation_btn) != null);
		return page;
	}

	/** The content of the popup window that shows, or null. */
	public static View popup() {
		PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return window == null || !window.isShowing() ? null : window.getContentView();
	}
}
