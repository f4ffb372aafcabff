/*
 * An Apache HttpClient SSLSocketFactory whose sockets come from a TLS SSLContext backed by
 * SystemTrustManager, while the host name check still comes from the parent class. The layered
 * createSocket checks the server name against its certificate before handing the socket back.
 */
package com.dorlevel.tools.helper;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * 基于自定义SSLContext创建https连接的SSLSocketFactory
 * 
 */
public final class SystemTrustSocketFactory extends SSLSocketFactory {

	SSLContext sslContext;

	public SystemTrustSocketFactory(KeyStore truststore)
			throws NoSuchAlgorithmException, KeyManagementException,
			KeyStoreException, UnrecoverableKeyException {
		// The parent is given the trust store and supplies getHostnameVerifier, but the sockets
		// this class returns come from sslContext.
		super(truststore);
		sslContext = SSLContext.getInstance("TLS");
		// Null key managers mean no client certificate is offered; the null SecureRandom lets the
		// platform pick its default.
		sslContext.init(null, new TrustManager[] { new SystemTrustManager(this) }, null);
	}

	@Override
	public final Socket createSocket(Socket socket, String host, int port, boolean autoClose)
			throws IOException {
		SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
		// 校验证书中的域名
		getHostnameVerifier().verify(host, sslSocket);
		return sslSocket;
	}

	@Override
	public final Socket createSocket() throws IOException {
		// Returns an unconnected socket; no host check is done at this point.
		return sslContext.getSocketFactory().createSocket();
	}

}
