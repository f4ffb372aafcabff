/*
 * Opens settings as a logged-in member and follows its feedback, about-us and hotline entries.
 * Feedback is checked through its toasts, through the screen finishing, and through the reply list
 * kept in the feedback shared preferences. About-us is checked through its texts and its WebView's
 * URL and content, and the hotline through the dial intent it starts, which is inspected without
 * being started.
 */
package com.garnerel.parent.setting.view;

import static com.garnerel.parent.presenter.login.Steps.logInFromMyTab;
import static com.garnerel.parent.presenter.login.Steps.openSettings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.dorlevel.tools.api.RestApiUrls;
import com.garnerel.ServerTestCase;
import com.garnerel.common.view.AboutusActivity;
import com.garnerel.parent.R;
import com.garnerel.parent.presenter.webview.FeedBackActivity;

import org.junit.Test;

import java.util.List;

import stubserver.StubServer;

public class PersionSettingActivityTest extends ServerTestCase {

	@Test
	public void aMemberSendsFeedbackAndFindsItInTheConversation() throws Exception {
		Activity settings = openSettings(logInFromMyTab("13800015004", "set15004"));
		settings.findViewById(R.id.setting_feedback).performClick();
		Activity feedback = start(next(settings, FeedBackActivity.class));
		// A submit with nothing typed is refused with 请填写意见 and leaves the screen open.
		feedback.findViewById(R.id.fb_submit).performClick();
		assertEquals("请填写意见", toast());
		type(feedback, R.id.fb_contact, "13800015004");
		type(feedback, R.id.fb_advise, "希望能按地区筛选老师");
		feedback.findViewById(R.id.fb_submit).performClick();
		assertEquals("发送意见反馈成功！", toast());
		assertTrue(feedback.isFinishing());
		// The stored user_replies value is a JSON array holding only the sent text.
		assertEquals("[\"希望能按地区筛选老师\"]", app.getSharedPreferences("umeng_feedback", 0).getString("user_replies", ""));
	}

	@Test
	public void aboutUsShowsTheAppAndItsPageAndTheHotlineOpensTheDialer() throws Exception {
		Activity settings = openSettings(logInFromMyTab("13800015004", "set15004"));
		settings.findViewById(R.id.setting_aboutus).performClick();
		Activity about = start(next(settings, AboutusActivity.class));
		assertTrue(texts(about).containsAll(List.of("关于我们", "家长端", "版本号：1.0")));
		WebView page = about.findViewById(R.id.mWebView);
		assertEquals(RestApiUrls.ABOUT_US, shadowOf(page).getLastLoadedUrl());
		assertEquals("https://www.app.example/app/aboutus", RestApiUrls.ABOUT_US);
		// The page content comes from the state's pages.aboutus text, so the WebView must have
		// loaded the served page, not just the URL.
		assertTrue(page(page).contains(StubServer.state().getAsJsonObject("pages").get("aboutus").getAsString()));
		settings.findViewById(R.id.setting_contactus).performClick();
		Intent dial = nextStarted(settings);
		// ACTION_DIAL only opens the dialer with the number filled in, so no call is placed.
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:4000000000", dial.getDataString());
	}
}
