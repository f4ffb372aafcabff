/*
 * Base Application that sets up shared services only in the app's main process and logs in to the
 * chat service. onCreate looks up the current process name and, when it matches getPkgName, runs
 * initAppForMainProcess, which starts the map and chat SDKs, registers the new-message receiver,
 * starts the HTTP and preference helpers, and publishes the static instance and
 * applicationContext. doLoginForEmob and the callback from setEMCallBack both end the same way:
 * they load groups and conversations, build a contact map with two fixed entries, and store it in
 * the shared DemoHXSDKHelper and in the database. Subclasses supply the package name, the Messages
 * for the two source-data tasks and the force-upgrade dialog.
 */
package com.garnerel.application;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chatuidemo.db.UserDao;
import com.easemob.chatuidemo.domain.User;
import com.easemob.util.EMLog;
import com.dorlevel.tools.api.RestApiUrls;
import com.dorlevel.tools.helper.ErrorReporter;
import com.dorlevel.tools.helper.HttpHelper;
import com.dorlevel.tools.helper.PrefsHelper;
import com.garnerel.application.task.SysSourceBaseDataTask;
import com.garnerel.application.task.SysSourceParamDataTask;
import com.garnerel.common.BaseRequestParam;
import com.garnerel.emob.DemoHXSDKHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public abstract class AbsHlsApplication extends Application {
	protected final String TAG = "HlsApplication";
	/** 当前用户nickname */
	public static String currentUserNick = "";

	public boolean isopen = true;
	public boolean isclick = false;
	public boolean isskip = false;

	/** 记录dlg activity 是否显示 */
	protected CountDownLatch dlg_is_show = new CountDownLatch(1);
	protected int count = 1;
	public Activity mAct;

	/**
	 * Both statics are set only inside initAppForMainProcess, so they stay null in other processes
	 * and whenever that method fails before reaching them.
	 */
	public static Context applicationContext;
	protected static AbsHlsApplication instance;

	/**
	 * Filled by doLoginForEmob just before doReLoginForEmob reads them.
	 */
	String currentUsername;
	String currentPassword;

	/** emobile 回调 */
	protected EMCallBack emobCallback;
	private String emobCallbackUser;
	private String emobCallbackPwd;

	public MobMessageListener getEmobListener() {
		return mobListener;
	}

	public void setEmobMessageListener(MobMessageListener listener) {
		mobListener = listener;
	}

	/**
	 * A single helper shared by all instances; it holds the contact list, the chat id and the
	 * password that the getters and setters below use.
	 */
	protected static DemoHXSDKHelper hxSDKHelper = new DemoHXSDKHelper();

	private MobMessageListener mobListener;

	/** 环信新消息广播：交给 MobMessageListener 刷新未读消息提示 */
	private final BroadcastReceiver newMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (getEmobListener() != null) {
				getEmobListener().refreshRedPointUI();
			}
		}
	};

	protected final String PREF_USERNAME = "username";

	/**
	 * check upgrade
	 */
	public void checkUmengUpdateApk() {
		MobclickAgent.setDebugMode(false);
		MobclickAgent.openActivityDurationTrack(false);
		MobclickAgent.updateOnlineConfig(getApplicationContext());
		UmengUpdateAgent.update(getApplicationContext());
	}

	/**
	 * 当APP杀掉重启 重新登录到环信
	 */
	public void doLoginForEmob() {
		// A blank stored user_id means there is no saved login, so the method returns without
		// contacting the chat service; otherwise the password is HttpHelper.md5 of that same id.
		String user_id = PrefsHelper.getStringOrDefault("user_id", "");
		if (!HttpHelper.isBlank(user_id)) {
			this.currentUsername = user_id;
			this.currentPassword = HttpHelper.md5(user_id);
		} else {
			return;
		}

		doReLoginForEmob();
	}

	/**
	 * The login runs with the credentials doLoginForEmob just set; an onError or onProgress result
	 * is only reported, and no retry follows.
	 */
	private void doReLoginForEmob() {
		EMChatManager.getInstance().login(this.currentUsername,
			this.currentPassword, new EMCallBack() {
				@Override
				public void onSuccess() {	
					
					try {
						EMGroupManager.getInstance().loadAllGroups();
						EMChatManager.getInstance().loadAllConversations();
						final List<String> contactsString = EMContactManager
								.getInstance().getContactUserNames();
						EMLog.d("roster",
								"contacts size: " + contactsString.size());
						
						// 放入内存
						final Map<String, User> userlist = new HashMap<String, User>();
						for (String username : contactsString) {
							User user = new User();
							user.setUsername(username);
							userlist.put(username, user);
						}
						User toAddUser = new User();
						toAddUser.setUsername(Constant.NEW_FRIENDS_USERNAME);
						toAddUser.setNick("申请与通知");
						toAddUser.setHeader("");
						userlist.put(Constant.NEW_FRIENDS_USERNAME, toAddUser);
						User groupUser = new User();
						groupUser.setUsername(Constant.GROUP_USERNAME);
						groupUser.setNick("群聊");
						groupUser.setHeader("");
						userlist.put(Constant.GROUP_USERNAME, groupUser);

						// 保存好友列表信息到应用中
						 setContactList(userlist);
						// 保存好友列表信息到数据库
						UserDao dao = new UserDao(
								AbsHlsApplication.this.getApplicationContext());
						List<User> users = new ArrayList<User>(userlist.values());
						dao.saveContactList(users);
						// This runs after the contacts are saved, so if it throws, the catch
						// reports it and the saved list stays as it is.
						EMGroupManager.getInstance().getGroupsFromServer();
					} catch (Exception e) {
						ErrorReporter.reportError("环信登录失败", e);
					}
				}

				@Override
				public void onProgress(int progress, String status) {
					ErrorReporter.reportMessage("emob onProgress progress:"
							+ progress + "  status:" + status);
				}

				@Override
				public void onError(final int code, final String message) {
					ErrorReporter.reportMessage("emob onError error code:"
							+ code + ",message:" + message);
				}
			});
	}

	public boolean isGetLocCity() {
		// True only for a non-null, non-empty city.
		return null != locCity && !locCity.equals("");
	}

	/**
	 * initLbs stores the observer in lbs; nothing in this class calls notifyLbs.
	 */
	public interface LbsOberover {
		void notifyLbs();
	}

	public String lon;
	public String lat;
	public String locCity;
	public TextView tvLocAddress;
	public String locAddress;
	protected LbsOberover lbs;

	public void initLbs(LbsOberover obj) {
		lbs = obj;
	}

	/**
	 * Scans the running processes for a matching pid. It returns null when the list is null or the
	 * pid is not in it, and onCreate then skips all setup.
	 */
	protected String getProcessName(Context cxt, int pid) {
		ActivityManager am = (ActivityManager) cxt
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
		if (runningApps == null) {
			return null;
		}
		for (RunningAppProcessInfo procInfo : runningApps) {
			if (procInfo.pid == pid) {
				return procInfo.processName;
			}
		}
		return null;
	}

	/**
	 * Returns the cached callback unless none exists yet or the username or password differs from
	 * the one it was built with. TextUtils.equals treats two nulls as equal. For example, two
	 * calls with ("a","p") return the same object, and a later call with ("a","q") builds a new
	 * one.
	 */
	public EMCallBack setEMCallBack(final String username,
			final String password) {
		if (null == emobCallback
				|| !TextUtils.equals(username, emobCallbackUser)
				|| !TextUtils.equals(password, emobCallbackPwd)) {
			ErrorReporter.reportMessage("---第一次初始化 emobcallback");
			emobCallbackUser = username;
			emobCallbackPwd = password;
			emobCallback = new EMCallBack() {
				@Override
				public void onSuccess() {
					try {
						// The id and password go into the shared helper first, so getUserName and
						// getPassword show this account even if the loading below fails.
						setUserName(username);
						setPassword(password);
						EMGroupManager.getInstance().loadAllGroups();
						EMChatManager.getInstance().loadAllConversations();
						final List<String> contactsString = EMContactManager
								.getInstance().getContactUserNames();
						EMLog.d("roster",
								"contacts size: " + contactsString.size());

						// 放入内存
						final Map<String, User> userlist = new HashMap<String, User>();
						for (String users : contactsString) {
							User user = new User();
							user.setUsername(users);
							userlist.put(users, user);
						}
						User toAddUser = new User();
						toAddUser.setUsername(Constant.NEW_FRIENDS_USERNAME);
						toAddUser.setNick("申请与通知");
						toAddUser.setHeader("");
						userlist.put(Constant.NEW_FRIENDS_USERNAME, toAddUser);
						User groupUser = new User();
						groupUser.setUsername(Constant.GROUP_USERNAME);
						groupUser.setNick("群聊");
						groupUser.setHeader("");
						userlist.put(Constant.GROUP_USERNAME, groupUser);

						// 保存好友列表信息到应用中
						setContactList(userlist);
						// 保存好友列表信息到数据库
						UserDao dao = new UserDao(
								AbsHlsApplication.this.getApplicationContext());
						List<User> users = new ArrayList<User>(
								userlist.values());
						dao.saveContactList(users);
						EMGroupManager.getInstance().getGroupsFromServer();
					} catch (Exception e) {
						ErrorReporter.reportError("环信登录失败", e);
					}
                    // 设置当前用户的环信昵称
                    boolean updatenick = EMChatManager.getInstance().updateCurrentUserNick(
                            AbsHlsApplication.currentUserNick.trim());
                    if (!updatenick) {
                    	ErrorReporter.reportMessage("emob update current user nick fail");
                    }
				}

				@Override
				public void onProgress(int progress, String status) {
					ErrorReporter.reportMessage("emob onProgress progress:"
							+ progress + "  status:" + status);
				}

				@Override
				public void onError(final int code, final String message) {
					ErrorReporter.reportMessage("emob onError error code!!!!"
							+ code);
				}
			};
		} else {
			ErrorReporter.reportMessage("---emobcallback 已经初始化");
		}
		return emobCallback;
	}

	public Map<String, User> getContactList() {
		return hxSDKHelper.getContactList();
	}

	public void setContactList(Map<String, User> contactList) {
		hxSDKHelper.setContactList(contactList);
	}

	/**
	 * 获取当前登录用户名
	 */
	public String getUserName() {
		return hxSDKHelper.getHXId();
	}

	/**
	 * 获取密码
	 */
	public String getPassword() {
		return hxSDKHelper.getPassword();
	}

	/**
	 * 设置用户名
	 */
	public void setUserName(String username) {
		hxSDKHelper.setHXId(username);
	}

	/**
	 * 设置密码
	 */
	public void setPassword(String pwd) {
		hxSDKHelper.setPassword(pwd);
	}

	/**
	 * 退出登录
	 */
	public void logout() {
		HttpHelper.configureHttp(getApplicationContext());
	}

	/**
	 * All three callback methods are empty, so a failed logout goes unnoticed here.
	 */
	public void logoutEmob() {
		hxSDKHelper.logout(new EMCallBack() {
			@Override
			public void onSuccess() {
				
			}

			@Override
			public void onProgress(int progress, String status) {
				

			}

			@Override
			public void onError(int code, String desc) {

			}
		});

	}

	/**
	 * Compared with the running process name in onCreate to decide whether to run the main-process
	 * setup.
	 */
	abstract String getPkgName();

	public void destory() {

	};

	@Override
	public void onTerminate() {
		// The subclass cleanup runs before the framework's own onTerminate.
		destory();
		super.onTerminate();
	}

	public void reqSourceParamData() {
		// The request map is sent empty; the subclass supplies the Message that the task is given.
		BaseRequestParam param = new BaseRequestParam();
		param.req = new HashMap<String, Object>();
		new SysSourceParamDataTask().execute(getSysSourceParamMessage(), param);
	}

	public void reqSourceBaseData() {
		BaseRequestParam param = new BaseRequestParam();
		param.req = new HashMap<String, Object>();
		new SysSourceBaseDataTask().execute(getSysSourceBaseMessage(), param);
	}

	/**
	 * Null until initAppForMainProcess has run in this process.
	 */
	public static AbsHlsApplication getInstance() {
		return instance;
	}

	abstract Message getSysSourceParamMessage();

	abstract Message getSysSourceBaseMessage();

	/**
	 * 仅仅初始化主进程中其他操作
	 */
	private void initAppForMainProcess() {
		try {
			// The map SDK starts before instance is assigned; if it throws, the catch only reports
			// it, and instance and applicationContext stay unset.
			SDKInitializer.initialize(this);
			applicationContext = this;
			instance = this;
			hxSDKHelper.onInit(applicationContext);
			IntentFilter filter = new IntentFilter(EMChatManager.getInstance().getNewMessageBroadcastAction());
			// From API 33 the receiver is registered with RECEIVER_NOT_EXPORTED; older versions
			// use the form without flags.
			if (Build.VERSION.SDK_INT >= 33) {
				registerReceiver(newMessageReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
			} else {
				registerReceiver(newMessageReceiver, filter);
			}
			// 网络连接util初始化
			HttpHelper.initialize(this);
			// PrefsHelper must be initialised before doLoginForEmob or loadSplashImg read or write
			// preferences.
			PrefsHelper.init(this, "sp_init");
			RestApiUrls.setReqUrl(true, true);
			AnalyticsConfig.enableEncrypt(true);

		} catch (Exception e) {
			ErrorReporter.reportError("", e);
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// 根据进程名区别处理
		String processAppName = getProcessName(this, android.os.Process.myPid());

		// An unknown process name returns before any setup, even before the HTTP configuration.
		if (processAppName == null) {
			return;
		}
		// 配置链接参数
		HttpHelper.configureHttp(getApplicationContext());

		// 初始化主进程的
		if (processAppName.equals(getPkgName())) {
			initAppForMainProcess();
		} else {
			// 暂时不处理这种情况
			if (!processAppName.contains(":webbrowser")
					&& !processAppName.contains(":wallet")) {
			}
		}
	}

	public void forceUpgradeDlg() {
		showForceUpgradeDlg();
	}

	/** 重置限制并发对象 */
	abstract void restDlgIsShowCount();

	abstract void showForceUpgradeDlg();

	/**
	 * Picks a bucket from the display width in pixels, not its density. The ranges cover every
	 * width: 240 gives ldpi, 720 gives xhdpi and 1080 or more gives xxhdpi, so the empty default
	 * is never returned.
	 */
	public String checkScreenType() {
		String result = "";
		WindowManager wm = (WindowManager) getSystemService(
				Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		// 获取屏幕宽度
		int width = display.getWidth();
		if (width <= 240) {// ldpi
			result = "ldpi";
		} else if (width > 240 && width <= 320) {// mdpi
			result = "mdpi";
		} else if (width > 320 && width <= 480) {
			result = "hdpi";
		} else if (width > 480 && width < 1080) {
			result = "xhdpi";
		} else if (width >= 1080) {
			result = "xxhdpi";
		}
		return result;

	}

	/**
	 * The time and URL are saved only when loading completes, so a failed or cancelled load keeps
	 * the previous splash values.
	 */
	public void loadSplashImg(final String url, final String time) {
		ImageLoader.getInstance().loadImage(url, new ImageLoadingListener() {

			@Override
			public void onLoadingStarted(String imageUri, View view) {

			}

			@Override
			public void onLoadingFailed(String imageUri, View view,
					FailReason failReason) {

			}

			@Override
			public void onLoadingComplete(String imageUri, View view,
					Bitmap loadedImage) {
				PrefsHelper.putString("SPLASH_UPDATE_TIME", time);
				PrefsHelper.putString("splashimgurl", url);
				System.out.println("hlstest:=>loadSplashImg url " + url);
				System.out.println("hlstest:=>SPLASH_UPDATE_TIME time " + time);
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {

			}
		});
	}

	/**
	 * The broadcast receiver calls refreshRedPointUI; nothing in this class calls
	 * checkMessageRedPonit.
	 */
	public interface MobMessageListener {
		/** refresh New msg mobUI refresh */
		void refreshRedPointUI();

		void checkMessageRedPonit();
	}

}
