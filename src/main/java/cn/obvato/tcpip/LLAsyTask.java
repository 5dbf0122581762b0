/*
 * Wraps a request in an AsyncTask whose doInBackground reads the query, checks connectivity and
 * then returns null. While the activity is alive, onPostExecute therefore reports isSucceed(false)
 * to the Qry callback. Unlike the other tasks it has no 404 check, so a non-null result would go
 * straight to successisOK and JSON parsing.
 */
package cn.obvato.tcpip;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import cn.obvato.interfaces.Qry;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.parse.JsonParse;
import cn.obvato.util.NetWorkConnected;

import java.lang.ref.SoftReference;

public class LLAsyTask extends AsyncTask<HttpQry, Integer, Jresp> {
	public SoftReference<Qry> qryref;
	public SoftReference<Activity> actref;
	public HttpQry httpQry;
	private JsonParse jsonParse;
	private boolean isShowSuggestMsg = false;
	private boolean isShowErrAlert = false;
	private Context context;

	public LLAsyTask(Activity activity, Qry qry, boolean isShowSuggestMsg, boolean isShowErrAlert) {
		actref = new SoftReference<Activity>(activity);
		qryref = new SoftReference<Qry>(qry);
		this.isShowSuggestMsg = isShowSuggestMsg;
		this.isShowErrAlert = isShowErrAlert;
		this.context=activity;
	}

	@Override
	protected Jresp doInBackground(HttpQry... httpQrys) {
		// showSuggestMsg is invoked here from doInBackground and again in onPostExecute.
		if (isShowSuggestMsg)
			qryref.get().showSuggestMsg();
		httpQry = httpQrys[0];
		final Activity ac = actref.get();
		boolean connected=NetWorkConnected.isNetworkConnected(ac);
		return null;
	}

	@Override
	protected void onPostExecute(Jresp jresp) {
		super.onPostExecute(jresp);
		final Qry qry = qryref.get();
		jsonParse = JsonParse.getInstance();
		if (isShowSuggestMsg)
			qryref.get().showSuggestMsg();
		// When the activity is finishing, nothing is reported, because the else-if stops at
		// isFinishing before reading jresp.
		if (jresp == null && !actref.get().isFinishing()) {
			// 请求数据失败
			qryref.get().isSucceed(false);
		} else if (!actref.get().isFinishing()) {
			if (jresp.successisOK(actref.get(), isShowErrAlert)) {
				// 请求数据成功
				qryref.get().isSucceed(true);
				Commonality jsonBean = (Commonality) jsonParse.toJsonParse(jresp, httpQry.id);
				qry.showResult(httpQry.id, jsonBean);
			}
		}
	}

}
