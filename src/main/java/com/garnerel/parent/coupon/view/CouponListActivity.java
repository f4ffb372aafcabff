/*
 * Shows the user's coupons in a pull-to-refresh list and lets them redeem a typed code. Refresh,
 * load-more, resume, redemption and the rules button are handed to CouponListPresenter, which is
 * created in onCreate after view injection. The activity itself only logs analytics events and
 * changes the transparency of the code box and button as focus changes.
 */
package com.garnerel.parent.coupon.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.Button;
import android.widget.EditText;

import com.dorlevel.refreshlistview.RefreshListView;
import com.dorlevel.refreshlistview.RefreshListView.RefreshListViewListener;
import com.dorlevel.tools.b.b_2;
import com.garnerel.common.HlsUtils;
import com.garnerel.parent.R;
import com.garnerel.parent.common.CommonUmengAnalysis;
import com.garnerel.parent.coupon.presenter.CouponListPresenter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

/**
 * 优惠券列表
 *
 */
public class CouponListActivity extends Activity implements RefreshListViewListener{

    CouponListPresenter mPresenter=null;
	@ViewInject(R.id.couponlist_lv)
	public RefreshListView lvCoupon;
	@ViewInject(R.id.txt_coupon_code)
	public EditText txt_coupon_code;
	@ViewInject(R.id.btn_exchange)
	Button btn_exchange;
	private final String TAG = "CouponListActivity";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.parent_couponlist_activity);
		// Must run before the presenter is built and before any injected field is used, or those
		// fields are still null.
		ViewUtils.inject(this);
		mPresenter=new CouponListPresenter(this);
		mPresenter.initData();
		// Alpha runs from 0 to 255, so 100 leaves the button about 39% opaque until the code box
		// gains focus.
		btn_exchange.getBackground().setAlpha(100);
		//初始化兑换按钮非焦点时的透明度
		//设置兑换按钮点击事件
		btn_exchange.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				CommonUmengAnalysis.onEventExchangeCoupon(CouponListActivity.this);//友盟统计：点击兑换
			     // Surrounding spaces are trimmed before the check and before sending, so "  abc "
			     // is redeemed as "abc".
			     String txt_coupon_code_value = txt_coupon_code.getText().toString().trim();
			     if(b_2.b(txt_coupon_code_value)){
			    	 b_2.b(CouponListActivity.this, "请输入兑换码");
			     }else{
			    	 mPresenter.doCouponExchange(txt_coupon_code_value);
			    	 
					//收起软键盘
					HlsUtils.closeKeyboard(CouponListActivity.this);
			    }
			}
		});
		txt_coupon_code.setOnFocusChangeListener(new OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					btn_exchange.getBackground().setAlpha(255);
					//获得焦点时，设置按钮无透明度
				}else{
					btn_exchange.getBackground().setAlpha(100);
					//失去焦点时，恢复按钮透明度
				}
			}
		});
		txt_coupon_code.getBackground().setAlpha(100);//初始化EditText透明度
		// If the box had focus, this fires the listener above with hasFocus false, which keeps the
		// button dimmed.
		txt_coupon_code.clearFocus();
		
		//收起软键盘
		HlsUtils.closeKeyboard(this);
		
	}

	@OnClick({R.id.toptitle_lay_return})
	public void  returnBack(View v){
		this.finish();
	}
	
	@OnClick({R.id.couponlist_btn_rule})
	public void  ruleClick(View v){
		mPresenter.doRuleClick();
	}
	
	@Override
	public void onRefresh() {
		mPresenter.doOnRefresh();
	}
	@Override
	public void onLoadMore() {
		mPresenter.doOnLoadMore();
	}
	
	@Override
	protected void onResume() {
		// The presenter runs before the framework's onResume, both on first start and on every
		// return to this screen.
		mPresenter.doOnResume();
		super.onResume();
		MobclickAgent.onResume(this);//友盟统计：跟踪页面起始
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);//友盟统计：跟踪页面结束
	}
}
