/*
 * Checks hostnames by delegating to HttpsURLConnection's default verifier, so it accepts exactly
 * what that verifier accepts.
 */
package com.hyphenate.chatuidemo.tcpip;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class MyHostnameVerifier implements HostnameVerifier {

	@Override
	public boolean verify(String hostname, SSLSession session) {
		return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
	}

}
