/*
 * Robolectric tests for the launcher's routing and the password login, run against the stub server
 * that ServerTest provides. Each test builds an activity and drives its views. It waits through
 * the inherited waitFor until asynchronous work has landed, then checks the started Intent, the
 * toast text or the values saved through SharedPreferencesUtil.
 */
package cn.obvato.manman;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import cn.obvato.ServerTest;
import cn.obvato.manman.airysgj.R;
import cn.obvato.util.SharedPreferencesUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher and the password login. */
public class StartTest extends ServerTest {

    /**
     * Builds FirstActivity through its full setup lifecycle, waits until it has started another
     * activity, and returns that Intent. The one-slot array is there because a lambda can only
     * capture effectively final locals, so it cannot assign a local directly.
     */
    private static Intent launch() {
        final FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(first).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void launcherShowsLoginForNewUserAndMainForStoredToken() {
        // With no access token stored yet, the launcher routes to LoginActivity.
        assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());
        // The token written here stays in the application's preferences, so the second launch in
        // this test sees it and routes to MainActivity instead.
        new SharedPreferencesUtil(RuntimeEnvironment.getApplication()).setaccess_token("t-1");
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void rightPasswordStoresTokenAndOpensMain() {
        // logIn is the inherited helper; here it yields the Intent that the successful login
        // started.
        Intent main = logIn("student", "123456");
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        SharedPreferencesUtil prefs = new SharedPreferencesUtil(RuntimeEnvironment.getApplication());
        // The saved token must equal the first entry of this account's tokens array in the stub
        // server's users collection. The gold count and the logged-in flag must also be stored.
        assertEquals(server.store().first("users", "account", "student").getJSONArray("tokens").getString(0),
                prefs.getaccess_token());
        assertEquals("120", prefs.getGlodNum());
        assertTrue(prefs.getIsLog());
    }

    @Test
    public void wrongPasswordShowsServerMessageAndEmptyFieldIsRefused() {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The fields are touched only after the login panel is shown.
        waitFor(() -> login.findViewById(R.id.login_liner).isShown());
        EditText name = login.findViewById(R.id.username_input);
        EditText psw = login.findViewById(R.id.pswd_input);
        // Both fields are still empty while the password field holds focus, and the tap must be
        // refused with the username prompt before any request is made.
        shadowOf(login).setCurrentFocus(psw);
        login.findViewById(R.id.user_login).performClick();
        assertEquals(login.getString(R.string.username_setnfo_title), toast());

        name.setText("student");
        psw.setText("nope");
        login.findViewById(R.id.user_login).performClick();
        // The wrong password does reach the server. The toast must carry the server's own error
        // text, and no activity may be started.
        waitFor(() -> "账号或密码错误".equals(toast()));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void loginScreenStaysUpWhenTheSettingsFileCannotBeFetched() throws Exception {
        // Port 1 is set as the HTTP proxy port for the whole JVM before the activity starts. The
        // test then expects the version field to end up null and the wechart_login_liner row to
        // stay visible.
        System.setProperty("http.proxyPort", "1");
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitFor(() -> login.version == null);
        // The short sleep and the main-looper idle let callbacks posted after the failed fetch run
        // before visibility is checked.
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, login.findViewById(R.id.wechart_login_liner).getVisibility());
    }

    @Test
    public void loginTapWithNoFocusedViewIsRefusedForAnEmptyName() {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitFor(() -> login.findViewById(R.id.login_liner).isShown());
        // With no focused view at all, the click handler must still run and show the empty-name
        // prompt.
        shadowOf(login).setCurrentFocus(null);
        login.findViewById(R.id.user_login).performClick();
        assertEquals(login.getString(R.string.username_setnfo_title), toast());
    }
}
