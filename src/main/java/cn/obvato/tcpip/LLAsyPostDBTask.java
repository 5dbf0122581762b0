/*
 * AsyncTask that runs one HttpQry through Connection_Params_http and feeds the parsed reply to a
 * Qry. doInBackground returns early when the network check fails, with a Jresp carrying
 * Static.NETWORK_ERR and a localized message. Otherwise "POST" sends httpQry.param through
 * postParamDate, and every other method sends httpQry.params through get, both with the
 * constructor's string and falg. onPostExecute reports a null result as failure and lets
 * successisOK judge every code except 404. A 200 gives isSucceed(true) plus the parsed
 * Commonality; other codes only show the error dialog when that is enabled.
 */
package cn.obvato.tcpip;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import cn.obvato.interfaces.Qry;
import cn.obvato.manman.airysgj.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.parse.JsonParse;
import cn.obvato.util.NetWorkConnected;
import cn.obvato.util.Static;

import java.lang.ref.SoftReference;

/**
 * 功能说明：数据请求
 */

public class LLAsyPostDBTask extends AsyncTask<HttpQry, Integer, Jresp> {

	public SoftReference<Activity> actref;
	private Context context;
	private String string;
	private boolean falg;
    public SoftReference<Qry> qryref; 
    private JsonParse jsonParse;
    public HttpQry httpQry;
    private boolean isShowSuggestMsg = false;
    private boolean isShowErrAlert =false; 
    public LLAsyPostDBTask(String string, boolean falg, Activity activity, Qry qry, boolean isShowSuggestMsg,boolean isShowErrAlert){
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
		
		// Only the first HttpQry is used; the field keeps it for its id in onPostExecute.
		httpQry = params[0]; 
		// 网络异常，直接返回
		if (!NetWorkConnected.isNetworkConnected(actref.get())) {
			return new Jresp(Static.NETWORK_ERR,
					context.getResources().getString(R.string.internetbzc_title_string));
		}
        if(httpQry.method.equals("POST")){
        	return Connection_Params_http.postParamDate(context, string, falg, Static.getURL(httpQry.url), httpQry.param);

        } else{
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
		// A 404, or a code that successisOK rejects, triggers neither isSucceed(true) nor
		// isSucceed(false), so the caller gets no callback in those cases.
		if (!actref.get().isFinishing() && result.response != 404 ) { //404请求不成功，200请求成功说明返回服务器的数据成功
			if (result.successisOK(actref.get(), isShowErrAlert)) {
				qryref.get().isSucceed(true);
			Commonality commonality =(Commonality) (jsonParse.toJsonParse(result,httpQry.id));
			qry.showResult(httpQry.id,commonality);
			}
		}
	}
}
