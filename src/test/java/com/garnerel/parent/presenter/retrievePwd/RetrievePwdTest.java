/*
 * Tests recovering a password. Step one takes the mobile and checks that it is registered; step
 * two asks for a code, then takes it together with a new password and resets. The first test takes
 * the voice path, a phone choice and then apply, and reads the code with code(mobile). The second
 * takes the SMS path, read with smsCode. Each test ends by reading the stored password from
 * StubServer.
 */
package com.garnerel.parent.presenter.retrievePwd;

import static com.garnerel.parent.presenter.login.Steps.code;
import static com.garnerel.parent.presenter.login.Steps.smsCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.garnerel.ServerTestCase;
import com.garnerel.parent.R;
import com.garnerel.parent.presenter.login.LoginActivity;

import org.junit.Test;

import stubserver.StubServer;

public class RetrievePwdTest extends ServerTestCase {

	@Test
	public void aMemberGetsAVoiceCodeSetsANewPasswordAndLogsInWithIt() throws Exception {
		String mobile = "13800015005";
		Activity login = start(new Intent(app, LoginActivity.class));
		login.findViewById(R.id.tvRetrievePwd).performClick();
		Activity s1 = start(next(login, RetrievePwd_s1Activity.class));
		type(s1, R.id.tv_retrieve_phone, mobile);
		s1.findViewById(R.id.btn_nextstep).performClick();
		Activity s2 = start(next(s1, RetrievePwd_s2Activity.class));
		assertTrue(texts(s2).contains(mobile));
		s2.findViewById(R.id.retreve_step2_getmsg).performClick();
		// The voice code takes two popup taps: the phone choice and then its confirmation.
		popup().findViewById(R.id.btn_register_phone).performClick();
		popup().findViewById(R.id.btn_apply).performClick();
		type(s2, R.id.step2_verify_code, code(mobile));
		type(s2, R.id.step2_pwd, "new15005");
		s2.findViewById(R.id.btn_next).performClick();
		await(s2::isFinishing);
		assertEquals("密码重置成功", toast());
		assertEquals("new15005", StubServer.member(mobile).get("password").getAsString());
		// The login screen opened at the start is closed before signing in with the new password.
		login.finish();
		assertEquals("15005", signIn(mobile, "new15005"));
	}

	@Test
	public void anUnregisteredMobileAWrongCodeAndAShortPasswordAreRefused() throws Exception {
		Activity s1 = start(new Intent(app, RetrievePwd_s1Activity.class));
		type(s1, R.id.tv_retrieve_phone, "13900050008");
		s1.findViewById(R.id.btn_nextstep).performClick();
		await(() -> "此手机号未注册，请返回注册".equals(toast()));
		assertNull(shadowOf(s1).getNextStartedActivity());

		String mobile = "13800015004";
		Activity s2 = start(new Intent(app, RetrievePwd_s2Activity.class).putExtra("mobile", mobile));
		s2.findViewById(R.id.retreve_step2_getmsg).performClick();
		popup().findViewById(R.id.btn_register_sms).performClick();
		// Picks a code that differs from the sent one: 000000, or 111111 if 000000 was sent.
		String wrong = smsCode(mobile).equals("000000") ? "111111" : "000000";
		type(s2, R.id.step2_verify_code, wrong);
		type(s2, R.id.step2_pwd, "new15004");
		s2.findViewById(R.id.btn_next).performClick();
		await(() -> "错误:验证码错误".equals(toast()));
		// Only the password is retyped, so the wrong code stays in its field; the short password's
		// toast is read at once, without waiting.
		type(s2, R.id.step2_pwd, "n1500");
		s2.findViewById(R.id.btn_next).performClick();
		assertEquals("密码必须大于等于6位", toast());
		// Neither refusal changed the stored password.
		assertEquals("set15004", StubServer.member(mobile).get("password").getAsString());
	}
}
