/*
 * Lists coupon orders in a pull-to-refresh list. Refresh, load-more, resume, key presses and
 * clicks on the grade row are forwarded to CouponOrderPresenter, which receives this activity
 * after view injection.
 */
package com.garnerel.parent.coupon.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlevel.refreshlistview.RefreshListView;
import com.dorlevel.refreshlistview.RefreshListView.RefreshListViewListener;
import com.garnerel.parent.R;
import com.garnerel.parent.coupon.presenter.CouponOrderPresenter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

public class CouponOrderActivity extends Activity implements RefreshListViewListener {

    @ViewInject(R.id.couponlist_lv)
    public RefreshListView refreshList;
    @ViewInject(R.id.coupon_hint)
    public TextView couponHint;
    @ViewInject(R.id.couponorder_rellay_grade)
    private RelativeLayout rellayGrade;
	private CouponOrderPresenter mPresenter=null;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.parent_couponorderlist_activity);
		ViewUtils.inject(this);
	    // Created after injection, so the views are in place when initData runs.
	    mPresenter = new CouponOrderPresenter(this);
	    mPresenter.initData();
	}

	@Override
	public void onRefresh() {
		mPresenter.doOnRefresh();
	}

	@Override
	public void onLoadMore() {
		mPresenter.doOnLoadMore();
	}

	@OnClick({R.id.couponorder_rellay_grade})
	public void clickListener(View v) {
		// Compares against the injected row, so a click from any other view bound here does
		// nothing.
		if(v==rellayGrade){
			mPresenter.doRellayGrade();
		}
	}

	@Override
	protected void onResume() {
		// Runs before the framework's onResume each time the screen is shown.
		mPresenter.doOnResume();
		super.onResume();
		MobclickAgent.onResume(this);//友盟统计：跟踪页面起始
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Whatever the presenter does, the return value comes from the default activity handling,
		// so keys still get their usual behaviour.
		mPresenter.doOnKeyDown(keyCode, event);
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);//友盟统计：跟踪页面结束
	}
	
}
