/*
 * Empty interface with no methods, the type SplashView casts its event object to in setEvent.
 */
package com.garnerel.parent.presenter.splash;

public interface ISplashEvent {

	
	
}
