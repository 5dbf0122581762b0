/*
 * Hands every hostname check to the platform default HttpsURLConnection verifier, for use wherever
 * a HostnameVerifier object must be supplied.
 */
package com.hyphenate.easeui.tcpip;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Describe: 证书访问https验证
 */
public class MyHostnameVerifier implements HostnameVerifier {
    //使用系统默认规则验证服务器主机名是否与证书匹配
    @Override
    public boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
