/*
 * A base activity that reports each screen's resume and pause to Umeng's MobclickAgent, after the
 * framework's own handling.
 */
package com.dorlevel.tools.view;

import android.support.v4.app.FragmentActivity;

import com.umeng.analytics.MobclickAgent;

/**
 * 所有页面的基类: 在onResume/onPause中通知友盟统计页面的开始和结束
 */
public class MobclickAgentActivity extends FragmentActivity {

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
