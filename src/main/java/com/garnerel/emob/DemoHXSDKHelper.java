// The project's Easemob session helper, missing from the first commit; it works through the Easemob replacement in stubs/java.
package com.garnerel.emob;

import android.content.Context;
import android.content.SharedPreferences;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chatuidemo.db.UserDao;
import com.easemob.chatuidemo.domain.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the app's Easemob (环信) session: the chat user id and password in SharedPreferences, so
 * they survive a restart, and the contact list in memory, read from UserDao when it is not in
 * memory yet. The application calls onInit first, when it starts.
 */
public class DemoHXSDKHelper {
	private static final String PREFS_NAME = "hx_sdk_helper";
	private static final String KEY_HX_ID = "hx_id";
	private static final String KEY_PASSWORD = "hx_password";

	private Context appContext;
	private String hxId;
	private String password;
	private Map<String, User> contactList;

	public synchronized void onInit(Context context) {
		appContext = context.getApplicationContext();
		EMChat.getInstance().init(appContext);
		hxId = getPrefs().getString(KEY_HX_ID, null);
		password = getPrefs().getString(KEY_PASSWORD, null);
	}

	public synchronized String getHXId() {
		return hxId;
	}

	public synchronized void setHXId(String hxId) {
		this.hxId = hxId;
		saveValue(KEY_HX_ID, hxId);
	}

	public synchronized String getPassword() {
		return password;
	}

	public synchronized void setPassword(String password) {
		this.password = password;
		saveValue(KEY_PASSWORD, password);
	}

	/**
	 * The contacts by chat user name; read from the database when none are in memory yet.
	 */
	public synchronized Map<String, User> getContactList() {
		if (contactList == null) {
			contactList = new UserDao(appContext).getContactList();
		}
		return contactList;
	}

	public synchronized void setContactList(Map<String, User> contactList) {
		this.contactList = contactList;
	}

	/**
	 * Signs out of the chat and forgets the password and the contacts, in memory and in the
	 * database; the user id stays for the next login.
	 */
	public void logout(EMCallBack callback) {
		try {
			EMChatManager.getInstance().logout();
			synchronized (this) {
				setPassword(null);
				contactList = new HashMap<String, User>();
				new UserDao(appContext).saveContactList(new ArrayList<User>());
			}
		} catch (Exception e) {
			callback.onError(-1, String.valueOf(e.getMessage()));
			return;
		}
		callback.onSuccess();
	}

	private SharedPreferences getPrefs() {
		return appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	private void saveValue(String key, String value) {
		SharedPreferences.Editor editor = getPrefs().edit();
		if (value == null) {
			editor.remove(key);
		} else {
			editor.putString(key, value);
		}
		editor.commit();
	}
}
