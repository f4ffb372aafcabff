package com.garnerel.parent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorlevel.tools.api.RestApiUrls;
import com.garnerel.ServerTestCase;
import com.garnerel.parent.common.PoiSearchActivity;
import com.garnerel.parent.coupon.view.InviteCouponFragment;
import com.garnerel.parent.coupon.view.InviteInputActivity;
import com.garnerel.parent.needorder.view.NeedOrderChatHistoryActivity;
import com.garnerel.parent.presenter.cityselection.SelectLocationActivity;
import com.garnerel.parent.presenter.needorder.CreateNeedOrderActivity;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The older tree's screens that nothing in the app opens: each opens as its old callers start it. */
public class OlderScreensTest extends ServerTestCase {

	@Test
	public void theInviteScreensShowTheirPages() throws Exception {
		// The old main screen (a SlidingFragmentActivity) showed the invite tab as a fragment.
		SlidingFragmentActivity main = Robolectric.buildActivity(SlidingFragmentActivity.class).setup().get();
		main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new InviteCouponFragment()).commit();
		main.getSupportFragmentManager().executePendingTransactions();
		assertTrue(texts(main.getWindow().getDecorView()).contains("邀请有礼"));
		assertEquals(RestApiUrls.WEBSERVICE_URL + "/activity/getinvitecode?user_id=",
				shadowOf((WebView) main.findViewById(R.id.c_webView)).getLastLoadedUrl());

		// The exchange page's WebView keeps the old literal id 0x7f0900d9.
		Activity exchange = start(new Intent(app, InviteInputActivity.class));
		assertEquals(RestApiUrls.WEBSERVICE_URL + "/activity/exchangecoupon?user_id=",
				shadowOf((WebView) exchange.findViewById(2131296473)).getLastLoadedUrl());
	}

	@Test
	public void aNeedOrderEditsInTheMainVersionsScreen() throws Exception {
		Activity page = start(new Intent(app, NeedOrderChatHistoryActivity.class)
				.putExtra("need_order_id", "1").putExtra("need_order_status", "1"));
		assertEquals("需求单", ((TextView) page.findViewById(R.id.tvTitle)).getText().toString());
		page.findViewById(R.id.btnTitleBack).performClick();
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.layCreateOrder).performClick();
		assertEquals(CreateNeedOrderActivity.class.getName(), nextStarted(page).getComponent().getClassName());
	}

	@Test
	public void thePlaceSearchPicksTheCityInTheMainVersionsScreen() throws Exception {
		launch();
		Activity search = start(new Intent(app, PoiSearchActivity.class).putExtra("location_name", "金融街"));
		assertEquals("金融街", ((TextView) search.findViewById(R.id.tv_location_label)).getText().toString());
		search.findViewById(R.id.linlay_city).performClick();
		assertEquals(SelectLocationActivity.class.getName(), nextStarted(search).getComponent().getClassName());
		search.findViewById(R.id.rell_block_price).performClick();
		assertEquals(707, shadowOf(search).getResultCode());
	}
}
