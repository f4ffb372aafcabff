/*
 * Checks posting tutoring requests through CreateNeedOrderActivity and their storage on
 * StubServer. The first test posts one request from the home tab, going through the city picker
 * first, lands on MyNeedOrderActivity, posts a second from that list, and finds both in the list
 * and in the server's reqorders array. The second test empties fields and submits again and again
 * to see each refusal in a fixed order. fill drives the form, typing the texts and picking grade,
 * subject and price from popups.
 */
package com.garnerel.parent.presenter.needorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnerel.ServerTestCase;
import com.garnerel.parent.R;
import com.garnerel.parent.presenter.cityselection.SelectLocationActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

public class CreateNeedOrderActivityTest extends ServerTestCase {

	@Test
	public void postsTwoRequestsFromTheHomeTabAndFindsBothInTheList() throws Exception {
		String memberId = signIn("13800012001", "need12001");
		Activity main = launch().get();
		main.findViewById(R.id.create_needorder_img).performClick();
		Activity create = start(nextStarted(main));
		// fill sets no city, so the first submit below is refused and the city is picked
		// afterwards.
		fill(create, "赵妈妈", "13800012001", "初一", "数学", "100-150元/小时", "望京西路8号", "初一数学补基础");
		create.findViewById(R.id.btn_create_needorder).performClick();
		// No city chosen yet: the screen sends the user to the city picker first.
		assertEquals("请选择上课城市", toast());
		Activity cities = start(nextStarted(create));
		assertTrue(cities instanceof SelectLocationActivity);
		// Tapping "北京" closes the picker; the requests are then stored with city "1", which the
		// filter at the end relies on.
		tap(cities.getWindow().getDecorView(), "北京");
		assertTrue(cities.isFinishing());
		create.findViewById(R.id.btn_create_needorder).performClick();
		// On success the form starts the list and finishes; the list is built from that intent so
		// that the second request can be posted from it.
		ActivityController<MyNeedOrderActivity> list = Robolectric.buildActivity(MyNeedOrderActivity.class, nextStarted(create)).setup();
		assertTrue(create.isFinishing());
		// The success toast has a custom view, and its text is read from the view's second child.
		TextView shown = (TextView) ((ViewGroup) ShadowToast.getLatestToast().getView()).getChildAt(1);
		assertEquals("需求单发布成功", shown.getText().toString());

		// The second one is posted from the list's own button.
		tap(list.get().findViewById(R.id.btn_createneedorder));
		Activity again = start(nextStarted(list.get()));
		fill(again, "赵妈妈", "13800012001", "高一", "英语", "150-200元/小时", "望京东路2号", "高一英语提分");
		again.findViewById(R.id.btn_create_needorder).performClick();
		await(again::isFinishing);
		assertNull("posted from the list, it goes back to the list", shadowOf(again).getNextStartedActivity());
		// Pausing and resuming the list makes it load again, now with both requests.
		list.pause().resume();
		View root = list.get().getWindow().getDecorView();
		await(() -> texts(root).contains("望京西路8号") && texts(root).contains("望京东路2号"));
		assertTrue(texts(root).containsAll(List.of("数学", "英语", "100-150元/小时", "150-200元/小时")));

		List<String> demands = new ArrayList<>();
		// reqorders holds every stored request, so rows are kept only when both parent_id and city
		// match.
		for (JsonElement e : StubServer.state().getAsJsonArray("reqorders")) {
			JsonObject o = e.getAsJsonObject();
			if (StubServer.str(o, "parent_id").equals(memberId) && StubServer.str(o, "city").equals("1"))
				demands.add(StubServer.str(o, "demand"));
		}
		assertTrue(demands.containsAll(List.of("初一数学补基础", "高一英语提分")));
	}

	@Test
	public void aRequestWithAnEmptyFieldIsRefusedFieldByField() throws Exception {
		signIn("13800012001", "need12001");
		Activity main = launch().get();
		main.findViewById(R.id.create_needorder_img).performClick();
		Activity create = start(nextStarted(main));
		// This count must be the same at the end, which shows none of the refused submits reached
		// the server.
		int stored = StubServer.state().getAsJsonArray("reqorders").size();
		String[] refusals = { "请输入手机号", "请输入昵称", "请选择年级和科目", "请选择期望价格区间", "请选择期望上课地址", "请填写需求" };
		// Mobile, nickname and address are emptied so that each refusal can be reached; grade,
		// subject, price and demand are not set at this point.
		type(create, R.id.mobile_value, "");
		type(create, R.id.nickname_value, "");
		type(create, R.id.studyaddress_value, "");
		// Each pass submits once, expects the next refusal and fills only that field, so the
		// refusals array follows the order in which the form checks: mobile, nickname, grade and
		// subject, price, address, demand. The demand is never filled, so the last pass ends on
		// "请填写需求" and nothing is posted.
		for (int i = 0; i < refusals.length; i++) {
			create.findViewById(R.id.btn_create_needorder).performClick();
			assertEquals(refusals[i], toast());
			// Fill the field just refused, then submit again.
			switch (i) {
			case 0:
				type(create, R.id.mobile_value, "13800012001");
				break;
			case 1:
				type(create, R.id.nickname_value, "赵妈妈");
				break;
			case 2:
				// Grade and subject come from two popups in turn, the grade first.
				tap(create.findViewById(R.id.subject_layout));
				tap(popup(), "初二");
				tap(popup(), "物理");
				break;
			case 3:
				tap(create.findViewById(R.id.price_layout));
				tap(popup(), "200元以上/小时");
				break;
			case 4:
				type(create, R.id.studyaddress_value, "望京南路1号");
				break;
			}
		}
		assertNull(shadowOf(create).getNextStartedActivity());
		assertFalse(create.isFinishing());
		assertEquals(stored, StubServer.state().getAsJsonArray("reqorders").size());
	}

	/** Fills the form: texts typed, grade and subject, price picked in their popups. */
	static void fill(Activity create, String name, String mobile, String grade, String subject, String price, String address, String demand) throws Exception {
		type(create, R.id.nickname_value, name);
		type(create, R.id.mobile_value, mobile);
		tap(create.findViewById(R.id.subject_layout));
		tap(popup(), grade);
		tap(popup(), subject);
		// The grade field shows grade and subject joined; for example "初一" and "数学" give "初一数学".
		assertEquals(grade + subject, ((TextView) create.findViewById(R.id.grade_value)).getText().toString());
		tap(create.findViewById(R.id.price_layout));
		tap(popup(), price);
		// The price field shows the picked range exactly as listed in the popup.
		assertEquals(price, ((TextView) create.findViewById(R.id.price_value)).getText().toString());
		type(create, R.id.studyaddress_value, address);
		type(create, R.id.remark_value, demand);
	}
}
