/*
 * Base activity that builds an MvpView from the class a subclass names and shows its root as the
 * content. onCreate is final, so subclasses hook in only through onBindView, onInitData and
 * onDestroyView.
 */
package com.garnerel.presenter.base;

import android.app.Activity;
import android.os.Bundle;

import com.dorlevel.tools.helper.ErrorReporter;
import com.dorlevel.tools.helper.HttpHelper;
import com.garnerel.application.AbsHlsApplication;
import com.garnerel.common.HlsUtils;
import com.garnerel.netsettings.NetSettingsPopup;
import com.umeng.analytics.MobclickAgent;

public abstract class BasePresenterActivity<T extends MvpView> extends Activity {

	public String TAG = "BasePresenterActivity";
	public T mView;

	/**
	 * 界面控件绑定
	 */
	protected void onBindView() {
	};

	/**
	 * 数据初始化
	 */
	protected void onInitData() {
	};

	protected abstract Class<T> getViewClass();

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// newInstance needs an accessible no-argument constructor. If it throws, the rest of
			// setup is skipped and mView stays null.
			mView = getViewClass().newInstance();
			// Called before mView.init, so the view has not been inflated yet at this point.
			onBindView();
			mView.init(getLayoutInflater(), null);
			setContentView(mView.getView());
			if (!NetSettingsPopup.isNetworkAvailable()) {
				HttpHelper.showToast(this, "请检查网络");
			}
			onInitData();
		} catch (InstantiationException e) {
			ErrorReporter.reportError("", e);
		} catch (IllegalAccessException e) {
			ErrorReporter.reportError("", e);
		}
	}

	protected void onDestroyView() {

	};

	@Override
	protected void onDestroy() {
		onDestroyView();
		this.mView = null;
		HlsUtils.closeKeyboard(this);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Marks this as the application's current activity on each resume; pause and destroy leave
		// it set.
		AbsHlsApplication.getInstance().mAct = this;
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
