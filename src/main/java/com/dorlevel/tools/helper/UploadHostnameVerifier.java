/*
 * Host name check that PhotoHelper installs for HTTPS uploads. It defers entirely to Apache's
 * browser-compatible verifier.
 */
package com.dorlevel.tools.helper;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * 上传图片时的域名检查
 *
 */
final class UploadHostnameVerifier implements HostnameVerifier {
	@SuppressWarnings("unused")
	final PhotoHelper owner;

	private UploadHostnameVerifier(PhotoHelper ownerFactory) {
		owner = ownerFactory;
	}

	/**
	 * The byte argument is ignored.
	 */
	UploadHostnameVerifier(PhotoHelper ownerFactory, byte marker) {
		this(ownerFactory);
	}

	@Override
	public final boolean verify(String hostname, SSLSession session) {
		return SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER.verify(hostname, session);
	}
}
