/*
 * Sends one request on a background thread through Connection_Params_http.postPut or get, and
 * delivers the parsed result to a Qry callback on the UI thread. A "POST" query is sent with the
 * verb argument "PUT", a "DELETE" query with "DELETE", and any other method as a GET with params.
 * After the request, the callback handling matches the other tasks in this package.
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
import java.net.HttpURLConnection;

/**
 * Post Task
 */
public class LLAsyPostPutTask extends AsyncTask<HttpQry, Integer, Jresp> {
	public SoftReference<Qry> qryref;
	public SoftReference<Activity> actref;
	public HttpQry httpQry;
	private JsonParse jsonParse;
	private boolean isShowSuggestMsg = false;
	private boolean isShowErrAlert = false;
	private boolean falg;
	private String string;
	private Context context;

	public LLAsyPostPutTask(String str, boolean falg, Activity activity, Qry qry, boolean isShowSuggestMsg, boolean isShowErrAlert) {
		this.string = str;
		this.falg=falg;
		actref = new SoftReference<Activity>(activity);
		context=activity;
		qryref = new SoftReference<Qry>(qry);
		this.isShowSuggestMsg = isShowSuggestMsg;
		this.isShowErrAlert = isShowErrAlert;
	}

	@Override
	protected void onPreExecute() {
		if (isShowSuggestMsg) {
			qryref.get().showSuggestMsg();
		}
	}

	@Override
	protected Jresp doInBackground(HttpQry... httpQrys) {
		
		// Only the first query is used. AsyncTask makes this field visible to onPostExecute, which
		// reads its id.
		httpQry = httpQrys[0];
		final Activity ac = actref.get();
		Jresp in_json = null;
		// 发送图片
		boolean connected=NetWorkConnected.isNetworkConnected(ac);
		if (httpQry.method.equals("POST")) {
			in_json = Connection_Params_http.postPut(context, string, falg, Static.getURL(httpQry.url), httpQry.paramsImage, httpQry.files, "PUT");
		}else if(httpQry.method.equals("DELETE")){
			in_json = Connection_Params_http.postPut(context, string, falg, Static.getURL(httpQry.url), httpQry.paramsImage, httpQry.files, "DELETE");
		}else{
			in_json = Connection_Params_http.get(context, string, falg, Static.getURL(httpQry.url), httpQry.params);
		}
		return in_json;
	}

	@Override
	protected void onPostExecute(Jresp jresp) {
		super.onPostExecute(jresp);
		final Qry qry = qryref.get();
		jsonParse = JsonParse.getInstance();
		// With isShowSuggestMsg set, showSuggestMsg is called twice per request, once in
		// onPreExecute and once here.
		if (isShowSuggestMsg)
			qryref.get().showSuggestMsg();
		// If the activity is finishing, both branches are skipped. The else-if tests isFinishing
		// before jresp, so a null jresp is not dereferenced there.
		if (jresp == null && !actref.get().isFinishing()) {
			// 请求数据失败
			qryref.get().isSucceed(false);
		} else if (!actref.get().isFinishing()&&jresp.response!=HttpURLConnection.HTTP_NOT_FOUND) {
			if (jresp.successisOK(actref.get(), isShowErrAlert)) {
				// 请求数据成功
				qryref.get().isSucceed(true);
				Commonality jsonBean = (Commonality) jsonParse.toJsonParse(jresp, httpQry.id);
				qry.showResult(httpQry.id, jsonBean);
			}
		}
	}

}
