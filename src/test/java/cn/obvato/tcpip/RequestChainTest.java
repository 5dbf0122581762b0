/*
 * Runs LLAsyPostImageTask on its own, with no app screen, against the stub server and records what
 * it reports back. Recorder implements Qry and keeps every success flag from isSucceed and every
 * object from showResult. send builds a plain activity, runs the task with one HttpQry and waits
 * for the first success flag. The tests check that a login reply is parsed into a Commonality,
 * that a reply with no envelope succeeds with a null result, that a missing path fails without a
 * result, and that with no network the failure is reported once.
 */
package cn.obvato.tcpip;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.AsyncTask;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.obvato.ServerTest;
import cn.obvato.interfaces.Qry;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.util.Static;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The request chain every screen uses: LLAsyPostImageTask, Connection_Params_http, JsonParse. */
public class RequestChainTest extends ServerTest {

    /** Records what the chain hands back. */
    static class Recorder implements Qry {
        /**
         * Lists keep every call in order, so a test can tell one report from several.
         */
        final List<Boolean> succeeded = new ArrayList<>();
        final List<Object> results = new ArrayList<>();
        public void doQuery() { }
        public void isSucceed(boolean b) { succeeded.add(b); }
        public void showResult(int id, Object o) { results.add(o); }
        public void showSuggestMsg() { }
        public void hideSuggestMsg() { }
    }

    /**
     * A new bare activity and Recorder are made per call, so nothing carries over between sends.
     */
    private Recorder send(String method, int id, String url, Map<String, String> params) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final Recorder qry = new Recorder();
        new LLAsyPostImageTask("1", false, activity, qry, false, false)
                .execute(new HttpQry(method, id, url, params, (File[]) null));
        // The wait ends at the first success flag, whichever way it went.
        waitFor(() -> !qry.succeeded.isEmpty());
        return qry;
    }

    @Test
    public void loginReplyIsParsedIntoTheUsersData() {
        Map<String, String> p = new HashMap<>();
        p.put("username", "teacher");
        p.put("password", "654321");
        Recorder qry = send("POST", Static.bdinfo, Static.urluserlogin, p);
        Commonality c = (Commonality) qry.results.get(0);
        assertEquals(1, c.getCode());
        assertEquals("李老师", c.getLoginReturnModel().getPlayer().getUsername());
        assertEquals("300", c.getLoginReturnModel().getPlayer().getGold());
    }

    @Test
    public void replyWithoutEnvelopeGivesNullAndMissingPathFails() {
        // The echo route returns a body without the envelope the parser expects, so the task
        // succeeds but hands back null.
        Recorder qry = send("POST", Static.bdinfo, "__test/echo", new HashMap<String, String>());
        assertEquals(true, qry.succeeded.get(0));
        assertNull(qry.results.get(0));

        qry = send("GET", Static.bdinfo, "no/such/path", new HashMap<String, String>());
        assertEquals(false, qry.succeeded.get(0));
        assertTrue(qry.results.isEmpty());
    }

    @Test
    public void offlineTheFailureIsReportedOnceAndNothingIsSent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A null active network makes the device look offline to the task.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Recorder qry = new Recorder();
        LLAsyPostImageTask task = new LLAsyPostImageTask("1", false, activity, qry, false, false);
        task.execute(new HttpQry("POST", Static.bdinfo, "__test/echo", new HashMap<String, String>(), (File[]) null));
        // It also waits for the task to reach FINISHED, so a second report would already be
        // recorded before the size is checked.
        waitFor(() -> task.getStatus() == AsyncTask.Status.FINISHED && !qry.succeeded.isEmpty());
        assertEquals(1, qry.succeeded.size());
        assertEquals(false, qry.succeeded.get(0));
        assertTrue(qry.results.isEmpty());
    }
}
