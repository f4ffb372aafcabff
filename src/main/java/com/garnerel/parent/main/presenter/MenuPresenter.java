/*
 * Drives the side menu of MenuFragment: a radio-button change swaps the fragment in
 * R.id.main_frame and then toggles the sliding menu, while other calls draw badge icons, fill the
 * user header and open the help, dial and feedback screens. The account, teacher chat, invite and
 * settings switches first test the id from getUserId with b_2.b, and when that test is true they
 * call switchToLogin instead. The index switch uses the same test to pick a visitor or a member
 * fragment. Keys such as student_title, couponPointShow and noread_message link the badge methods:
 * one method passes a flag value that a later one tests. The presenter reaches views through
 * public fields of the fragment it is given, so it must be built after those views are injected.
 */
package com.garnerel.parent.main.presenter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.a.a.b.f_2;
import com.dorlevel.tools.b.b_2;
import com.dorlevel.tools.b.f;
import com.dorlevel.tools.view.CircleImageView;
import com.dorlevel.tools.view.DialogActivity;
import com.garnerel.application.HlsApplication;
import com.garnerel.emob.view.ChatAllHistoryFragment;
import com.garnerel.parent.R;
import com.garnerel.parent.account.view.AccountInfoWithCouponFragment;
import com.garnerel.parent.common.CommonUmengAnalysis;
import com.garnerel.parent.coupon.view.InviteCouponFragment;
import com.garnerel.parent.index.view.IndexFragment;
import com.garnerel.parent.index.view.IndexVisitorFragment;
import com.garnerel.parent.main.view.MenuFragment;
import com.garnerel.parent.setting.view.SettingFragment;
import com.garnerel.parent.user.view.LoginActivity;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.umeng.fb.FeedbackAgent;

public class MenuPresenter 
{

	private final String TAG = MenuPresenter.class.getSimpleName();
	
	private MenuFragment mAct;
	
	/**
	 * Built from the fragment's activity in the constructor, so the fragment must already be
	 * attached; initData calls sync on it and doBtnFeedBack opens its feedback screen.
	 */
	private FeedbackAgent agent;
	
	public MenuPresenter(MenuFragment mAct) 
	{
		this.mAct = mAct;
		agent= new FeedbackAgent(mAct.getActivity());
	}
	
	public void doSwtichToIndexMenu() 
	{
		switchSliderMenuToIndex(getUserId());
	}
	
	/**
	 * When f.b gives non-null for student_title, a point icon is placed right of coupon_text and
	 * true is passed under couponPointShow, which is the key swtichSliderMenuToCapital tests
	 * before it removes that icon.
	 */
	public void checkCouponPoint()
	{
		
		if(null != f.b("student_title", null))
		{
			Drawable drawable=mAct.getResources().getDrawable(R.drawable.point);
			// setBounds is needed because setCompoundDrawables, unlike the WithIntrinsicBounds
			// variant, draws nothing for a drawable with empty bounds.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			mAct.coupon_text.setCompoundDrawables(null, null, drawable, null);
			mAct.coupon_text.setCompoundDrawablePadding(5);
			f.a("couponPointShow", true);
		}
		
	}
	
	/**
	 * Request code 100 comes from doRellayHelp, and a result of 202 dials the text shown in
	 * tvHelpPhone: text 123 gives the URI tel:123 with the dial action, which opens the dialer
	 * rather than placing the call.
	 */
	public void doOnActivityResult(int arg0, int resultCode, Intent data) 
	{
		if(arg0 == 100) {
			if(resultCode == 202) {
				Intent phoneIntent = new Intent("android.intent.action.DIAL", 
						Uri.parse("tel:"+mAct.tvHelpPhone.getText()));
		        mAct.getActivity().startActivity(phoneIntent);	
			}
		}
	}

	public void initData()
	{
		try 
		{
			((HlsApplication)(mAct.getActivity().getApplication())).tvLocAddress =mAct.tvUserLocation;
			Intent intent=mAct.getActivity().getIntent();
			// An open_seek extra of 1 starts with the teacher entry checked; a missing extra reads
			// as 0, and 0 or any other value checks the main entry.
			int openSeek=intent.getIntExtra("open_seek", 0);
			if(openSeek==1)
			{
				mAct.rbTeacher.setChecked(true);
			}
			else
			{
				mAct.rbMain.setChecked(true);
			}
			agent.sync();
		} catch (Exception e) {
		}
	}

	public void doRadioGroupCheckedChange(RadioGroup group, int checkedId) 
	{
		switch (checkedId) 
		{
		case R.id.rb_main:
			switchSliderMenuToIndex(getUserId());
			break;
		case R.id.rb_capital:
			swtichSliderMenuToCapital(getUserId());
			break;
		case R.id.rb_myteacher:
			swtichSliderMenuToMyTeacher(getUserId());
			break;
		case R.id.rb_capital_invite:
			swtichSliderMenuToInvite(getUserId());
			//友盟统计
			CommonUmengAnalysis.onEventSharePage(mAct.getActivity());
			break;
		case R.id.rb_settings:
			swtichSliderMenuToSettings(getUserId());
			break;
		}
		// The cast needs the host to be a SlidingFragmentActivity. The toggle runs after every
		// case, including cases that went to switchToLogin and ids not listed in the switch.
		SlidingFragmentActivity sfActivity = (SlidingFragmentActivity)mAct.getActivity();
		sfActivity.getSlidingMenu().toggle();
	}

	private void swtichSliderMenuToSettings(String userId)
	{
		if (b_2.b(userId))
		{
		  switchToLogin();
		} else 
		{
			mAct.getActivity().getSupportFragmentManager().beginTransaction()
			.replace(R.id.main_frame, new SettingFragment(), "setting")
			.commit();
		}
	}

	private String getUserId() 
	{
		return f.b("user_id", "");
	}

	private void swtichSliderMenuToMyTeacher(String userId)
	{
		// false goes under noread_message, the key doDisPlayUnreadMsg tests, and the teacher icon
		// is redrawn without the right-hand dot; this comes before the login test, so it happens
		// for visitors too.
		f.a("noread_message", false);
		Drawable drawableTienda = mAct.getResources().getDrawable(R.drawable.tienda);
		drawableTienda.setBounds(0, 0, drawableTienda.getMinimumWidth(), drawableTienda.getMinimumHeight());
		mAct.rbTeacher.setCompoundDrawables(drawableTienda,null,null,null);
		if (b_2.b(userId)) 
		{
			switchToLogin();
		} else
		{
			mAct.getActivity().getSupportFragmentManager().beginTransaction()
			.replace(R.id.main_frame, new ChatAllHistoryFragment(), "chat")
			.commit();
		}
		// The chat event is reported whether the user reached the chat or was sent to login.
		CommonUmengAnalysis.onEventChatToTeacher(mAct.getActivity());
	}

	private void swtichSliderMenuToInvite(String userId)
	{
		if (b_2.b(userId)) 
		{
			switchToLogin();
		} else
		{
			mAct.getActivity().getSupportFragmentManager().beginTransaction()
		          .replace(R.id.main_frame, new InviteCouponFragment(), "invite")
		          .commit();
		}
	}
	
	private void swtichSliderMenuToCapital(String userId)
	{
		if (b_2.b(userId)) 
		{
			switchToLogin();
		} else 
		{
			mAct.getActivity().getSupportFragmentManager().beginTransaction()
			.replace(R.id.main_frame, new AccountInfoWithCouponFragment(), "account")
			.commit();
			
			// Pairs with checkCouponPoint: when couponPointShow is true, coupon_text loses its
			// compound icons, and null and false are passed under student_title and
			// couponPointShow.
			if(f.b("couponPointShow"))
			{
				Drawable drawable=mAct.getResources().getDrawable(R.drawable.point);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				mAct.coupon_text.setCompoundDrawables(null, null, null, null);
				f.a("student_title", null);
				f.a("couponPointShow", false);
			}
			
		}
	}
	
	private void switchSliderMenuToIndex(String userId) 
	{
		// A true b_2.b result shows IndexVisitorFragment and a false one IndexFragment. The member
		// branch uses commitAllowingStateLoss, which does not throw once the activity state has
		// been saved, and both branches only print exceptions.
		if (b_2.b(userId)) 
		{
			try 
			{
			      mAct.getActivity().getSupportFragmentManager().beginTransaction()
			          .replace(R.id.main_frame, new IndexVisitorFragment(), "index_visitor")
			          .commit();
			} catch (Exception e) 
			{
				e.printStackTrace();
			}
		} 
		else 
		{
			try 
			{
				mAct.getActivity().getSupportFragmentManager().beginTransaction()
				.replace(R.id.main_frame, new IndexFragment(), "index")
				.commitAllowingStateLoss();
			} catch (Exception e) {
				
				e.printStackTrace();
			}
		}
		
	}
	
	private void switchToLogin() 
	{
		// Shows the login_alert text through b_2.a, starts LoginActivity and finishes the host
		// activity, so the menu's activity does not remain behind the login screen.
		b_2.a(mAct.getActivity(), R.string.login_alert);
		Intent intent = new Intent(mAct.getActivity(), LoginActivity.class);
		mAct.startActivity(intent);
		mAct.getActivity().finish();
	}
	
	public void doRellayHelp() 
	{
		// Request code 100 is the code doOnActivityResult matches to decide on dialing.
		Intent intent = new Intent(mAct.getActivity(), DialogActivity.class);
        intent.putExtra("message", mAct.getString(R.string.menu_tv_place_phone));
        mAct.startActivityForResult(intent, 100);	
	}

	public void initUserInfo() 
	{
		// Returns early when user_name or user_pic is an empty string, leaving the header
		// unchanged. The header views are looked up in the sliding menu's first child, not in this
		// fragment's view.
		String userName = f.a("user_name");
		String userImg = f.a("user_pic");
		if(userName.equals("") || userImg.equals(""))
		{
			return ;
		}
		SlidingFragmentActivity sfActivity = (SlidingFragmentActivity)mAct.getActivity();
		if(null!=sfActivity){
			View vg = sfActivity.getSlidingMenu().getChildAt(0);
			TextView username = (TextView)vg.findViewById(R.id.tv_username);
			CircleImageView userhead = (CircleImageView)vg.findViewById(R.id.iv_userpic);
			userName.equals("未登录");
			username.setText(userName);
			f_2.a().a(userImg, userhead);
		}
	}
    
	public void doDisPlayUnreadMsg()
	{
		 // Adds the red dot beside the teacher icon when noread_message tests true. The dot is
		 // then removed again when menuCheckId shows the teacher entry is the current selection,
		 // so it appears only while another entry is selected.
		 if( f.b("noread_message")){
			 Drawable drawable=mAct.getResources().getDrawable(R.drawable.dotred);
			 drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			 Drawable drawableTienda = mAct.getResources().getDrawable(R.drawable.tienda);
			 drawableTienda.setBounds(0, 0, drawableTienda.getMinimumWidth(), drawableTienda.getMinimumHeight());
			 mAct.rbTeacher.setCompoundDrawables(drawableTienda,null,drawable,null);
		 }

		if(mAct.menuCheckId==R.id.rb_myteacher) {
			Drawable drawableTienda = mAct.getResources().getDrawable(R.drawable.tienda);
			drawableTienda.setBounds(0, 0, drawableTienda.getMinimumWidth(), drawableTienda.getMinimumHeight());
			mAct.rbTeacher.setCompoundDrawables(drawableTienda, null, null, null);
		}
	}

	public void doBtnFeedBack()
	{
		
		agent.startFeedbackActivity();
	}
}
