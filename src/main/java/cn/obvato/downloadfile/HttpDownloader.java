package cn.obvato.downloadfile;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 功能说明：下载网络上的文本文件
 * <p>
 * FirstActivity and LoginActivity fetch their setting.json with download(url), on a worker
 * thread. The request goes through HttpURLConnection, so the JVM's standard proxy settings
 * (http.proxyHost / http.proxyPort) apply to it.
 */
public class HttpDownloader {

	private static final int CONNECT_TIMEOUT = 10000;
	private static final int READ_TIMEOUT = 15000;

	/**
	 * Downloads the text at url, decoded as UTF-8.
	 *
	 * @param urlStr
	 *            the address of the file
	 * @return the whole text of the file, or null when the address is empty, the server does not
	 *         answer 2xx, or the connection fails
	 */
	public String download(String urlStr) {
		if (urlStr == null || urlStr.length() == 0) {
			return null;
		}
		HttpURLConnection urlConn = null;
		InputStream inputStream = null;
		try {
			URL url = new URL(urlStr);
			urlConn = (HttpURLConnection) url.openConnection();
			urlConn.setConnectTimeout(CONNECT_TIMEOUT);
			urlConn.setReadTimeout(READ_TIMEOUT);
			urlConn.setUseCaches(false);
			int code = urlConn.getResponseCode();
			if (code < 200 || code >= 300) {
				return null;
			}
			inputStream = urlConn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = inputStream.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return new String(out.toByteArray(), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (urlConn != null) {
				urlConn.disconnect();
			}
		}
	}
}
