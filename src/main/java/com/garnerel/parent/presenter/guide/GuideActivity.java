/*
 * Shows a guide screen the first time the app runs, then hands off to the main tab screen.
 * GuideModel holds the stored first-login flag and does the navigation. The view reports clicks
 * here through onClick and through the IGuideEvent callbacks registered in onBindView.
 */
package com.garnerel.parent.presenter.guide;

import android.app.Activity;
import android.view.View;

import com.garnerel.presenter.base.BasePresenterActivity;

public class GuideActivity extends BasePresenterActivity<GuideView> implements View.OnClickListener, IGuideEvent{
	private Activity mAct = this;
	private GuideModel mModel;
	
	@Override
	protected void onInitData() {
		mModel = new GuideModel();//初始化Model
		// Guide views are set up only while the stored flag is unset; once openMainActivity has
		// saved it, no view setup runs here.
		if(!mModel.isLogin()){//判断是否是第一次登录
			//执行UI相关
			mView.initView();//初始化View
			mView.initData(this);//初始化相关数据
		}
	}
	
	@Override
	public void onBindView() {
		mView.setEvent(this);
	}
	
	/**
	 * @Method: openMainActivity 
	 * @Description: 第一次打开APP后，打开主Activity
	 * @param showAnim 是否需要过度动画效果
	 * @param isLogin 是否已经是第一次登录
	 */
	@Override
	public void openMainActivity(boolean showAnim, boolean isLogin) {
		mModel.openMainActivity(showAnim, isLogin, mAct);
	}
	
	@Override
	public void onClick(View v) {//根据不同ID找到相应的Tag,设置当前View
		// Each clickable guide view must carry an Integer tag, because a null tag fails on
		// unboxing inside getTag.
		int tag = mModel.getTag(v);
		mView.setCurView(tag);
	}

	@Override
	public void setBtnOkVisbile(int tag) {
		
	}
	
	@Override
	protected Class<GuideView> getViewClass() {
		return GuideView.class;
	}

}
