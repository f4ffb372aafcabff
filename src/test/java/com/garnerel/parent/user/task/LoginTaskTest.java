package com.garnerel.parent.user.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Message;

import com.garnerel.ServerTestCase;
import com.garnerel.parent.user.pojo.LoginResult;

import org.junit.Test;

public class LoginTaskTest extends ServerTestCase {

	@Test
	public void rightPasswordSignsIn() {
		Message msg = send(new LoginTask(), "mobile", "13800000001", "password", "123456");
		assertEquals(0, msg.what);
		LoginResult result = (LoginResult) msg.obj;
		assertTrue(result.result);
		assertEquals("10001", result.user_id);
	}

	@Test
	public void aWrongPasswordTakesThe403Branch() {
		Message wrong = send(new LoginTask(), "mobile", "13800000001", "password", "000000");
		assertEquals(403, wrong.what);
		assertTrue(wrong.obj.toString().contains("["));
	}

	@Test
	public void theLoginScreenSignsInAndKeepsTheMember() throws Exception {
		assertEquals("10001", signIn("13800000001", "123456"));
	}
}
