/*
 * Changes the signed-in member's mobile through settings. Step 1 checks the old mobile and
 * password, and step 2 is RegisterS2Activity taking the new mobile and an SMS code. Both tests use
 * openChangeMobile and toNewMobile. The second test checks that bad input in either step leaves
 * the mobile unchanged in local data and on the server.
 */
package com.garnerel.parent.presenter.changemobile;

import static com.garnerel.parent.presenter.login.Steps.smsCode;
import static com.garnerel.parent.presenter.login.Steps.logInFromMyTab;
import static com.garnerel.parent.presenter.login.Steps.openSettings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.garnerel.ServerTestCase;
import com.garnerel.common.LocalDataUtil;
import com.garnerel.parent.R;
import com.garnerel.parent.presenter.register.RegisterS2Activity;

import org.junit.Test;

import stubserver.StubServer;

public class ChangeMobileActivityTest extends ServerTestCase {

	static Activity openChangeMobile(String mobile, String password) throws Exception {
		Activity settings = openSettings(logInFromMyTab(mobile, password));
		settings.findViewById(R.id.setting_changemobile).performClick();
		return start(next(settings, ChangeMobileActivity.class));
	}

	/** Step 1 with the mobile and password, then step 2 (RegisterS2Activity in change mode) with the new mobile and a code by SMS. */
	static Activity toNewMobile(Activity step1, String mobile, String password, String newMobile) throws Exception {
		type(step1, R.id.name, mobile);
		type(step1, R.id.pwd, password);
		step1.findViewById(R.id.btnGoon).performClick();
		Activity step2 = start(next(step1, RegisterS2Activity.class));
		assertTrue(texts(step2).contains("更换手机号"));
		type(step2, R.id.step2_mobile, newMobile);
		step2.findViewById(R.id.step2_getmsg).performClick();
		popup().findViewById(R.id.btn_register_sms).performClick();
		return step2;
	}

	@Test
	public void aMemberChangesTheMobileWithACodeAndLogsInWithIt() throws Exception {
		Activity step2 = toNewMobile(openChangeMobile("13800015003", "set15003"), "13800015003", "set15003", "13900150003");
		type(step2, R.id.step2_verify_code, smsCode("13900150003"));
		step2.findViewById(R.id.step2_nextbut).performClick();
		await(() -> "更换手机号成功".equals(toast()));
		assertEquals("13900150003", LocalDataUtil.getUserMobile());
		// The old mobile finds no member any more, and signing in with the new one returns the
		// same id as before.
		assertNull(StubServer.member("13800015003"));
		assertEquals("15003", signIn("13900150003", "set15003"));
	}

	@Test
	public void theOldMobileAndPasswordAreCheckedAndAWrongCodeOrATakenMobileChangeNothing() throws Exception {
		Activity step1 = openChangeMobile("13800015004", "set15004");
		// Each case is typed into step 1 with the toast it must raise: a 10-digit mobile, another
		// mobile, and a wrong password.
		String[][] cases = { { "1380001500", "set15004", "手机号为11位" }, { "13800015005", "set15004", "原手机号不正确" },
				{ "13800015004", "set1500x", "原密码不正确" } };
		for (String[] c : cases) {
			type(step1, R.id.name, c[0]);
			type(step1, R.id.pwd, c[1]);
			step1.findViewById(R.id.btnGoon).performClick();
			assertEquals(c[2], toast());
		}
		// None of the three cases may start step 2.
		assertNull(shadowOf(step1).getNextStartedActivity());

		Activity step2 = toNewMobile(step1, "13800015004", "set15004", "13800000001");
		await(() -> "错误:此手机号已被使用".equals(toast()));
		type(step2, R.id.step2_mobile, "13900150004");
		step2.findViewById(R.id.step2_getmsg).performClick();
		popup().findViewById(R.id.btn_register_sms).performClick();
		// The wrong code is whichever of 000000 and 111111 differs from the code sent, so it is
		// wrong whatever the server sent.
		type(step2, R.id.step2_verify_code, smsCode("13900150004").equals("000000") ? "111111" : "000000");
		step2.findViewById(R.id.step2_nextbut).performClick();
		await(() -> "错误:验证码错误".equals(toast()));
		assertEquals("13800015004", LocalDataUtil.getUserMobile());
		assertEquals("15004", StubServer.member("13800015004").get("id").getAsString());
	}
}
