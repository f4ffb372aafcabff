/*
 * A trust manager that delegates every client, server and issuer check to the platform's default
 * X509TrustManager, built from the system certificate store. A certificate chain is accepted or
 * rejected exactly as the default trust manager decides, and its CertificateException passes
 * straight to the caller.
 */
package com.dorlevel.tools.helper;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 使用系统默认证书库校验证书
 * 
 * 
 */
final class SystemTrustManager implements X509TrustManager {
	@SuppressWarnings("unused")
	final SystemTrustSocketFactory owner;
	private final X509TrustManager systemManager;

	SystemTrustManager(SystemTrustSocketFactory ownerFactory) throws NoSuchAlgorithmException, KeyStoreException {
		super();
		owner = ownerFactory;
		TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		// A null KeyStore makes the factory load the system default trust store.
		factory.init((KeyStore) null);
		// Takes the factory's first trust manager and casts it to X509TrustManager.
		systemManager = (X509TrustManager) factory.getTrustManagers()[0];
	}

	@Override
	public final java.security.cert.X509Certificate[] getAcceptedIssuers() {
		return systemManager.getAcceptedIssuers();
	}

	@Override
	public final void checkClientTrusted(java.security.cert.X509Certificate[] chain, String authType)
			throws java.security.cert.CertificateException {
		systemManager.checkClientTrusted(chain, authType);
	}

	@Override
	public final void checkServerTrusted(java.security.cert.X509Certificate[] chain, String authType)
			throws java.security.cert.CertificateException {
		systemManager.checkServerTrusted(chain, authType);
	}
}
