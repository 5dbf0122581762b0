/*
 * AsyncTask that uploads image parameters and files for one HttpQry and hands the parsed result to
 * a Qry callback. doInBackground picks the upload helper by method, "POST" or "IMAGE", and any
 * other method yields null. onPostExecute runs on the UI thread: it turns a null result into
 * isSucceed(false), and for a 200 response it parses the reply with JsonParse using httpQry.id and
 * passes the Commonality to showResult. The Activity and Qry are held through SoftReferences, and
 * nothing is reported once the Activity is finishing.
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
 
public class LLAsyImageTask extends AsyncTask<HttpQry, Integer, Jresp> {

	public SoftReference<Activity> actref;
	private Context context;
    public SoftReference<Qry> qryref; 
    private JsonParse jsonParse;
    public HttpQry httpQry;
    private boolean isShowSuggestMsg = false;
    private boolean isShowErrAlert =false; 
    public LLAsyImageTask(Activity activity, Qry qry, boolean isShowSuggestMsg,boolean isShowErrAlert){
    	this.actref = new SoftReference<Activity>(activity);
    	this.qryref = new SoftReference<Qry>(qry); 
    	this.isShowSuggestMsg = isShowSuggestMsg;
    	this.isShowErrAlert = isShowErrAlert;
		context = activity;
    	
    }
	@Override
	protected void onPreExecute() {
		if (isShowSuggestMsg) {
			qryref.get().showSuggestMsg();
		}
	}

	@Override
	protected Jresp doInBackground(HttpQry... params) {
		
		// Only the first HttpQry is used; keeping it in a field lets onPostExecute read its id.
		httpQry = params[0]; 
		NetWorkConnected.isNetworkConnected(actref.get());
        if(httpQry.method.equals("POST")){
        	return Connection_Params_http.postImageOnlen(context, Static.getURL(httpQry.url), httpQry.paramsImage, httpQry.files);
        }else if(httpQry.method.equals("IMAGE")){
        	return Connection_Params_http.postImageOnlen2(context, Static.getURL(httpQry.url), httpQry.paramsImage, httpQry.files);
        }
        return null;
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
		// Inside this branch successisOK checks the same 200 code again, so it returns true and
		// shows no dialog; the error dialog can appear only in the else branch.
		if (!actref.get().isFinishing() &&  result.response == 200) { //404请求不成功，200请求成功说明返回服务器的数据成功
		     if (result.successisOK(actref.get(), isShowErrAlert)) {
			qryref.get().isSucceed(true);
			Commonality commonality =(Commonality) (jsonParse.toJsonParse(result,httpQry.id));
			qry.showResult(httpQry.id,commonality);
		     }
		} else if (!actref.get().isFinishing()) {
			// For any non-200 code this shows the error dialog when isShowErrAlert is set, then
			// reports failure.
			result.successisOK(actref.get(), isShowErrAlert);
			qryref.get().isSucceed(false);
		}
		
	}

}
