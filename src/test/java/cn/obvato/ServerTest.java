/*
 * Starts one stub server per test class from the JSON data file and, before each test, points the
 * app's two server URL settings and the HTTP proxy properties at it. Subclasses drive screens
 * under Robolectric. waitFor pumps the main looper while background work runs. logIn reaches a
 * logged-in state through the real login screen, and toast reads the feedback the app shows.
 */
package cn.obvato;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import cn.obvato.manman.LoginActivity;
import cn.obvato.manman.airysgj.R;
import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Starts the replacement server on 127.0.0.1 and points the app at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    /**
     * Shared by every test in a subclass: set in startServer, read by pointAppAtServer and by the
     * tests to inspect or change stored data.
     */
    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The data file path is relative to the working directory the tests run from.
        server = StubServer.start(0, new File("stubs/server/data.json"));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void pointAppAtServer() {
        cn.obvato.util.Static.CONFIG_SERVER_URL = server.baseUrl();
        String chatUrl = server.baseUrl().substring(0, server.baseUrl().length() - 1);
        com.hyphenate.chatuidemo.utils.Static.CONFIG_SERVER_URL = chatUrl;
        // HTTP clients that read these system properties send their requests through the stub
        // server's port, whatever host they name.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    /** Logs in through the app's own login screen and returns the screen it opens (MainActivity). */
    protected static Intent logIn(String account, String password) {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Typing only begins once the login panel is visible.
        waitFor(() -> login.findViewById(R.id.login_liner).getVisibility() == View.VISIBLE);
        ((EditText) login.findViewById(R.id.username_input)).setText(account);
        EditText psw = login.findViewById(R.id.pswd_input);
        psw.setText(password);
        shadowOf(login).setCurrentFocus(psw);
        login.findViewById(R.id.user_login).performClick();
        final Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the lambda keeps it. The intent
        // stays null until the login request completes and the app starts its next screen.
        waitFor(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The text of the latest toast the app showed (CustomizeToast shows it in a view of its own). */
    protected static String toast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        // Null when no toast has been shown yet.
        if (t == null) return null;
        // A toast with its own TextView is read from that view; otherwise the shadow's recorded
        // text is used.
        return t.getView() instanceof android.widget.TextView
                ? ((android.widget.TextView) t.getView()).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** Runs the main looper until the condition holds, while background tasks go on. */
    protected static void waitFor(Callable<Boolean> condition) {
        // The 15-second limit is wall-clock time, not looper time.
        long end = System.currentTimeMillis() + 15000;
        try {
            while (System.currentTimeMillis() < end) {
                // Runs main-looper tasks due within 50 ms of looper time, then sleeps 20 ms of
                // real time so background threads can post their results.
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
                if (condition.call()) return;
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // An exception from the condition, or an interrupted sleep, fails the test with the
            // cause attached.
            throw new AssertionError(e);
        }
        // Reached only when the deadline passes and the condition never held.
        fail("timed out waiting");
    }
}
