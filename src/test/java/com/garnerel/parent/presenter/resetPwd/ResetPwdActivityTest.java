/*
 * Tests changing the password from the settings screen. openChangePassword logs in through the My
 * tab and opens the change screen; submit types the old, new and confirming passwords and presses
 * submit. The same screen is reused for each refused case, and each submit retypes all three
 * fields.
 */
package com.garnerel.parent.presenter.resetPwd;

import static com.garnerel.parent.presenter.login.Steps.logInFromMyTab;
import static com.garnerel.parent.presenter.login.Steps.openSettings;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.garnerel.ServerTestCase;
import com.garnerel.parent.R;

import org.junit.Test;

import stubserver.StubServer;

public class ResetPwdActivityTest extends ServerTestCase {

	static Activity openChangePassword(String mobile, String password) throws Exception {
		Activity settings = openSettings(logInFromMyTab(mobile, password));
		settings.findViewById(R.id.setting_changepwd).performClick();
		return start(next(settings, ResetPwdActivity.class));
	}

	static void submit(Activity screen, String old, String password, String again) {
		type(screen, R.id.old_pwd_setting, old);
		type(screen, R.id.new_pwd_setting, password);
		type(screen, R.id.cfm_new_pwd_setting, again);
		screen.findViewById(R.id.submit_pwd_setting).performClick();
	}

	@Test
	public void aMemberChangesThePasswordAndLogsInWithTheNewOne() throws Exception {
		Activity screen = openChangePassword("13800015002", "set15002");
		submit(screen, "set15002", "new15002", "new15002");
		await(screen::isFinishing);
		assertEquals("修改成功!!", toast());
		// The new password is stored and then works for signing in.
		assertEquals("new15002", StubServer.member("13800015002").get("password").getAsString());
		assertEquals("15002", signIn("13800015002", "new15002"));
	}

	@Test
	public void aWrongOldPasswordMismatchedNewOnesAndAShortOneAreRefused() throws Exception {
		Activity screen = openChangePassword("13800015004", "set15004");
		// Each case holds old, new and confirming passwords and the toast expected; the last case
		// leaves both new fields empty.
		String[][] cases = { { "set1500x", "new15004", "new15004", "原密码输入错误" }, { "set15004", "new15004", "new1500x", "请确认输入密码的一致性" },
				{ "set15004", "new15", "new15", "新密码必须不小于6位" }, { "set15004", "", "", "密码不能为空" } };
		for (String[] c : cases) {
			submit(screen, c[0], c[1], c[2]);
			assertEquals(c[3], toast());
		}
		// After every refusal, the stored password is still the original one.
		assertEquals("set15004", StubServer.member("13800015004").get("password").getAsString());
	}
}
