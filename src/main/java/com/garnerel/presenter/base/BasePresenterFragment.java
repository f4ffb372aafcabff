/*
 * Base fragment that builds an MvpView from the class a subclass names, inits it with the inflater
 * and container, then runs onBindView and onInitData and returns its root view. It also keeps one
 * reusable LoadingDialog.
 */
package com.garnerel.presenter.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorlevel.tools.helper.PrefsHelper;
import com.dorlevel.tools.view.LoadingDialog;

public abstract class BasePresenterFragment<V extends MvpView> extends
		Fragment {

	/** 加载窗口 */
	protected LoadingDialog dialog;
	public V mView;
	protected View tmpView;

	protected abstract Class<V> getViewClass();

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

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * 关闭加载窗口
	 */
	public void dismissDialog() {
		// Does nothing if the dialog was never created or is already hidden.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	protected void showDialog(Context context) {
		// Created once with the first context given; later calls reuse it.
		if (dialog == null) {
			dialog = new LoadingDialog(context);
		}
		dialog.show();
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			 Bundle savedInstanceState) {
		View view = null;
		try {
			mView = getViewClass().newInstance();
			mView.init(inflater, container);
			onBindView();
			view = mView.getView();
			tmpView = view;
			onInitData();
		} catch (java.lang.InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		// Null when the view class cannot be instantiated.
		return view;
	}
	
	public String getUserId() {
		// Empty when no user id is stored.
		return PrefsHelper.getStringOrDefault("user_id", "");
	}

	@Override
	public final void onDestroyView() {
		this.mView = null;
		this.tmpView = null;
		super.onDestroyView();
	}

}
