/*
 * Checks a server host name by passing every call to the default verifier of HttpsURLConnection,
 * so results match the platform default.
 */
package cn.obvato.tcpip;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 *
 *使用系统默认的主机名校验
 *
 */
public class MyHostnameVerifier implements HostnameVerifier{

	@Override
	public boolean verify(String hostname, SSLSession session) {
		return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
	}

}
