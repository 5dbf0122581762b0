package cn.obvato.wight;

import android.content.Context;
import android.net.Uri;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.net.HttpURLConnection;

import cn.obvato.util.SharedPreferencesUtil;
import cn.obvato.util.Static;

/**
 * 带登录凭证的图片下载器（Universal Image Loader）
 * <p>
 * Image requests to the app's own server carry the same cookie and authorization headers as the
 * data requests in Connection_Params_http, since its showImage paths may need the login. Images from
 * any other host are fetched as BaseImageDownloader does, without the credentials.
 */
public class AuthImageDownloader extends BaseImageDownloader {

	public AuthImageDownloader(Context context) {
		super(context);
	}

	public AuthImageDownloader(Context context, int connectTimeout, int readTimeout) {
		super(context, connectTimeout, readTimeout);
	}

	@Override
	protected HttpURLConnection createConnection(String url, Object extra) throws IOException {
		HttpURLConnection conn = super.createConnection(url, extra);
		// Redirects come through here again, so a redirect to another host gets no credentials.
		if (isAppServer(url)) {
			SharedPreferencesUtil preferencesUtil = new SharedPreferencesUtil(context);
			String cookie = preferencesUtil.getCookie();
			String token = preferencesUtil.getaccess_token();
			if (cookie != null && !cookie.equals("")) {
				conn.setRequestProperty("cookie", cookie);
			}
			if (token != null && !token.equals("")) {
				conn.setRequestProperty("authorization", token);
			}
		}
		return conn;
	}

	/**
	 * Whether url points at the host of Static.CONFIG_SERVER_URL, read on every call because the
	 * server can be switched at run time.
	 */
	private static boolean isAppServer(String url) {
		if (url == null || Static.CONFIG_SERVER_URL == null) {
			return false;
		}
		String host = Uri.parse(url).getHost();
		String serverHost = Uri.parse(Static.CONFIG_SERVER_URL).getHost();
		return host != null && serverHost != null && host.equalsIgnoreCase(serverHost);
	}
}
