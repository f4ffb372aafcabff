/*
 * A ListView with a pull-down header that starts a refresh and a footer that starts loading more
 * when pulled up past a threshold or tapped. onTouchEvent turns finger travel, divided by
 * OFFSET_RADIO, into header height or footer bottom margin. On release it decides whether to call
 * onRefresh or onLoadMore, then has mScroller animate the header or footer back, which
 * computeScroll applies frame by frame. mPullRefreshing and mPullLoading block repeat callbacks
 * until the caller ends the work with stopRefresh or stopLoadMore. The footer only joins the list
 * once setAdapter is called.
 */
package com.dorlevel.refreshlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

/**
 * 类说明 ：  下拉刷新、上拉(或点击底部)加载更多的ListView
 */
public class RefreshListView extends ListView {
	// 底部视图的3个状态
	private final static int FOOTER_STATE_NORMAL = 0;
	private final static int FOOTER_STATE_READY = 1;
	private final static int FOOTER_STATE_LOADING = 2;

	private final static int SCROLLBACK_HEADER = 0; // 回弹的是头部
	private final static int SCROLLBACK_FOOTER = 1; // 回弹的是底部
	private final static int SCROLL_DURATION = 400; // 回弹时间
	/**
	 * Compared with the footer's bottom margin, which already has OFFSET_RADIO applied, so about
	 * 90px of finger travel is needed.
	 */
	private final static int PULL_LOAD_MORE_DELTA = 50; // 上拉超过50px时松开加载更多
	/**
	 * Example: a 36px finger move changes the header height or footer margin by 36 / 1.8 = 20px.
	 */
	private final static float OFFSET_RADIO = 1.8f; // 手指移动距离与视图拉开距离的比例

	private float mLastY = -1; // 上一次触摸的Y坐标, -1表示未记录
	private Scroller mScroller; // 松手后的回弹
	/**
	 * Tells computeScroll whether mScroller's current Y is a header height or a footer margin; it
	 * is set just before each startScroll.
	 */
	private int mScrollBack;

	private RefreshListViewListener mListViewListener;

	// 头部: 下拉刷新
	private RefreshListViewHeader mHeaderView;
	/**
	 * While refreshing, the header springs back to this height instead of to 0.
	 */
	private int mHeaderViewHeight; // 头部内容的高度, 拉开超过它松手即刷新
	/**
	 * The height the header actually shows; touch handling and the springs read this value rather
	 * than asking the header view.
	 */
	private int mHeaderVisibleHeight; // 头部当前拉开的高度
	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing = false; // 是否正在刷新

	// 底部: 加载更多
	private LinearLayout mFooterView;
	private View mFooterContent;
	private ProgressBar mFooterProgressBar;
	private TextView mFooterHintView;
	private boolean mIsFooterReady = false; // 底部是否已加入列表
	/**
	 * canLoadMore needs this as well as mEnablePullLoad, so a hidden footer can neither be pulled
	 * nor tapped into a load.
	 */
	private boolean mFooterShown = false; // 底部内容是否显示
	private boolean mEnablePullLoad = false;
	private boolean mPullLoading = false; // 是否正在加载更多

	/**
	 * 刷新和加载更多的回调
	 */
	public interface RefreshListViewListener {
		public void onRefresh();

		public void onLoadMore();
	}

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		mScroller = new Scroller(context, new DecelerateInterpolator());

		mHeaderView = new RefreshListViewHeader(context);
		mHeaderViewHeight = getResources().getDimensionPixelSize(R.dimen.xlistview_header_height);
		// Not selectable, so taps on the header never reach the caller's OnItemClickListener.
		addHeaderView(mHeaderView, null, false);

		mFooterView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.common_list_footer, null);
		// getFooterBottomMargin casts this view's layout params to LinearLayout.LayoutParams, so
		// it must stay a direct child of the inflated LinearLayout.
		mFooterContent = mFooterView.findViewById(R.id.xlistview_footer_content);
		mFooterProgressBar = (ProgressBar) mFooterView.findViewById(R.id.xlistview_footer_progressbar);
		mFooterHintView = (TextView) mFooterView.findViewById(R.id.xlistview_footer_hint_textview);
		// Taps go through the same guards as a pull, so a tap while loading, disabled or hidden
		// does nothing.
		mFooterView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		// The footer stays hidden until paging is enabled or a load is shown.
		setFooterShown(false);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer goes in once, just before the first adapter, so it stays the last row.
		if (!mIsFooterReady) {
			mIsFooterReady = true;
			addFooterView(mFooterView, null, false);
		}
		super.setAdapter(adapter);
	}

	/**
	 * 在下拉刷新头部下方加入自定义的头部视图
	 */
	public void addCustomHeaderView(View view) {
		mHeaderView.setCustomHeaderView(view);
	}

	/**
	 * 设置是否可以下拉刷新
	 */
	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		// Disabling collapses the header at once, with no animation, so a later stopRefresh finds
		// nothing to stop.
		if (!enable) {
			mPullRefreshing = false;
			setHeaderHeight(0);
		}
	}

	/**
	 * 设置是否可以加载更多: 可以时显示底部"查看更多", 否则隐藏底部
	 */
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (enable) {
			// Enabling drops any load still marked in progress and shows the idle hint again.
			mPullLoading = false;
			setFooterShown(true);
			setFooterState(FOOTER_STATE_NORMAL);
		} else {
			setFooterShown(false);
		}
	}

	/**
	 * 停止刷新, 头部收起
	 */
	public void stopRefresh() {
		// Without a running refresh this does nothing, so it never collapses a header the user is
		// still pulling.
		if (mPullRefreshing) {
			mPullRefreshing = false;
			mHeaderView.setState(RefreshListViewHeader.STATE_NORMAL);
			resetHeaderHeight();
		}
	}

	/**
	 * 停止加载更多, 底部恢复为"查看更多"
	 */
	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			setFooterState(FOOTER_STATE_NORMAL);
		}
	}

	/**
	 * 显示底部的加载中状态, 不回调onLoadMore(调用者自己发出了请求)
	 */
	public void startLoadMoreDisplay() {
		// This skips the mEnablePullLoad check, but while mPullLoading is set startLoadMore
		// ignores pulls and taps until stopLoadMore.
		mPullLoading = true;
		setFooterShown(true);
		setFooterState(FOOTER_STATE_LOADING);
	}

	public void setOnRefreshListViewListener(RefreshListViewListener l) {
		mListViewListener = l;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// A child that took the DOWN (such as the clickable footer) leaves mLastY unset.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// A positive deltaY means the finger moved down; mLastY is updated every move, so each
			// delta covers one step only.
			final float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// The header is list position 0, so it can only grow while the top row is visible;
			// once it is open it follows the finger both ways.
			if (mEnablePullRefresh && getFirstVisiblePosition() == 0
					&& (mHeaderVisibleHeight > 0 || deltaY > 0)) {
				// 在顶部并且头部已拉开或手指向下: 拉开头部
				updateHeaderHeight(deltaY / OFFSET_RADIO);
			} else if (canLoadMore() && getLastVisiblePosition() == getCount() - 1
					&& (getFooterBottomMargin() > 0 || deltaY < 0)) {
				// 在底部并且底部已拉起或手指向上: 拉起底部
				updateFooterHeight(-deltaY / OFFSET_RADIO);
			}
			break;
		default: // 松手或取消
			mLastY = -1;
			if (mHeaderVisibleHeight > 0) {
				// Example: with a 60px header, releasing at 75px starts a refresh, while releasing
				// at 50px just springs back.
				if (mEnablePullRefresh && !mPullRefreshing && mHeaderVisibleHeight > mHeaderViewHeight) {
					mPullRefreshing = true;
					mHeaderView.setState(RefreshListViewHeader.STATE_REFRESHING);
					if (mListViewListener != null) {
						mListViewListener.onRefresh();
					}
				}
				// Called after mPullRefreshing is set, so a new refresh stops at the header height
				// instead of closing.
				resetHeaderHeight();
			} else if (getFooterBottomMargin() > 0) {
				// Example: a margin of 70 starts a load and springs back; a margin of 40 only
				// springs back.
				if (getFooterBottomMargin() > PULL_LOAD_MORE_DELTA) {
					startLoadMore();
				}
				resetFooterHeight();
			}
			break;
		}
		// The list still gets every event, so normal scrolling and item clicks keep working.
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		// Runs during each draw; postInvalidate asks for the next frame until the scroller reports
		// it has finished.
		if (mScroller.computeScrollOffset()) {
			if (mScrollBack == SCROLLBACK_HEADER) {
				setHeaderHeight(mScroller.getCurrY());
			} else {
				setFooterBottomMargin(mScroller.getCurrY());
			}
			postInvalidate();
		}
		super.computeScroll();
	}

	/**
	 * 头部拉开delta
	 */
	private void updateHeaderHeight(float delta) {
		// The cast truncates, so a move shorter than 1.8px (0.55px after scaling) changes nothing.
		setHeaderHeight((int) delta + mHeaderVisibleHeight);
		// While refreshing the header keeps showing the progress.
		if (!mPullRefreshing) {
			if (mHeaderVisibleHeight > mHeaderViewHeight) {
				mHeaderView.setState(RefreshListViewHeader.STATE_READY);
			} else {
				mHeaderView.setState(RefreshListViewHeader.STATE_NORMAL);
			}
		}
		// Pins the list to the top so the growing header pushes rows down instead of scrolling
		// them away.
		setSelection(0); // 保持在顶部
	}

	/**
	 * 头部回弹: 正在刷新时停在头部内容的高度, 否则收起
	 */
	private void resetHeaderHeight() {
		int height = mHeaderVisibleHeight;
		if (height == 0) {
			return;
		}
		// Refreshing and not pulled past the content: leave it where it is.
		if (mPullRefreshing && height <= mHeaderViewHeight) {
			return;
		}
		// Example: refreshing with a 60px header shown at 90px animates from 90 to 60; not
		// refreshing at 40px animates from 40 to 0.
		int finalHeight = 0;
		if (mPullRefreshing) {
			finalHeight = mHeaderViewHeight;
		}
		mScrollBack = SCROLLBACK_HEADER;
		mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		invalidate();
	}

	private void setHeaderHeight(int height) {
		// Clamped so a fast upward move can never give a negative height.
		if (height < 0) {
			height = 0;
		}
		// Kept here as well, because the header's own getVisiableHeight lags until the next layout.
		mHeaderVisibleHeight = height;
		mHeaderView.setVisiableHeight(height);
	}

	/**
	 * 底部拉起delta
	 */
	private void updateFooterHeight(float delta) {
		// Bottom margin grows with upward pull; it is read back from the layout params rather than
		// held in a field.
		int height = getFooterBottomMargin() + (int) delta;
		if (!mPullLoading) {
			if (height > PULL_LOAD_MORE_DELTA) {
				setFooterState(FOOTER_STATE_READY);
			} else {
				setFooterState(FOOTER_STATE_NORMAL);
			}
		}
		setFooterBottomMargin(height);
	}

	private void resetFooterHeight() {
		int bottomMargin = getFooterBottomMargin();
		if (bottomMargin > 0) {
			mScrollBack = SCROLLBACK_FOOTER;
			// Starts at the current margin and moves by its negative, ending at 0.
			mScroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
			invalidate();
		}
	}

	/**
	 * 开始加载更多并回调onLoadMore
	 */
	private void startLoadMore() {
		if (!canLoadMore() || mPullLoading) {
			return;
		}
		mPullLoading = true;
		setFooterState(FOOTER_STATE_LOADING);
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	private boolean canLoadMore() {
		// Both flags must hold: paging enabled and footer content visible.
		return mEnablePullLoad && mFooterShown;
	}

	private void setFooterState(int state) {
		if (state == FOOTER_STATE_LOADING) {
			mFooterProgressBar.setVisibility(View.VISIBLE);
			// The loading text is the header's string resource.
			mFooterHintView.setText(R.string.xlistview_header_hint_loading);
		} else {
			mFooterProgressBar.setVisibility(View.GONE);
			mFooterHintView.setText(state == FOOTER_STATE_READY ? R.string.xlistview_footer_hint_ready
					: R.string.xlistview_footer_hint_normal);
		}
	}

	/**
	 * 底部内容显示或隐藏: 隐藏时列表末尾不留空白
	 */
	private void setFooterShown(boolean shown) {
		mFooterShown = shown;
		if (!shown) {
			// Hidden content gets a zero margin so no blank strip is left at the end of the list.
			setFooterBottomMargin(0);
		}
		mFooterContent.setVisibility(shown ? View.VISIBLE : View.GONE);
	}

	private int getFooterBottomMargin() {
		return ((LinearLayout.LayoutParams) mFooterContent.getLayoutParams()).bottomMargin;
	}

	private void setFooterBottomMargin(int height) {
		if (height < 0) {
			height = 0;
		}
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mFooterContent.getLayoutParams();
		lp.bottomMargin = height;
		// Setting the params again is what makes the new margin take effect on the next layout.
		mFooterContent.setLayoutParams(lp);
	}
}
