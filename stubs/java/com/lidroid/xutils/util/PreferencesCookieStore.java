// Stands in for xUtils' PreferencesCookieStore in this project.
package com.lidroid.xutils.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.ClientCookie;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * An HttpClient cookie store that keeps its cookies in the app's SharedPreferences, so a session
 * survives a restart. A cookie replaces the one with the same name, domain and path; expired
 * cookies are dropped when added, when the store is opened and by clearExpired.
 */
public class PreferencesCookieStore implements CookieStore {

	private static final String TAG = "PreferencesCookieStore";
	private static final String PREFS_NAME = "CookiePrefsFile";
	private static final String KEY_COOKIES = "cookies";
	private static final String[] ATTRIBUTES = { ClientCookie.VERSION_ATTR, ClientCookie.PATH_ATTR,
			ClientCookie.DOMAIN_ATTR, ClientCookie.MAX_AGE_ATTR, ClientCookie.SECURE_ATTR, ClientCookie.COMMENT_ATTR,
			ClientCookie.EXPIRES_ATTR, ClientCookie.PORT_ATTR, ClientCookie.COMMENTURL_ATTR,
			ClientCookie.DISCARD_ATTR };

	private final SharedPreferences preferences;
	private final Map<String, Cookie> cookies = new LinkedHashMap<String, Cookie>();

	public PreferencesCookieStore(Context context) {
		preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		load();
		clearExpired(new Date());
	}

	@Override
	public synchronized void addCookie(Cookie cookie) {
		if (cookie == null) {
			return;
		}
		String key = keyOf(cookie);
		cookies.remove(key);
		if (!cookie.isExpired(new Date())) {
			cookies.put(key, cookie);
		}
		persist();
	}

	/** A copy of the stored cookies. */
	@Override
	public synchronized List<Cookie> getCookies() {
		return new ArrayList<Cookie>(cookies.values());
	}

	@Override
	public synchronized boolean clearExpired(Date date) {
		boolean removed = false;
		for (Iterator<Cookie> it = cookies.values().iterator(); it.hasNext();) {
			if (it.next().isExpired(date)) {
				it.remove();
				removed = true;
			}
		}
		if (removed) {
			persist();
		}
		return removed;
	}

	@Override
	public synchronized void clear() {
		cookies.clear();
		preferences.edit().remove(KEY_COOKIES).apply();
	}

	/**
	 * This stub tells cookies apart by name, lower-cased domain and path, so two cookies with one
	 * name on different paths are both kept. xUtils' store keys cookies by name alone, so there
	 * the newer one replaces the older.
	 */
	private static String keyOf(Cookie cookie) {
		String domain = cookie.getDomain() == null ? "" : cookie.getDomain().toLowerCase(Locale.ROOT);
		String path = cookie.getPath() == null ? "/" : cookie.getPath();
		return cookie.getName() + '|' + domain + '|' + path;
	}

	/**
	 * This stub writes all cookies as one JSON array under a single preference key. xUtils' store
	 * instead writes each cookie, serialized, under its own key, along with a list of the names.
	 */
	private void persist() {
		JSONArray array = new JSONArray();
		try {
			for (Cookie cookie : cookies.values()) {
				array.put(toJson(cookie));
			}
		} catch (JSONException e) {
			Log.e(TAG, "cannot store cookies", e);
			return;
		}
		preferences.edit().putString(KEY_COOKIES, array.toString()).apply();
	}

	private void load() {
		String stored = preferences.getString(KEY_COOKIES, null);
		if (stored == null) {
			return;
		}
		try {
			JSONArray array = new JSONArray(stored);
			for (int i = 0; i < array.length(); i++) {
				Cookie cookie = fromJson(array.getJSONObject(i));
				cookies.put(keyOf(cookie), cookie);
			}
		} catch (JSONException e) {
			Log.e(TAG, "dropping unreadable stored cookies", e);
			cookies.clear();
		}
	}

	private static JSONObject toJson(Cookie cookie) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("name", cookie.getName());
		json.put("value", cookie.getValue());
		json.putOpt("domain", cookie.getDomain());
		json.putOpt("path", cookie.getPath());
		json.putOpt("comment", cookie.getComment());
		if (cookie.getExpiryDate() != null) {
			json.put("expiry", cookie.getExpiryDate().getTime());
		}
		json.put("secure", cookie.isSecure());
		json.put("version", cookie.getVersion());
		if (cookie instanceof ClientCookie) {
			ClientCookie clientCookie = (ClientCookie) cookie;
			JSONObject attributes = new JSONObject();
			for (String attribute : ATTRIBUTES) {
				if (clientCookie.containsAttribute(attribute)) {
					attributes.put(attribute, clientCookie.getAttribute(attribute) == null ? JSONObject.NULL
							: clientCookie.getAttribute(attribute));
				}
			}
			json.put("attributes", attributes);
		}
		return json;
	}

	private static Cookie fromJson(JSONObject json) throws JSONException {
		BasicClientCookie cookie = new BasicClientCookie(json.getString("name"),
				json.isNull("value") ? null : json.getString("value"));
		cookie.setDomain(json.isNull("domain") ? null : json.getString("domain"));
		cookie.setPath(json.isNull("path") ? null : json.getString("path"));
		cookie.setComment(json.isNull("comment") ? null : json.getString("comment"));
		if (json.has("expiry")) {
			cookie.setExpiryDate(new Date(json.getLong("expiry")));
		}
		cookie.setSecure(json.optBoolean("secure"));
		cookie.setVersion(json.optInt("version"));
		JSONObject attributes = json.optJSONObject("attributes");
		if (attributes != null) {
			for (Iterator<String> it = attributes.keys(); it.hasNext();) {
				String attribute = it.next();
				cookie.setAttribute(attribute, attributes.isNull(attribute) ? null : attributes.getString(attribute));
			}
		}
		return cookie;
	}
}
