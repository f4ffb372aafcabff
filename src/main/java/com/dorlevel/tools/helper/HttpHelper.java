/*
 * Holds process-wide networking state plus small utilities. initialize must run first. It sets up
 * the image loader's disk cache, reads term_type and api_ver from the manifest, then calls
 * configureHttp, which builds the shared HttpUtils client and the cookie store. The cookie
 * methods, the WebView sync and PhotoHelper uploads all read that store. The other methods are
 * stateless helpers for meta-data, version info, strings, MD5, toasts and URL query parsing.
 */
package com.dorlevel.tools.helper;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Environment;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.garnerel.common.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.DefaultSSLSocketFactory;
import com.lidroid.xutils.util.PreferencesCookieStore;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.File;
import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.CookieStore;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * http调用、cookie管理及常用工具方法
 */
public final class HttpHelper {

	/**
	 * Shared client. It is null until configureHttp runs, so clearCookies and resetCookieStore
	 * need that call first.
	 */
	public static HttpUtils httpUtils;
	private static Context appContext;
	/**
	 * Cookie store kept in preferences and attached to httpUtils; resetCookieStore swaps in a
	 * fresh one.
	 */
	private static PreferencesCookieStore cookieStore;
	
	/**
	 * Set from manifest meta-data by initialize.
	 */
	public static String termType = "";
	public static float apiVersion = 0 ;
	public static String currentAddress = "";
	public static String longitude = "";
	public static String latitude = "";
	private static SimpleDateFormat dateFormat = new SimpleDateFormat();
	private static Calendar calendar = Calendar.getInstance();	
	public static Gson gson= new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
	
	/**
	 * 清除cookies
	 */
	public static void clearCookies() {
		// Empties the cookie store held by the underlying DefaultHttpClient.
		DefaultHttpClient mClient = (DefaultHttpClient) httpUtils.getHttpClient();
		CookieStore cs = mClient.getCookieStore();
		cs.clear();
	}

	/**
	 * 初始化helper
	 * 
	 * @param context
	 */
	public static void initialize(Context context) {
		appContext = context;
		// Images are cached on external storage under exampleapp/cache/images, with MD5-hashed
		// file names and no size limit. By default they are not cached in memory.
		File cacheDir = new File(Environment.getExternalStorageDirectory()+"/exampleapp/cache", "images");
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.defaultDisplayImageOptions(new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisk(true).build())
				.diskCache(new UnlimitedDiskCache(cacheDir)).threadPriority(3).denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.FIFO).writeDebugLogs().imageDownloader(new BaseImageDownloader(context)).build();
		ImageLoader.getInstance().init(config);
		
		ApplicationInfo appInfo;
		try {
			appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// Both values come from the application meta-data. apiVersion stays 0 if api_ver is
			// absent.
			HttpHelper.termType = appInfo.metaData.getString("term_type");
			HttpHelper.apiVersion = appInfo.metaData.getFloat("api_ver");
		} catch (PackageManager.NameNotFoundException e) {
			ErrorReporter.reportError("",e);
		}
		// Runs last, so the HTTP client and cookie store exist once initialize returns.
		configureHttp(context);
	}

	/**
	 * 清空http缓存并遍历服务端发送来的cookies
	 */
	public static void logCookies() {
		// Clears the shared xUtils HTTP response cache.
		HttpUtils.sHttpCache.clear();
		if (cookieStore != null) {
			List<Cookie> lstCookies = cookieStore.getCookies();
			for (Cookie cookie : lstCookies) {
				new StringBuilder().append(cookie.getName()).append("=")
						.append(cookie.getValue()).append("\t----->; domain=")
						.append(cookie.getDomain());
			}
		}
	}
	
	/**
	 * Returns null until configureHttp has created the store.
	 */
	public static List<Cookie> getCookies(){
		if(cookieStore != null){
			return  cookieStore.getCookies();
		}else{
			return null;
		}
	}
	

	public static void clearSession() {
		// Drops cached responses together with the cookies cleared below.
		HttpUtils.sHttpCache.clear();
		if (cookieStore != null) {
			List<Cookie> lstCookies = cookieStore.getCookies();

			for (Cookie cookie : lstCookies) {
				new StringBuilder().append(cookie.getName()).append("=")
						.append(cookie.getValue()).append("\t----->; domain=")
						.append(cookie.getDomain());
				if(cookie.getName().equals("PHPSESSID")){
					lstCookies.remove(cookie.getValue());
				}
				
				if(cookie.getName().equals("token")){
					lstCookies.remove(cookie.getValue());
				} 
			}
			// Removes every stored cookie, so the PHPSESSID and token cookies are gone after this
			// call.
			cookieStore.clear();
		}
	}

	/**
	 * 初始化httpUtils相关信息，设置好cookie及https的SSL配置
	 * 
	 * @param context
	 */
	@SuppressWarnings("deprecation")
	public static void configureHttp(Context context) {
		// Sets a 60000 ms timeout, UTF-8 response text and a zero-size HTTP cache, so responses
		// are not kept.
		httpUtils = new HttpUtils(60000);
		httpUtils.configResponseTextCharset("utf-8");
		cookieStore = new PreferencesCookieStore(context);
		httpUtils.configCookieStore(cookieStore);
		httpUtils.configHttpCacheSize(0);
		SSLSocketFactory sslSF;
		try {
			// Loads an empty default-type key store and hands it to SystemTrustSocketFactory,
			// which gets browser-compatible host name checks.
			KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
			keyStore.load(null, null);
			sslSF = new SystemTrustSocketFactory(keyStore);
			sslSF.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
			httpUtils.configSSLSocketFactory(sslSF);
			SchemeRegistry schemeRegistry = new SchemeRegistry();
			schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			schemeRegistry.register(new Scheme("https", DefaultSSLSocketFactory.getSocketFactory(), 443));
		} catch (KeyManagementException e) {
			e.printStackTrace();
		} catch (UnrecoverableKeyException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (KeyStoreException e) {
			e.printStackTrace();
		} catch (CertificateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 将httpUtils中设置的cookies同步到webview
	 * 
	 * @param url
	 *            -- 目标url
	 */
	@SuppressWarnings("deprecation")
	public static void syncCookiesToWebView(String url) {
		// cookieStore must already exist, so this is only valid after configureHttp.
		List<Cookie> cookies = cookieStore.getCookies();
		if (!cookies.isEmpty()) {
			@SuppressWarnings("unused")
			CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(appContext);
			CookieManager cookieManager = CookieManager.getInstance();
			for (Cookie cookie : cookies) {
				// Each cookie is set on the target url with its own domain attribute.
				String cookieString = cookie.getName() + "=" + cookie.getValue() + "; domain="
						+ cookie.getDomain();
				cookieManager.setCookie(url, cookieString);
				CookieSyncManager.getInstance().sync();
			}
		}
	}

	/**
	 * 获取application配置meta中的内容
	 * 
	 * @param ctx
	 *            -- 环境变量
	 * @param key
	 *            -- key
	 * @return -- string内容
	 */
	public static String getMetaString(Context ctx, String key) {
		String value = "";
		try {
			ApplicationInfo appInfo = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(),
					PackageManager.GET_META_DATA);
			// Returns null if the key is missing from the meta-data. It returns an empty string
			// only when the package cannot be found.
			value = appInfo.metaData.getString(key);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * 重置cookie
	 */
	public static void resetCookieStore() {
		// Needs appContext from initialize and httpUtils from configureHttp.
		cookieStore = new PreferencesCookieStore(appContext);
		httpUtils.configCookieStore(cookieStore);
	}

	/**
	 * 判断字符串是否为空白
	 * 
	 * @param value
	 *            String
	 * @return boolean
	 */

	public static boolean isBlank(String value) {
		// True for null, empty and whitespace-only text such as "  ".
		if (value == null || "".equals(value.trim())) {
			return true;
		}
		return false;
	}

	/**
	 * 是否是数字
	 * 
	 * @param r
	 *            String
	 * @return boolean
	 */

	public static boolean isNumeric(String r) {

		// Scans from the last character and stops at the first non-digit, so "12a" fails at index
		// 2. An empty string returns true. Signs and decimal points are rejected.
		for (int i = r.length(); --i >= 0;) {
			int chr = r.charAt(i);
			if (!Character.isDigit(chr)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 获取当前应用的版本号
	 */
	public static int getVersionCode(Context context) {
		int versionInt = 0;

		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			// Stays 0 if the package lookup fails.
			versionInt = packageInfo.versionCode;
		} catch (NameNotFoundException e) {
		}

		return versionInt;
	}

	/**
	 * 获取当前应用的版本名称
	 */
	public static String getVersionName(Context context) {
		String versionName = "";

		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionName = packageInfo.versionName;
		} catch (NameNotFoundException e) {
		}

		return versionName;
	}

	/**
	 * 计算Md5摘要
	 */
	public static String md5(String plain_text) {
		MessageDigest m;
		try {
			m = MessageDigest.getInstance("MD5");
		} catch (Exception e) {
			System.out.println(e.toString());
			e.printStackTrace();
			// Returns an empty string when MD5 is not available.
			return "";
		}
		// 输入的字符串转换成字节数组
		char[] chars = plain_text.toCharArray();
		// Each char is cast to a byte, keeping only its low 8 bits. The digest therefore matches
		// MD5 of the ISO-8859-1 bytes only for text up to U+00FF.
		byte[] bytes = new byte[chars.length];
		for (int i = 0; i < chars.length; i++) {
			bytes[i] = (byte) chars[i];
		}

		byte[] inputData = bytes;
		m.update(inputData);
		byte[] digestData = m.digest();

		// 字节数组转换成 十六进制 数
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < digestData.length; i++) {
			// Masking gives a value from 0 to 255. Values below 16 get a leading zero, so 0x0a
			// becomes "0a" and the result is always 32 lowercase hex characters.
			int theInt = digestData[i] & 0x000000FF;
			if (theInt < 0x00000010) {
				sb.append("0");
			}
			sb.append(Integer.toHexString(theInt));
		}

		return sb.toString();
	}

	/**
	 * 截断字符串
	 */
	public static String truncate(String source, int limit) {
		String target;
		try {
			int originalLength = source.length();
			// Keeps limit characters and adds an ellipsis, so ("abcdef", 3) gives "abc…". A null
			// source or a negative limit lands in the catch and gives an empty string.
			if (originalLength > limit) {
				target = source.substring(0, limit) + "…";
			} else {
				target = source;
			}
		} catch (Exception e) {
			target = "";
		}

		return target;
	}

	public static String getChannel(Context context) {
		String value;
		try {
			// A missing key or an unreadable manifest throws RuntimeException, and the method maps
			// that to "N/A".
			value = getRequiredMetaData(context, "UMENG_CHANNEL");
		} catch (RuntimeException e) {
			value = null;
		}
		if (value != null) {
			return value;
		}
		return "N/A";
	}

	public static String getRequiredMetaData(Context context, String key) {
		Object value = null;
		PackageManager pm = context.getPackageManager();
		try {
			ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			if ((ai != null) && (ai.metaData != null)) {
				value = ai.metaData.get(key);
			}
		} catch (NameNotFoundException e) {
			throw new RuntimeException("Could not read the name in the manifest file.", e);
		}
		if (value == null) {
			throw new RuntimeException("The name '" + key + "' is not defined in the manifest file's meta data.");
		}
		// Non-string meta-data such as a number comes back as its toString text.
		return value.toString();
	}

	public static void showToast(Context ctx, String text) {
		ToastUtils.showMessage(ctx, text);

	}

	public static void showToast(Context ctx, int resId) {
	   ToastUtils.showMessage(ctx, resId);
	}

	public static void showToast(Context ctx, String text, int duration) {
		ToastUtils.showMessage(ctx, text, duration);
	}

	/**
	 * 解析url的查询参数
	 * 
	 * @param url
	 *            -- 目标url
	 * @return -- 参数名与参数值(未解码)
	 */
	public static Map<String, String> getUrlParams(String url) {
		Map<String, String> params = new HashMap<String, String>();
		int start = url.indexOf('?');
		if (start < 0) {
			return params;
		}
		// Each &-separated pair needs a name before '='. For "a?x=1&y=&=z&w" the result is {x=1,
		// y=}. A repeated name keeps its last value.
		for (String pair : url.substring(start + 1).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(pair.substring(0, eq), pair.substring(eq + 1));
			}
		}
		return params;
	}

}
