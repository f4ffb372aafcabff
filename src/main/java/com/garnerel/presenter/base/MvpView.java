package com.garnerel.presenter.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Implemented by view classes that the presenter bases create reflectively. getView must return
 * the root only after init.
 */
public interface MvpView {
	/**
	 * 得到主视图
	 */
	public View getView();

	/**
	 * 初始化
	 * 
	 * @param inflater
	 *            作用是将Xml视图找出来并维护对xml文件的引用
	 * @param container
	 *            容器
	 */
	public void init(LayoutInflater inflater, ViewGroup container);
}
