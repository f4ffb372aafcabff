// Stands in for the SlidingMenu library's SlidingFragmentActivity: a FragmentActivity whose side menu
// toggle() opens or closes. No built screen has a side menu, so toggle() has nothing to move.
package com.jeremyfeinstein.slidingmenu.lib.app;

import android.support.v4.app.FragmentActivity;

public class SlidingFragmentActivity extends FragmentActivity {

	public void toggle() {
	}
}
