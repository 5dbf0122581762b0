/*
 * Same flow as LLAsyPostImageTask, except that "POST" sends paramsImage and files as a multipart
 * upload through postImageOnlen and any other method runs a GET with params, so this task never
 * sends a JSON body.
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

public class LLAsyPostImageTask2 extends AsyncTask<HttpQry, Integer, Jresp> {
	public SoftReference<Qry> qryref;
	public HttpQry httpQry;
	private JsonParse jsonParse;
	public SoftReference<Activity> actref;
	private boolean isShowSuggestMsg = false;
	private boolean isShowErrAlert = false;
	private String string;
	private boolean falg;
	private Context context;

	/**
	 * s becomes the content_type and flag the isauthorization; only the GET branch uses them.
	 */
	public LLAsyPostImageTask2(String s, boolean flag, Activity act, Qry qryAct,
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
		// The network check uses the Activity from the soft reference; when offline the task
		// returns null before any request.
		if (!NetWorkConnected.isNetworkConnected(actref.get())) {
			return null;
		}
		if (httpQry.method.equals("POST")){
			return Connection_Params_http.postImageOnlen(context,Static.getURL(httpQry.url),httpQry.paramsImage,httpQry.files);

		}
		else{
			return Connection_Params_http.get(context,string, falg, Static.getURL(
					httpQrys[0].url), httpQrys[0].params);
		}
	}

	@Override
	protected void onPostExecute(Jresp result1) {

		super.onPostExecute(result1);
		Qry qry = qryref.get();
		jsonParse = JsonParse.getInstance();
		// Calls showSuggestMsg again once the result arrives, as onPreExecute did before the
		// request.
		if (isShowSuggestMsg) {
			qryref.get().showSuggestMsg();
		}
		// A null result means the device was offline or the request threw. It is reported as a
		// failure only while the Activity is not finishing.
		if (result1 == null && !actref.get().isFinishing()) {
			qryref.get().isSucceed(false);
		} else {
			if (!actref.get().isFinishing()) {
				// A 404 is reported as failure with no dialog. Other non-200 statuses only reach
				// successisOK, which may show the dialog but makes no isSucceed call.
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
