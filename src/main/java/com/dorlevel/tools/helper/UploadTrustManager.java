/*
 * A trust manager used for photo uploads that passes every client, server and issuer check to the
 * platform's default X509TrustManager, loaded from the system certificate store. Its constructor
 * is private; code in the package reaches it through the second constructor, which forwards to it.
 */
package com.dorlevel.tools.helper;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 上传图片时使用系统默认证书库校验证书
 * 
 * 
 */
final class UploadTrustManager implements X509TrustManager {
	@SuppressWarnings("unused")
	final PhotoHelper owner;
	private final X509TrustManager systemManager;

	private UploadTrustManager(PhotoHelper ownerFactory) throws NoSuchAlgorithmException, KeyStoreException {
		owner = ownerFactory;
		TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		// A null KeyStore selects the system default trust store; the first trust manager the
		// factory returns is cast to X509TrustManager.
		factory.init((KeyStore) null);
		systemManager = (X509TrustManager) factory.getTrustManagers()[0];
	}

	/**
	 * marker is never read; this constructor only passes ownerFactory on to the private one.
	 */
	UploadTrustManager(PhotoHelper ownerFactory, byte marker) throws NoSuchAlgorithmException, KeyStoreException {
		this(ownerFactory);
	}

	@Override
	public final void checkClientTrusted(X509Certificate[] arg0, String arg1)
			throws CertificateException {
		// Chains are judged only by the system trust manager, and its CertificateException reaches
		// the caller unchanged.
		systemManager.checkClientTrusted(arg0, arg1);
	}

	@Override
	public final void checkServerTrusted(X509Certificate[] arg0, String arg1)
			throws CertificateException {
		systemManager.checkServerTrusted(arg0, arg1);
	}

	@Override
	public final X509Certificate[] getAcceptedIssuers() {
		return systemManager.getAcceptedIssuers();
	}
}
