/*
 * Runs one HttpQry off the main thread and reports the outcome to a Qry callback. doInBackground
 * picks the request from the query's method: "POST" sends paramsImage as a JSON body through
 * postParam, "PUT" sends paramsImage and files as a multipart POST through postImageOnlen, and any
 * other method runs a GET with params. onPostExecute reports failure for a null result or a 404.
 * For a 200 it parses the result with JsonParse and passes it to showResult. Result callbacks are
 * skipped once the Activity is finishing.
 */
package com.hyphenate.chatuidemo.tcpip;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.hyphenate.chatuidemo.interfac.Qry;
import com.hyphenate.chatuidemo.model.Commonality;
import com.hyphenate.chatuidemo.parse.JsonParse;
import cn.obvato.util.NetWorkConnected;
import com.hyphenate.chatuidemo.utils.Static;

import java.lang.ref.SoftReference;
import cn.obvato.tcpip.HttpQry;

public class LLAsyPostImageTask extends AsyncTask<HttpQry, Integer, Jresp> {
	public SoftReference<Qry> qryref;
	public HttpQry httpQry;
	private JsonParse jsonParse;
	public SoftReference<Activity> actref;
	private boolean isShowSuggestMsg = false;
	private boolean isShowErrAlert = false;
	/**
	 * string is passed to the helpers as content_type and falg as isauthorization.
	 */
	private String string;
	private boolean falg;
	private Context context;

	public LLAsyPostImageTask(String s, boolean flag, Activity act, Qry qryAct,
			boolean showSuggestMsg, boolean showErrAlert) {
		string = s;
		falg = flag;
		actref = new SoftReference<Activity>(act);
		context =act;
		qryref = new SoftReference<Qry>(qryAct);
		isShowSuggestMsg = showSuggestMsg;
		isShowErrAlert = showErrAlert;
	}

	@Override
	protected void onPreExecute() {
		if (isShowSuggestMsg) {
			qryref.get().showSuggestMsg();
		}
	}

	@Override
	protected Jresp doInBackground(HttpQry... httpQrys) {
		httpQry = httpQrys[0];
		// A missing network returns null, which onPostExecute reports as failure.
		if (!NetWorkConnected.isNetworkConnected(actref.get())) {
			return null;
		}
		if (httpQry.method.equals("POST")){
			return Connection_Params_http.postParam(context,string,falg,Static.getURL(httpQry.url),httpQry.paramsImage,httpQry.files,"file");
		}else if(httpQry.method.equals("PUT")){
			return Connection_Params_http.postImageOnlen(context,Static.getURL(httpQry.url),httpQry.paramsImage,httpQry.files);
		}
		else
			return Connection_Params_http.get(context,string, falg, Static.getURL(
					httpQrys[0].url), httpQrys[0].params);
	}

	@Override
	protected void onPostExecute(Jresp result1) {

		super.onPostExecute(result1);
		Qry qry = qryref.get();
		jsonParse = JsonParse.getInstance();
		if (isShowSuggestMsg) {
			// Calls showSuggestMsg a second time, after the same call in onPreExecute.
			qryref.get().showSuggestMsg();
		}
		if (result1 == null && !actref.get().isFinishing()) {
			qryref.get().isSucceed(false);
		} else {
			if (!actref.get().isFinishing()) {
				// A 404 is reported as failure directly, with no dialog. Any other non-200 status
				// goes to successisOK, which may show the dialog but makes no isSucceed call.
				if(result1.response != 404){
					if (result1.successisOK(actref.get(), isShowErrAlert)){
						qryref.get().isSucceed(true);
						Commonality com = (Commonality) jsonParse.toJsonParse(result1,httpQry.id);
						qry.showResult(httpQry.id, com);
					}
				}else{
					qryref.get().isSucceed(false);
				}
			}
		}

	}
}
