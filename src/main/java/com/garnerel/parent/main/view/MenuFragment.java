/*
 * Side menu fragment whose views are injected by xUtils and whose work is done by MenuPresenter.
 * onCreateView inflates the layout and injects the views before it creates the presenter. The
 * later callbacks that use mPresenter depend on onCreateView having run first: onActivityCreated
 * for the coupon point, and onResume for the unread badge and user header. Radio changes go to the
 * presenter and are recorded in menuCheckId, and one click handler opens the feedback, help,
 * contact and about screens.
 */
package com.garnerel.parent.main.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlevel.tools.b.b_2;
import com.garnerel.common.view.AboutusActivity;
import com.garnerel.common.view.ContactusActivity;
import com.garnerel.parent.R;
import com.garnerel.parent.main.presenter.MenuPresenter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnRadioGroupCheckedChange;
import com.umeng.analytics.MobclickAgent;

@SuppressLint("InflateParams")
public class MenuFragment extends Fragment 
{
	private final String TAG = MenuFragment.class.getSimpleName();
	/**
	 * Public so that MenuPresenter can read and change these views directly.
	 */
	@ViewInject(R.id.rb_main)
	public RadioButton rbMain;
	@ViewInject(R.id.rb_myteacher)
	public RadioButton rbTeacher;
	@ViewInject(R.id.tv_user_location)
	public TextView tvUserLocation;
	@ViewInject(R.id.tv_helpphone)
	public TextView tvHelpPhone;
	@ViewInject(R.id.tv_coupon)
	public TextView coupon_text;

	@ViewInject(R.id.rellay_help)
	private RelativeLayout rellayHelp;
	@ViewInject(R.id.btn_feedback)
	private Button btnFeedBack;

	@ViewInject(R.id.tv_concatus)
	private TextView tv_contactus;
	
	@ViewInject(R.id.tv_aboutus)
	private TextView tv_aboutus;
	private MenuPresenter mPresenter = null;
   /**
    * Holds the last checked radio id and is 0 until the first change; doDisPlayUnreadMsg compares
    * it with rb_myteacher.
    */
   public int menuCheckId=0;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) 
	{
		super.onActivityCreated(savedInstanceState);	
		refreshCouponPoint();
	}
	
	public void refreshCouponPoint()
	{
		mPresenter.checkCouponPoint();
	}
	
	public void swtichToIndexMenu() 
	{
		mPresenter.doSwtichToIndexMenu();
	}

	@Override
	public void onActivityResult(int arg0, int arg1, Intent arg2) 
	{
		mPresenter.doOnActivityResult(arg0,arg1,arg2);
	}

	@OnClick({R.id.rellay_help,R.id.btn_feedback,R.id.tv_concatus,R.id.tv_aboutus})
	public void onClickButton(View view) 
	{
		// One handler serves all four ids, so the clicked view is matched by identity against the
		// injected fields.
		if(btnFeedBack==view)
		{
			mPresenter.doBtnFeedBack();
		}
		else if(rellayHelp == view)
		{
			mPresenter.doRellayHelp();
		}
		else if(tv_contactus == view)
		{
			Intent intent=new Intent(getActivity(),ContactusActivity.class);
			startActivity(intent);
		}
		else if(tv_aboutus == view)
		{
			Intent intent=new Intent(getActivity(),AboutusActivity.class);
			intent.putExtra("appname", getString(R.string.app_name));
			// The about screen gets the app name, and the phonecase_version text joined with
			// vesionName from b_2.c.
			String vesionName=b_2.c(getActivity());
			intent.putExtra("appversion", getString(R.string.phonecase_version)+vesionName);
			startActivity(intent);
		}
	}

	@OnRadioGroupCheckedChange(R.id.radioGroupMenu)
	public void radioGroupCheckedChange(RadioGroup group, int checkedId) 
	{
		mPresenter.doRadioGroupCheckedChange(group, checkedId);
		// Set after the presenter call, so during doRadioGroupCheckedChange it still holds the
		// previous selection.
		menuCheckId=checkedId;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{
		// Inflated with a null parent, hence the InflateParams suppression, so layout params from
		// the root element are not applied.
		View view = inflater.inflate(R.layout.fragment_menu, null);
		ViewUtils.inject(this, view);
		mPresenter = new MenuPresenter(this);
		mPresenter.initData();
		return view;
	}

	@Override
	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(getActivity());
	}

	@Override
	public void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(getActivity());
		mPresenter.doDisPlayUnreadMsg();
		mPresenter.initUserInfo();
	}
}
