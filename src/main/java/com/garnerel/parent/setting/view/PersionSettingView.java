/*
 * Inflates the account settings layout, injects its widgets with xUtils, and routes each click to
 * an IPersionSettingEvent. The activity reads widgets such as tv_title directly and registers
 * itself through setEvent, which must happen before any click is handled. Logout is the only item
 * guarded against quick repeated taps.
 */
package com.garnerel.parent.setting.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnerel.common.HlsUtils;
import com.garnerel.parent.R;
import com.garnerel.presenter.base.MvpView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class PersionSettingView implements MvpView {
	private View mView;
	
	@ViewInject(R.id.btn_title_menu_back)
	Button btn_title_menu_back;
	
	@ViewInject(R.id.tv_title)
	TextView tv_title;
	
	@ViewInject(R.id.setting_logout)
	TextView setting_logout;
	
	@ViewInject(R.id.setting_changepwd)
	RelativeLayout setting_changepwd;
	
	@ViewInject(R.id.setting_changemobile)
	RelativeLayout setting_changemobile;
	
	@ViewInject(R.id.setting_feedback)
	RelativeLayout setting_feedback;
	
	@ViewInject(R.id.setting_contactus)
	RelativeLayout setting_contactus;
	
	@ViewInject(R.id.setting_aboutus)
	RelativeLayout setting_aboutus;
	
	@ViewInject(R.id.version_name)
	TextView version_name;
	
	private IPersionSettingEvent mEvent;

	@Override
	public void init(LayoutInflater inflater, ViewGroup container) {
		mView = inflater.inflate(R.layout.activity_persion_setting, container, false);
		// Injection must follow inflation, since xUtils looks up each @ViewInject id inside mView.
		ViewUtils.inject(this, mView);
	}

	@Override
	public View getView() {
		return mView;
	}
	
	@SuppressWarnings("unchecked")
	public <T> void setEvent(T Event) {
		// The argument is cast unchecked to IPersionSettingEvent; passing another type throws
		// ClassCastException.
		this.mEvent = (IPersionSettingEvent) Event;
	}
	
	@OnClick({R.id.btn_title_menu_back,R.id.setting_logout,R.id.setting_changepwd,R.id.setting_changemobile,R.id.setting_feedback,R.id.setting_contactus,R.id.setting_aboutus})
	public void returnBack(View v) {
		// Views are matched by identity against the injected fields, one per id in the @OnClick
		// list.
		if (v == btn_title_menu_back) {
			mEvent.finish();
		}
		else if (v == setting_logout) {
			// When HlsUtils reports a fast click the tap is ignored, so a second sign-out pop-up
			// is not opened.
			if (HlsUtils.isFastClick()) {
                return;
            }    
			mEvent.logOut();
		}
		else if (v == setting_changepwd) {
			mEvent.changePwd();
		}
		else if (v == setting_changemobile) {
			mEvent.changeMobile();
		}
		else if (v == setting_feedback) {
			mEvent.feedBack();
		}
		else if (v == setting_contactus) {
			mEvent.contactUs();
		}
		else if (v == setting_aboutus) {
			mEvent.aboutUs();
		}
		}
		
}
