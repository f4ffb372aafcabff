/*
 * Shows the visitor screen that offers login or registration: the close button finishes it, and
 * the two buttons start LoginActivity or RegisterS1Activity. The activity registers itself with
 * the application in onCreate and deregisters in onDestroy.
 */
package com.garnerel.parent.presenter.index;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.dorlevel.tools.view.MobclickAgentActivity;
import com.garnerel.application.HlsApplication;
import com.garnerel.common.ParentHandleMsgInterface;
import com.garnerel.parent.R;
import com.garnerel.parent.presenter.login.LoginActivity;
import com.garnerel.parent.presenter.register.RegisterS1Activity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class VisitorSplashActivity extends MobclickAgentActivity implements
		ParentHandleMsgInterface {

	@ViewInject(R.id.visitor_close)
	private ImageView close_img;

	@ViewInject(R.id.visitor_login)
	private Button loginBtn;

	@ViewInject(R.id.visitor_registor)
	private Button registorBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.visitor_login_registor);
		// Must follow setContentView, since the injected fields are looked up in the content view
		// set there.
		ViewUtils.inject(this);
		HlsApplication.getInstance().addActivity(this);
	}

	@OnClick(value = R.id.visitor_close)
	public void closeActivity(View view) {
		VisitorSplashActivity.this.finish();
	}

	@OnClick(value = { R.id.visitor_login, R.id.visitor_registor })
	public void loginActivity(View view) {
		// Both buttons share this handler and are told apart by identity against the injected
		// fields.
		if (view == loginBtn) {
			Intent login = new Intent(VisitorSplashActivity.this,
					LoginActivity.class);
			startActivity(login);
		} else if (view == registorBtn) {
			Intent registor = new Intent(VisitorSplashActivity.this,
					RegisterS1Activity.class);
			startActivity(registor);
		}

	}

	@Override
	public void onDestroy() {
		// Pairs with the addActivity call in onCreate and runs before super.onDestroy.
		HlsApplication.getInstance().removeActivity(this);
		super.onDestroy();
	}

}
