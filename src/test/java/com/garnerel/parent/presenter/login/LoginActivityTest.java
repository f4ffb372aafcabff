/*
 * Covers logging in, logging out from the settings and logging back in after a wrong password. It
 * also covers returning to a teacher's page after being sent to log in, and refusing fields that
 * are too short. The session cookies are replayed in direct posts to the server, so the server's
 * session state is checked apart from the screens.
 */
package com.garnerel.parent.presenter.login;

import static com.garnerel.parent.presenter.login.Steps.cookies;
import static com.garnerel.parent.presenter.login.Steps.logInFromMyTab;
import static com.garnerel.parent.presenter.login.Steps.openSettings;
import static com.garnerel.parent.presenter.login.Steps.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.AutoCompleteTextView;

import com.dorlevel.tools.helper.PrefsHelper;
import com.dorlevel.tools.view.ErrorDialogActivity;
import com.garnerel.ServerTestCase;
import com.garnerel.application.HlsApplication;
import com.garnerel.parent.R;
import com.garnerel.parent.presenter.teacherhomepage.TeacherHomePageActivity;

import org.junit.Test;

public class LoginActivityTest extends ServerTestCase {

	@Test
	public void aMemberLogsInLogsOutInTheSettingsAndLogsInAgainAfterAWrongPassword() throws Exception {
		Activity tabs = logInFromMyTab("13800015006", "log15006");
		awaitText(tabs, "施爸爸");

		Activity settings = openSettings(tabs);
		// The session cookies are taken while logged in, so the same session can be replayed after
		// logout.
		String session = cookies();
		// While the session is live, getstudent answers with the member's name.
		assertTrue(post("/rest_parent/getstudent", session).contains("施爸爸"));
		settings.findViewById(R.id.setting_logout).performClick();
		// The first logout is cancelled in the popup, leaving the member signed in. The second is
		// confirmed.
		popup().findViewById(R.id.order_cancel).performClick();
		tap(settings.findViewById(R.id.setting_logout));
		popup().findViewById(R.id.order_sure).performClick();
		Activity login = start(next(settings, LoginActivity.class));
		assertEquals("", PrefsHelper.getString("user_id"));
		assertTrue(settings.isFinishing());
		// The same cookies now get a reply containing 316, so the session has ended on the server
		// too.
		assertTrue(post("/rest_parent/getstudent", session).contains("316"));
		backToTabs();
		awaitText(tabs, "未登录");
		// The username field's first suggestion is the mobile that just logged out.
		assertEquals("13800015006", ((AutoCompleteTextView) login.findViewById(R.id.etUsername)).getAdapter().getItem(0));

		type(login, R.id.etUsername, "13800015006");
		type(login, R.id.etPassword, "wrong15006");
		login.findViewById(R.id.btnLogin).performClick();
		// The wrong password opens the error dialog, and the dialog carries the message in its
		// extra.
		Intent error = next(login, ErrorDialogActivity.class);
		assertEquals("手机号或密码错误", error.getStringExtra("message"));
		assertTrue(texts(start(error)).contains("手机号或密码错误"));
		// A failed login stores no user_id.
		assertEquals("", PrefsHelper.getString("user_id"));

		// logIn returns the member id, here 15006.
		assertEquals("15006", logIn(login, "13800015006", "log15006"));
	}

	@Test
	public void aVisitorSentToLogInFromATeachersPageGoesBackToIt() throws Exception {
		launch();
		String teacher = "20001";
		Activity page = start(new Intent(app, TeacherHomePageActivity.class).putExtra("teacher_id", teacher));
		// The click waits until the page has recorded its teacher in view_teacher_id.
		await(() -> teacher.equals(HlsApplication.getInstance().view_teacher_id));
		page.findViewById(R.id.toolbar_resevation).performClick();
		Activity login = start(next(page, LoginActivity.class));
		type(login, R.id.etUsername, "13800015006");
		type(login, R.id.etPassword, "log15006");
		login.findViewById(R.id.btnLogin).performClick();
		// After login, the teacher page is started again with the same teacher_id.
		assertEquals(teacher, next(login, TeacherHomePageActivity.class).getStringExtra("teacher_id"));
	}

	@Test
	public void tooShortFieldsAreRefused() throws Exception {
		launch();
		Activity login = start(new Intent(app, LoginActivity.class));
		// Each case gives a mobile, a password and the toast expected. A 10-digit mobile gives the
		// name toast, and a 5-character password gives the password toast.
		String[][] cases = { { "1380001500", "log15006", app.getString(R.string.login_click_input_name) },
				{ "13800015006", "log15", app.getString(R.string.login_click_input_passwd) } };
		for (String[] c : cases) {
			type(login, R.id.etUsername, c[0]);
			type(login, R.id.etPassword, c[1]);
			login.findViewById(R.id.btnLogin).performClick();
			assertEquals(c[2], toast());
		}
	}
}
