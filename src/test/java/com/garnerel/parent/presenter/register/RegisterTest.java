/*
 * Walks the three registration screens. Step one takes the mobile and password, step two sends and
 * checks an SMS code, and step three takes nickname, grade and city and submits. Each step's next
 * button starts the following screen, which is read with next(from, class) and started with start;
 * choices come from popups tapped by their label. Results are checked in StubServer: the member
 * record, its stored fields, and the verify_codes map, whose entry for the mobile is removed on
 * success and kept after a wrong code.
 */
package com.garnerel.parent.presenter.register;

import static com.garnerel.parent.presenter.login.Steps.smsCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dorlevel.tools.helper.PrefsHelper;
import com.garnerel.ServerTestCase;
import com.garnerel.parent.R;
import com.garnerel.parent.presenter.cityselection.SelectLocationActivity;
import com.garnerel.parent.presenter.index.VisitorSplashActivity;
import com.garnerel.parent.presenter.login.LoginActivity;
import com.garnerel.parent.presenter.webview.UserProtocalActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubServer;

public class RegisterTest extends ServerTestCase {

	@Test
	public void aNewUserRegistersFromTheMyTabWithTheSentCodeAndLogsIn() throws Exception {
		String mobile = "13900050001";
		Activity tabs = launch().get();
		tabs.findViewById(R.id.tab_rb_my).performClick();
		Activity visitor = start(next(tabs, VisitorSplashActivity.class));
		visitor.findViewById(R.id.visitor_registor).performClick();
		Activity s1 = start(next(visitor, RegisterS1Activity.class));
		type(s1, R.id.step1_mobile, mobile);
		type(s1, R.id.step1_pwd, "reg123456");
		s1.findViewById(R.id.btn_nextstep).performClick();
		Activity s2 = start(next(s1, RegisterS2Activity.class));
		s2.findViewById(R.id.step2_getmsg).performClick();
		// Sending the code takes a second tap on the popup's SMS choice; smsCode then reads the
		// code sent to this mobile.
		popup().findViewById(R.id.btn_register_sms).performClick();
		type(s2, R.id.step2_verify_code, smsCode(mobile));
		s2.findViewById(R.id.step2_nextbut).performClick();
		// Step three is built with an ActivityController instead of start, so the test can pause
		// and resume it after the city is chosen.
		ActivityController<RegisterS3Activity> s3 = Robolectric.buildActivity(RegisterS3Activity.class, next(s2, RegisterS3Activity.class)).setup();
		type(s3.get(), R.id.step3_nickname, "新家长");
		s3.get().findViewById(R.id.step3_grade).performClick();
		tap(popup(), "初一");
		s3.get().findViewById(R.id.step3_class_city).performClick();
		Activity city = start(next(s3.get(), SelectLocationActivity.class));
		tap(city.getWindow().getDecorView(), "上海");
		// Pausing and resuming step three mirrors coming back from the city list before its texts
		// are checked.
		s3.pause().resume();
		assertTrue(texts(s3.get()).containsAll(List.of("新家长", "初一", "上海")));
		s3.get().findViewById(R.id.step3_but).performClick();

		Activity login = start(next(s3.get(), LoginActivity.class));
		assertEquals("个人信息更新成功", toast());
		assertEquals("新家长", StubServer.member(mobile).get("nickname").getAsString());
		// Grade 初一 is stored as "3" and 上海 as city_id "2".
		assertEquals("3", StubServer.member(mobile).get("grade").getAsString());
		assertEquals("2", StubServer.member(mobile).get("city_id").getAsString());
		// A used code is removed from verify_codes.
		assertFalse(StubServer.state().getAsJsonObject("verify_codes").has(mobile));
		// logIn returns the id of the member who logged in, which must be the new record's id.
		assertEquals(StubServer.member(mobile).get("id").getAsString(), logIn(login, mobile, "reg123456"));
	}

	@Test
	public void stepOneRefusesATakenMobileAndTooShortFieldsAndOpensTheAgreement() throws Exception {
		Activity s1 = start(new Intent(app, RegisterS1Activity.class));
		s1.findViewById(R.id.zhuce_xieyi).performClick();
		Activity agreement = start(next(s1, UserProtocalActivity.class));
		await(() -> texts(agreement).toString().contains("一个手机号只能注册一个账号"));
		// Each case holds a mobile, a password and the toast expected: an already registered
		// mobile, a seven-digit mobile, and a five-character password.
		String[][] cases = { { "13800000001", "abc123", "此手机号已被使用" }, { "1390005", "abc123", "手机号需要11位" },
				{ "13900050002", "abc12", "密码不能少于6位" } };
		for (String[] c : cases) {
			type(s1, R.id.step1_mobile, c[0]);
			type(s1, R.id.step1_pwd, c[1]);
			s1.findViewById(R.id.btn_nextstep).performClick();
			await(() -> c[2].equals(toast()));
		}
		// None of the three submits may start step two.
		assertNull(shadowOf(s1).getNextStartedActivity());
	}

	@Test
	public void aWrongCodeRegistersNobody() throws Exception {
		String mobile = "13900050003";
		launch();
		// A selected city is stored first, since this run never opens the city list on step three.
		PrefsHelper.putString("SEL_CITY_ID", "1");
		Activity s2 = start(new Intent(app, RegisterS2Activity.class).putExtra("mobile", mobile).putExtra("pwd", "reg123456"));
		s2.findViewById(R.id.step2_getmsg).performClick();
		popup().findViewById(R.id.btn_register_sms).performClick();
		// Picks a code that cannot equal the one really sent: 000000, unless that is the sent
		// code, in which case 111111.
		String wrong = smsCode(mobile).equals("000000") ? "111111" : "000000";
		type(s2, R.id.step2_verify_code, wrong);
		// Step two moves on with the wrong code; the code is refused only when step three submits.
		s2.findViewById(R.id.step2_nextbut).performClick();
		Activity s3 = start(next(s2, RegisterS3Activity.class));
		type(s3, R.id.step3_nickname, "错码家长");
		s3.findViewById(R.id.step3_grade).performClick();
		tap(popup(), "高一");
		int toasts = ShadowToast.shownToastCount();
		s3.findViewById(R.id.step3_but).performClick();
		await(() -> "验证码错误".equals(toast()));
		// The refused submit adds exactly one toast.
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
		assertNull(StubServer.member(mobile));
		// No member is created, and the code stays stored for another try.
		assertTrue(StubServer.state().getAsJsonObject("verify_codes").has(mobile));
		assertNull(shadowOf(s3).getNextStartedActivity());
		assertFalse(s3.isFinishing());
	}
}
