package com.garnerel.parent.presenter.splash;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;

import com.dorlevel.tools.helper.ErrorReporter;
import com.garnerel.application.HlsApplication;
import com.garnerel.presenter.base.BasePresenterActivity;

public class SplashActivity extends BasePresenterActivity<SplashView> implements ISplashEvent, ISplashModel{

	/**
	 * Shows the splash image cached at the last start and checks for a new one, then starts loading
	 * source data. Any exception is reported, so the splash screen does not crash.
	 */
	@Override
	protected void onInitData() {
		try {
			mModel.showNetPic();
			HlsApplication.getInstance().checkSplashUpdate();
		} catch (Exception e) {
			ErrorReporter.reportError("SplashActivity", e);
		}
		try {
			mModel.showLoadAlpha(mAct);
		} catch (Exception e) {
			ErrorReporter.reportError("SplashActivity", e);
		}
    }
	private Activity mAct = this;
    private SplashModel mModel = new SplashModel(this);
    @Override
    protected Class<SplashView> getViewClass() {
        return SplashView.class;
    }

    /**
     * SplashModel.showNetPic calls this only with a non-null drawable.
     */
    @Override
    public void setBackgroundDrawable(Drawable drawable) {
    	LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mView.splash_imgview.setImageDrawable(drawable);
        System.out.println("hlstest:=>splash_imgview setImageDrawable");
    }

}
