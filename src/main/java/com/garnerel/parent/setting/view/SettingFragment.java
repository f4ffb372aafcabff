/*
 * Settings tab fragment and the view for SettingPresenter. onCreateView binds the layout and
 * creates the presenter, lifecycle callbacks and activity results go to it, and row clicks map to
 * presenter actions. The presenter pushes the title, name, version text, avatar and badge state
 * back through updateData and updateStudentName. A static cookie helper and a tap counter on the
 * version label sit alongside.
 */
package com.garnerel.parent.setting.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.a.a.b.f_2;
import com.dorlevel.tools.view.CircleImageView;
import com.garnerel.c.a_2;
import com.garnerel.c.f;
import com.garnerel.parent.R;
import com.garnerel.parent.setting.presenter.SettingPresenter;
import com.garnerel.parent.setting.presenter.SettingPresenter.SettingsPresenterInterface;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class SettingFragment extends Fragment implements f, SettingsPresenterInterface {
	/**
	 * Creates the sync manager first, turns on cookie acceptance, removes session cookies, then
	 * syncs so that the removal is written out.
	 */
	public static void synCookies(Context context, String url) {
		CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		cookieManager.removeSessionCookie();//移除
		CookieSyncManager.getInstance().sync();//cookies同步

	}
	

	private SettingPresenter mPresenter = null;
	private final String TAG = "SettingFragment";

	/**
	 * 修改密码
	 */
	@ViewInject(R.id.linlayResetPwd)
	private LinearLayout linlayResetPwd;

	/**
	 * 更换手机号码
	 */
	@ViewInject(R.id.linlayChanageMobile)
	private LinearLayout linlayChanageMobile;

	/**
	 * 绑定邮箱
	 */
	@ViewInject(R.id.linlayBoundMail)
	private LinearLayout linlayBoundMail;

	/**
	 * 学生信息
	 */
	@ViewInject(R.id.linlayStudentInfo)
	private LinearLayout linlayStudentInfo;

	/**
	 * 退出按钮
	 */
	@ViewInject(R.id.returnLogin)
	private Button returnLogin;

	/**
	 * 头像
	 */
	@ViewInject(R.id.civHeader)
	private CircleImageView civHeader;

	/**
	 * 名字
	 */
	@ViewInject(R.id.tvName)
	private TextView tvName;

	/** 标题 */
	@ViewInject(R.id.ch_title_net)
	private TextView tvTitle;

	/** 左侧标题按钮 */
	@ViewInject(R.id.ch_return_net)
	private Button btnTitleMenu;

	/**
	 * 小球显示
	 */
	@ViewInject(R.id.ivSeekShape)
	public ImageView ivSeekShape;

	@ViewInject(R.id.versionNumber)
	private TextView versionNumber;
	/** 暗门代码开启：点击版本号的次数 */
	private int backdoor_count = 0;

	/**
	 * 页面返回结果交给逻辑控制器处理
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the request and result codes reach the presenter.
		mPresenter.onActivityResult(requestCode, resultCode);
	}

	@Override
	public void doLoginout() {
		// Runs the same presenter logout as the logout button.
		mPresenter.onClickLogout();
	}




	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflating with a null parent means layout parameters from the root element are not
		// applied.
		View settingView = inflater.inflate(R.layout.fragment_setting, null);
		//初始化
		ViewUtils.inject(this, settingView);
		// Runs after injection, and the badge check below also needs ivSeekShape to be bound.
		mPresenter = new SettingPresenter(this, getActivity(), this);
		mPresenter.initData();
		// The badge starts out shown when the call with "noread_message" returns true and hidden
		// otherwise; updateData can change it later.
		if (com.dorlevel.tools.b.f.b("noread_message")) {
			ivSeekShape.setVisibility(View.VISIBLE);
		} else {
			ivSeekShape.setVisibility(View.GONE);
		}
		return settingView;
	}

	@Override
	public void onResume() {
		mPresenter.doResume();
		super.onResume();
	}

	/**
	 * 退出登录
	 */
	@OnClick(R.id.returnLogin)
	public void onClickLogout(View view){
		mPresenter.onClickLogout();
	}

	/**
	 * 相应按钮点击事件
	 * @param v
	 */
	@OnClick({R.id.linlayResetPwd, R.id.linlayChanageMobile, R.id.linlayBoundMail, R.id.linlayStudentInfo,
		R.id.ch_return_net,R.id.versionNumber})
			public void onClickView(View v){
		// Views are compared by identity; btnTitleMenu is the ch_return_net view, so the title
		// button goes to doTittleMenu.
		if (v == linlayResetPwd) {
			//安全设置
			mPresenter.doResetPwd();
		} else if (v == linlayChanageMobile) {
			//更换手机号码
			mPresenter.doChangeMobile();
		} else if (v == linlayBoundMail) {
			//绑定邮箱
			mPresenter.doBoundMail();
		} else if (v == linlayStudentInfo) {
			//学生信息
			mPresenter.doStudentInfo();
		} else if (v == btnTitleMenu) {
			//设置页，标题按钮
			mPresenter.doTittleMenu();
		}else if(v==versionNumber) {
			backdoor_count++;
			if(backdoor_count>4){ 
				new a_2(this,getActivity()).a();
			}
		}
	}

	@Override
	public void updateData(int resMessage, String displayName, String content, String url, int flag) {
		// resMessage is a string resource id, and flag goes straight to setVisibility, so it must
		// be one of the View visibility constants.
		tvTitle.setText(resMessage);
		tvName.setText(displayName);
		versionNumber.setText(content);
		f_2.a().a(url, civHeader);
		ivSeekShape.setVisibility(flag);
	}

	@Override
	public void updateStudentName(String name) {
		// Does nothing when name is null or tvName is not bound yet; otherwise it adds the parent
		// suffix only once, so 小明 becomes 小明的家长 while 小明的家长 stays as it is.
		if (null != name && null != tvName) {
			if (name.contains("的家长")) {
				tvName.setText(name);
			} else {
				tvName.setText(name + "的家长");
			}
		}
	}

	@Override
	public void onPause() {
		mPresenter.doOnPause();
		super.onPause();
	}
}
