/*
 * A pull-to-refresh header for a list, built as a vertical LinearLayout around an inflated
 * container whose height starts at 0. The owner reveals the header by calling setVisiableHeight as
 * the pull grows, and moves it between normal, ready and refreshing through setState. setState
 * reads the previous state in mState to decide whether the arrow rotates up (0 to -180 degrees),
 * rotates back, or gives way to the progress bar. Because that decision depends on mState, every
 * state change must go through setState for the arrow to stay in step.
 */
package com.dorlevel.refreshlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 类说明 ：  下拉刷新视图头部
 */
public class RefreshListViewHeader extends LinearLayout {
    //在这3个不同的状态,对应着不同的箭头
    public final static int STATE_NORMAL = 0;
    /**
     * Ready is the state in which the arrow has been rotated to -180 degrees by mRotateUpAnim.
     */
    public final static int STATE_READY = 1;
    public final static int STATE_REFRESHING = 2; //刷新状态时显示进度条,将箭头隐藏

    //这是headerView的容器
    private LinearLayout mContainer;

    /**
     * This view and the next two are looked up by id inside mContainer, so they stay null when the
     * container is not inflated in edit mode.
     */
    private ImageView mArrowImageView; // header中的箭头
    private ProgressBar mProgressBar; // 在刷新的时候,就显示进度条,将箭头隐藏
    private TextView mHintTextView;

    /**
     * Holds the previous state so setState can tell which transition it is making.
     */
    private int mState = STATE_NORMAL; //headerView的状态, 初始为正常状态

    private Animation mRotateUpAnim; //向上旋转的动画
    private Animation mRotateDownAnim; // 向下旋转的动画
    /**
     * In milliseconds, shared by both rotations so the turn up and the turn back take equally
     * long.
     */
    private final int ROTATE_ANIM_DURATION = 180; // 动画时间

    /**
     * Sits below mContainer because it is added after it in this vertical layout.
     */
    private View customHeaderView; //用户自定义布局的View

    public View getCustomHeaderView() {
        return customHeaderView;
    }

    public void setCustomHeaderView(View customHeaderView) {
    	// The view must not already have a parent, since Android's addView throws in that case, so
    	// the same view cannot be set twice.
    	this.addView(customHeaderView, new LayoutParams(LayoutParams.MATCH_PARENT, // width
                LayoutParams.WRAP_CONTENT)); // height
        
        this.customHeaderView = customHeaderView;
    }

    public RefreshListViewHeader(Context context) {
        super(context);
        initView(context);
    }

    public RefreshListViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * 初始化头部视图和箭头动画
     */
    private void initView(Context context) {
        // 顶部刷新 headerView 高度为0
    	setOrientation(LinearLayout.VERTICAL);
        if (!this.isInEditMode()) {
            // A height of 0 keeps the header collapsed until setVisiableHeight gives it a positive
            // height.
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        	LayoutInflater inflater = LayoutInflater.from(context);
	    	// With a null root, the layout parameters of the XML root are dropped, so the
	    	// parameters passed to addView below decide the size.
	    	mContainer = (LinearLayout)inflater.inflate(R.layout.common_list_header, null);
	    	mContainer.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            this.addView(mContainer, lp);
        }
    	
        // Children are placed against the bottom edge, so as the header grows they appear from the
        // bottom first.
        this.setGravity(Gravity.BOTTOM);//内容位于底部
        mArrowImageView = (ImageView)findViewById(R.id.xlistview_header_arrow);
        mHintTextView = (TextView)findViewById(R.id.xlistview_header_hint_textview);
        mProgressBar = (ProgressBar)findViewById(R.id.xlistview_header_progressbar);
        
        // Both pivots are 0.5 of the arrow's own size, so it turns about its centre rather than a
        // corner.
        mRotateUpAnim = new RotateAnimation(0.0f, -180.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mRotateUpAnim.setDuration(ROTATE_ANIM_DURATION); //转过180度
        // Without fillAfter the arrow would snap back to 0 degrees when the turn ends, although
        // the state is still ready.
        mRotateUpAnim.setFillAfter(true); // fillAfter属性指示动画结束后停留在结束位置
        
        mRotateDownAnim = new RotateAnimation(-180.0f, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mRotateDownAnim.setDuration(ROTATE_ANIM_DURATION); //逆向转过180度
        mRotateDownAnim.setFillAfter(true);
    }

    /**
     * 设置头部状态,并更新箭头、进度条和提示文字
     */
    public void setState(int state) {
        // Returning early stops the up rotation from restarting on every repeated call with ready
        // while the user keeps pulling.
        if (state == mState) { // 如果状态相同,那么直接返回
        	return ;
        } 

        if (state == STATE_REFRESHING) { //如果设置箭头状态为刷新状态
        	mArrowImageView.clearAnimation();
            mArrowImageView.setVisibility(View.INVISIBLE); // 箭头隐藏
            mProgressBar.setVisibility(View.VISIBLE); // 进度条显示
        } else { //箭头显示, 进度条隐藏
           mArrowImageView.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.INVISIBLE);
        }

        switch(state){
        case STATE_NORMAL: //正常状态
            // Only a ready arrow is turned, so only coming back from ready needs the reverse
            // rotation from -180 to 0.
            if (mState == STATE_READY) { // 如果刚才是准备状态
            	mArrowImageView.startAnimation(mRotateDownAnim); //箭头旋转回0度
            }
            if (mState == STATE_REFRESHING) { //如果刚才是刷新中状态,
                mArrowImageView.clearAnimation(); // 取消箭头的动画
            }
            mHintTextView.setText(R.string.xlistview_header_hint_normal);
            break;
        	
        case STATE_READY:
            if (mState != STATE_READY) { // 如果以前是非准备状态,那么箭头旋转180度
                mArrowImageView.clearAnimation();// 先清除之前的动画
                mArrowImageView.startAnimation(mRotateUpAnim); // 箭头旋转180度
                // The hint text changes only in this branch, so it is updated only when entering
                // ready from another state.
                mHintTextView.setText(R.string.xlistview_header_hint_ready); // 设置ready标语
            }
            break;
        case STATE_REFRESHING:
            mHintTextView.setText(R.string.xlistview_header_hint_loading); // 设置加载中提示
            break;
        }
        
        // mState is updated last because every branch above compares against the previous state.
        mState = state;
    }
    
   /**
    * 设置headerView的可视高,负数按0处理
    */
    public void setVisiableHeight(int height) {
        // For example, -15 becomes 0; a negative height would otherwise reach the layout
        // parameters, where -1 means MATCH_PARENT and -2 means WRAP_CONTENT.
        if (height < 0)
        	height = 0;
        LayoutParams lp = (LayoutParams) mContainer.getLayoutParams();
        lp.height = height;
        // Setting the parameters again asks for a new layout, which is what applies the new
        // height.
        mContainer.setLayoutParams(lp);
    }
    
    /**
     * 获取headerView的可视高
     */
    public int getVisiableHeight() {
        // getHeight reports the size from the last layout pass, so right after setVisiableHeight
        // it still returns the old height until layout runs.
        return mContainer.getHeight();
    }
}
