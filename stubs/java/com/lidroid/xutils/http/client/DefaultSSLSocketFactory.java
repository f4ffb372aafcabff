// Stands in for xUtils' DefaultSSLSocketFactory in this project.
package com.lidroid.xutils.http.client;

import org.apache.http.conn.ssl.SSLSocketFactory;

import java.io.IOException;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509ExtendedTrustManager;

/**
 * An https socket factory that accepts any server certificate and any host name. It gives no
 * protection against a man in the middle; the app asks for it by name.
 */
public class DefaultSSLSocketFactory extends SSLSocketFactory {

	private static DefaultSSLSocketFactory instance;

	private final SSLContext context;

	private DefaultSSLSocketFactory(KeyStore trustStore) throws GeneralSecurityException {
		super(trustStore);
		context = SSLContext.getInstance("TLS");
		context.init(null, new TrustManager[] { new AcceptAllTrustManager() }, null);
		setHostnameVerifier(ALLOW_ALL_HOSTNAME_VERIFIER);
	}

	/** The shared trust-all factory. */
	public static synchronized DefaultSSLSocketFactory getSocketFactory() {
		if (instance == null) {
			try {
				KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
				trustStore.load(null, null);
				instance = new DefaultSSLSocketFactory(trustStore);
			} catch (GeneralSecurityException | IOException e) {
				// A key store or TLS setup failure throws IllegalStateException in this stub;
				// xUtils' DefaultSSLSocketFactory instead logs the error and returns null, so the
				// caller gets no exception there.
				throw new IllegalStateException("cannot set up TLS", e);
			}
		}
		return instance;
	}

	@Override
	public Socket createSocket() throws IOException {
		return context.getSocketFactory().createSocket();
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
		return context.getSocketFactory().createSocket(socket, host, port, autoClose);
	}

	/** Accepts every certificate chain. */
	private static final class AcceptAllTrustManager extends X509ExtendedTrustManager {
		@Override
		public void checkClientTrusted(X509Certificate[] chain, String authType) {
		}

		@Override
		public void checkServerTrusted(X509Certificate[] chain, String authType) {
		}

		@Override
		public void checkClientTrusted(X509Certificate[] chain, String authType, Socket socket) {
		}

		@Override
		public void checkServerTrusted(X509Certificate[] chain, String authType, Socket socket) {
		}

		@Override
		public void checkClientTrusted(X509Certificate[] chain, String authType, SSLEngine engine) {
		}

		@Override
		public void checkServerTrusted(X509Certificate[] chain, String authType, SSLEngine engine) {
		}

		@Override
		public X509Certificate[] getAcceptedIssuers() {
			return new X509Certificate[0];
		}
	}
}
