package com.garnerel.application;

import static com.garnerel.parent.presenter.login.Steps.logInFromMyTab;
import static com.garnerel.parent.presenter.login.Steps.timeOut;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.dorlevel.tools.helper.PrefsHelper;
import com.garnerel.ServerTestCase;
import com.garnerel.parent.R;
import com.garnerel.parent.presenter.login.LoginActivity;

import org.junit.Test;

public class SessionTimeoutTest extends ServerTestCase {

	@Test
	public void aReplyOf316LeftToTheBaseHandlerSignsOutAndOpensTheLoginScreen() throws Exception {
		Activity tabs = logInFromMyTab("13800015007", "log15007");
		awaitText(tabs, "张妈妈");
		timeOut("13800015007");
		tabs.findViewById(R.id.tab_rb_index).performClick();
		tabs.findViewById(R.id.tab_rb_my).performClick();
		next(tabs, LoginActivity.class);
		assertEquals("超时，请重新登录", toast());
		await(() -> PrefsHelper.getString("user_id").isEmpty());
	}
}
