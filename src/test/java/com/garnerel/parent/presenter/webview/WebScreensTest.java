/*
 * Follows the teacher page's help and chat buttons into their web screens and checks the URL each
 * WebView last loaded. The help URL is tied to the RestApiUrls constant, and the served page must
 * contain the state's t_lingpao_thelp text. The chat screen is checked against a fixed URL.
 */
package com.garnerel.parent.presenter.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.dorlevel.tools.api.RestApiUrls;
import com.garnerel.ServerTestCase;
import com.garnerel.application.HlsApplication;
import com.garnerel.parent.R;
import com.garnerel.parent.presenter.teacherhomepage.TeacherHomePageActivity;

import org.junit.Test;

import stubserver.StubServer;

public class WebScreensTest extends ServerTestCase {

	@Test
	public void theTeacherPageOpensTheHelpAndTheCustomerServicePages() throws Exception {
		launch();
		String teacher = "20001";
		Activity page = start(new Intent(app, TeacherHomePageActivity.class).putExtra("teacher_id", teacher));
		// The test waits for HlsApplication's view_teacher_id to equal the opened id before it
		// taps the page's buttons.
		await(() -> teacher.equals(HlsApplication.getInstance().view_teacher_id));
		page.findViewById(R.id.help_img).performClick();
		Activity help = start(next(page, TeacherHomepageHelpActivity.class));
		WebView helpPage = help.findViewById(R.id.mWebView);
		assertEquals(RestApiUrls.TEACHER_HELPER, shadowOf(helpPage).getLastLoadedUrl());
		assertEquals("https://www.app.example/app/t_lingpao_thelp", RestApiUrls.TEACHER_HELPER);
		assertTrue(page(helpPage).contains(StubServer.state().getAsJsonObject("pages").get("t_lingpao_thelp").getAsString()));
		page.findViewById(R.id.toolbar_chat).performClick();
		Activity chat = start(next(page, CustomerServiceChatActivity.class));
		// The chat screen is expected to load a fixed URL rather than a RestApiUrls constant.
		assertEquals("http://tb.53kf.com/code/client/YOUR_53KF_CLIENT_ID/1", shadowOf((WebView) chat.findViewById(R.id.mWebView)).getLastLoadedUrl());
	}
}
