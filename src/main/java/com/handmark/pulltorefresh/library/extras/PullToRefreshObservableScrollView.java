/*
 * Plugs an ObservableScrollView into PullToRefreshBase. The base calls createRefreshableView to
 * get the inner view. It then asks isReadyForPullStart and isReadyForPullEnd whether a drag at the
 * top or bottom should start a pull. The inner view also reports its over-scrolls to
 * OverscrollHelper, so a fling past an edge can move the frame.
 */
package com.handmark.pulltorefresh.library.extras;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.handmark.pulltorefresh.library.OverscrollHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.R;

/**
 * The library's PullToRefreshScrollView with an ObservableScrollView as its refreshable view, so
 * that the screen can follow the scrolling of the pulled content.
 */
public class PullToRefreshObservableScrollView extends PullToRefreshBase<ObservableScrollView> {

	public PullToRefreshObservableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final Orientation getPullToRefreshScrollDirection() {
		return Orientation.VERTICAL;
	}

	@Override
	protected ObservableScrollView createRefreshableView(Context context, AttributeSet attrs) {
		ObservableScrollView scrollView = new InternalObservableScrollView(context, attrs);
		// A view keeps its saved state, such as the scroll position, across recreation only when
		// it has an id.
		scrollView.setId(R.id.scrollview);
		return scrollView;
	}

	@Override
	protected boolean isReadyForPullStart() {
		return getRefreshableView().getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		View scrollViewChild = getRefreshableView().getChildAt(0);
		if (null != scrollViewChild) {
			// The bottom is reached once the content's height minus the frame's height has been
			// scrolled: content 1500 px tall in a 600 px frame is ready from scrollY 900.
			return getRefreshableView().getScrollY() >= (scrollViewChild.getHeight() - getHeight());
		}
		return false;
	}

	/**
	 * Passes over-scrolling on to the pull-to-refresh frame, as the library's scroll view does.
	 */
	final class InternalObservableScrollView extends ObservableScrollView {

		public InternalObservableScrollView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
				int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
			final boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX,
					scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
			OverscrollHelper.overScrollBy(PullToRefreshObservableScrollView.this, deltaX, scrollX, deltaY, scrollY,
					getScrollRange(), isTouchEvent);
			return returnValue;
		}

		/**
		 * Taken from the AOSP ScrollView source
		 */
		private int getScrollRange() {
			int scrollRange = 0;
			if (getChildCount() > 0) {
				View child = getChildAt(0);
				// Padding shrinks the visible height: content 1500, height 600 and padding 20 at
				// top and bottom give 1500 − 560 = 940. Content shorter than the view gives 0.
				scrollRange = Math.max(0, child.getHeight() - (getHeight() - getPaddingBottom() - getPaddingTop()));
			}
			return scrollRange;
		}
	}
}
