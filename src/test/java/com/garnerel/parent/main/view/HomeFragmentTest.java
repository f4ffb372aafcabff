/*
 * Checks the home tab of MainTabActivity against the test server's state. It covers the banner
 * gallery and the ad page a banner opens, the teacher list and the page a row opens, and the
 * floating bar that shows when the page scrolls down. It also covers pull-to-refresh, both when
 * the reload succeeds and when it fails. Teacher lists are compared with teachersOf for city 1,
 * and pull feeds a drag of touch events to the pull-to-refresh view.
 */
package com.garnerel.parent.main.view;

import static com.garnerel.parent.presenter.index.MainTabActivityTest.teachersOf;
import static com.garnerel.parent.presenter.message.ChatAllHistoryFragmentTest.teacherName;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.dorlevel.tools.api.RestApiUrls;
import com.garnerel.ServerTestCase;
import com.garnerel.common.ad.view.AdWebActivity;
import com.garnerel.parent.R;
import com.garnerel.parent.presenter.index.MainTabActivity;
import com.garnerel.parent.presenter.search.SearchActivity;
import com.garnerel.parent.presenter.teacherhomepage.TeacherHomePageActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.extras.PullToRefreshObservableScrollView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

public class HomeFragmentTest extends ServerTestCase {

	@Test
	public void anAdShowsItsImageAndOpensItsPage() throws Exception {
		MainTabActivity main = launch().get();
		// The home tab asks for the banners of city 1: those of city 1 and those of every city.
		List<JsonObject> banners = new ArrayList<>();
		for (JsonElement e : StubServer.state().getAsJsonArray("banners")) {
			// The pattern 1? matches a city of "1" or an empty string, so banners with city 1 or
			// with no city are kept.
			if (StubServer.str(e.getAsJsonObject(), "city").matches("1?")) {
				banners.add(e.getAsJsonObject());
			}
		}
		View banner = main.findViewById(R.id.common_adview);
		await(() -> banner.isShown());
		ViewGroup gallery = (ViewGroup) main.findViewById(R.id.banner_gallery);
		// The stand-in's image (64 x 64) replaces the app's default ad image (64 x 24).
		await(() -> ((ImageView) gallery.getChildAt(0)).getDrawable() instanceof BitmapDrawable image && image.getBitmap().getHeight() == 64);
		gallery.getChildAt(0).performClick();

		Activity ad = start(next(main, AdWebActivity.class));
		WebView web = ad.findViewById(R.id.poster_webview);
		String url = shadowOf(web).getLastLoadedUrl();
		// Banners with an empty link are skipped, because every URL ends with an empty string and
		// the first such banner would match any page.
		JsonObject shown = banners.stream().filter(b -> !StubServer.str(b, "link").isEmpty() && url.endsWith(StubServer.str(b, "link"))).findFirst().get();
		assertTrue(page(web).contains(StubServer.str(shown, "text")));
	}

	@Test
	public void aTeacherOfTheListOpensHisPage() throws Exception {
		MainTabActivity main = launch().get();
		ViewGroup list = (ViewGroup) main.findViewById(R.id.teacher_listview);
		assertEquals(teachersOf("1").size(), list.getChildCount());
		// The second row is used, and its first text is taken as the teacher's name the row shows.
		String name = texts(list.getChildAt(1)).get(0);
		list.getChildAt(1).performClick();

		assertEquals(name, teacherName(next(main, TeacherHomePageActivity.class).getStringExtra("teacher_id")));
	}

	@Test
	public void scrollingDownTheListBringsTheFloatingBar() throws Exception {
		MainTabActivity main = launch().get();
		PullToRefreshObservableScrollView page = (PullToRefreshObservableScrollView) main.findViewById(R.id.pull_refresh_scroll);
		View bar = main.findViewById(R.id.top);
		assertFalse(bar.isShown());

		// A scroll of 600 pixels on the inner scroll view must bring the bar in, and scrolling
		// back to 0 must hide it.
		page.getRefreshableView().scrollTo(0, 600);
		await(() -> bar.isShown());
		main.findViewById(R.id.iv_search_float).performClick();
		next(main, SearchActivity.class);

		page.getRefreshableView().scrollTo(0, 0);
		await(() -> !bar.isShown());
	}

	@Test
	public void aPullReloadsAndAFailedReloadKeepsTheTeachersShown() throws Exception {
		MainTabActivity main = launch().get();
		PullToRefreshObservableScrollView page = (PullToRefreshObservableScrollView) main.findViewById(R.id.pull_refresh_scroll);
		pull(page);
		assertTrue(page.isRefreshing());
		await(() -> !page.isRefreshing());
		assertTrue(texts(page).containsAll(teachersOf("1")));

		// The server can't be reached: plain http to its host.
		String server = RestApiUrls.WEBSERVICE_URL;
		// WEBSERVICE_URL is a static field, so the finally block restores it for later tests even
		// when an assertion fails.
		RestApiUrls.WEBSERVICE_URL = server.replace("https:", "http:");
		try {
			pull(page);
			assertTrue(page.isRefreshing());
			await(() -> !page.isRefreshing());
			assertTrue(texts(page).containsAll(teachersOf("1")));
			// A new home tab shows the teachers kept from the last reply.
			MainTabActivity again = Robolectric.buildActivity(MainTabActivity.class).setup().get();
			assertTrue(texts(again.findViewById(R.id.teacher_listview)).containsAll(teachersOf("1")));
		} finally {
			RestApiUrls.WEBSERVICE_URL = server;
		}
	}

	/** Drags the page down from its top and lets go, as a finger does. */
	private static void pull(View page) {
		// All events share one time stamp: a down at y 50, moves every 30 pixels from 60 to 630,
		// and an up at 650 make a 600-pixel drag at x 100.
		long time = SystemClock.uptimeMillis();
		page.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 50, 0));
		for (int y = 60; y <= 650; y += 30) {
			page.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		page.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 100, 650, 0));
	}
}
