/*
 * Static HTTP helpers built on three clients: OkHttp for a GET that returns the body text,
 * HttpURLConnection for fetching and decoding an image, and the Apache DefaultHttpClient for a
 * POST whose body is either a UTF-8 form or a JSON object. None of them throws a checked
 * exception; on failure each prints a stack trace and returns null or an empty string. postP also
 * sends a successful body to a Handler, so the caller can receive it on that Handler's thread.
 * Every call blocks its thread until the exchange ends.
 */
package cn.obvato.tcpip;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class HttpUtilLogin {
	public static SharedPreferences sharedPreferences;

	private static HttpResponse httpResponse;




	/**
	 * Private, so the class is used only through its static methods.
	 */
	private HttpUtilLogin() {

	}

	/**
	 * Returns the body only for a 2xx status (isSuccessful); other codes close the body and throw
	 * an IOException that the catch turns into a null return, as it does for connection failures.
	 */
	public static String httpsGet(String url) {
		OkHttpClient client = new OkHttpClient();
		Request request = new Request.Builder().get().url(url).build();
		try {
			Response response = client.newCall(request).execute();
			if (!response.isSuccessful()) {
				response.body().close();
				throw new IOException("Unexpected code " + response);
			}
			return response.body().string();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * A malformed URL or a failed connection returns null, and the finally disconnects in both
	 * cases; BitmapFactory.decodeStream also yields null when the bytes are not a decodable image.
	 */
	public static Bitmap getBitmapFromURL(String src) {
		try {
			Log.e("src", src);
			URL url = new URL(src);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			try {
				connection.setDoInput(true);
				connection.setRequestMethod("GET");
				connection.connect();
				InputStream input = connection.getInputStream();
				Bitmap myBitmap = BitmapFactory.decodeStream(input);
				input.close();
				Log.e("Bitmap", "returned");
				return myBitmap;
			} finally {
				connection.disconnect();
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.e("Exception", e.getMessage());
			return null;
		}
	}

	/**
	 * post提交参数，成功时把返回结果通过handler发出
	 * @param imageUrl 请求地址
	 * @param params 参数
	 * @param files
	 * @param type "6"为 post提交json格式，其余为表单格式
	 * @return
	 */
	public static String postP(Handler main, Context context, int what, String type, boolean islogin, String imageUrl, Map<String, String> params, File[] files, String mFileKey) {
		// Stays empty unless the status is exactly 200, so the caller gets "" for any other status
		// or exception, and the Handler then receives nothing.
		String result = "";
		HttpPost request = new HttpPost(imageUrl);
		System.out.println("imageUrl=" + imageUrl);
			request.addHeader("charset", "UTF-8");

		List<NameValuePair> formparams = new ArrayList<>();
		// params must not be null; every entry becomes a form field even when type is "6", where
		// the form entity is built but not sent.
		for (String keyname : params.keySet()) {
			System.out.println("key= "+ keyname + " and value= " + params.get(keyname));
			formparams.add(new BasicNameValuePair(
					keyname, params.get(keyname)));
		}
		try {
			UrlEncodedFormEntity entityRequest = new UrlEncodedFormEntity(formparams, "utf-8");

			// type must not be null. For "6" the same map is serialized by fastjson, so {a=1} is
			// sent as {"a":"1"} with a JSON content type instead of the form body.
			if(type.equals("6")){
				StringEntity entity = new StringEntity(JSON.toJSONString(params), HTTP.UTF_8);
                request.setEntity(entity);
				request.setHeader("Content-Type", "application/json");
				System.out.println("json==" + JSON.toJSONString(params));
			}else{
				request.setEntity(entityRequest);
			}

			DefaultHttpClient httpClient = new DefaultHttpClient();
			try {
			// 设置超时
			httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 30 * 1000);
			// Both the connect and the read timeout are 30 * 1000 = 30000 ms.
			httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 30 * 1000);//设置传输超时
			HttpResponse response = httpClient.execute(request);
			if (response.getStatusLine().getStatusCode() == 200) {
				String str = EntityUtils.toString(response.getEntity(), "utf-8");
				System.out.println("str==" + str);
				System.out.println(" str.toString()==" + str.toString());
				result = str.toString();

				// The body goes in a Bundle under "strinfo", and the Bundle is set as message.obj
				// rather than as message data, so the receiving Handler must match what and cast
				// obj to Bundle.
				Message message = new Message();
				Bundle bundle = new Bundle();
				bundle.putString("strinfo", result); // 往Bundle中存入数据

				message.obj = bundle;
				message.what = what;
				main.sendMessage(message);

			}
			} finally {
				// Each call builds its own client, and shutting down its connection manager in
				// finally releases the connections whether execute succeeded or threw.
				httpClient.getConnectionManager().shutdown();
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

}
