/*
 * Holds the splash screen's views. init inflates R.layout.splash into the parent and lets xUtils
 * fill the annotated splash_imgview, on which SplashActivity sets the splash image. setEvent casts
 * its argument to ISplashEvent, so any other type throws ClassCastException.
 */
package com.garnerel.parent.presenter.splash;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garnerel.parent.R;
import com.garnerel.presenter.base.MvpView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class SplashView implements MvpView {

	private final String TAG = "SplashView";
    private View mView;

    private ISplashEvent mEvent;
    @ViewInject(R.id.splash_imgview)
    public ImageView splash_imgview;

    @Override
    public void init(LayoutInflater inflater, ViewGroup parent) {
        // With attachToRoot set to true, inflate returns the parent rather than the inflated
        // layout, so mView is the parent.
        mView = inflater.inflate(R.layout.splash, parent, true);
        // Injection has to follow inflation, because it looks up R.id.splash_imgview under mView.
        ViewUtils.inject(this, mView);
    }

    @Override
    public View getView() {
        return mView;
    }

	@SuppressWarnings("unchecked")
	public <T> void setEvent(T o) {
		mEvent = (ISplashEvent) o;
	}

	

}
