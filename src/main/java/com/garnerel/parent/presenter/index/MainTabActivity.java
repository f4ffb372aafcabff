/*
 * Hosts the app's three bottom tabs and keeps the unread-message badge current. onCreate registers
 * the activity with HlsApplication, MainModel and EventBus, and FragmentTabAdapter swaps fragments
 * as the RadioGroup changes. onResume starts location updates through MainModel and onDestroy
 * stops them. Unread-count changes arrive through the MobMessageListener callbacks, which re-check
 * the count and refresh the chat tab when it is showing. An intent with notice_flag "msg" selects
 * the chat tab, whether it starts the activity or arrives later through onNewIntent.
 */
package com.garnerel.parent.presenter.index;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dorlevel.tools.helper.ErrorReporter;
import com.garnerel.application.AbsHlsApplication.MobMessageListener;
import com.garnerel.application.HlsApplication;
import com.garnerel.eventbus.LoginSuccessEvent;
import com.garnerel.parent.R;
import com.garnerel.parent.main.adapter.FragmentTabAdapter;
import com.garnerel.parent.main.adapter.FragmentTabAdapter.OnRgsExtraCheckedChangedListener;
import com.garnerel.parent.main.model.MainModel;
import com.garnerel.parent.main.view.HomeFragment;
import com.garnerel.parent.presenter.message.ChatAllHistoryFragment;

import de.greenrobot.event.EventBus;

import java.util.LinkedList;

public class MainTabActivity extends FragmentActivity implements MobMessageListener {
	public LinkedList<Fragment> fragments = new LinkedList<Fragment>();

	/**
	 * tabAdapter用于管理tab切换时对应fragment的显示隐藏
	 */
	private FragmentTabAdapter tabAdapter;
	private MainModel mModel;
	
	private RadioGroup rgs;
	private TextView unread_msg_number;
	private final String TAG = "MainTabActivity";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_main);
		try {
			// Stores this activity as the application's current one; onNewIntent repeats this when
			// the existing instance is reused.
			HlsApplication.getInstance().mAct = this;

			initActivityData();
			
			// Undone by unregister in onDestroy. Because it follows initActivityData inside the
			// same try, an exception there skips this registration.
			EventBus.getDefault().register(this);
		} catch (Exception e) {
			ErrorReporter.reportError("" , e);
		}

	}

	@Override
	protected void onNewIntent(Intent intent) {
		HlsApplication.getInstance().mAct = this;
		showNoticeTab(intent);

	}

	private void initActivityData() {
		mModel = new MainModel();
		mModel.initData(this);
		
		HlsApplication.getInstance().setEmobMessageListener(this);
		
		// Insertion order fixes the tab indexes: 0 is home, 1 is chat, 2 is my.
		// checkMessageRedPonit relies on index 1 being the chat list.
		fragments.addLast(new HomeFragment());
		fragments.addLast(new ChatAllHistoryFragment());
		fragments.addLast(new MyFragment());

		rgs = (RadioGroup) findViewById(R.id.activity_main_radiogroup);
		unread_msg_number = (TextView) findViewById(R.id.unread_msg_number);
		// The badge starts hidden until checkMessageRedPonit finds unread messages.
		unread_msg_number.setVisibility(View.GONE);
		tabAdapter = new FragmentTabAdapter(this, fragments,
				R.id.content_layout, rgs);

		tabAdapter
				.setOnRgsExtraCheckedChangedListener(new OnRgsExtraCheckedChangedListener() {
					@Override
					public void OnRgsExtraCheckedChanged(RadioGroup radioGroup,
							int checkedId, int index) {
						System.out.println("Extra----checkedid: " + checkedId
								+ ",index:" + index + " checked!!! ");

						// Clearing this flag on every tab change makes MyFragment.onResume run its
						// login check again; MyFragment.onPause sets it back to true.
						HlsApplication.getInstance().isCheckLogin = false;

					}
				});
		// Must run after rgs is assigned, since showNoticeTab checks a radio button on it.
		showNoticeTab(getIntent());
	}

	/**
	 * 消息推送(notice_flag "msg")打开消息tab
	 */
	private void showNoticeTab(Intent intent) {
		if ("msg".equals(intent.getStringExtra("notice_flag"))) {
			rgs.check(R.id.tab_rb_chat);
		}
	}

	@Override
	protected void onDestroy() {
		try {
			/**
			 * 停止定位服务
			 */
			mModel.stopLbs();
			HlsApplication.getInstance().restDlgIsShowCount();

			EventBus.getDefault().unregister(this);
		} catch (Exception e) {
			ErrorReporter.reportError("" , e);
		}
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			/**
			 * 发定位请求，开始定位
			 */
			mModel.initLbs(this);
			
			// Re-reads the unread count each time the activity returns to the foreground, so the
			// badge picks up messages that arrived while it was paused.
			checkMessageRedPonit();
		} catch (Exception e) {
			ErrorReporter.reportError("" , e);
		}
	}


	/**
	 * 在发布事件的线程中处理
	 * @param event
	 */
	public void onEvent(LoginSuccessEvent event) {
		rgs.getCheckedRadioButtonId();
	}

	/**
	 * 在ui线程中处理
	 * @param event
	 */
	public void onEventMainThread(LoginSuccessEvent event) {
		new StringBuilder("Received ItemListEvent, is main thread:")
				.append(Looper.myLooper() == Looper.getMainLooper());
		// Here it is guaranteed to be on the main thread
	}

	// -----------------------message callback---------------
	
	Handler myHandler = new Handler(){
		// The handler is built with the no-argument constructor while the activity is being
		// constructed, so it runs on the main thread and may touch views. refreshRedPointUI posts
		// to it from a worker thread.
		@Override
		public void handleMessage(Message msg) {
			// 刷新bottom bar消息未读数
			checkMessageRedPonit();
			super.handleMessage(msg);
		}
	};
	
	@Override
	public void refreshRedPointUI() {
		// Waits 100 ms on a worker thread, then posts an empty message so the badge check runs on
		// the main thread. An interrupted sleep is reported, and the message is still sent.
		new Thread(new Runnable() {
			public void run() {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					ErrorReporter.reportError("" , e);
				}
				Message msg = new Message();
				myHandler.sendMessage(msg );
			}
		}).start();
	}
	
	@Override
	public void checkMessageRedPonit() {
		if(mModel.checkUnreadCount()){
			unread_msg_number.setVisibility(View.VISIBLE);
		} else {
			unread_msg_number.setVisibility(View.GONE);
		}
	    // When the chat tab at index 1 is current, it is handled again so its list reflects new
	    // messages; other tabs only get the badge update.
	    if(tabAdapter.getCurrentTab() == 1){
	        tabAdapter.handleCheckedFragment(1);
	      }
	}

}
