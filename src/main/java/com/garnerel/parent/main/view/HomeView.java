/*
 * Builds the home screen from fragment_main_home and turns the scroll position into header
 * effects. As the pull-to-refresh content scrolls past the info block, the input bar fades in and
 * stays shown, and the info block's alpha follows the offset. init must run first, since it
 * inflates the layout, fills the annotated fields and attaches the scroll listener. setEvent must
 * then supply the handler before any click, because onClickButton forwards the location, search
 * and demand-order taps to it.
 */
package com.garnerel.parent.main.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.extras.ObservableScrollView;
import com.handmark.pulltorefresh.library.extras.PullToRefreshObservableScrollView;
import com.garnerel.common.CustomAdapterView;
import com.garnerel.parent.R;
import com.garnerel.presenter.base.MvpView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class HomeView implements MvpView {
	private View mView ;
	private HomeEvent mEvent ;
	/** 下拉刷新控件 */
	@ViewInject(R.id.pull_refresh_scroll)
	public PullToRefreshObservableScrollView mPullRefreshScrollView;
	/** 布局 */
	private ObservableScrollView  mScrollView;
	/** 首页滚动条 */
	@ViewInject(R.id.home_content_view)
	private View scContentView ;
	// 断定老师 gridview
	@ViewInject ( value = R.id.home_assure_select )
	public GradeSelectGridView gv_select;
	// 常用appview
	@ViewInject ( value = R.id.common_adview )
	RelativeLayout common_adview;
	/**输入布局*/
	@ViewInject ( value = R.id.top )
	View secondView;
	/**信息布局*/
	@ViewInject ( value = R.id.home_second_select_view )
	View firstView;
	/**搜索按钮*/
	@ViewInject ( value = R.id.search_img )
	public ImageView iv_search;
    /** 定位显示*/
	@ViewInject ( value = R.id.location_tv )
	public TextView tv_loaction;
	/** 悬浮定位显示*/
	@ViewInject ( value = R.id.location_tv_float )
	TextView tv_loaction_float;
	/** 悬浮搜索按钮 */
	@ViewInject ( value = R.id.iv_search_float )
	RelativeLayout iv_search_float;
	
	@ViewInject( value = R.id.teacher_listview )
	public CustomAdapterView teacherSugView ;
	/** 需求订单图片 */
	@ViewInject( value = R.id.create_needorder_img)
	public ImageView create_needorder_img;
	
	AlphaAnimation upAnim ;
	AlphaAnimation downAnim ;
	@Override
	public void init(LayoutInflater inflater, ViewGroup container) {
		// attachToRoot is false, so the caller adds the view returned by getView to the container
		// itself.
		mView = inflater.inflate( R.layout.fragment_main_home, container , false);
		// Fills every @ViewInject field from mView; nothing below can use those fields before this
		// call.
		ViewUtils.inject(this, mView);
		//设置渐变动画
		upAnim = new AlphaAnimation(0, 1);
		// Both 800 ms fades are built before the listener is attached, because onScrollChanged
		// reuses these two instances.
		upAnim.setDuration(800);
		downAnim = new AlphaAnimation(1, 0);
		downAnim.setDuration(800);
		mScrollView = mPullRefreshScrollView.getRefreshableView();
		//挂载滚动效果
		scrollFloatLoad( mScrollView );
		
	}

	@Override
	public View getView() {
		return mView;
	}

	@SuppressWarnings("unchecked")
	public <T> void setEvent(T event) {
		// Any type other than HomeEvent fails this cast at runtime with a ClassCastException.
		this.mEvent = (HomeEvent) event;

	}

	@OnClick(value = { R.id.location_tv , R.id.search_img, R.id.create_needorder_img, R.id.iv_search_float, R.id.location_tv_float})
	public void onClickButton(View v){
		// The inline and floating copies of each control lead to the same action; a view not
		// matched here does nothing.
		if ( v == tv_loaction || v == tv_loaction_float  ){
			 mEvent.openSelectLocationActivity();
		}else if ( v == iv_search || v == iv_search_float ){
			mEvent.openSearchActivity();
 		}else if ( v == create_needorder_img ){
			mEvent.openCreateNeedOrderActivity();
	    }
		
	}
	
	/** 滚动条联动动画 */
	public void scrollFloatLoad( ObservableScrollView scrollView ){
		// Reorders scContentView to be the parent's first child, so it draws beneath its siblings.
		moveToBack(scContentView);
		scrollView.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
			// These fields live in the one listener instance and carry state between scroll
			// callbacks. The two flags let each fade start once per crossing of the switch point.
			float alpha = 1f;
			boolean animFlagUp = true ;
			boolean animFlagDown = true ;

			@Override
			public void onScrollChanged(ObservableScrollView scrollView,
					int x, int y, int oldx, int oldy) {
				
				int comHeiView = firstView.getMeasuredHeight() ;
				int fiveDp = 52;
				// Example: firstView measured at 300 and secondView at 152 give secondHei 152 - 52
				// = 100, and a switch point of 300 - 100 = 200.
				int secondHei = secondView.getMeasuredHeight() -  fiveDp ;
				int secondWid= secondView.getMeasuredWidth() ;
				// Only y > oldy counts as this direction; equal offsets fall into the else branch.
				if ( y > oldy ) { // 向下滑动
					if ( y > comHeiView - secondHei) {
						secondView.setVisibility( View.VISIBLE );
						// 动画
						if(animFlagUp){
							secondView.clearAnimation();
							secondView.startAnimation(upAnim);
							animFlagUp = false;
						}
						animFlagDown = true;
					}
					if( y > comHeiView ){
						
						alpha = 1f;
					}else{
						// Alpha is 100 divided by the offset: y = 200 gives 0.5 and y = 250 gives
						// 0.4. Past comHeiView it is set to 1.
						alpha = 1f / y * 100 ;
					}
					firstView.setAlpha( alpha  );
				} else { // 向上滑动
					if( y < comHeiView - secondHei){
						animFlagUp = true;
						if(animFlagDown){
							secondView.clearAnimation();
							secondView.startAnimation(downAnim);
							animFlagDown = false;
						}
						
						secondView.setVisibility( View.GONE );
					}
					if ( y < comHeiView ) {
						alpha = 1f / y * 100 ;
						// Resets to fully opaque when 100 / y falls under 0.1, which needs y above
						// 1000 and so a firstView taller than that.
						if( alpha < 0.1 ){
							alpha = 1f;
						}
						firstView.setAlpha( alpha);
					}
				}
			}
		});
	}
	
	public void moveToBack( View view ){
		// The parent is cast to ViewGroup, so view must be attached to one.
		ViewGroup group = ( ViewGroup ) view.getParent();
		int index = group.indexOfChild( view );
		// Moving child 0 to the end index times rotates view into position 0. For [A, B, V, C],
		// two passes give [V, C, A, B].
		for ( int i = 0; i< index; i++ ) {
			group.bringChildToFront(group.getChildAt(0));
		}
	}
}
