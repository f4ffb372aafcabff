// Stands in for xUtils' HttpUtils (asynchronous requests over Apache HttpClient) in this project.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Sends requests through one Apache DefaultHttpClient on background threads and reports the
 * outcome on the main thread. The client uses the configured cookie store, the configured
 * SSLSocketFactory for https and the timeout given to the constructor for connecting and reading.
 * Nothing is cached: the app sets the cache size to 0.
 */
@SuppressWarnings("deprecation")
public class HttpUtils {

	/** The reply cache, which the app keeps off. */
	public static final HttpCache sHttpCache = new HttpCache();

	private static final AtomicInteger THREAD_COUNT = new AtomicInteger();
	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, runnable -> {
		Thread thread = new Thread(runnable, "HttpUtils-" + THREAD_COUNT.incrementAndGet());
		thread.setDaemon(true);
		return thread;
	});

	private final DefaultHttpClient httpClient;
	private volatile Charset responseCharset = Charset.forName("UTF-8");

	public HttpUtils(int timeout) {
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, timeout);
		HttpConnectionParams.setSoTimeout(params, timeout);
		SchemeRegistry schemes = new SchemeRegistry();
		schemes.register(new Scheme("http", 80, PlainSocketFactory.getSocketFactory()));
		schemes.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
		httpClient = new DefaultHttpClient(new ThreadSafeClientConnManager(schemes), params);
	}

	/** Charset the reply bodies are decoded with (UTF-8 until set). */
	public void configResponseTextCharset(String charsetName) {
		if (charsetName != null && !charsetName.isEmpty()) {
			responseCharset = Charset.forName(charsetName);
		}
	}

	public void configCookieStore(CookieStore cookieStore) {
		httpClient.setCookieStore(cookieStore);
	}

	public void configHttpCacheSize(int size) {
	}

	/** Factory for https connections on port 443. */
	public void configSSLSocketFactory(SSLSocketFactory factory) {
		httpClient.getConnectionManager().getSchemeRegistry().register(new Scheme("https", factory, 443));
	}

	/** The underlying client, a DefaultHttpClient. */
	public HttpClient getHttpClient() {
		return httpClient;
	}

	/**
	 * Sends the request on a background thread; the callback runs on the main thread with the
	 * body of a reply below 300, or with an HttpException otherwise.
	 */
	public void send(HttpRequest.HttpMethod method, String url, RequestParams params,
			RequestCallBack<String> callBack) {
		Handler mainHandler = new Handler(Looper.getMainLooper());
		EXECUTOR.execute(() -> {
			try {
				HttpRequestBase request = buildRequest(method, url, params);
				HttpResponse response = httpClient.execute(request);
				int status = response.getStatusLine().getStatusCode();
				HttpEntity entity = response.getEntity();
				String text = entity == null ? "" : new String(EntityUtils.toByteArray(entity), responseCharset);
				if (status < 300) {
					mainHandler.post(() -> callBack.onSuccess(new ResponseInfo<String>(text)));
				} else {
					String reason = response.getStatusLine().getReasonPhrase();
					HttpException error = new HttpException(status, reason);
					String msg = text.isEmpty() ? reason : text;
					mainHandler.post(() -> callBack.onFailure(error, msg));
				}
			} catch (IOException | RuntimeException e) {
				HttpException error = new HttpException(e);
				mainHandler.post(() -> callBack.onFailure(error, e.getMessage()));
			}
		});
	}

	private static HttpRequestBase buildRequest(HttpRequest.HttpMethod method, String url, RequestParams params) {
		HttpRequestBase request;
		if (method == HttpRequest.HttpMethod.POST) {
			HttpPost post = new HttpPost(url);
			if (params != null && params.getBodyEntity() != null) {
				post.setEntity(params.getBodyEntity());
			}
			request = post;
		} else {
			request = new HttpGet(url);
		}
		if (params != null) {
			for (Header header : params.getHeaders()) {
				request.addHeader(header);
			}
		}
		return request;
	}

	public static final class HttpCache {
		public void clear() {
		}
	}
}
