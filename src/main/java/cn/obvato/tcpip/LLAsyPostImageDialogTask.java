/*
 * AsyncTask that shows a hint before the request, sends one HttpQry, then hides the hint and
 * reports to a Qry. When isShowSuggestMsg is true, onPreExecute and onPostExecute both run on the
 * UI thread, so showSuggestMsg and hideSuggestMsg bracket the background work. doInBackground
 * returns null when offline. Otherwise it posts paramsImage and files through postP for "POST", or
 * calls get with params for other methods. A null result or a 404 calls isSucceed(false). Other
 * codes go through successisOK: a 200 leads to isSucceed(true) and showResult, and other codes may
 * show the error dialog.
 */
package cn.obvato.tcpip;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import cn.obvato.interfaces.Qry;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.parse.JsonParse;
import cn.obvato.util.NetWorkConnected;
import cn.obvato.util.Static;

import java.lang.ref.SoftReference;

/**
 * 功能说明：数据请求
 */
 
public class LLAsyPostImageDialogTask extends AsyncTask<HttpQry, Integer, Jresp> {

	public SoftReference<Activity> actref;
	private Context context;
	private String string;
	private boolean falg;
    public SoftReference<Qry> qryref; 
    private JsonParse jsonParse;
    public HttpQry httpQry;
    private boolean isShowSuggestMsg = false;
    private boolean isShowErrAlert =false; 
    public LLAsyPostImageDialogTask(String string, boolean falg, Activity activity, Qry qry, boolean isShowSuggestMsg,boolean isShowErrAlert){
		this.string = string;
		this.falg = falg;
    	this.actref = new SoftReference<Activity>(activity);
    	context = activity;
    	this.qryref = new SoftReference<Qry>(qry);   
    	this.isShowSuggestMsg = isShowSuggestMsg;
    	this.isShowErrAlert = isShowErrAlert;
    	
    }
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (isShowSuggestMsg) {
			qryref.get().showSuggestMsg();
		}
	}
	@Override
	protected Jresp doInBackground(HttpQry... params) {
		
		// Only the first HttpQry is used; the field keeps it so onPostExecute can read its id.
		httpQry = params[0]; 
		// 网络异常，通知请求失败
		if (!NetWorkConnected.isNetworkConnected(actref.get())) {
			// When offline, no request is sent; onPostExecute reports the failure on the UI thread.
			return null;
		}
        if(httpQry.method.equals("POST")){
        	return Connection_Params_http.postP(context, string, falg, Static.getURL(httpQry.url), httpQry.paramsImage, httpQry.files, "file");
        	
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
			// This hides the message that onPreExecute showed when isShowSuggestMsg is set.
			qryref.get().hideSuggestMsg();
		}
		if (result == null&& !actref.get().isFinishing()) {
			qryref.get().isSucceed(false);
			return;
		}   
		// Once the Activity is finishing, every callback is skipped, including the one for a null
		// result, since the check above also requires a running Activity.
		if (!actref.get().isFinishing()) {
			if(result.response != 404 ){ //404请求不成功，200请求成功说明返回服务器的数据成功
				if (result.successisOK(actref.get(), isShowErrAlert)) {
					qryref.get().isSucceed(true);
					// The cast expects JsonParse to return a Commonality for this id; any other
					// type would throw ClassCastException here, on the UI thread.
					Commonality commonality =(Commonality) (jsonParse.toJsonParse(result,httpQry.id));
					qry.showResult(httpQry.id,commonality);
				}
			}else{
				qryref.get().isSucceed(false);
			}
		}
	}

}
