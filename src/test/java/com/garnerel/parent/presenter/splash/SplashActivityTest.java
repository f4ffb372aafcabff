/*
 * Starts the launcher intent against different stored preferences and checks where the splash
 * screen leads. The first test takes a fresh start through the guide to the tab screen. It then
 * starts again and checks that the guide is skipped, that the tabs load the teachers, and that a
 * visitor's blank base info wipes a stale stored address without a toast. The other tests seed or
 * inspect PrefsHelper values between starts: a parameter blob with no splash time, and a splash
 * image URL that one start saves and the next start shows.
 */
package com.garnerel.parent.presenter.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.dorlevel.tools.helper.PrefsHelper;
import com.garnerel.ServerTestCase;
import com.garnerel.parent.R;
import com.garnerel.parent.presenter.guide.GuideActivity;
import com.garnerel.parent.presenter.index.MainTabActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

public class SplashActivityTest extends ServerTestCase {

	@Test
	public void firstStartShowsTheGuideAndTheNextStartTheTabs() throws Exception {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The splash's next intent is inspected first, and the guide is started from it only after
		// its class is checked.
		Intent next = nextStarted(start(launch));
		assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
		Activity guide = start(next);
		Intent tabs = null;
		// Taps 下一步 until the guide starts something; a tap that starts nothing leaves tabs null,
		// so the loop goes on.
		while (tabs == null) {
			tap(guide.getWindow().getDecorView(), "下一步");
			tabs = org.robolectric.Shadows.shadowOf(guide).getNextStartedActivity();
		}
		assertEquals(MainTabActivity.class.getName(), tabs.getComponent().getClassName());
		// The guide must have started exactly one screen, not a second one after the tabs.
		assertNull(org.robolectric.Shadows.shadowOf(guide).getNextStartedActivity());

		next = nextStarted(start(launch));
		assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
		// The stale address is stored before the tab screen starts, so the await below can only
		// pass once the base-info reply has cleared it.
		PrefsHelper.putString("user_address", "旧地址");
		Activity main = start(next);
		String teacher = StubServer.state().getAsJsonArray("teachers").get(0).getAsJsonObject().get("name").getAsString();
		awaitText(main, teacher);
		assertTrue(texts(main).contains("推荐老师"));
		// A visitor's base info is blank, not an error toast: its reply clears the address left behind.
		await(() -> PrefsHelper.getString("user_address").isEmpty());
		assertNull(ShadowToast.getLatestToast());
	}

	/** Stored parameters without the splash image's update time still lead on from the splash. */
	@Test
	public void storedParametersWithoutTheSplashTimeStillLeadOn() throws Exception {
		PrefsHelper.putString("param_data", "{\"res\":{}}");
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(GuideActivity.class.getName(), nextStarted(start(launch)).getComponent().getClassName());
	}

	/** A start caches the splash image that the parameters of the start before name; the start after shows it. */
	@Test
	public void aStartShowsTheSplashImageCachedAtTheLastStart() throws Exception {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		nextStarted(start(launch));
		Activity splash = start(launch);
		// This second start still shows no image, and its image URL is saved asynchronously, so
		// the test waits for splashimgurl before the third start.
		nextStarted(splash);
		assertNull(((ImageView) splash.findViewById(R.id.splash_imgview)).getDrawable());
		await(() -> !PrefsHelper.getString("splashimgurl").isEmpty());
		// The stand-in's image (64 x 64).
		splash = start(launch);
		assertTrue(((ImageView) splash.findViewById(R.id.splash_imgview)).getDrawable() instanceof BitmapDrawable image
				&& image.getBitmap().getWidth() == 64);
	}
}
