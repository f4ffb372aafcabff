/*
 * Callbacks SplashModel uses on its owner: show the splash image, then close the screen.
 */
package com.garnerel.parent.presenter.splash;

import android.graphics.drawable.Drawable;

public interface ISplashModel {


	public void setBackgroundDrawable(Drawable drawable);

	public void finish();
}
