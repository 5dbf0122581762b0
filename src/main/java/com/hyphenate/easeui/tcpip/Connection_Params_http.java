/*
 * Static HTTP helpers that send requests to the app's server and wrap the status code and body
 * text in a Jresp. Each public request method first rebuilds the shared preferencesUtil from the
 * given Context, then takes the stored cookie and access token from it for the cookie and
 * authorization headers (for GET only when ISNeedAuth is true). GET goes through Apache
 * DefaultHttpClient with URL-encoded query parameters. JSON posts and caller-chosen methods go
 * through HttpURLConnection with a body from getRequestData, and image uploads send multipart
 * forms through the client from getNewHttpClient. An IOException during any request makes it
 * return null.
 */
package com.hyphenate.easeui.tcpip;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.hyphenate.easeui.utils.SharedPreferencesUtil;

import internal.org.apache.http.entity.mime.MultipartEntity;
import internal.org.apache.http.entity.mime.content.FileBody;
import internal.org.apache.http.entity.mime.content.StringBody;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

@SuppressLint("NewApi")
public class Connection_Params_http {
	static String aUrl;
	static String aMainurl;
	static HttpURLConnection hconnect;
	static String sessionId = "";
	private static final String CHARSET = "UTF8";
	/**
	 * Static and replaced by each public request method, so concurrent calls share whichever
	 * instance was created last.
	 */
	public static SharedPreferencesUtil preferencesUtil;

	@SuppressWarnings("deprecation")
	public static Jresp get(Context context, String who, boolean ISNeedAuth,
			String aUrl, Map<String, String> params) {
		preferencesUtil = new SharedPreferencesUtil(context);
		return excuteGet(who, ISNeedAuth, aUrl, encodeParam(params));
	}

	private static Jresp excuteGet(String who, boolean ISNeedAuth,
			String targetURL, String urlParameters) {
		Jresp Jresp_end = null;
		String res = "";
		System.out.println("targetURL=" + targetURL);
		if (urlParameters != null && urlParameters.length() > 0) {
			targetURL = targetURL + (targetURL.contains("?") ? "&" : "?")
					+ urlParameters;
		}
		HttpGet hGetRequest = new HttpGet(targetURL);
		BasicHttpParams httpParameters = new BasicHttpParams();
		Integer timeoutSocket = 30000;
		Integer timeoutConnection = 30000;
		HttpConnectionParams.setConnectionTimeout(httpParameters,
				timeoutConnection);
		// Both branches send the same cookie and authorization values; neither header is added
		// when ISNeedAuth is false.
		if (ISNeedAuth) { 
		if (who.equals("8")) {
			hGetRequest.addHeader("cookie", preferencesUtil.getCookie());
			hGetRequest.addHeader("authorization",
					preferencesUtil.getaccess_token());
		} else {
			hGetRequest.addHeader(new BasicHeader("cookie", preferencesUtil
					.getCookie()));
			hGetRequest.addHeader(new BasicHeader("authorization",
					preferencesUtil.getaccess_token()));
		}
		}
		try {
			int mStatusCode;
			mStatusCode = 0;
			HttpResponse hResponse = null;
			// A new client per call, so its cookie store starts empty and after execute holds only
			// cookies from this exchange.
			DefaultHttpClient client = new DefaultHttpClient();
			client.getParams().setParameter("http.connection.timeout",
					timeoutConnection);
			client.getParams().setParameter("http.socket.timeout",
					timeoutSocket);
			hResponse = client.execute(hGetRequest);
			mStatusCode = hResponse.getStatusLine().getStatusCode();
			if (mStatusCode == 200) {
				res = EntityUtils.toString(hResponse.getEntity());
				// For who "8" the JSESSIONID_M cookie is appended to the stored cookie string:
				// stored "a=b" with value "xyz" becomes "a=b;JSESSIONID_M=xyz". Each such call
				// appends again rather than replacing an earlier segment.
				if (who.equals("8")) {
					List<Cookie> cookies = client.getCookieStore().getCookies();
					for (int i = 0; i < cookies.size(); i++) {
						String name = cookies.get(i).getName();
						if ("JSESSIONID_M".equals(name)) {
							String value = cookies.get(i).getValue();
							preferencesUtil.setCookie(preferencesUtil
									.getCookie() + ";JSESSIONID_M=" + value);
							break;
						}
					}
				}
			}
			else{
				// Non-200 responses still yield a Jresp with the status code, but with an empty
				// body.
				res = "";
	        }
			Jresp_end = new Jresp(mStatusCode, res);
			System.out.println("code=" + mStatusCode + " = result = " + res);
		} catch (IOException e) {
		}
		// Null only when the request threw IOException.
		return Jresp_end;
	}

	public static String encodeParam(Map<String, String> param) {
		// A null map gives an empty string, which excuteGet then leaves off the URL.
		if (param == null)
			return "";
		StringBuilder urlParams = new StringBuilder();
		// Keys are written as given and only values are URL-encoded as UTF-8: a null value gives
		// "key=", and q mapped to "a b" gives "q=a+b". Pair order follows the map's iteration
		// order.
		for (String key : param.keySet()) {
			Object value = param.get(key);
			if (urlParams.length() != 0)
				urlParams.append("&");
			try {
				urlParams.append(key
						+ "="
						+ (value == null ? "" : URLEncoder.encode(
								value.toString(), CHARSET)));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return urlParams.toString();
	}

	public static void removeAllCookie() {
		// Clears the WebView cookie jar, not the cookie string in SharedPreferencesUtil that the
		// request methods send.
		CookieManager.getInstance().removeAllCookie();
		CookieSyncManager.getInstance().sync();
	}

	public static Jresp postParam(Context context, String who,
			boolean ISNeedAuth, String aMainurl, Map<String, String> map,
			File[] file, String fileKey) {
		preferencesUtil = new SharedPreferencesUtil(context);
		Jresp Jresp_end = null;
		HttpURLConnection connection = null;
		try {
			if(who.equals("1")){
				
			}
			// The body is the flat JSON object from getRequestData; getBytes uses the platform
			// default charset, and Content-Length below is that byte count.
			String sb = getRequestData(map, "UTF-8");
			byte[] body = sb.toString().getBytes();
			URL url = new URL(aMainurl);
			System.out.println("url===" + aMainurl);
			connection = (HttpURLConnection) url
					.openConnection();
			connection.setConnectTimeout(30000);
			connection.setReadTimeout(30000);
			connection.setRequestProperty("accept", "*/*");
			connection.setRequestProperty("connection", "Keep-Alive");
			connection.setDoInput(true);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST"); // POST请求
			connection.setUseCaches(false);
			connection.setRequestProperty("Content-Type", "application/json");
			// The cookie and authorization headers are sent on every call here, whatever
			// ISNeedAuth is.
			connection.setRequestProperty("cookie", preferencesUtil.getCookie());
			connection.setRequestProperty("authorization",
					preferencesUtil.getaccess_token());
			connection.setRequestProperty("Content-Length",
					String.valueOf(body.length));
			OutputStream out = connection.getOutputStream();
			out.write(body); // 发送参数
			// For a 4xx or 5xx status getInputStream below throws IOException, so the method
			// returns null rather than an error body.
			int code = connection.getResponseCode();
			System.out.println("post--code=" + code);
			InputStream in = connection.getInputStream(); // 获取返回
			InputStreamReader isr = new InputStreamReader(in);
			BufferedReader bufferReader = new BufferedReader(isr);
			StringBuffer buffer = new StringBuffer();
			String line = null;
			// Reading goes on only while the shared isThreadRunnable flag is true; clearing it
			// with setThreadRunnable stops the loop before the next line, so the Jresp keeps only
			// the lines read so far. Each stored line gets a trailing newline.
			while (getThreadRunnable()) {
				line = bufferReader.readLine();
				if (line == null)
					break;
				buffer.append(line).append("\n");

			}
			Jresp_end = new Jresp(code, buffer.toString().replace("", ""));
			System.out.println("post===" + buffer.toString());

		} catch (IOException e) {
		} finally {
			if (connection != null)
				connection.disconnect();
		}
		return Jresp_end;
	}

	public static Jresp postPut(Context context, String who, boolean ISNeedAuth,
			String aMainurl, Map<String, String> map, File[] file, String put) {
		preferencesUtil = new SharedPreferencesUtil(context);
		Jresp Jresp_end = null;
		HttpURLConnection connection = null;
		try {
			if(who.equals("1")){
				
			}
			String sb = getRequestData(map, "UTF-8");
			byte[] body = sb.toString().getBytes();
			URL url = new URL(aMainurl);
			System.out.println("url===" + aMainurl);
			connection = (HttpURLConnection) url
					.openConnection();
			connection.setConnectTimeout(30000);
			connection.setReadTimeout(30000);
			connection.setRequestProperty("accept", "*/*");
			connection.setRequestProperty("connection", "Keep-Alive");
			connection.setDoInput(true);
			connection.setDoOutput(true);
			// The method string comes from the caller, for example "PUT"; everything else is the
			// same as postParam.
			connection.setRequestMethod(put); // 请求方式由调用方指定
			connection.setUseCaches(false);
			connection.setRequestProperty("Content-Type", "application/json");
			connection.setRequestProperty("cookie", preferencesUtil.getCookie());
			connection.setRequestProperty("authorization",
					preferencesUtil.getaccess_token());
			connection.setRequestProperty("Content-Length",
					String.valueOf(body.length));
			OutputStream out = connection.getOutputStream();
			out.write(body); // 发送参数
			int code = connection.getResponseCode();
			System.out.println("post--code=" + code);
			InputStream in = connection.getInputStream(); // 获取返回
			InputStreamReader isr = new InputStreamReader(in);
			BufferedReader bufferReader = new BufferedReader(isr);
			StringBuffer buffer = new StringBuffer();
			String line = null;
			while (getThreadRunnable()) {
				line = bufferReader.readLine();
				if (line == null)
					break;
				buffer.append(line).append("\n");

			}
			Jresp_end = new Jresp(code, buffer.toString().replace("", ""));
			System.out.println("post===" + buffer.toString());

		} catch (IOException e) {
		} finally {
			if (connection != null)
				connection.disconnect();
		}
		return Jresp_end;
	}

	@SuppressLint("NewApi")
	@TargetApi(9)
	public static void responseUpdateCookieHttpURL(CookieStore mCookieStore) {
		List<HttpCookie> cookies = mCookieStore.getCookies();
		HashMap<String, String> cookieMap = new HashMap<String, String>();
		// Collects each cookie's name and value into a map that lives only for this call; a later
		// cookie with the same name replaces the earlier value.
		for (HttpCookie cookie : cookies) {
			String key = cookie.getName();
			String value = cookie.getValue();
			if (cookieMap.size() != 0) {
				value.equals(cookieMap.get(key));
			}
			cookieMap.put(key, value);
		}
	}

	/**
	 * Shared by every thread that reads responses through this class; mLocker guards both the read
	 * and the write.
	 */
	private volatile static boolean isThreadRunnable = true;

	private static Object mLocker = new Object();

	public static boolean getThreadRunnable() {
		synchronized (mLocker) {
			return isThreadRunnable;
		}
	}

	/**
	 * An instance method that sets the static flag, so it affects the read loops in every thread.
	 */
	public void setThreadRunnable(boolean isRunnable) {
		synchronized (mLocker) {
			isThreadRunnable = isRunnable;
		}
	}

	public static String getRequestData(Map<String, String> map,
			String encode) {
		if (map.size() > 0) {
			String value = "";
			for (Object obj : map.keySet()) {
				// 转义值中的反斜杠和引号，保证生成合法的JSON
				String item = String.valueOf(map.get(obj))
						.replace("\\", "\\\\").replace("\"", "\\\"");
				// Each entry becomes "key":"value" with a trailing comma; keys are not escaped,
				// and a null value becomes the text "null".
				value = value + "\"" + obj + "\":" + "\"" + item
						+ "\",";

			}
			// Drops the first quote and the final two characters (closing quote and comma), then
			// closes with "}. For a=1, "a":"1", becomes a":"1"} and the return adds {" to give
			// {"a":"1"}.
			value = value.substring(1, value.length() - 2) + "\"}";
			System.out.println("post 参数" + "=={\"" + value + "");
			return "{\"" + value;
		}
		// An empty map gives "{}".
		return "{}";
	}

	/**
	 * post表单图片
	 *
	 *
	 * @param url
	 *            请求地址
	 * @param params
	 *            请求参数
	 * @param file
	 *            请求文件，字段名为files
	 */

	public static Jresp postImageOnlen(Context context, String url,
			Map<String, String> params, File file[]) {
		preferencesUtil = new SharedPreferencesUtil(context);
		Jresp json_code = null;
		HttpClient mHttpClient = null;
		try {
			HttpPost httppost = new HttpPost(url);
			httppost.setHeader("cookie", preferencesUtil.getCookie());
			httppost.setHeader("authorization",
					preferencesUtil.getaccess_token());
			System.out.println("url post =" + url + "===" + String.valueOf(params));

			httppost.addHeader("charset", "UTF-8");
			MultipartEntity multipartEntity = new MultipartEntity();
			if (params != null && !params.isEmpty()) {
				for (Map.Entry<String, String> ens : params.entrySet()) {
					// Text fields are trimmed and sent as UTF-8 parts; a null value becomes an
					// empty part.
					multipartEntity.addPart(ens.getKey(), new StringBody(ens
							.getValue() == null ? "" : ens.getValue().trim(),
							Charset.forName("UTF-8")));
				}
			}

			if (file != null && file.length > 0) {
				// Every file goes under the same field name "files" and is labelled image/jpeg
				// whatever its actual type.
				for (int i = 0; i < file.length; i++) {
					FileBody fileBody = new FileBody(file[i],
							"image/jpeg");
					multipartEntity.addPart("files", fileBody);
				}
			}

			httppost.setEntity(multipartEntity);
			mHttpClient = getNewHttpClient();
			mHttpClient.getParams()
					.setParameter("http.connection.timeout", 30000);
			mHttpClient.getParams().setParameter("http.socket.timeout", 30000);
			HttpResponse response = mHttpClient.execute(httppost);
			int stateCode = response.getStatusLine().getStatusCode();
			StringBuffer results = new StringBuffer();
			// The body is read only for 200; other statuses give a Jresp with an empty body. Lines
			// are joined without newlines, unlike in the HttpURLConnection methods.
			if (stateCode == HttpStatus.SC_OK) {
				HttpEntity entity = response.getEntity();
				if (entity !=null) {
					InputStream instream = entity.getContent();
					BufferedReader reader = new BufferedReader(
							new InputStreamReader(instream));

					String line = "";
					while ((line = reader.readLine()) != null) {
						results.append(line);
					}
				}
			}
			json_code = new Jresp(stateCode, results.toString().replace("", ""));
			System.out.println("stateCode =" + stateCode + "=json="
					+ results.toString().replace("", ""));
		} catch (IOException e) {
		} finally {
			// Shutting down the connection manager closes the connections this client opened.
			if (mHttpClient != null)
				mHttpClient.getConnectionManager().shutdown();
		}
		return json_code;
	}
	/**
	 * post表单图片，文件字段名为file
	 */
	public static Jresp postImageOnlen2(Context context, String url,
			Map<String, String> params, File file[]) {
		preferencesUtil = new SharedPreferencesUtil(context);
		Jresp json_code = null;
		try {
			HttpPost httppost = new HttpPost(url);
			httppost.setHeader("cookie", preferencesUtil.getCookie());
			httppost.setHeader("authorization",
					preferencesUtil.getaccess_token());
			System.out.println("url post =" + url + "===" + String.valueOf(params));

			httppost.addHeader("charset", "UTF-8");
			MultipartEntity multipartEntity = new MultipartEntity();
			if (params != null && !params.isEmpty()) {
				for (Map.Entry<String, String> ens : params.entrySet()) {
					multipartEntity.addPart(ens.getKey(), new StringBody(ens
							.getValue() == null ? "" : ens.getValue().trim(),
							Charset.forName("UTF-8")));
				}
			}

			if (file != null && file.length > 0) {
				for (int i = 0; i < file.length; i++) {
					FileBody fileBody = new FileBody(file[i],
							"image/jpeg");
					// The only difference from postImageOnlen in how the request is built: every
					// file uses the field name "file".
					multipartEntity.addPart("file", fileBody);
				}
			}

			httppost.setEntity(multipartEntity);
			HttpClient mHttpClient = getNewHttpClient();
			mHttpClient.getParams()
					.setParameter("http.connection.timeout", 30000);
			mHttpClient.getParams().setParameter("http.socket.timeout", 30000);
			HttpResponse response = mHttpClient.execute(httppost);
			int stateCode = response.getStatusLine().getStatusCode();
			StringBuffer results = new StringBuffer();
			if (stateCode == HttpStatus.SC_OK) {
				HttpEntity entity = response.getEntity();
				if (entity !=null) {
					InputStream instream = entity.getContent();
					BufferedReader reader = new BufferedReader(
							new InputStreamReader(instream));

					String line = "";
					while ((line = reader.readLine()) != null) {
						results.append(line);
					}
				}
			}
			json_code = new Jresp(stateCode, results.toString().replace("", ""));
			System.out.println("stateCode =" + stateCode + "=json="
					+ results.toString().replace("", ""));
		} catch (IOException e) {
		}
		return json_code;
	}
	public static HttpClient getNewHttpClient() {
		try {
			KeyStore trustStore = KeyStore.getInstance(KeyStore
					.getDefaultType());
			trustStore.load(null, null);

			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);

			// Only the http scheme on port 80 is registered, so this client has no socket factory
			// for https URLs.
			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", PlainSocketFactory
					.getSocketFactory(), 80));

			// The thread-safe connection manager lets the returned client run requests from
			// several threads.
			ClientConnectionManager ccm = new ThreadSafeClientConnManager(
					params, registry);

			return new DefaultHttpClient(ccm, params);
		} catch (Exception e) {
			// Any setup failure falls back to a default DefaultHttpClient.
			return new DefaultHttpClient();
		}
	}
}
