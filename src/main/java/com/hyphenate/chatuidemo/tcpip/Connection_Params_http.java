/*
 * Static HTTP helpers that send a GET with a URL-encoded query, a JSON body by POST or by a given
 * verb, or a multipart form with image files, and wrap the status code and body text in a Jresp.
 * Each public request method first replaces the shared static preferencesUtil with one built from
 * its Context. The sending code then reads the stored cookie and access token from it into request
 * headers (for GET, only when isauthorization is true). An IOException during a request gives a
 * null result instead of a Jresp. The static isThreadRunnable flag, guarded by mLocker, lets the
 * JSON-body readers stop reading a response early.
 */
package com.hyphenate.chatuidemo.tcpip;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.hyphenate.chatuidemo.utils.SharedPreferencesUtil;

import internal.org.apache.http.entity.mime.MultipartEntity;
import internal.org.apache.http.entity.mime.content.FileBody;
import internal.org.apache.http.entity.mime.content.StringBody;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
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
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

@SuppressLint("NewApi")
public class Connection_Params_http {
	static String url;
	static String mainUrl;
	/**
	 * "UTF8" is a Java alias of UTF-8; encodeParam passes it to URLEncoder.
	 */
	private static final String CHARSET="UTF8";
	static HttpURLConnection hconnect;
	/**
	 * Shared by all threads and starts true; while it is false, postParam and postPut stop reading
	 * response lines.
	 */
	private static volatile boolean isThreadRunnable = true;
	static String sessionId="";
	/**
	 * Lock for isThreadRunnable, taken by both its getter and its setter.
	 */
	private static Object mLocker = new Object();
	/**
	 * Reassigned with a new instance by each public request method; excuteGet reads it, so it must
	 * be set before excuteGet runs.
	 */
	public static SharedPreferencesUtil preferencesUtil;

	/**
	 * Builds the query string from params, then runs the GET, which appends it to the URL.
	 */
	public static Jresp get(Context context,String content_type,boolean isauthorization,String url,
											Map<String, String> params) {
		// Set here because excuteGet reads the cookie and the token from preferencesUtil.
		preferencesUtil = new SharedPreferencesUtil(context);
		String paramsString = Connection_Params_http.encodeParam(params);// 请求参数
		return Connection_Params_http.excuteGet(content_type,isauthorization,url,
				paramsString);
	}
	/**
	 * Runs the GET on a fresh DefaultHttpClient with 30 s connect and socket timeouts and returns
	 * Jresp(status, body); the body is read only for 200, and an IOException returns null.
	 */
	private static Jresp excuteGet(String content_type,boolean isauthorization,String url,
								   String paramsString) {
		Jresp sr = null;
		System.out.println("targetURL=" + url);
		String result = "";
		if (paramsString != null && paramsString.length() > 0) {
			url = url + (url.contains("?") ? "&" : "?") + paramsString;
		}
		HttpGet httpGet = new HttpGet(url);
		HttpParams httpParams = new BasicHttpParams();
		int timeOut = 30*1000;
		HttpConnectionParams.setConnectionTimeout(httpParams, timeOut);
		// Both branches send the stored cookie and access token as headers; with isauthorization
		// false no credentials go out.
		if(isauthorization) {
			if(content_type.equals("8")){
				httpGet.addHeader("cookie",preferencesUtil.getCookie());
				httpGet.addHeader("authorization",preferencesUtil.getaccess_token());
			}else{
				httpGet.addHeader(new BasicHeader("cookie", preferencesUtil.getCookie()));
				httpGet.addHeader(new BasicHeader("authorization", preferencesUtil.getaccess_token()));
			}
		}
		try {
			DefaultHttpClient client = new DefaultHttpClient();
			int timeoutConnection = 30000;
			client.getParams().setParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, timeoutConnection);
			// Set the default socket timeout (SO_TIMEOUT) // in milliseconds
			// which is the timeout for waiting for data.
			int timeoutSocket = 30000;
			client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
					timeoutSocket);

			HttpResponse httpresponse = client.execute(httpGet);
			if (httpresponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {

				result = EntityUtils.toString(httpresponse.getEntity());
				// For content_type "8" the first JSESSIONID_M cookie the server set is appended to
				// the stored cookie, so stored "a=1" and value "xyz" become
				// "a=1;JSESSIONID_M=xyz".
				if(content_type.equals("8")) {
					List<Cookie> cookies = client.getCookieStore().getCookies();
					for (int i = 0; i < cookies.size(); i++) {
						if ("JSESSIONID_M".equals(cookies.get(i).getName())) {
							String JSESSIONID_M = cookies.get(i).getValue();
							preferencesUtil.setCookie(preferencesUtil.getCookie() + ";JSESSIONID_M=" + JSESSIONID_M);//保持cookie
							break;
						}
					}
				}
			}
			// A non-200 status still yields a Jresp, with result left as the empty string.
			sr = new Jresp(httpresponse.getStatusLine().getStatusCode(), result);
			System.out.println("code=" + httpresponse.getStatusLine().getStatusCode() + " = result = " + result);
		} catch (IOException e) {
		}
		return sr;
	}
	/**
	 * Joins pairs with "&" and URL-encodes only the values, so {q="a b"} gives "q=a+b" and a null
	 * value gives "q="; a null map gives "", which excuteGet leaves off the URL. Pair order
	 * follows the map's iteration order.
	 */
	public static String encodeParam(Map<String, String> params) {
		if (params == null) {
			return "";
		}
		StringBuilder paramString = new StringBuilder();
		for (String key : params.keySet()) {
			Object valueO = params.get(key);
			if (paramString.length() != 0)
				paramString.append("&");
			try {
				paramString.append(key
						+ "="
						+ (valueO == null ? "" : URLEncoder.encode(
						valueO.toString(), CHARSET)));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		return paramString.toString();
	}
	/**
	 * Clears the WebView CookieManager store, not the cookie kept in preferencesUtil;
	 * CookieSyncManager.getInstance needs CookieSyncManager.createInstance to have run earlier.
	 */
	public static void removeAllCookie(){
		CookieManager.getInstance().removeAllCookie();
		CookieSyncManager.getInstance().sync();
	}
	/**
	 * Sends params as the JSON object from getRequestData in a POST with Content-Type
	 * application/json, the stored cookie and access token, and 30 s connect and read timeouts,
	 * and returns Jresp(status, body).
	 */
	public static Jresp postParam(Context context,String content_type, boolean isauthorization,
			String url, Map<String, String> params, File files[],String filesKey) {
		preferencesUtil = new SharedPreferencesUtil(context);
		Jresp jr = null;
		try {
			content_type.equals("1");
			// Content-Length below is set from this byte count, not from the string length.
			byte[] paramsb = getRequestData(params,"UTF-8").toString().getBytes();
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(30 * 1000);
			connection.setReadTimeout(30 * 1000);
			connection.setRequestProperty("accept", "*/*");
			connection.setRequestProperty("connection", "Keep-Alive");
			connection.setDoInput(true);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setUseCaches(false);
			connection.setRequestProperty("Content-Type", "application/json");
			connection.setRequestProperty("cookie", preferencesUtil.getCookie());
			connection.setRequestProperty("authorization", preferencesUtil.getaccess_token());
			connection.setRequestProperty("Content-Length",String.valueOf(paramsb.length));
			connection.getOutputStream().write(paramsb);
			// getResponseCode sends the request and waits for the status; for a status of 400 or
			// above, getInputStream then throws, so the catch returns null.
			int code=connection.getResponseCode();
			System.out.println("post--code="+code);
			InputStream in = connection.getInputStream();
			InputStreamReader isReader = new InputStreamReader(in);
			BufferedReader bufReader = new BufferedReader(isReader);
			String line = null;
			StringBuffer resultBuffer = new StringBuffer();
			// Reads line by line and adds "\n" after each line, so a body "a\r\nb" comes back as
			// "a\nb\n". Clearing the runnable flag ends the loop with whatever was read so far.
			while (Connection_Params_http.getThreadRunnable()) {
				line = bufReader.readLine();
				if (line == null) {
					break;
				}
				resultBuffer.append(line);
				resultBuffer.append("\n");
			}
			jr = new Jresp(code,resultBuffer.toString().replace("", ""));// 将结果回调；
			System.out.println("post==="+resultBuffer.toString());
			return jr;
		} catch (IOException e1) {
		}
		return jr;
	}
	/**
	 * Same request as postParam but with the caller's verb, e.g. "PUT"; setRequestMethod throws
	 * ProtocolException for a verb HttpURLConnection does not accept, and the catch then returns
	 * null.
	 */
	public static Jresp postPut(Context context,String content_type, boolean isauthorization,
									   String url, Map<String, String> params, File files[],String method) {
		preferencesUtil = new SharedPreferencesUtil(context);
		Jresp jr = null;
		try {
			content_type.equals("1");
			byte[] paramsb = getRequestData(params,"UTF-8").toString().getBytes();
			URL urlobj = new URL(url);
			System.out.println("url==="+url);
			HttpURLConnection connection = (HttpURLConnection) urlobj.openConnection();
			connection.setConnectTimeout(30 * 1000);
			connection.setReadTimeout(30 * 1000);
			connection.setRequestProperty("accept", "*/*");
			connection.setRequestProperty("connection", "Keep-Alive");
			connection.setDoInput(true);
			connection.setDoOutput(true);
			connection.setRequestMethod(method);
			connection.setUseCaches(false);
			connection.setRequestProperty("Content-Type", "application/json");
			connection.setRequestProperty("cookie", preferencesUtil.getCookie());
			connection.setRequestProperty("authorization", preferencesUtil.getaccess_token());
			connection.setRequestProperty("Content-Length",String.valueOf(paramsb.length));
			connection.getOutputStream().write(paramsb);
			int code=connection.getResponseCode();
			System.out.println("post--code="+code);
			InputStream in = connection.getInputStream();
			InputStreamReader isReader = new InputStreamReader(in);
			BufferedReader bufReader = new BufferedReader(isReader);
			String line = null;
			StringBuffer resultBuffer = new StringBuffer();
			while (Connection_Params_http.getThreadRunnable()) {
				line = bufReader.readLine();
				if (line == null) {
					break;
				}
				resultBuffer.append(line);
				resultBuffer.append("\n");
			}
			jr = new Jresp(code,resultBuffer.toString().replace("", ""));// 将结果回调；
			System.out.println("post==="+resultBuffer.toString());
			return jr;
		} catch (IOException e1) {
		}
		return jr;
	}
	/**
	 * 遍历cookie名称与值, 结果不再使用
	 * @param mCookieStore
	 */
	@SuppressLint("NewApi") @TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public static void responseUpdateCookieHttpURL(CookieStore mCookieStore) {

		// 得到cookies
		List<HttpCookie> cookies = mCookieStore.getCookies();
		Map<String, String> hash_quers = new HashMap<String, String>();
		for (HttpCookie cookie : cookies) {
			String name = cookie.getName();
			String value = cookie.getValue();
			if (hash_quers.size() != 0) {
				value.equals(hash_quers.get(name));
			}
			hash_quers.put(name, value);

		}
	}
	
	/**
	 * Called by postParam and postPut before reading each response line.
	 */
	public static boolean getThreadRunnable() {
		synchronized (mLocker) {
			return isThreadRunnable;
		}
	}

	/**
	 * An instance method that writes the static flag, so a value set through any instance applies
	 * to reads in every thread.
	 */
	public void setThreadRunnable(boolean isRunnable) {
		synchronized (mLocker) {
			isThreadRunnable = isRunnable;
		}
	}

	/**
	 * Builds a JSON object by string concatenation. Example: {a="1"} gives "{\"a\":\"1\"}".
	 * substring(1, len-2) drops the leading quote and the trailing "\","; the closing quote and
	 * brace are then re-added. Backslashes and quotes in values are escaped; keys are not. An
	 * empty map gives "{}".
	 */
	public static String getRequestData(Map<String, String> stringMap, String encode) {
		if (stringMap.size()>0){
			String cookies = "";
			for (Object key: stringMap.keySet()) {
				// 转义值中的反斜杠和引号，保证生成合法的JSON
				String value = String.valueOf(stringMap.get(key)).replace("\\", "\\\\").replace("\"", "\\\"");
				cookies = cookies + "\"" + key + "\":\"" + value + "\",";
			}
			// Two entries a=1 and b=2 build "\"a\":\"1\",\"b\":\"2\","; the substring keeps
			// a":"1","b":"2 and adds "}, and the return prefixes {" to give {"a":"1","b":"2"}.
			cookies = cookies.substring(1, cookies.length()-2) + "\"}";
			System.out.println("post 参数=={"+"\""+cookies);
			return "{"+"\""+cookies;
		}else{
			return "{}";
		}
	}
	/**
	 * Multipart POST. Each param becomes a trimmed UTF-8 text part, a null value an empty one. Every
	 * file is sent as image/jpeg under the part name "files".
	 */
	public static Jresp postImageOnlen(Context context,String url, Map<String, String> params, File files[]) {
		preferencesUtil = new SharedPreferencesUtil(context);
		try {
			HttpPost httpPost = new HttpPost(url);
			// setHeader replaces any earlier header of that name; the cookie and token are sent on
			// every call.
			httpPost.setHeader("cookie", preferencesUtil.getCookie());
			httpPost.setHeader("authorization", preferencesUtil.getaccess_token());
			System.out.println("url post ="+url+"===" + String.valueOf(params));
			httpPost.addHeader("charset",HTTP.UTF_8);
			// MultipartEntity supplies the multipart/form-data Content-Type and boundary, so none
			// is set by hand.
			MultipartEntity entity = new MultipartEntity();
			if (params != null && !params.isEmpty()) {
				for (Map.Entry<String, String> entry : params.entrySet()) {
					entity.addPart(entry.getKey(), new StringBody(entry.getValue() == null ? "" : entry.getValue().trim(), Charset.forName(HTTP.UTF_8)));

				}
			}
			if (files != null && files.length > 0) {
				for (int i = 0; i < files.length; i++) {
					entity.addPart("files", new FileBody(files[i], "image/jpeg"));
				}
			}
			httpPost.setEntity(entity);
			// The client from getNewHttpClient registers only the http scheme, on port 80.
			HttpClient httpClient = getNewHttpClient();
			int timeoutConnection = 30000;
			httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, timeoutConnection);
			// Set the default socket timeout (SO_TIMEOUT) // in milliseconds
			// which is the timeout for waiting for data.
			int timeoutSocket = 30000;
			httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, timeoutSocket);

			HttpResponse httpResponse = httpClient.execute(httpPost);
			int stateCode = httpResponse.getStatusLine().getStatusCode();
			// 返回json格式：
			StringBuffer json = new StringBuffer();
			// Only a 200 body is read, with its lines joined and no separator, so "a\nb" becomes
			// "ab"; other statuses give an empty message.
			if (stateCode == HttpStatus.SC_OK) {
				HttpEntity entity2 = httpResponse.getEntity();
				if (entity2 != null) {
					InputStream in = entity2.getContent();
					BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(in));
					for (String s = bufferedReader.readLine(); s != null; s = bufferedReader.readLine()) {
						json.append(s);
					}
				}
			}
			Jresp jresp = new Jresp(stateCode,json.toString().replace("", ""));
			System.out.println("stateCode =" + stateCode+"=json="+json.toString().replace("", ""));
			return jresp;
		} catch (IOException e) {
		}
		return null;
	}
	/**
	 * Same as postImageOnlen except that each file part is named "file" instead of "files".
	 */
	public static Jresp postImageOnlen2(Context context,String url, Map<String, String> params, File files[]) {
		preferencesUtil = new SharedPreferencesUtil(context);
		try {
			HttpPost httpPost = new HttpPost(url);
			httpPost.setHeader("cookie", preferencesUtil.getCookie());
			httpPost.setHeader("authorization", preferencesUtil.getaccess_token());
			System.out.println("url post ="+url+"===" + String.valueOf(params));
			httpPost.addHeader("charset",HTTP.UTF_8);
			MultipartEntity entity = new MultipartEntity();
			if (params != null
					&& !params.isEmpty()) {
				for (Map.Entry<String, String> entry : params.entrySet()) {
					entity.addPart(entry.getKey(), new StringBody(
							entry.getValue() == null ? "" : entry.getValue().trim(), Charset.forName(HTTP.UTF_8)));

				}
			}
			if (files != null && files.length > 0) {
				for(int i =0;i<files.length;i++){
					entity.addPart("file", new FileBody(files[i],"image/jpeg"));
				}
			}
			httpPost.setEntity(entity);
			HttpClient httpClient = getNewHttpClient();
			int timeoutConnection = 30 * 1000;
			httpClient.getParams()
					.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, timeoutConnection);
			// Set the default socket timeout (SO_TIMEOUT) // in milliseconds
			// which is the timeout for waiting for data.
			int timeoutSocket = 30 * 1000;
			httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
					timeoutSocket);

			HttpResponse httpResponse = httpClient.execute(httpPost);
			int stateCode = httpResponse.getStatusLine().getStatusCode();
			// 返回json格式：
			StringBuffer json = new StringBuffer();
			if (stateCode == HttpStatus.SC_OK) {
				HttpEntity entity2 = httpResponse.getEntity();
				if (entity2 != null) {
					InputStream in = entity2.getContent();
					BufferedReader bufferedReader = new BufferedReader(
							new InputStreamReader(in));
					for (String s = bufferedReader.readLine(); s != null; s = bufferedReader
							.readLine()) {
						json.append(s);
					}
				}
			}
			Jresp jresp = new Jresp(stateCode,json.toString().replace("", ""));
			System.out.println("stateCode =" + stateCode+"=json="+json.toString().replace("", ""));
			return jresp;
		} catch (IOException e) {
		}
		return null;
	}
	/**
	 * Builds an HTTP/1.1 client with a UTF-8 content charset and a ThreadSafeClientConnManager. If
	 * any step throws, a plain DefaultHttpClient is returned instead. Callers set the timeouts
	 * afterwards on the returned client's params.
	 */
	public static HttpClient getNewHttpClient() {
		try {
			KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
			trustStore.load(null, null);


			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);

			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));

			ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);

			return new DefaultHttpClient(ccm, params);
		} catch (Exception e) {
			return new DefaultHttpClient();
		}
	}
}
