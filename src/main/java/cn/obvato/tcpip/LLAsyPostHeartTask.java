/*
 * AsyncTask that sends one HttpQry through Connection_Params_http and reports only failures back
 * to the Qry; it never calls showResult or isSucceed(true). For "POST" it uploads paramsImage and
 * files with postP. It passes httpQry.url unchanged when the url is the literal "url", and wraps
 * it with Static.getURL otherwise. Any other method goes through get with params. In onPostExecute
 * a null result, which includes the offline case, or a 404 calls isSucceed(false), and every other
 * response is dropped.
 */
package cn.obvato.tcpip;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import cn.obvato.interfaces.Qry;
import cn.obvato.parse.JsonParse;
import cn.obvato.util.NetWorkConnected;
import cn.obvato.util.Static;

import java.lang.ref.SoftReference;

/**
 * 功能说明：数据请求
 */

public class LLAsyPostHeartTask extends AsyncTask<HttpQry, Integer, Jresp> {

	public SoftReference<Activity> actref;
	private Context context;
	private String string;
	private boolean falg;
    public SoftReference<Qry> qryref; 
    private JsonParse jsonParse;
    public HttpQry httpQry;
    private boolean isShowSuggestMsg = false;
    private boolean isShowErrAlert =false; 
    public LLAsyPostHeartTask(String string, boolean falg, Activity activity, Qry qry, boolean isShowSuggestMsg,boolean isShowErrAlert){
		this.string = string;
		this.falg = falg;
    	this.actref = new SoftReference<Activity>(activity);
    	context = activity;
    	this.qryref = new SoftReference<Qry>(qry);   
    	this.isShowSuggestMsg = isShowSuggestMsg;
    	this.isShowErrAlert = isShowErrAlert;
    	
    }
	@Override
	protected Jresp doInBackground(HttpQry... params) {
		if (isShowSuggestMsg) {
			qryref.get().showSuggestMsg();
		}
		
		// Only the first HttpQry is used; keeping it in a field lets onPostExecute reach it.
		httpQry = params[0]; 
		// 网络异常，通知请求失败
		if (!NetWorkConnected.isNetworkConnected(actref.get())) {
			// When offline, return no result so that failure is reported from onPostExecute
			// and no request is sent.
			return null;
		}
        if(httpQry.method.equals("POST")){
        	// The test looks at httpQry.url itself, so the url is used unchanged only when the url
        	// field is exactly "url".
        	if(httpQry.url.equals("url")){
        		return Connection_Params_http.postP(context, string, falg, httpQry.url, httpQry.paramsImage, httpQry.files, "file");
			}else{
				return Connection_Params_http.postP(context, string, falg, Static.getURL(httpQry.url), httpQry.paramsImage, httpQry.files, "file");
			}
        	
        }else{
        	return Connection_Params_http.get(context, string, falg, Static.getURL(httpQry.url), httpQry.params);
		}
        
        
	}
	@Override
	protected void onPostExecute(Jresp result) {
		super.onPostExecute(result);
		Qry qry = qryref.get();
		jsonParse = JsonParse.getInstance();
		if (isShowSuggestMsg) {
			qryref.get().showSuggestMsg();
		}
		if (result == null&& !actref.get().isFinishing()) {
			qryref.get().isSucceed(false);
			return;
		}   
		// Any code other than 404, error codes included, ends here with no callback and no error
		// dialog.
		if (!actref.get().isFinishing() && result.response == 404 ) { //404请求不成功
			qryref.get().isSucceed(false);
		}
		
	}

}
