/*
 * Sends HTTP requests for an Android app and wraps each reply's status code and body text in a
 * Jresp, or returns null when the exchange fails. GETs with a query string and form or JSON POSTs
 * go through a new Apache DefaultHttpClient. JSON bodies for POST, PUT or a caller-chosen verb go
 * through HttpURLConnection, and multipart image uploads use the client built by getNewHttpClient.
 * Each public request method first rebuilds the static preferencesUtil from the caller's Context,
 * then reads the stored cookie string and access token from it for request headers. After a
 * successful GET with login "8", or a postP call with method "login", the cookies the server set
 * are joined into one "name=value;name=value" string and stored back, so later requests carry
 * them. A shared isThreadRunnable flag, read under mLocker, can cut short the line-by-line body
 * reads of the HttpURLConnection methods.
 */
package cn.obvato.tcpip;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import cn.obvato.util.SharedPreferencesUtil;

import com.alibaba.fastjson.JSON;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;



import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Everything here is static except setThreadRunnable, which needs an instance yet changes the flag
 * seen by every call; the static fields below are shared by all threads making requests.
 */
@SuppressLint("NewApi") public class Connection_Params_http{
	static String aMainurl ;
	static HttpURLConnection hconnect;
	static String sessionId="";
	/**
	 * Charset name used by URLEncoder in encodeParam; Java accepts "UTF8" as an alias of UTF-8.
	 */
	private static final String CHARSET = "UTF8";
	/**
	 * Reassigned from the caller's Context at the start of every public request method, and
	 * excuteGet, which has no Context, relies on get having set it just before; being static, the
	 * last assignment wins across threads.
	 */
	public static SharedPreferencesUtil preferencesUtil;
	/**
	 * Assigned and read in postP, where it supplies the language header.
	 */
	public static SharedPreferences sharedPreferences;
	/**
	 * Starts true; when false, the line-reading loops of the HttpURLConnection methods stop at
	 * their next check and return the text read so far, possibly empty, with the status code.
	 */
	private volatile static boolean isThreadRunnable = true;
	private static Object mLocker = new Object();
	static String aUrl;
	
	/**
	 * The map is URL-encoded by encodeParam and passed to excuteGet, which reads the
	 * preferencesUtil assigned first here. login must not be null when token is true or the reply
	 * is 200, since excuteGet compares it to "8" in both places.
	 */
	public static Jresp get(Context activity,String login,boolean token,String url,Map<String, String> params){
		preferencesUtil = new SharedPreferencesUtil(activity);	
		 String	paramsStr = encodeParam(params);
		return excuteGet(login,token,url,paramsStr);
	}
	
	/**
	 * Appends the query, sends the GET on a new DefaultHttpClient and returns a Jresp whose body
	 * is the reply text for 200 and empty for any other status; an IOException, including a
	 * timeout, yields null instead. With token true, the stored cookie and access token go out as
	 * headers.
	 */
	private static Jresp excuteGet(String login,boolean token,String url,String urlp){
		System.out.println("targetURL="+url);
		if (urlp != null && urlp.length() > 0) {
			url = url + (url.contains("?") ? "&" : "?") + urlp;
		}
		Jresp jresp=null;
		HttpGet request = new HttpGet(url);
		BasicHttpParams params = new BasicHttpParams();
		Integer timeout = 30000;
		
		HttpConnectionParams.setConnectionTimeout(params, timeout);
		String json = "";
		if(token){
			if(login.equals("8")){
				request.addHeader("cookie",preferencesUtil.getCookie());
				request.addHeader("authorization",preferencesUtil.getaccess_token());
			}else{
				request.addHeader("cookie",preferencesUtil.getCookie());
				request.addHeader(new BasicHeader("authorization",preferencesUtil.getaccess_token()));
			}
		}
		try {
			DefaultHttpClient client = new DefaultHttpClient();
			
			// Connect and socket-read timeouts of 30000 ms are set on this client, so a stalled
			// server ends in an IOException and a null result after 30 s without data.
			client.getParams().setParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, timeout);
			client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
					timeout);
			HttpResponse response = client.execute(request);
			
			// Only a 200 reply has its body read and may update cookies; for any other status the
			// Jresp still carries the code, with json left as the empty string.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				json = EntityUtils.toString(response.getEntity());
				if(login.equals("8")){
					// A new DefaultHttpClient starts with an empty cookie store, so this list
					// holds only cookies set during this request.
					List<Cookie> cookies = client.getCookieStore().getCookies();
					
					// For any URL other than the init_login one the stored string is cleared
					// first, so it is replaced by this reply's cookies; on init_login they are
					// appended to what is already stored.
					if(!url.contains("shop/comm/init_login")){
						preferencesUtil.setCookie("");
					}
					// Builds "name=value" pairs joined by ";" with no space: from an empty store,
					// cookies A=1 and B=2 give "A=1;B=2"; on init_login with "S=0" stored, the
					// same cookies give "S=0;A=1;B=2".
					for (int i = 0; i < cookies.size(); i++) {
						String key = cookies.get(i).getName();
						String value = cookies.get(i).getValue();
						if(preferencesUtil.getCookie().equals("")){
							preferencesUtil.setCookie(key+"="+value);
						}else{
							preferencesUtil.setCookie(preferencesUtil.getCookie()+";"+key+"="+value);
						}
					}  
				}
			}
			jresp = new Jresp(response.getStatusLine().getStatusCode(), json);
			System.out.println("code="+response.getStatusLine().getStatusCode()+" = result = " + json);
		} catch (IOException e) {
			return null;
		}
		return jresp;
	}
	
	/**
	 * Builds a query string of key=value pairs joined by "&" in the map's iteration order; values
	 * are URL-encoded as UTF-8 but keys are sent as given, a null value gives "key=", and a null
	 * map gives "", which excuteGet treats as no query.
	 */
	public static String encodeParam(Map<String, String> params) {
		if (params == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		Set<String> keys = params.keySet();
		for (String key : keys) {
			Object object = params.get(key);
			if (sb.length() != 0) {
				sb.append("&");
			}
			try {
				// For example {"q":"a b&c"} becomes "q=a+b%26c": URLEncoder writes spaces as "+"
				// and escapes "&" so it cannot split the pair.
				sb.append(key + "=" + (object == null ? "" : URLEncoder.encode(object.toString(), CHARSET)));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}
	
	/**
	 * Clears every cookie held by the WebView CookieManager and syncs the change to storage; the
	 * cookie string kept through preferencesUtil is not touched, so requests made here still send
	 * it.
	 */
	public static void removeAllCookie(){
		CookieManager ck = CookieManager.getInstance();
		ck.removeAllCookie();
		CookieSyncManager.getInstance().sync();
	}
	
	/**
	 * POSTs a flat JSON object built by getRequestData from the string map over HttpURLConnection,
	 * with the stored cookie and access token as headers. Returns a Jresp with the status and the
	 * body read line by line, or null on any IOException, including a malformed URL, a timeout or
	 * an error status; map must not be null.
	 */
	@SuppressWarnings("deprecation")
	public static Jresp postParam(Context activity,String token,boolean login,String url,
			Map<String, String> map, File[] files,String cookie) {
		Jresp jresp = null;
		preferencesUtil = new SharedPreferencesUtil(activity);
		try {
			token.equals("1");
			// getBytes uses the platform default charset, UTF-8 on Android, and Content-Length is
			// taken from this byte count, not the character count, so a value such as "é" adds two
			// bytes but one character.
			byte[] datas = getRequestData(map, "UTF-8").toString().getBytes();  
			URL urls = new URL(url);
			HttpURLConnection conn = (HttpURLConnection)urls.openConnection();
		       //设置连接超时为30秒  
		       conn.setConnectTimeout(30000);  
		       conn.setRequestProperty("accept",  "*/*");   
		       conn.setRequestProperty("connection", "Keep-Alive");   
		       conn.setDoInput(true);  
		       conn.setDoOutput(true);
		       conn.setRequestMethod("POST");  
		       //禁止URLConnection使用cache  
		       conn.setReadTimeout(30000);
		       conn.setUseCaches(false);  
		       
		       conn.setRequestProperty("Content-Type", "application/json");
					conn.setRequestProperty("cookie",preferencesUtil.getCookie());
					conn.setRequestProperty("authorization",preferencesUtil.getaccess_token());
		       
		       //设置请求的头  
		       conn.setRequestProperty("Content-Length",  String.valueOf(datas.length));  
		       //获得输出流，向服务器写入数据  
		       OutputStream outStream = conn.getOutputStream();  
		       outStream.write(datas);  	
		       // getResponseCode sends the written body and blocks until the status line arrives,
		       // bounded by the 30 s read timeout.
		       int code =  conn.getResponseCode();
		       System.out.println("post--code="+code);
		       // For a status of 400 or above HttpURLConnection throws an IOException here instead
		       // of returning a stream, so such replies end in null rather than in a Jresp
		       // carrying the code.
		       InputStream in = conn.getInputStream();
		       InputStreamReader st = new InputStreamReader(in);
		       BufferedReader buffer = new BufferedReader(st);
		       StringBuffer sb = new StringBuffer();
		       // The flag is checked before every line: while it stays true the whole body is
		       // read; once false, the loop stops and the partial text is still returned with the
		       // code. Each line gets a trailing "\n", so "a\r\nb" comes back as "a\nb\n".
		       while(getThreadRunnable()){
		    	   
		    	   String nextLine =  buffer.readLine();
		    	   if(nextLine==null){
		    		   break;
		    	   }
		    	   sb.append(nextLine);
		    	   sb.append("\n");
		       }
		       String  json2 =  sb.toString().replace("", "");
		       jresp = new Jresp(code,json2);
		       
		       System.out.println("post==="+sb.toString());
		 } catch (IOException e) {
		 
		 }
		return jresp;
	}
	
	/**
	 * Same exchange as postParam, but the body is the map serialized by fastjson, so numbers,
	 * booleans and nested maps keep their JSON types instead of all becoming quoted strings. An
	 * empty map sends "{}"; on IOException the exception is printed and null is returned.
	 */
	public static Jresp postParamJson(Context activity,String token ,boolean login,String url,Map<String, Object> map, File[] files,String cookie){
		Jresp jresp = null;
		preferencesUtil = new SharedPreferencesUtil(activity);
		try {
			    URL urls = null;
			token.equals("1");
			byte[] datas =  getRequestJson(map, "UTF-8").toString().getBytes();  
			urls = new URL(url);
				System.out.println("url==="+url);
				HttpURLConnection conn = (HttpURLConnection)urls.openConnection();
			       //设置连接超时为30秒  
			       conn.setConnectTimeout(30000);  
			       conn.setRequestProperty("accept",  "*/*");   
			       conn.setRequestProperty("connection", "Keep-Alive");   
			       conn.setDoInput(true);  
			       conn.setDoOutput(true);
			       conn.setRequestMethod("POST");  
			       //禁止URLConnection使用cache  
			       conn.setReadTimeout(30000);
			       conn.setUseCaches(false);  
			       
			       conn.setRequestProperty("Content-Type", "application/json");
			       
			    conn.setRequestProperty("cookie",preferencesUtil.getCookie());
			    conn.setRequestProperty("authorization",preferencesUtil.getaccess_token());
			       //设置请求的头  
			       conn.setRequestProperty("Content-Length",  String.valueOf(datas.length));  
			       //获得输出流，向服务器写入数据  
			       OutputStream outStream = conn.getOutputStream();  
			       outStream.write(datas);  
			       	
			       int code =  conn.getResponseCode();
			       System.out.println("post--code="+code);
			       InputStream in = conn.getInputStream();
			       InputStreamReader st = new InputStreamReader(in);
			       BufferedReader buffer = new BufferedReader(st);
			       
			      StringBuffer sb = new StringBuffer();
			       while(getThreadRunnable()){
			    	   
			    	   String nextLine =  buffer.readLine();
			    	   if(nextLine==null){
			    		   break;
			    	   }
			    	   sb.append(nextLine);
			    	   sb.append("\n");
			       }
			       
			       	String json2= sb.toString().replace("", "");
			       jresp = new Jresp(code,json2);
			       
			       System.out.println("post==="+sb.toString());
	 } catch (IOException e) {
		 System.out.print(""+e.toString());
	 }
	return jresp;
	}
	
	
	/**
	 * Same POST exchange with the body being any object serialized to JSON by fastjson through
	 * getRequestDate, so a bean or list can be sent without building a map first.
	 */
	public static Jresp postParamDate(Context activity,String token,boolean login,String url,
			Object data){
		Jresp jresp = null;
		preferencesUtil = new SharedPreferencesUtil(activity);	
		try {
		 URL urls = null;
			token.equals("1");
			byte[] datas =  getRequestDate(data).toString().getBytes();  
			urls = new URL(url);
			System.out.println("url==="+url);
			HttpURLConnection conn = (HttpURLConnection)urls.openConnection();
		       //设置连接超时为30秒  
		       conn.setConnectTimeout(30000);  
		       conn.setRequestProperty("accept",  "*/*");   
		       conn.setRequestProperty("connection", "Keep-Alive");   
		       conn.setDoInput(true);  
		       conn.setDoOutput(true);
		       conn.setRequestMethod("POST");  
		       //禁止URLConnection使用cache  
		       conn.setReadTimeout(30000);
		       conn.setUseCaches(false);  
		       
		       conn.setRequestProperty("Content-Type", "application/json");
		       
		    conn.setRequestProperty("cookie",preferencesUtil.getCookie());
		    conn.setRequestProperty("authorization",preferencesUtil.getaccess_token());
		       //设置请求的头  
		       conn.setRequestProperty("Content-Length",  String.valueOf(datas.length));  
		       //获得输出流，向服务器写入数据  
		       OutputStream outStream = conn.getOutputStream();  
		       outStream.write(datas);  
		       
		       int code =  conn.getResponseCode();
		       System.out.println("post--code="+code);
		       InputStream in = conn.getInputStream();
		       InputStreamReader st = new InputStreamReader(in);
		       BufferedReader buffer = new BufferedReader(st);
		       StringBuffer sb = new StringBuffer();
		       while(getThreadRunnable()){
		    	   
		    	   String nextLine =  buffer.readLine();
		    	   if(nextLine==null){
		    		   break;
		    	   }
		    	   sb.append(nextLine);
		    	   sb.append("\n");
		       }
		       
		       	String json2= sb.toString().replace("", "");
		       jresp = new Jresp(code,json2);
		       
		       System.out.println("post==="+sb.toString());
 } catch (IOException e) {
	 System.out.print(""+e.toString());
 }
return jresp;
	
	}
	
	/**
	 * Matches postParamJson except that the request method is PUT; the body, headers, timeouts,
	 * reading loop and null result on IOException are the same.
	 */
	public static Jresp postParamJsonPut(Context activity,String token ,boolean login,String url,Map<String, Object> map, File[] files,String cookie){
		Jresp jresp = null;
		preferencesUtil = new SharedPreferencesUtil(activity);
		try {
			    URL urls = null;
			token.equals("1");
			byte[] datas =  getRequestJson(map, "UTF-8").toString().getBytes();  
			urls = new URL(url);
				System.out.println("url==="+url);
				HttpURLConnection conn = (HttpURLConnection)urls.openConnection();
			       //设置连接超时为30秒  
			       conn.setConnectTimeout(30000);  
			       conn.setRequestProperty("accept",  "*/*");   
			       conn.setRequestProperty("connection", "Keep-Alive");   
			       conn.setDoInput(true);  
			       conn.setDoOutput(true);
			       //PUT
			       conn.setRequestMethod("PUT");  
			       //禁止URLConnection使用cache  
			       conn.setReadTimeout(30000);
			       conn.setUseCaches(false);  

			       conn.setRequestProperty("Content-Type", "application/json");
			       
			    	conn.setRequestProperty("cookie",preferencesUtil.getCookie());
				
			       conn.setRequestProperty("authorization",preferencesUtil.getaccess_token());
			       //设置请求的头  
			       conn.setRequestProperty("Content-Length",  String.valueOf(datas.length));  
			       //获得输出流，向服务器写入数据  
			       OutputStream outStream = conn.getOutputStream();  
			       outStream.write(datas);  	
			       int code =  conn.getResponseCode();
			       System.out.println("post--code="+code);
			       InputStream in = conn.getInputStream();
			       InputStreamReader st = new InputStreamReader(in);
			       BufferedReader buffer = new BufferedReader(st);
			      StringBuffer sb = new StringBuffer();
			       while(getThreadRunnable()){
			    	   
			    	   String nextLine =  buffer.readLine();
			    	   if(nextLine==null){
			    		   break;
			    	   }
			    	   sb.append(nextLine);
			    	   sb.append("\n");
			       }
			       	String json2= sb.toString().replace("", "");
			       jresp = new Jresp(code,json2);
			       
			       System.out.println("post==="+sb.toString());
	 } catch (IOException e) {
		 }
	return jresp;
	}
	
	
	/**
	 * Sends a POST through a new DefaultHttpClient: a UTF-8 form body from the map by default, or,
	 * when method is "6", the map as JSON with a JSON Content-Type. method "login" makes a 200
	 * reply replace the stored cookie string, and login false adds a language header; map must not
	 * be null.
	 */
	@SuppressWarnings("deprecation")
	public static Jresp postP(Context activity,String method,boolean login,String imageUrl, Map<String, String> map, File[] files,String cookie) {
		Jresp jresp = null;
		preferencesUtil = new SharedPreferencesUtil(activity);
		HttpPost request = new HttpPost(imageUrl);
		System.out.println("imageUrl="+imageUrl);
		request.addHeader("charset","UTF-8");
		List<NameValuePair> params =new ArrayList<NameValuePair>();  
		  
		   // Form pairs follow the map's iteration order; they become the body only when method is
		   // not "6".
		   for(String key:map.keySet()){  
		    System.out.println("key= "+key+" and value= "+map.get(key));  
		    params.add(new BasicNameValuePair(key,map.get(key)));  
		   }  
		   
		try {
			HttpEntity entity =new UrlEncodedFormEntity(params,"utf-8");
			    if(login == false){
			        sharedPreferences = activity.getSharedPreferences("language_choice",
							Context.MODE_PRIVATE);
			        // The language comes from the "id" int in the "language_choice" preferences: 3
			        // gives "en_US", and any other value, including the default 0 when unset,
			        // gives "zh_CN".
			        String langusge = sharedPreferences.getInt("id", 0) == 3 ? "en_US" : "zh_CN";
			    	request.addHeader("language",langusge);
			    	request.addHeader("cookie",preferencesUtil.getCookie()); 
					request.addHeader("authorization",preferencesUtil.getaccess_token());
			    }else{
								request.addHeader("cookie",preferencesUtil.getCookie()); 
								request.addHeader("authorization",preferencesUtil.getaccess_token());
			    }
			    if (method.equals("6")) {
			    	StringEntity json = new StringEntity(JSON.toJSONString(map),"UTF-8");
					request.setEntity(json);
					
					request.setHeader("Content-Type","application/json");
					System.out.println("json=="+JSON.toJSONString(map));
				}else{
			   request.setEntity(entity);
				}
       
			DefaultHttpClient client = new DefaultHttpClient();
			
			client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT,
					30000);
			client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 30000);
			HttpResponse response =client.execute(request);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
			String str = EntityUtils.toString(response.getEntity(),"utf-8"); 
				
				// With method "login" the stored string is cleared and rebuilt from this client's
				// cookies, so cookies A=1 and B=2 leave exactly "A=1;B=2", dropping any earlier
				// session.
				if(method.equals("login")){

					List<Cookie> cookies = client.getCookieStore().getCookies();
					
					preferencesUtil.setCookie("");
					for (int i = 0; i < cookies.size(); i++) {
						String key = cookies.get(i).getName();
						String value = cookies.get(i).getValue();
						if(preferencesUtil.getCookie().equals("")){
							preferencesUtil.setCookie(key+"="+value);
						}else{
							preferencesUtil.setCookie(preferencesUtil.getCookie()+";"+key+"="+value);
						}
					}
				}
				jresp =	new Jresp(response.getStatusLine().getStatusCode(),str.toString().replace("", ""));
       			System.out.println(" str.toString()=="+str.toString());
       			
       	}else{
       			// A non-200 body is parsed as a JSON object; a body that is not JSON, or JSON
       			// whose text lacks "error_description", leaves jresp null.
       			String str = EntityUtils.toString(response.getEntity(),"utf-8"); 
       		try {
       			JSONObject json =  new JSONObject(str);
       			if(json.toString().contains("error_description")){
       			// An error reply whose text contains "error_description" is returned with code 200
       			// instead of its real status, so callers must look in the body to tell it from
       			// success.
       			jresp =	new Jresp(200,str.toString().replace("", ""));
       			}
       		} catch (JSONException e) {
       			e.printStackTrace();
       		}
       	}
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Every caught exception is printed and the method returns whatever jresp held, which is
		// null unless a Jresp was already built.
		return jresp;
	}
	
	
	/**
	 * Like postParam, but the HTTP verb is taken from the cookie argument, for example "PUT" or
	 * "DELETE"; a name HttpURLConnection rejects throws ProtocolException, an IOException, so the
	 * result is null. The body is the flat all-strings JSON from getRequestData.
	 */
	public static Jresp postPut(Context activity,String token,boolean login,String url,
			Map<String, String> map, File[] files,String cookie) {
		Jresp jresp = null;
		preferencesUtil = new SharedPreferencesUtil(activity);
		try {
			token.equals("1");
			byte[] datas = getRequestData(map, "UTF-8").toString().getBytes();  
			URL urls = new URL(url);
			System.out.println("url==="+url);
			HttpURLConnection conn = (HttpURLConnection)urls.openConnection();
		       //设置连接超时为30秒  
		       conn.setConnectTimeout(30000);  
		       conn.setRequestProperty("accept",  "*/*");   
		       conn.setRequestProperty("connection", "Keep-Alive");   
		       conn.setDoInput(true);  
		       conn.setDoOutput(true);
		       // 请求方式由调用方传入
		       conn.setRequestMethod(cookie); 
		       //禁止URLConnection使用cache  
		       conn.setReadTimeout(30000);
		       conn.setUseCaches(false);  
		       
		       conn.setRequestProperty("Content-Type", "application/json");
		    conn.setRequestProperty("cookie",preferencesUtil.getCookie());
		    conn.setRequestProperty("authorization",preferencesUtil.getaccess_token());
		       
		       //设置请求的头  
		       conn.setRequestProperty("Content-Length",  String.valueOf(datas.length));  
		       //获得输出流，向服务器写入数据  
		       OutputStream outStream = conn.getOutputStream();  
		       outStream.write(datas);  	
		       int code =  conn.getResponseCode();
		       System.out.println("post--code="+code);
		       InputStream in = conn.getInputStream();
		       InputStreamReader st = new InputStreamReader(in);
		       BufferedReader buffer = new BufferedReader(st);
		       StringBuffer sb = new StringBuffer();
		       while(getThreadRunnable()){
		    	   
		    	   String nextLine =  buffer.readLine();
		    	   if(nextLine==null){
		    		   break;
		    	   }
		    	   sb.append(nextLine);
		    	   sb.append("\n");
		       }
		       String  json2 =  sb.toString().replace("", "");
		       jresp = new Jresp(code,json2);

		       System.out.println("post==="+sb.toString());
		 } catch (IOException e) {
		 
		 }
		return jresp;
	}
	
	
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public static void responseUpdateCookieHttpURL(CookieStore cookieStore) {
	  List<HttpCookie> cookies = cookieStore.getCookies();
	  Map<String,String> dataCache = new HashMap<String,String>();
	  for (HttpCookie httpCookie : cookies) {
	   String key = httpCookie.getName();
	   String value = httpCookie.getValue();
	     if(dataCache.size() != 0){
	    	if(value.equals(dataCache.get(key))){
	    		
	    	}
	     }
	    	 dataCache.put(key, value);
	       
	  }
	 }
	
	/**
	 * Read under mLocker so it pairs with setThreadRunnable; the HttpURLConnection reading loops
	 * call it before every line.
	 */
	public static boolean getThreadRunnable() {
		synchronized (mLocker) {
			return isThreadRunnable;
		}
	}

	/**
	 * Though an instance method, it writes the static flag, so setting false stops reads in every
	 * thread and leaves later replies from those methods empty until it is set true again.
	 */
	public  void setThreadRunnable(boolean flag) {
		synchronized (mLocker) {
			isThreadRunnable = flag;
		}
	}
	
	/**
	 * Builds a flat JSON object by hand, with every value quoted as a string in map iteration
	 * order; backslashes and quotes in values are escaped, keys are not. params must not be null,
	 * and an empty map yields "{}". The encode argument is not read here.
	 */
	public static String getRequestData(Map<String, String> params, String encode){  
	       String json = "";
	       if(params.size()>0){
	       for (Object key : params.keySet()) {
		    	   // 转义值中的反斜杠和引号，保证生成合法的JSON
		    	   String value = String.valueOf(params.get(key)).replace("\\", "\\\\").replace("\"", "\\\"");
		    	   json += "\""+key +"\""+":"+"\""+value+"\""+",";
		       }
	       		// Drops the leading quote and the trailing quote-comma, then the closing quote and
	       		// brace are added here and the opening brace and quote below: {"a":"1"} loops to
	       		// "a":"1", (8 chars), substring(1,6) gives a":"1, adding "} gives a":"1"}, and the
	       		// prefix yields {"a":"1"}. A null value becomes the quoted text "null".
	       		json = json.substring(1,json.length()-2);
	       		json += "\"}";
	       		System.out.println("post 参数=={\""+json);
	       	StringBuffer stringBuffer = new StringBuffer(); 
	       	stringBuffer.append("{\"").append(json); 
	       	return stringBuffer.toString();  
	       }else {
			return "{}";
		}
	       	 
	    }  
	
	/**
	 * Serializes a non-empty map with fastjson in the map's iteration order and prints it; an
	 * empty map gives "{}" and a null map throws NullPointerException, which the calling methods
	 * do not catch.
	 */
	public static String getRequestJson(Map<String, Object> params, String encode){  
	   if(params.size()>0){
		   String jsonStr = JSON.toJSONString(params);
		   System.out.print("jsonStr=="+jsonStr);
	       return jsonStr;  
	   }else {
		   return "{}";
		}
	}
	
	/**
	 * Unlike getRequestJson there is no empty check, so whatever fastjson makes of data, such as
	 * "[]" for an empty list, is sent as it is.
	 */
	public static String getRequestDate(Object data){  
	    String jsoninfo =  JSON.toJSONString(data);  
	    		   System.out.print("jsoninfo==="+jsoninfo);
	     return jsoninfo;  
	}
	
	
	// 上传图片（表单字段 files）
	public static Jresp postImageOnlen(Context activity,String url, Map<String, String> params, File[] files) {
		// Multipart upload sending the authorization header but no cookie; each string param
		// becomes a UTF-8 text part and each file a part named "files". A 200 reply's body lines
		// are joined with no separator, other statuses give a Jresp with an empty body, and an
		// IOException gives null.
		Jresp jresp = null ;
		preferencesUtil = new SharedPreferencesUtil(activity);
		try {
			HttpPost post = new HttpPost(url);
			post.setHeader("authorization",preferencesUtil.getaccess_token());
			// params must not be null here: toString runs before the null check below, and the
			// resulting NullPointerException is not caught by the IOException handler.
			System.out.println("url post =" + url+"==="+params.toString());
			
			post.addHeader("charset", "UTF-8");
			MultipartEntity entity = new MultipartEntity();
			if (params != null && !params.isEmpty()) {
			
				for (Map.Entry<String, String> entry : params.entrySet()) {
					entity.addPart(entry.getKey(), new StringBody(entry.getValue(),Charset.forName("UTF-8")));
				}
			}

			if (files != null && files.length > 0) {
				for (int i = 0; i < files.length; i++) {
					// Every file is labelled image/jpeg whatever its real type, and all share one
					// part name, so the server receives them as repeated fields in array order.
					FileBody file = new FileBody(files[i], "image/jpeg");
					entity.addPart("files", file);
				}
			}

			post.setEntity(entity);
			HttpClient client = getNewHttpClient();
			client.getParams().setParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, 30000);
			client.getParams()
					.setParameter(CoreConnectionPNames.SO_TIMEOUT, 30000);
			HttpResponse response = client.execute(post);
			HttpEntity resEntity;
			BufferedReader reader = null;
			InputStream inputStream = null;
			InputStreamReader inputStreamReader;
			int stateCode = response.getStatusLine().getStatusCode();
			StringBuffer stringBuffer = new StringBuffer();
			if (stateCode == HttpStatus.SC_OK) {
				resEntity = response.getEntity();
				if (resEntity != null) {
					inputStream = resEntity.getContent();
					inputStreamReader = new InputStreamReader(inputStream);
					reader = new BufferedReader(inputStreamReader);
					String line = "";
					while ((line = reader.readLine()) != null) {
						stringBuffer.append(line);
					}
				}
			}
			jresp = new Jresp(stateCode, stringBuffer.toString().replace("", ""));
			System.out.println("stateCode =" + stateCode + "=json="
					+ stringBuffer.toString().replace("", ""));
		} catch (IOException e) {

		}

		return jresp;
	}

	
	// 上传图片（表单字段 file），支持https
	public static Jresp postImageOnlen2(Context activity,String url, Map<String, String> params, File[] files) {
		// Same upload flow as postImageOnlen with three differences: the stored cookie is sent
		// too, each string value is trimmed before it becomes a part, and files go under the part
		// name "file". params must not be null for the same reason as there.
		Jresp jresp = null ;
		preferencesUtil = new SharedPreferencesUtil(activity);
		
		try {
			HttpPost post = new HttpPost(url);
			post.setHeader("cookie", preferencesUtil.getCookie());
			post.setHeader("authorization", preferencesUtil.getaccess_token());
			System.out.println("url post =" + url+"==="+params.toString());
			post.addHeader("charset", "UTF-8");
			
			MultipartEntity entity = new MultipartEntity();
			if (params != null && !params.isEmpty()) {
			
				for (Map.Entry<String, String> entry : params.entrySet()) {
					entity.addPart(entry.getKey(), new StringBody(entry.getValue().trim(),Charset.forName("UTF-8")));
				}
			}

			if (files != null && files.length > 0) {
				for (int i = 0; i < files.length; i++) {
					FileBody file = new FileBody(files[i], "image/jpeg");
					entity.addPart("file", file);
				}
			}

			post.setEntity(entity);
			// 支持https
			HttpClient client = getNewHttpClient();
			client.getParams().setParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, 30000);
			client.getParams()
					.setParameter(CoreConnectionPNames.SO_TIMEOUT, 30000);
			HttpResponse response = client.execute(post);
			HttpEntity resEntity;
			BufferedReader reader = null;
			InputStream inputStream = null;
			InputStreamReader inputStreamReader;
			int stateCode = response.getStatusLine().getStatusCode();
			StringBuffer stringBuffer = new StringBuffer();
			if (stateCode == HttpStatus.SC_OK) {
				resEntity = response.getEntity();
				if (resEntity != null) {
					inputStream = resEntity.getContent();
					inputStreamReader = new InputStreamReader(inputStream);
					reader = new BufferedReader(inputStreamReader);
					String line = "";
					while ((line = reader.readLine()) != null) {
						stringBuffer.append(line);
					}
				}
			}
			jresp = new Jresp(stateCode, stringBuffer.toString().replace("", ""));
			System.out.println("stateCode =" + stateCode + "=json="
					+ stringBuffer.toString().replace("", ""));
		} catch (IOException e) {

		}

		return jresp;
	}

	

	/**
	 * 可访问https 的HttpClient
	 */
	public static org.apache.http.client.HttpClient getNewHttpClient() {
		// Registers plain sockets for http on port 80 and the default SSLSocketFactory for https
		// on 443 behind a ThreadSafeClientConnManager, with HTTP/1.1 and UTF-8 content charset as
		// defaults; callers then set their 30 s timeouts through getParams, which returns this
		// same params object.
		try {
			SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();

			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params,
					"UTF-8");
			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", PlainSocketFactory
					.getSocketFactory(), 80));
			registry.register(new Scheme("https", sf, 443));

			ClientConnectionManager ccm = new ThreadSafeClientConnManager(
					params, registry);
			return new DefaultHttpClient(ccm, params); // 返回的httpClient支持https
		} catch (Exception e) {
			// Any exception while building falls back to a plain DefaultHttpClient, so callers
			// still get a client, just without this scheme setup.
			return new DefaultHttpClient();
		}
	} 
	  
}
