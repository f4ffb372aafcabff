/*
 * Hosts the invite-rebate page of My Coupons. It inflates the layout, injects its views and hands
 * the host activity and itself to InviteCouponPresenter, which handles the initial data, resume
 * and pause, the menu button and the three share actions. The fragment itself only sets the
 * unread-message dot from a stored flag and logs analytics for share clicks.
 */
package com.garnerel.parent.coupon.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlevel.tools.helper.PrefsHelper;
import com.garnerel.parent.R;
import com.garnerel.parent.common.CommonUmengAnalysis;
import com.garnerel.parent.coupon.presenter.InviteCouponPresenter;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

/** 我的优惠券——邀请返利
 */
public class InviteCouponFragment extends Fragment {
	@ViewInject(R.id.myinvite_title)
	public TextView title;
	@ViewInject(R.id.no_network_tip)
	public RelativeLayout no_network_tip;	// 无网络提示
	@ViewInject(R.id.retry_btn)
	public Button retry_btn;	// 重试
	@ViewInject(R.id.c_webView)
	public WebView webView;
	@ViewInject(R.id.ivSeekShape)
	public ImageView ivSeekShape;//菜单未读消息小圆点

	private InviteCouponPresenter icPresenter=null;
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
 		View v = inflater.inflate(R.layout.parent_invite_coupon, container, false);
  		// Injection targets the inflated view, not the activity, because the views live in this
  		// fragment's layout. It must come before the presenter and the dot lookup.
  		ViewUtils.inject(this,v);  //将本类中的view进行注入
 		icPresenter = new InviteCouponPresenter(getActivity(), this);
		icPresenter.initData();
		//处理菜单未读消息小圆点
		if(PrefsHelper.getBoolean("noread_message")){
			ivSeekShape.setVisibility(View.VISIBLE);
		}else{
			ivSeekShape.setVisibility(View.GONE);
		}
		
		return v;
    }
    
	@Override
	public void onResume() {
		// The presenter is told before the framework callback, on resume and pause alike.
		icPresenter.doOnResume();
		super.onResume();
		MobclickAgent.onResume(this.getActivity());//友盟统计：跟踪页面起始
	}
	
	@Override
	public void onPause() {
		icPresenter.doOnPause();
		super.onPause();
		MobclickAgent.onPause(this.getActivity());//友盟统计：跟踪页面结束
	}
	
	@OnClick({R.id.toptitle_lay_return})
	public void txtMenuClick(View v){
		// The host activity must be a SlidingFragmentActivity, or this cast throws
		// ClassCastException.
		SlidingFragmentActivity slidingFragmentActivity = ((SlidingFragmentActivity) getActivity());
		icPresenter.txtMenuClick(slidingFragmentActivity);
	}
	
	@OnClick({R.id.no_invite_shareto_cantact})
	public void shareContactClick(View v){
		icPresenter.shareContactClick();
		// Logged after the presenter call, with the same event as the other two share buttons.
		CommonUmengAnalysis.onEventShareCode(this.getActivity());//友盟统计：“分享邀请码-点击”
	}
	
	@OnClick({R.id.no_invite_shareto_friend})
	public void shareFriendClick(View v){
		icPresenter.shareFriendClick();
		CommonUmengAnalysis.onEventShareCode(this.getActivity());//友盟统计：“分享邀请码-点击”
	}
	
	@OnClick({R.id.no_invite_shareto_line})
	public void shareCommunityClick(View v){
		icPresenter.shareCommunityClick();
		CommonUmengAnalysis.onEventShareCode(this.getActivity());//友盟统计：“分享邀请码-点击”
	}
	
}
