/*
 * Sends one HttpQry in the background and gives the parsed reply to a Qry callback, here a chat
 * fragment. onPreExecute and onPostExecute each call showSuggestMsg when requested. doInBackground
 * checks the network, then POSTs or GETs. onPostExecute calls isSucceed and, on status 200, passes
 * a Commonality parsed by JsonParse under the query id to showResult. Both the activity and the
 * callback are held by SoftReference. httpQry is set in doInBackground before onPostExecute reads
 * it.
 */
package com.hyphenate.easeui.tcpip;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.hyphenate.easeui.interfac.Qry;
import com.hyphenate.easeui.model.Commonality;
import com.hyphenate.easeui.parse.JsonParse;
import com.hyphenate.easeui.ui.EaseChatFragment;
import cn.obvato.util.NetWorkConnected;
import com.hyphenate.chatuidemo.utils.Static;

import java.lang.ref.SoftReference;
import cn.obvato.tcpip.HttpQry;

public class LLAsyPostImageTask3 extends AsyncTask<HttpQry, Integer, Jresp> {

    private boolean isShowSuggestMsg = false;
    private boolean isShowErrAlert = false;
    public SoftReference<Activity> actref;
    public SoftReference<Qry> qryref;
    public HttpQry httpQry;
    private JsonParse jsonParse;
    private boolean falg;
    private String content;
    private Context context;


    /**
     * paramsImagestring and needAuth reach the GET call and the literal-"url" POST only. The main
     * POST path does not take them.
     */
    public LLAsyPostImageTask3(String paramsImagestring, boolean needAuth, Activity actref, EaseChatFragment qryref, boolean isShowSuggestMsg, boolean isShowErrAlert) {
        this.content = paramsImagestring;
        this.falg = needAuth;
        this.actref = new SoftReference<Activity>(actref);
        // The activity is also held as a plain Context, and this context is passed to every
        // network call.
        this.context = actref;
        this.qryref = new SoftReference<Qry>(qryref);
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
        // Only the first argument is used. It is kept for its id in onPostExecute.
        httpQry = params[0];
        // A missing network returns null, which onPostExecute reports as failure.
        if (!NetWorkConnected.isNetworkConnected(actref.get())) {
            return null;
        }
        // The comparison is exact. Any other method string goes to the GET branch with params.
        if (httpQry.method.equals("POST")) {
            if (httpQry.url.equals("url")) {
                return Connection_Params_http.postParam(context, this.content, this.falg, httpQry.url, httpQry.paramsImage, httpQry.files, "file");
            }
            // Other POSTs use postImageOnlen with the url passed through Static.getURL,
            // paramsImage and files, and without the content, auth flag or part name.
            return Connection_Params_http.postImageOnlen(context, Static.getURL(httpQry.url), httpQry.paramsImage, httpQry.files);
        } else {
            return Connection_Params_http.get(context, this.content, this.falg, Static.getURL(httpQry.url), httpQry.params);
        }


    }

    @Override
    protected void onPostExecute(Jresp result) {
        super.onPostExecute(result);
        Qry qry = qryref.get();
        jsonParse = JsonParse.getInstance();
        // When the flag is set, showSuggestMsg runs here a second time after the request.
        if (isShowSuggestMsg) {
            qryref.get().showSuggestMsg();
        }

        if (result == null) {
            if (!actref.get().isFinishing()) {
                qryref.get().isSucceed(false);
                return;
            }
        }

        if (!actref.get().isFinishing()) {
            // A 404 reports failure without going through successisOK, so no dialog is shown for
            // it. Other non-200 codes only reach successisOK, and isSucceed is never called for
            // them.
            if (result.response == 404) {
                qryref.get().isSucceed(false);
            } else {
                if (result.successisOK(actref.get(), isShowErrAlert)) {
                    qryref.get().isSucceed(true);
                    // JsonParse picks the parse by query id, and the result is cast to
                    // Commonality.
                    Commonality parse = (Commonality) jsonParse.toJsonParse(result, httpQry.id);
                    qry.showResult(httpQry.id, parse);
                }
            }

        }
    }
}
