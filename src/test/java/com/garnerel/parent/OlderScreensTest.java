/*
 * Opens screens of the older package tree directly, with the intents or fragment host their
 * callers used, and checks each one's loaded URLs, texts, results and the server's state. The
 * invite and exchange tests share code, which loads a member's invite page into a WebView and cuts
 * the code out of the returned HTML. Cancelling and editing a need order both start from the title
 * bar's back button and the popup it opens. The place search gets its city from a picker whose
 * result is handed back before searching.
 */
package com.garnerel.parent;

import static com.garnerel.parent.presenter.coupon.CouponListActivityTest.coupons;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlevel.tools.api.RestApiUrls;
import com.garnerel.ServerTestCase;
import com.garnerel.parent.common.PoiSearchActivity;
import com.garnerel.parent.coupon.view.InviteCouponFragment;
import com.garnerel.parent.coupon.view.InviteInputActivity;
import com.garnerel.parent.needorder.view.NeedOrderChatHistoryActivity;
import com.garnerel.parent.location.pojo.LocationInfo;
import com.garnerel.parent.presenter.needorder.CreateNeedOrderActivity;
import com.google.gson.JsonObject;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** The older tree's screens that nothing in the app opens: each opens as its old callers start it. */
public class OlderScreensTest extends ServerTestCase {

	@Test
	public void theInviteScreenShowsTheMembersCodeAndSharesIt() throws Exception {
		String id = signIn("13800011101", "coupon111");
		// The old main screen (a SlidingFragmentActivity) showed the invite tab as a fragment.
		SlidingFragmentActivity main = Robolectric.buildActivity(SlidingFragmentActivity.class).setup().get();
		// executePendingTransactions runs the commit at once, so the fragment's views can be found
		// on the next lines.
		main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new InviteCouponFragment()).commit();
		main.getSupportFragmentManager().executePendingTransactions();
		assertTrue(texts(main.getWindow().getDecorView()).contains("邀请有礼"));
		WebView web = main.findViewById(R.id.c_webView);
		assertEquals(RestApiUrls.WEBSERVICE_URL + "/activity/getinvitecode?user_id=" + id, shadowOf(web).getLastLoadedUrl());
		String code = code(web, id);
		assertEquals(StubServer.str(StubServer.member("13800011101"), "invite_code"), code);

		// Once the share text is there, sharing to a contact writes an SMS with the code and the page's link.
		Intent[] sms = new Intent[1];
		// The click is repeated inside the wait until it starts an activity; the intent is kept in
		// a one-element array because a lambda can't assign a local variable.
		await(() -> {
			main.findViewById(R.id.no_invite_shareto_cantact).performClick();
			return (sms[0] = shadowOf(main).getNextStartedActivity()) != null;
		});
		assertEquals(Intent.ACTION_SENDTO, sms[0].getAction());
		assertTrue(sms[0].getStringExtra("sms_body").contains(code));
		assertTrue(sms[0].getStringExtra("sms_body").endsWith(shadowOf(web).getLastLoadedUrl()));
	}

	@Test
	public void aFriendsInviteCodeGivesTheMemberACoupon() throws Exception {
		String id = signIn("13800000002", "654321");
		// The exchange page's WebView keeps the old literal id 0x7f0900d9 (public.xml's style webView).
		Activity exchange = start(new Intent(app, InviteInputActivity.class));
		WebView web = exchange.findViewById(R.style.webView);
		assertEquals(RestApiUrls.WEBSERVICE_URL + "/activity/exchangecoupon?user_id=" + id, shadowOf(web).getLastLoadedUrl());
		assertTrue(page(web).contains("<input name=\"code\""));
		// The member enters a friend's code (from the friend's invite page) in the form and sends it.
		String form = RestApiUrls.WEBSERVICE_URL + "/activity/exchangecoupon?code=";
		// The code is read from member 11101's invite page in the same web view, then posted
		// through the form URL.
		load(web, form + code(web, "11101"));
		assertEquals("兑换成功，获得20元邀请好友券", toast());
		// The list must equal exactly this one coupon, so the member held no other coupon
		// afterwards.
		assertEquals(List.of("邀请好友券"), coupons(id).stream().map(c -> c.get("name").getAsString()).toList());
	}

	@Test
	public void aNeedOrderShowsItsTeachersAndIsCancelled() throws Exception {
		signIn("13800012004", "need12004");
		launch();
		Activity page = start(new Intent(app, NeedOrderChatHistoryActivity.class)
				.putExtra("need_order_id", "13").putExtra("need_order_status", "1"));
		await(() -> texts(page).containsAll(List.of("2名老师感兴趣", "共2名老师感兴趣", "中关村大街1号", "数学")));
		ListView rows = page.findViewById(R.id.lvFollow);
		List<String> teachers = new ArrayList<>();
		// Counting starts after the header views, so only the adapter's teacher rows are
		// collected, each row's texts in order.
		for (int i = rows.getHeaderViewsCount(); i < rows.getAdapter().getCount(); i++)
			teachers.addAll(texts(rows.getAdapter().getView(i, null, rows)));
		assertEquals(List.of("刘芳", "陈静"), teachers);

		page.findViewById(R.id.btnTitleBack).performClick();
		popup().findViewById(R.id.layCancelNeedOrder).performClick();
		Intent ask = shadowOf(page).getNextStartedActivityForResult().intent;
		Activity reasons = start(ask);
		tap(reasons.getWindow().getDecorView(), "暂时不需要了");
		returnResult(page, ask, reasons);
		await(page::isFinishing);
		assertEquals("取消需求单成功", toast());
		// Index 12 of reqorders is read as the record of need order 13; its id, status and
		// cancel_reason are compared as strings.
		JsonObject request = StubServer.state().getAsJsonArray("reqorders").get(12).getAsJsonObject();
		assertEquals(List.of("13", "3", "2"), List.of(StubServer.str(request, "reqorder_id"), StubServer.str(request, "status"),
				StubServer.str(request, "cancel_reason")));
	}

	@Test
	public void aNeedOrderEditsInTheMainVersionsScreen() throws Exception {
		// No sign-in happens here, unlike the cancel test; the screen still opens and shows its
		// title.
		Activity page = start(new Intent(app, NeedOrderChatHistoryActivity.class)
				.putExtra("need_order_id", "1").putExtra("need_order_status", "1"));
		assertEquals("需求单", ((TextView) page.findViewById(R.id.tvTitle)).getText().toString());
		page.findViewById(R.id.btnTitleBack).performClick();
		popup().findViewById(R.id.layCreateOrder).performClick();
		assertEquals(CreateNeedOrderActivity.class.getName(), nextStarted(page).getComponent().getClassName());
	}

	/** The invite code that the member's invite page shows, loaded in the web view. */
	private static String code(WebView web, String memberId) throws Exception {
		// The greedy pattern keeps the text between the last opening h2 tag and the last closing
		// one; if the page has neither, replaceAll returns it whole.
		return load(web, RestApiUrls.WEBSERVICE_URL + "/activity/getinvitecode?user_id=" + memberId).replaceAll("(?s).*<h2>(.*)</h2>.*", "$1");
	}

	@Test
	public void thePlaceSearchFindsPlacesOfTheChosenCityAndHandsOneBack() throws Exception {
		launch();
		PoiSearchActivity search = (PoiSearchActivity) start(new Intent(app, PoiSearchActivity.class).putExtra("location_name", "金融街"));
		assertEquals("金融街", search.tvLocationLabel.getText().toString());
		search.findViewById(R.id.linlay_city).performClick();
		Intent picker = nextStarted(search);
		Activity cities = start(picker);
		tap(cities.getWindow().getDecorView(), "上海");
		returnResult(search, picker, cities);
		assertEquals("上海", search.tvCenterCity.getText().toString());

		type(search, R.id.et_search, "图书馆");
		awaitText(search, "上海图书馆");
		assertTrue(texts(search).containsAll(List.of("徐家汇图书馆", "查看更多")) && !texts(search).contains("广州图书馆"));
		// No place of 上海 matches 故宫: the rows found before stay, with no more pages to load.
		type(search, R.id.et_search, "故宫");
		// The rows themselves don't change, so the loss of the 查看更多 row is what marks the second
		// reply as handled.
		await(() -> !texts(search).contains("查看更多"));
		tap(search.getWindow().getDecorView(), "上海图书馆");
		assertEquals(808, shadowOf(search).getResultCode());
		// The tapped place comes back as a serialized LocationInfo under location_info, with its
		// city and a latitude matched to six decimals.
		LocationInfo place = (LocationInfo) shadowOf(search).getResultIntent().getSerializableExtra("location_info");
		assertEquals("上海", place.getCity());
		assertEquals(31.2087, place.getLatitude(), 1e-6);
	}
}
