/*
 * Walks account screens end to end against the stub server: phone login, registration, password
 * reset and change, settings, feedback, profile, daily sign-in, notices and the server picker.
 * Most tests first create a user of their own with user(), which writes a token and the logged-in
 * flag to the app's prefs. Screens are then built directly with open, or reached by tapping the
 * applications grid with fromGrid. Outcomes are checked three ways: through the stub store's
 * records and texted codes, through toasts, and through the intents each screen starts, which
 * started() consumes one at a time.
 */
package cn.obvato.manman;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;
import java.util.Locale;

import cn.obvato.ServerTest;
import cn.obvato.manman.airysgj.R;
import cn.obvato.util.SharedPreferencesUtil;
import cn.obvato.wight.CustomizeBgDialog;
import cn.photoview.utils.FileUtil;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Phone login, register, passwords, settings, feedback, profile, sign-in, notices, server picker. */
public class AccountTest extends ServerTest {

    /**
     * Each call wraps the application's prefs anew, so reads see what the screens wrote.
     */
    private static SharedPreferencesUtil prefs() {
        return new SharedPreferencesUtil(RuntimeEnvironment.getApplication());
    }

    /** A user of the test's own with a player, logged in as the app keeps it (token in the prefs). */
    private static JSONObject user(String mobile, String password) {
        JSONObject u = new JSONObject();
        u.put("account", mobile);
        u.put("mobile", mobile);
        u.put("password", password);
        // The display name ends in the number's last four digits: "13911110002".substring(7) is
        // "0002".
        u.put("truename", "用户" + mobile.substring(7));
        // The player id is unique within the store: with four users already stored, it is 3004.
        u.put("playerId", 3000 + server.store().all("users").size());
        u.put("gold", 50);
        // insert returns the stored record, whose id keys the token and later lookups.
        u = server.store().insert("users", u);
        // The issued token and the logged-in flag make screens behave as for this user without
        // passing through login.
        prefs().setaccess_token(server.store().issueToken(u.get("id")));
        prefs().setIsLog(true);
        return u;
    }

    /** The body a GET of the URL answers (bytes as ISO-8859-1 text). */
    private static String body(String url) throws Exception {
        // The "\A" delimiter makes the Scanner return the whole stream as one token. ISO-8859-1
        // maps each byte to one char, so two bodies compare byte for byte.
        return new java.util.Scanner(new java.net.URL(url).openStream(), "ISO-8859-1").useDelimiter("\\A").next();
    }

    private static JSONObject stored(Object id) {
        return server.store().byId("users", id);
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup takes the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** The page the screen started, waiting for it; checks its class when given. */
    private static Intent started(Activity from, Class<?> page) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        if (page != null) assertEquals(page.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** Taps the applications grid row with this title and opens the screen it starts. */
    private static <T extends Activity> T fromGrid(int title, Class<T> screen) {
        MainApplication_Activity apps = open(MainApplication_Activity.class);
        AdapterView<?> grid = apps.findViewById(R.id.application_gridview);
        // Builds each row view from the adapter and compares its label with the string resource;
        // the first match is clicked.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View row = grid.getAdapter().getView(i, null, grid);
            if (apps.getString(title).equals(((TextView) row.findViewById(R.id.application_name_text)).getText().toString())) {
                row.performClick();
                // The intent the grid screen started is used to open the target, so extras it set
                // are kept.
                return open(screen, started(apps, screen));
            }
        }
        throw new AssertionError("no row " + apps.getString(title));
    }

    private static void type(Activity a, int id, String text) {
        EditText e = a.findViewById(id);
        e.setText(text);
        // Focus is left on the field, as after a user typed into it.
        shadowOf(a).setCurrentFocus(e);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static void waitToast(String text) {
        // toast() may return null; calling equals on the expected text handles that.
        waitFor(() -> text.equals(toast()));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The showing question dialog (not the progress one), or null. */
    private static android.app.Dialog question() {
        android.app.Dialog last = null;
        // Keeps the last showing CustomizeBgDialog in shown order, so dialogs of other types, such
        // as progress ones, are skipped.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof CustomizeBgDialog && d.isShowing()) last = d;
        }
        return last;
    }

    private static void dialogOk() {
        waitFor(() -> question() != null);
        // On these question dialogs the confirming action is bound to negativeButton.
        question().findViewById(R.id.negativeButton).performClick();
    }

    /** Asks for a text-message code on the screen and waits for it to be sent; returns the code. */
    private static String code(Activity a, String mobile) {
        type(a, R.id.apply_username_input, mobile);
        click(a, R.id.daojishi_text);
        // Waiting for the sent toast ensures the stub server has recorded the code before it is
        // read.
        waitToast("验证码已发送,请注意查收!");
        return server.sms().last(mobile);
    }

    @Test
    public void phoneLoginRefusesAWrongCodeBindsANewNumberAndLogsInAKnownOne() {
        LoginPhone_Activity phone = fromGrid(R.string.seting_login_title, LoginPhone_Activity.class);
        String code = code(phone, "13911110001");
        // Enters a six-digit value that cannot match: "000000", or "111111" when the real code
        // happens to be "000000".
        type(phone, R.id.apply_userphone_input, code.equals("000000") ? "111111" : "000000");
        click(phone, R.id.forgetpassword_next_but);
        waitToast("验证码错误");

        type(phone, R.id.apply_userphone_input, code);
        click(phone, R.id.forgetpassword_next_but);
        // An unknown number is refused for login; the store then holds a user with this mobile but
        // no playerId, and no screen is started.
        waitToast("该账户不存在，请绑定");
        assertNull(server.store().first("users", "mobile", "13911110001").get("playerId"));
        assertNull(shadowOf(phone).getNextStartedActivity());

        JSONObject known = user("13911110002", "abc123");
        // Clearing the token means the known user is logged in by the phone screen itself and not
        // by a stored session.
        prefs().setaccess_token("");
        phone = open(LoginPhone_Activity.class);
        type(phone, R.id.apply_userphone_input, code(phone, "13911110002"));
        click(phone, R.id.forgetpassword_next_but);
        started(phone, MainActivity.class);
        // The token the phone login saved must be one of those the store issued to that user.
        assertTrue(stored(known.get("id")).getJSONArray("tokens").contains(prefs().getaccess_token()));
    }

    @Test
    public void registerWithCodeAndPasswordThenLogIn() {
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.item3);
        RegisterPhone_Activity phone = open(RegisterPhone_Activity.class, started(login, RegisterPhone_Activity.class));
        type(phone, R.id.apply_username_input, "13800000001");
        click(phone, R.id.daojishi_text);
        // A number the stub data already holds is refused before any code is sent.
        waitToast("该手机号已注册");

        type(phone, R.id.apply_userphone_input, code(phone, "13922220001"));
        click(phone, R.id.forgetpassword_next_but);
        RegisterActivity register = open(RegisterActivity.class, started(phone, RegisterActivity.class));
        type(register, R.id.apply_password_input, "abc12");
        type(register, R.id.apply_passwordtwo_input, "abc12");
        click(register, R.id.forgetpassword_next_but);
        // A five-character password is refused on the click itself: the toast is read without
        // waiting.
        assertEquals(register.getString(R.string.forgetpassword_inputpass_title2), toast());

        type(register, R.id.apply_password_input, "abc123");
        type(register, R.id.apply_passwordtwo_input, "abc123");
        click(register, R.id.forgetpassword_next_but);
        waitFor(register::isFinishing);
        // Successful registration finishes the screen with result code 1001, after which the new
        // account logs in through the normal login screen.
        assertEquals(1001, shadowOf(register).getResultCode());
        assertEquals(MainActivity.class.getName(), logIn("13922220001", "abc123").getComponent().getClassName());
    }

    @Test
    public void forgottenPasswordIsResetWithTheTextedCode() {
        JSONObject u = user("13933330001", "old123a");
        ForgetPassword_Activity forget = fromGrid(R.string.forgetpassword_title, ForgetPassword_Activity.class);
        type(forget, R.id.apply_userphone_input, code(forget, "13933330001"));
        click(forget, R.id.forgetpassword_next_but);
        Intent sure = started(forget, ForgetPasswordMakesure_Activity.class);

        // Same intent as the real one but with randomCode replaced, so the reset is refused with
        // the wrong-code toast.
        ForgetPasswordMakesure_Activity wrong = open(ForgetPasswordMakesure_Activity.class,
                new Intent(sure).putExtra("randomCode", "x"));
        type(wrong, R.id.apply_username_input, "new123b");
        type(wrong, R.id.apply_userphone_input, "new123b");
        click(wrong, R.id.forgetpassword_next_but);
        waitToast("验证码错误");

        ForgetPasswordMakesure_Activity reset = open(ForgetPasswordMakesure_Activity.class, sure);
        type(reset, R.id.apply_username_input, "new123b");
        type(reset, R.id.apply_userphone_input, "new123b");
        click(reset, R.id.forgetpassword_next_but);
        waitFor(reset::isFinishing);
        // A successful reset finishes with result code 6 and stores the new password in place of
        // the old one.
        assertEquals(6, shadowOf(reset).getResultCode());
        assertEquals("new123b", stored(u.get("id")).getString("password"));
        assertEquals(MainActivity.class.getName(), logIn("13933330001", "new123b").getComponent().getClassName());
    }

    @Test
    public void changePasswordFromSettingsChecksTheOldOne() {
        JSONObject u = user("13944440001", "old123a");
        SetingActivity settings = open(SetingActivity.class);
        click(settings, R.id.seting_changepwd);
        ChangePassword_Activity change = open(ChangePassword_Activity.class, started(settings, ChangePassword_Activity.class));
        type(change, R.id.changepassword_old, "bad123a");
        type(change, R.id.changepassword_new, "new123c");
        type(change, R.id.changepassword_nextnew, "new123c");
        click(change, R.id.item_imageView);
        // A wrong old password is refused by the server, so this toast is awaited.
        waitToast("原密码错误");

        type(change, R.id.changepassword_old, "old123a");
        click(change, R.id.item_imageView);
        waitFor(change::isFinishing);
        assertEquals("new123c", stored(u.get("id")).getString("password"));
        // Changing the password leaves the app logged out.
        assertFalse(prefs().getIsLog());
    }

    @Test
    public void settingsCheckTheVersionClearTheCacheShowAboutAndLogOut() throws Exception {
        user("13955550001", "abc123");
        SetingActivity settings = open(SetingActivity.class);
        click(settings, R.id.seting_version);
        // Storage permission is granted before confirming, so the update dialog's confirm starts
        // the download service with the apk URL.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        dialogOk();
        assertEquals(server.baseUrl() + "app/download/ysgj-1.1.apk",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getStringExtra("url"));
        // Lowering every stored version record to V1.0 makes the second check report that no
        // update is needed.
        server.store().updateWhere("appVersions", v -> true, v -> v.put("versionNum", "V1.0"));
        click(settings, R.id.seting_version);
        waitToast(settings.getString(R.string.version_tips1));

        File cached = new File(settings.getCacheDir(), "page.bin");
        // An empty file in the cache directory gives the clear-cache step something to delete.
        new FileOutputStream(cached).close();
        click(settings, R.id.seting_clearcache_liner);
        dialogOk();
        assertFalse(cached.exists());
        // After clearing, the size label reads "0.0Byte".
        assertEquals("0.0Byte", text(settings, R.id.getcacheinfo_text));

        click(settings, R.id.seting_aboutme);
        Aboutme_Activity about = open(Aboutme_Activity.class, started(settings, Aboutme_Activity.class));
        // The about screen shows the content of aboutUs record 1 once its request completes.
        waitFor(() -> server.store().byId("aboutUs", 1).getString("content").equals(text(about, R.id.aboutme_content_text)));

        click(settings, R.id.return_outlogin);
        dialogOk();
        started(settings, LoginActivity.class);
        // Logging out blanks the token to "" and clears the logged-in flag.
        assertEquals("", prefs().getaccess_token());
        assertFalse(prefs().getIsLog());
    }

    @Test
    public void languageChoiceIsStoredAndRestartsToMain() {
        SetingActivity settings = open(SetingActivity.class);
        click(settings, R.id.message_select_liner);
        MessageSelect_Activity languages = open(MessageSelect_Activity.class, started(settings, MessageSelect_Activity.class));
        AdapterView<?> list = languages.findViewById(R.id.xListView);
        SecurityManager before = System.getSecurityManager();
        // The replacement manager allows every permission check but turns System.exit into a
        // SecurityException, so the test process survives the language screen ending the process.
        System.setSecurityManager(new SecurityManager() {  // the screen ends the process after restarting
            @Override public void checkPermission(java.security.Permission p) {}
            @Override public void checkExit(int status) { throw new SecurityException("exit"); }
        });
        try {
            list.getAdapter().getView(2, null, list).performClick();
            // Reached only if the click returned without trying to exit.
            fail("the process was to end");
        } catch (SecurityException exit) {
            // the restart happened first
        } finally {
            // Restored in finally so later tests run under the original manager whether or not the
            // exit happened.
            System.setSecurityManager(before);
        }
        // Row 2 stores id 2 under language_choice and switches the configuration locale to
        // English; the restart intent opens the main screen with typeid "1".
        assertEquals(2, languages.getSharedPreferences("language_choice", 0).getInt("id", 0));
        assertEquals(Locale.ENGLISH, languages.getResources().getConfiguration().locale);
        assertEquals("1", started(languages, MainActivity.class).getStringExtra("typeid"));
    }

    @Test
    public void feedbackRefusesABadNumberAndIsStored() {
        JSONObject u = user("13966660001", "abc123");
        Feedback_Activity feedback = open(Feedback_Activity.class);
        type(feedback, R.id.feedback_edit_title, "1234567");
        type(feedback, R.id.feedback_edit_content, "视频加载慢");
        click(feedback, R.id.item_imageView);
        // A seven-digit contact number is refused synchronously with the tips4 text.
        assertEquals(feedback.getString(R.string.fackbeak_infophone_tips4), toast());

        type(feedback, R.id.feedback_edit_title, "13966660001");
        click(feedback, R.id.item_imageView);
        waitFor(feedback::isFinishing);
        // The stored feedback row keeps the content as remark and the number as contactWay.
        JSONObject kept = server.store().first("feedback", "userId", u.get("id"));
        assertEquals("视频加载慢", kept.getString("remark"));
        assertEquals("13966660001", kept.getString("contactWay"));
    }

    @Test
    public void profileSexAndHeadImageReachTheServerAndTheMePage() throws Exception {
        JSONObject u = user("13977770001", "abc123");
        MainPeopleInfo_Activity me = open(MainPeopleInfo_Activity.class);
        // The me page has loaded the profile once the name reaches the prefs.
        waitFor(() -> !prefs().getTruename().isEmpty());
        click(me, R.id.user_photo_image);
        MyInfoActivity info = open(MyInfoActivity.class, started(me, MyInfoActivity.class));

        click(info, R.id.select_sex_liner);
        Intent sexPage = started(info, Myinfo_SexActivity.class);
        Myinfo_SexActivity sex = open(Myinfo_SexActivity.class, sexPage);
        click(sex, R.id.myinfo_sexgirl_liner);
        click(sex, R.id.item_imageView);
        // The sex page's result is handed to the info screen by hand, since each screen here was
        // built separately.
        shadowOf(info).receiveResult(sexPage, shadowOf(sex).getResultCode(), shadowOf(sex).getResultIntent());
        click(info, R.id.item_imageView);
        waitToast(info.getString(R.string.updateuserinfo_czsuccess_title));
        // Choosing the girl row stores sex "2" on the server once the info screen saves.
        assertEquals("2", stored(u.get("id")).getString("sex"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(info, R.id.myinfo_photo_image);
        // The photo menu is a private PopupWindow field, reached by reflection to click its
        // gallery button.
        java.lang.reflect.Field menu = MyInfoActivity.class.getDeclaredField("popupWindowcheck");
        menu.setAccessible(true);
        ((PopupWindow) menu.get(info)).getContentView().findViewById(R.id.btn_check_from_gallery).performClick();
        Intent pick = started(info, null);
        // A content URI stands for the picked image; the screen answers by starting the crop
        // action.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/7")));
        Intent crop = started(info, null);
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The image is written to the cache file the info screen reads when the crop returns.
        try (FileOutputStream out = new FileOutputStream(new File(FileUtil.getCachePath(info), "user-avatar.jpg"))) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // The upload is done once the prefs hold a head image URL.
        waitFor(() -> !prefs().getHeadImgUrl().isEmpty());
        String url = server.absUrl(stored(u.get("id")).getString("headImgUrl"));
        assertEquals(url, prefs().getHeadImgUrl());
        // The stored URL and the photo URL built from the user id must serve the same bytes.
        assertEquals(body(url), body(cn.obvato.util.Static.getPhotoURL(prefs().getUid())));

        MainPeopleInfo_Activity after = open(MainPeopleInfo_Activity.class);
        // The me page shows the new photo through a RoundedDrawable.
        waitFor(() -> ((android.widget.ImageView) after.findViewById(R.id.user_photo_image)).getDrawable()
                instanceof RoundedBitmapDisplayer.RoundedDrawable);
        assertEquals("2", prefs().getSex());
    }

    @Test
    public void dailySignInCountsTheRunAndIsPaidOnceADay() {
        JSONObject u = user("13988880001", "abc123");
        // A sign-in dated yesterday makes a run of one day before today's sign-in.
        JSONObject yesterday = new JSONObject();
        yesterday.put("userId", u.get("id"));
        yesterday.put("date", LocalDate.now().minusDays(1).toString());
        server.store().insert("signIns", yesterday);
        // Two screens are opened before either signs in, so the second one still offers the button
        // when today's sign-in already exists.
        Sign_Activity sign = open(Sign_Activity.class), again = open(Sign_Activity.class);
        AdapterView<?> grid = sign.findViewById(R.id.application_gridview);
        waitFor(() -> grid.getAdapter() != null
                && ((AdapterView<?>) again.findViewById(R.id.application_gridview)).getAdapter() != null);
        assertEquals(String.format(sign.getString(R.string.sign_daynumner_title), "1"), text(sign, R.id.sign_daynumber_text));
        // The grid has nine cells; with the one-day run only the first is marked signed.
        assertEquals(9, grid.getAdapter().getCount());
        assertEquals(View.VISIBLE, grid.getAdapter().getView(0, null, grid).findViewById(R.id.sign_makesure_text).getVisibility());
        assertEquals(View.INVISIBLE, grid.getAdapter().getView(1, null, grid).findViewById(R.id.sign_makesure_text).getVisibility());

        click(sign, R.id.sign_click_but);
        waitFor(() -> sign.sign_msg_text != null);
        // The reward is 20, so gold goes from the 50 set by user() to 70, and the run count
        // becomes 2.
        assertEquals(sign.getString(R.string.sign_jbinfo_title) + "20", sign.sign_msg_text.getText().toString());
        waitFor(() -> String.format(sign.getString(R.string.sign_daynumner_title2), "2").equals(text(sign, R.id.sign_daynumber_text)));
        assertEquals(70, stored(u.get("id")).getIntValue("gold"));

        // The screen loaded earlier is refused by the server with the already-signed toast.
        click(again, R.id.sign_click_but);
        waitToast("今日已签到");
        click(sign, R.id.sign_click_but);
        // Neither repeat adds a record or gold: two sign-ins (yesterday and today) and 70 gold
        // remain.
        assertEquals(2, server.store().count("signIns", r -> Store.same(r.get("userId"), u.get("id"))));
        assertEquals(70, stored(u.get("id")).getIntValue("gold"));
    }

    @Test
    public void systemNoticeFromTheHomePageShows() {
        user("13999990001", "abc123");
        MainPage_Activity home = open(MainPage_Activity.class);
        // The notice bar shows once system notices have loaded.
        waitFor(() -> home.findViewById(R.id.mainpage_horn).isShown());
        ((TextSwitcher) home.findViewById(R.id.mainpage_horn_text)).getCurrentView().performClick();
        Intent notice = started(home, NotificationsContentActivity.class);
        NotificationsContentActivity read = open(NotificationsContentActivity.class, notice);
        // The reading screen shows the content of the stored notice whose title the home page
        // passed.
        assertEquals(server.store().first("sysNotices", "title", notice.getStringExtra("title")).getString("content"),
                text(read, R.id.notifytion_content_text));
    }

    @Test
    public void serverPickerListsItsRowsAndLogsIn() {
        SelectServer_Activity picker = fromGrid(R.string.selectserver_title, SelectServer_Activity.class);
        AdapterView<?> list = picker.findViewById(R.id.select_server_list);
        // The picker lists three rows, and row 1's title is checked.
        assertEquals(3, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("服务器名称2", ((TextView) row.findViewById(R.id.selectserver_title_text)).getText().toString());
        click(picker, R.id.user_login);
        // Logging in from the picker opens the main screen.
        started(picker, MainActivity.class);
    }
}
