/*
 * Runs one HTTP request on a background thread and reports the outcome to a Qry callback on the UI
 * thread. doInBackground checks connectivity, then picks a Connection_Params_http call by the
 * query method. onPostExecute parses a successful response with JsonParse and passes the bean,
 * with the query id, to the callback. The activity and callback sit behind soft references, while
 * context holds the activity directly.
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
import java.net.HttpURLConnection;

/**
 * Post Task
 */
public class LLAsyPostJsonTask extends AsyncTask<HttpQry, Integer, Jresp> {
	public SoftReference<Qry> qryref;
	public SoftReference<Activity> actref;
	public HttpQry httpQry;
	private JsonParse jsonParse;
	private boolean isShowSuggestMsg = false;
	private boolean isShowErrAlert = false;
	private boolean falg;
	private String string;
	private Context context;

	public LLAsyPostJsonTask(String str, boolean falg, Activity activity, Qry qry, boolean isShowSuggestMsg, boolean isShowErrAlert) {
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
		// Only the first query is used, and an empty argument array throws. AsyncTask makes this
		// field visible to onPostExecute, which reads its id.
		httpQry = httpQrys[0];
		final Activity ac = actref.get();
		boolean connected=NetWorkConnected.isNetworkConnected(ac);
		if (!connected) {
			// With no network the request is skipped, and a Jresp carrying Static.NETWORK_ERR and
			// a localized message reaches onPostExecute.
			return new Jresp(Static.NETWORK_ERR, context.getResources().getString(R.string.internetbzc_title_string));
		}
		Jresp in_json = null;
		// Matching is exact and case-sensitive: only "POST" and "PUT" send paramsImagebase64 and
		// files, while any other value, such as "post" or "DELETE", becomes a GET with params.
		if(httpQry.method.equals("POST")){
			in_json = Connection_Params_http.postParamJson(context, string, falg, Static.getURL(httpQry.url), httpQry.paramsImagebase64, httpQry.files, "file");
		}else if(httpQry.method.equals("PUT")){
			in_json = Connection_Params_http.postParamJsonPut(context, string, falg, Static.getURL(httpQry.url), httpQry.paramsImagebase64, httpQry.files, "file");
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
		if (isShowSuggestMsg)
			qryref.get().showSuggestMsg();
		// While the activity is alive, null means failure and a 404 reports nothing. Any other
		// response reaches the callback only when successisOK accepts it.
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
