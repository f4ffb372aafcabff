/*
 * Sets up and runs the main sliding-menu screen. initData first attaches the menu fragment and
 * configures the SlidingMenu. It then starts push, registers this presenter as the application's
 * chat-message listener, sets the layouts and, if a user id is stored, logs in to chat again. The
 * host's lifecycle calls pair up: doOnResume requests student info, starts location and registers
 * with EventBus, while doOnPause stops location and unregisters. Background results come back
 * through the handler by message code. The location listener copies the first fix into
 * application-wide fields and then stops the client.
 */
package com.garnerel.parent.main.presenter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.baidu.android.pushservice.PushManager;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.GeofenceClient;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.easemob.chat.EMChatManager;
import com.dorlevel.tools.b.b_2;
import com.dorlevel.tools.b.f;
import com.garnerel.a.e;
import com.garnerel.application.AbsHlsApplication;
import com.garnerel.application.AbsHlsApplication.MobMessageListener;
import com.garnerel.application.HlsApplication;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.common.HlsHandle;
import com.garnerel.common.ParentHandleMsgInterface;
import com.garnerel.emob.view.ChatAllHistoryFragment;
import com.garnerel.parent.R;
import com.garnerel.parent.account.view.AccountInfoWithCouponFragment;
import com.garnerel.parent.common.CommonUmengAnalysis;
import com.garnerel.parent.coupon.view.InviteCouponFragment;
import com.garnerel.parent.index.view.IndexFragment;
import com.garnerel.parent.main.view.MainActivity;
import com.garnerel.parent.main.view.MenuFragment;
import com.garnerel.parent.setting.pojo.Student;
import com.garnerel.parent.setting.task.GetStudentTask;
import com.garnerel.parent.setting.view.SettingFragment;
import com.garnerel.parent.setting.view.StudentInfoActivity;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu.OnOpenListener;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

@SuppressWarnings("unused")
public class MainPresenter implements MobMessageListener, ParentHandleMsgInterface{
	private final String TAG = MainPresenter.class.getSimpleName();
	SlidingFragmentActivity mAct;
	public MenuFragment mFrag;
	private IndexFragment iFrag;
	public ChatAllHistoryFragment cFrag;
	private AccountInfoWithCouponFragment aFrag;
	private InviteCouponFragment inviteFrag;
	private SettingFragment sFrag;
	/**
	 * Static, so it is shared by every instance. It starts true and is set false after the first
	 * location fix, after which initLbs creates a client only while the application's locCity is
	 * null.
	 */
	static boolean LBS_NEED_REFRESH = true;
	public LocationClient mLocationClient;
	public GeofenceClient mGeofenceClient;
	public MyLocationListener mMyLocationListener;
	private String currentUsername;
	private String currentPassword;

	/**
     * 后台消息处理类
     */
    private HlsHandle handler = new HlsHandle() {
        @Override
        public void handleMessage(Message msg) {
        	try {
            // Message codes: 316 forwards the code to the application handler and closes this
            // screen; 4001 repeats the chat login; 500 clears the stored user id; 4002 carries the
            // Student result requested by checkStudentInfo.
            switch (msg.what) {
				case 316:
					((HlsApplication)mAct.getApplication()).handler.sendEmptyMessage(msg.what);
					mAct.finish();
					break;
				case 4001:
					doReLoginForEmob();
					break;
				case 500:
	            	f.a("user_id", "");
	            	b_2.b(mAct, msg.obj.toString());
	            	break;
				case 4002:
					Student stu = (Student)msg.obj;
					// Opens StudentInfoActivity with student_flag 1 only when
					// b_2.b(stu.student_name) is true.
					if(b_2.b(stu.student_name)){//如果没有获取过家长的孩子信息，说明家长从来没设置过孩子信息，显示设置孩子界面
						Intent intent = new Intent(mAct, StudentInfoActivity.class);
						intent.putExtra("student_flag", 1);
						mAct.startActivity(intent);
						
						b_2.b(mAct, "请完善学生信息!");
					}
					break;
            default:
                super.handleMessage(msg);
            }
            // Message.getData() builds an empty Bundle when none is set, so this runs for every
            // message, including after handled codes.
            if (msg.getData() != null) {
                super.doHandleErrorMessage(msg.getData());
            }
        	}catch(Exception ex){}
        }
    };
	public MainPresenter(SlidingFragmentActivity activity) {
		mAct = activity;
		// The handler needs the activity as context before any task posts to it.
		handler.setContext(mAct);
	}

	/** 侧滑菜单是否由点击打开 */
	boolean isclick = false;
	private void initActivityData(){
		try{
			String apiKey = b_2.a(mAct, "hls_baidu_api_key");
			PushManager.startWork(mAct.getApplicationContext(), 0,	apiKey);
		}catch(Exception e){}
		
		
		HlsApplication app = (HlsApplication) HlsApplication.getInstance();
		app.mainActivity = (MainActivity)mAct;
		// From here on the application reports chat messages to this presenter through
		// refreshRedPointUI.
		app.setEmobMessageListener(this);

		mAct.setContentView(R.layout.layout_main_main);
		mAct.setBehindContentView(R.layout.layout_secondary_menu);
		String username = f.b("user_id", "");
		if (!b_2.b(username)) {
			currentUsername = username;
			// Password derived from the stored user id by b_2.c; doReLoginForEmob uses both
			// fields, so they must be set first.
			currentPassword = b_2.c(username);
			doReLoginForEmob();
		}
    }
	
	final void doReLoginForEmob(){
		// Uses whatever credentials initActivityData stored; message 4001 triggers the same call
		// again.
		EMChatManager.getInstance().login(currentUsername, currentPassword, HlsApplication.getInstance().setEMCallBack(currentUsername, currentPassword));
	}
	
	private void initActivityView(Bundle savedInstanceState){
		
		FragmentTransaction fragmentTransaction;

		// On a fresh start a new MenuFragment is committed. After recreation the fragment manager
		// restores it, so it is only looked up by container id.
		if (savedInstanceState == null) {
			Intent intent = mAct.getIntent();

			final int openSeek = intent.getIntExtra("open_seek", 0);

			fragmentTransaction = mAct.getSupportFragmentManager().beginTransaction();
			mFrag = new MenuFragment();
			fragmentTransaction.replace(R.id.menu_list_frag, mFrag);
			fragmentTransaction.commit();
		} else {
			Intent intent = mAct.getIntent();

			final int openSeek = intent.getIntExtra("open_seek", 0);

			mFrag = (MenuFragment) mAct.getSupportFragmentManager().findFragmentById(R.id.menu_list_frag);
		}

		SlidingMenu sm = mAct.getSlidingMenu();
		sm.setOnOpenListener(new OnOpenListener(){
			@Override
			public void onOpen() {
				// Logs a click event when the open was flagged as a click, otherwise a slide
				// event.
				if(isclick){
					CommonUmengAnalysis.onEventDrawerClick(mAct);
					isclick = false;
				}else
					CommonUmengAnalysis.onEventDrawerSlider(mAct);
			}});
		
		sm.setShadowWidthRes(R.dimen.shadow_width);
		sm.setShadowDrawable(R.drawable.shadow);
		sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		sm.setFadeDegree(0.35f);
		sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
	}
	
	/**
	 * Nulling the client lets initLbs create a fresh one on the next resume.
	 */
	final void stopLbs(){
		if(mLocationClient != null){
			mLocationClient.stop();
			mLocationClient = null;
		}
	}
	public void initData(Bundle savedInstanceState){
		try{
			// The view setup runs before initActivityData, which sets the content views. An
			// exception in either is swallowed, and any remaining steps are skipped.
			initActivityView(savedInstanceState);
			initActivityData();
		}catch(Exception ex){}
	}
	/**
	 * The spelling of doOnDestory is the public name callers use.
	 */
	public void doOnDestory(){
		try{
		stopLbs();
		HlsApplication.getInstance().restDlgIsShowCount();
		}catch(Exception ex){
		}
	}
	public void doOnPause(){
		try{
		stopLbs();
		// Balances the register in doOnResume. The onEvent methods receive events only between the
		// two calls.
		EventBus.getDefault().unregister(this);
		AbsHlsApplication.getInstance().checkUmengUpdateApk();
		}catch(Exception ex){}
	}
	public void doOnResume(){
		try{
		// An exception at any step, such as a missing "index" fragment, ends the method, so the
		// EventBus registration below does not happen.
		checkStudentInfo();
		initLbs();
		if(iFrag != null)
			iFrag.showCouponPoint();
		else{
			iFrag = (IndexFragment) mAct.getSupportFragmentManager().findFragmentByTag("index");
			iFrag.showCouponPoint();
		}
		if(mFrag != null)
			mFrag.refreshCouponPoint();
		EventBus.getDefault().register(this);
		}catch(Exception ex){}
	}
	public void doOnKeyDown(){
		// Back closes the menu when it is showing; otherwise it goes to checkBackIndex.
		if(!mAct.getSlidingMenu().isMenuShowing())
			checkBackIndex();
		else{
				mAct.getSlidingMenu().toggle();
		}
	
	}
	private void checkBackIndex(){
		// Back on the index tab finishes the activity. Back on any other tab first checks the
		// index radio button.
		switch(mFrag.menuCheckId){
			case R.id.rb_index:
				mAct.finish();
				break;
			default:
				if(mFrag != null)
					mFrag.rbMain.setChecked(true);
				break;
		}	

	}

	public void initLbs(){
		if (HlsApplication.getInstance().locCity == null || LBS_NEED_REFRESH) {//第一次启动，或者没有定位
			// 定位初始化
        	mLocationClient = new LocationClient(mAct);

        	mMyLocationListener = new MyLocationListener();
        	// 注册监听函数
        	mLocationClient.registerLocationListener(mMyLocationListener);
        	
        	//为定位添加参数
        	LocationClientOption option = new LocationClientOption();
    		option.setOpenGps(true);// 打开gps
    		option.setCoorType("bd09ll"); // 设置坐标类型
    		// Requests a fix every 3000 ms, but the listener stops the client after the first
    		// non-null callback.
    		option.setScanSpan(3000);
    		
    		//反地理编码
    		option.setIsNeedAddress(true);
    		
    		mLocationClient.setLocOption(option);
    		mLocationClient.start();
    		
    		// Created together with the location client and left unused in this class.
    		mGeofenceClient = new GeofenceClient(mAct);
    	}
	}

	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListener implements BDLocationListener {
	    @Override
	    public void onReceiveLocation(BDLocation location) {
	        // A null callback is ignored, so location keeps running until a real fix arrives.
	        if (location == null){
	            return;
	        }

	        // Updates the shared address view only when one is registered and b_2.b rejects the
	        // address string.
	        if(HlsApplication.getInstance().tvLocAddress != null && !b_2.b(location.getAddrStr())){
	        	HlsApplication.getInstance().tvLocAddress.setText(location.getAddrStr());
	        }
	        if(!b_2.b(location.getCity())){
    	        HlsApplication.getInstance().locCity = location.getCity();
	        }
	        
	        // Assigned even when the new address fails the check below. b_2.c is updated only when
	        // it passes.
	        HlsApplication.getInstance().locAddress = location.getAddrStr();
	        if(!b_2.b(location.getAddrStr())){
	        	b_2.c = HlsApplication.getInstance().locAddress;
	        }
	        HlsApplication.getInstance().lat = String.valueOf(location.getLatitude());
	        HlsApplication.getInstance().lon = String.valueOf(location.getLongitude());
	        if(!b_2.b(HlsApplication.getInstance().lat) && !b_2.b(HlsApplication.getInstance().lon)){
    	        b_2.e = HlsApplication.getInstance().lat;
    	        b_2.d = HlsApplication.getInstance().lon;
	        }
	        
	        // Set before the 9009 notice and the stop, so a later initLbs creates a client only if
	        // locCity is still null.
	        LBS_NEED_REFRESH = false;
	        
	        HlsApplication.getInstance().handler.obtainMessage(9009).sendToTarget();
	        
	        //获取到了经纬度后就不要定位了
	        stopLbs();
	    }
	}

	@Override
	public void checkMessageRedPonit(){
		// Shows the seek marker on whichever tab fragment matches the checked menu item, found by
		// its tag; a missing fragment is skipped.
		switch(mFrag.menuCheckId){
			case R.id.rb_index:
				iFrag = (IndexFragment) mAct.getSupportFragmentManager().findFragmentByTag("index");
				if(iFrag != null)
					iFrag.ivSeekShape.setVisibility(View.VISIBLE);
				break;
			case R.id.rb_chat_all_history:
				cFrag = (ChatAllHistoryFragment) mAct.getSupportFragmentManager().findFragmentByTag("chat");
				if(cFrag != null)
					cFrag.ivSeekShape.setVisibility(View.VISIBLE);
				break;
			case R.id.rb_account:
				aFrag = (AccountInfoWithCouponFragment) mAct.getSupportFragmentManager().findFragmentByTag("account");
				if(aFrag != null)
					aFrag.ivSeekShape.setVisibility(View.VISIBLE);
				break;
			case R.id.rb_coupon_invite:
				inviteFrag = (InviteCouponFragment) mAct.getSupportFragmentManager().findFragmentByTag("invite");
				if(inviteFrag != null)
					inviteFrag.ivSeekShape.setVisibility(View.VISIBLE);
				break;
			case R.id.rb_setting:
				sFrag = (SettingFragment) mAct.getSupportFragmentManager().findFragmentByTag("setting");
				if(sFrag != null)
					sFrag.ivSeekShape.setVisibility(View.VISIBLE);
				break;
		}
		if(mFrag != null){
			// setCompoundDrawables uses each drawable's current bounds, so bounds are set to the
			// minimum size first. The seek shape goes left of the teacher item and the arrow
			// right.
			Drawable drawable = mAct.getResources().getDrawable(R.drawable.selector_item_expand_arrow_m);
		    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			
			Drawable drawable_1 = mAct.getResources().getDrawable(R.drawable.ic_seek_shape);
		    drawable_1.setBounds(0, 0, drawable_1.getMinimumWidth(), drawable_1.getMinimumHeight());
		    mFrag.rbTeacher.setCompoundDrawables(drawable_1, null, drawable, null);
		}
	}
	
	@Override
	public void refreshRedPointUI() {
		// Runs the view updates on the UI thread; every path through checkMessageRedPonit touches
		// views.
		mAct.runOnUiThread(new Runnable(){
			public void run() {
				checkMessageRedPonit();
			}});
	}
	
    private void swtichSliderMenuToMyTeacher(){
    	SlidingFragmentActivity sfa = mAct;
    	sfa.getSlidingMenu().showSecondaryMenu();
    	sfa.getSlidingMenu().showContent();
    	sfa.getSlidingMenu().toggle();
    }

	private void checkStudentInfo(){
		String userId = f.b("user_id", "");
    	if(!b_2.b(userId)){
    		BaseRequestParam param = new BaseRequestParam();
    		param.req = new HashMap<String, String>();
    		param.req.put("parent_id", f.a("user_id"));
    		// The result comes back on this presenter's handler as message 4002.
    		new GetStudentTask().execute(handler.obtainMessage(4002), param);
    	}
	}
	
	public void onEvent(e event) {
		// 只接收无网络事件，不做处理
	}

	public void onEvent(com.garnerel.a.f event) {
		// 只接收网络超时事件，不做处理
	}

	
}
