/*
 * Checks the five tab pages of the main screen (home, tasks, applications, find, me) against the
 * ServerTest server under Robolectric. open taps a tab on a newly built MainActivity, takes the
 * intent it started and builds that page by class name, so a page starts just as its tab would
 * start it. Tests log in where a page needs a user, wait for server replies to fill adapters, read
 * rows built through adapter getView, and check the intents that clicks start. Some tests point a
 * Static URL at a test route and restore it in finally, so later tests reach the real endpoint
 * again.
 */
package cn.obvato.manman;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import cn.obvato.ServerTest;
import cn.obvato.manman.airysgj.R;
import cn.obvato.util.SharedPreferencesUtil;
import cn.obvato.util.Static;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The five pages of the main screen's tab bar, filled from the server. */
public class MainPagesTest extends ServerTest {

    /** Taps a tab of the main screen and builds the page it starts. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(int tab) throws Exception {
        // A new MainActivity is built on each call. The tab click only records an intent, which
        // Robolectric does not launch, so the page is built here from that intent's component
        // class name and extras.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(tab).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        // The unchecked cast relies on the caller's T matching the tab's page; a mismatch fails
        // with a ClassCastException where the result is assigned.
        return (T) Robolectric.buildActivity(Class.forName(page.getComponent().getClassName()).asSubclass(Activity.class), page).setup().get();
    }

    private static Adapter adapter(AdapterView<?> list) {
        Adapter a = list.getAdapter();
        // Lists with headers or footers are wrapped in a HeaderViewListAdapter; unwrapping it
        // makes positions count data rows only, so row 0 is the first data row rather than a
        // header.
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    private static View row(AdapterView<?> list, int position) {
        return adapter(list).getView(position, null, list);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Whether the view's image shows a picture the image loader got (drawn rounded), not a placeholder. */
    private static boolean showsPicture(View v, int id) {
        // Checks the drawable's type only: the loader's rounded displayer draws loaded bitmaps as
        // RoundedDrawable, so waiting on this means the image has arrived.
        return ((ImageView) v.findViewById(id)).getDrawable() instanceof RoundedBitmapDisplayer.RoundedDrawable;
    }

    private static Intent started(Activity from) {
        // Removes and returns the next started intent, or null when none is left; the me-page test
        // ends on that null to show no further screen was started.
        return shadowOf(from).getNextStartedActivity();
    }

    /** How many of the list's headers are the plain header shown when the carousel has no images. */
    private static int plainHeaders(android.widget.ListView list) {
        // Counts headers, not data rows, by building each header view and looking for normal_liner
        // inside it.
        HeaderViewListAdapter headers = (HeaderViewListAdapter) list.getAdapter();
        int plain = 0;
        for (int i = 0; i < headers.getHeadersCount(); i++) {
            if (headers.getView(i, null, list).findViewById(R.id.normal_liner) != null) plain++;
        }
        return plain;
    }

    /** The page's grid of one home row (projects, micro courses). */
    private static GridView grid(AdapterView<?> list, int position) {
        // Each home data row holds a GridView; position 0 is the project row and 1 the micro
        // course row, as the titles checked in the home test show.
        return row(list, position).findViewById(R.id.maianpage_info_gridview);
    }

    @Test
    public void homeShowsCarouselNoticeFunctionRowsProjectsAndCourses() throws Exception {
        logIn("student", "123456");
        java.util.List<JSONObject> courseRows = server.store().all("curriculums");
        // The course grid is expected to hold 5 items, or all stored courses when there are fewer.
        int courseCount = Math.min(5, courseRows.size());
        MainPage_Activity home = open(R.id.main_tab_home);
        AdapterView<?> list = home.findViewById(R.id.mainpage_listview);
        AdapterView<?> gallery = home.findViewById(R.id.home_gallery);
        // Waits for every home query at once: carousel adapter set, notice horn shown, 2 projects
        // and the expected course count.
        waitFor(() -> gallery.getAdapter() != null && home.findViewById(R.id.mainpage_horn).isShown()
                && grid(list, 0).getAdapter().getCount() == 2 && grid(list, 1).getAdapter().getCount() == courseCount);

        assertEquals(home.getString(R.string.learning_projecttitle_title), text(row(list, 0), R.id.mainpage_title_text));
        assertEquals(home.getString(R.string.mainmodel_studentproject2), text(row(list, 1), R.id.mainpage_title_text));
        GridView projects = grid(list, 0), courses = grid(list, 1);
        assertEquals("安全生产月", text(projects.getAdapter().getView(1, null, projects), R.id.mainpage_info_name_text));
        assertEquals(courseRows.get(courseCount - 1).getString("name"),
                text(courses.getAdapter().getView(courseCount - 1, null, courses), R.id.mainpage_info_name_text));
        // Loading the home page also leaves the gold change flag "1" in preferences.
        assertEquals("1", new SharedPreferencesUtil(home).getGlodNumChange());
        View banner0 = gallery.getAdapter().getView(0, null, gallery), project0 = projects.getAdapter().getView(0, null, projects),
                course0 = courses.getAdapter().getView(0, null, courses);
        // Images come from the image loader after their rows are built, so they are waited on
        // separately.
        waitFor(() -> showsPicture(banner0, R.id.home_img) && showsPicture(project0, R.id.mainpage_info_logo_image)
                && showsPicture(course0, R.id.mainpage_info_logo_image));

        // performItemClick at position 0 without a view starts the detail of the first carousel
        // entry, with its name as extra.
        gallery.performItemClick(null, 0, 0);
        Intent banner = started(home);
        assertEquals(MainPageLuncherDetailActivity.class.getName(), banner.getComponent().getClassName());
        assertEquals("新学期学习计划", banner.getStringExtra("name"));

        // The notice on show is the TextSwitcher's current view; clicking it starts a screen with
        // the notice's full text in "content".
        TextView notice = (TextView) ((android.widget.TextSwitcher) home.findViewById(R.id.mainpage_horn_text)).getCurrentView();
        assertEquals("新课程上线", notice.getText().toString());
        notice.performClick();
        assertEquals("安全生产系列微课已上线，欢迎学习。", started(home).getStringExtra("content"));

        projects.getAdapter().getView(0, null, projects).performClick();
        Intent project = started(home);
        assertEquals(DZAirActivity.class.getName(), project.getComponent().getClassName());
        // Projects open DZAirActivity with a "url" built from the project's fields as query
        // parameters; projectTaskId is left empty for a home project.
        assertEquals("&projectId=11&projectName=新员工入职培训&projectReviewEnable=1&projectTaskId=", project.getStringExtra("url"));
    }

    @Test
    public void aCarouselRefreshWithoutAnEnvelopeKeepsTheShownCarousel() throws Exception {
        logIn("student", "123456");
        MainPage_Activity home = open(R.id.main_tab_home);
        AdapterView<?> gallery = home.findViewById(R.id.home_gallery);
        SwipeRefreshLayout spinner = home.findViewById(R.id.swipe_id);
        // The first load must finish, spinner stopped, before the URL is swapped, so only the
        // refresh hits the echo route.
        waitFor(() -> gallery.getAdapter() != null && !spinner.isRefreshing());
        String carousels = Static.urlcarousels;
        Static.urlcarousels = "__test/echo"; // answers without the "r" envelope, so the reply parses to null
        try {
            // The spinner is set by hand because downData is called directly rather than through a
            // pull gesture.
            spinner.setRefreshing(true);
            home.downData();
            waitFor(() -> !spinner.isRefreshing()); // the later queries' replies stop it
        } finally {
            // Restored in finally because the field is static and later tests read it.
            Static.urlcarousels = carousels;
        }
        gallery.performItemClick(null, 0, 0);
        // After the failed refresh the gallery must still open the same first entry as before.
        assertEquals("新学期学习计划", started(home).getStringExtra("name"));
    }

    @Test
    public void afterTwoRefreshesTheCarouselStepsOncePerPeriod() throws Exception {
        logIn("student", "123456");
        MainPage_Activity home = open(R.id.main_tab_home);
        AdapterView<?> gallery = home.findViewById(R.id.home_gallery);
        waitFor(() -> gallery.getAdapter() != null);
        // Each refresh installs a new gallery adapter, so waiting for a different adapter shows
        // that refresh's carousel reply was applied.
        for (int i = 0; i < 2; i++) {
            Adapter shown = gallery.getAdapter();
            home.downData();
            waitFor(() -> gallery.getAdapter() != shown); // each carousel reply restarts the carousel
        }
        // Waits for the first automatic step, lets its scroll end for 1 s, then idles one 8 s
        // period and expects exactly one more step, despite the two restarts.
        int first = gallery.getSelectedItemPosition();
        waitFor(() -> gallery.getSelectedItemPosition() != first);
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS); // that step's scroll ends
        int before = gallery.getSelectedItemPosition();
        ShadowLooper.idleMainLooper(8000, TimeUnit.MILLISECONDS); // one period
        assertEquals(before + 1, gallery.getSelectedItemPosition());
    }

    @Test
    public void carouselRepliesWithoutImagesKeepOnePlainHeader() throws Exception {
        logIn("student", "123456");
        String carousels = Static.urlcarousels;
        Static.urlcarousels = "__test/whoami"; // an envelope with an empty "d": no images
        try {
            MainPage_Activity home = open(R.id.main_tab_home);
            android.widget.ListView list = home.findViewById(R.id.mainpage_listview);
            SwipeRefreshLayout spinner = home.findViewById(R.id.swipe_id);
            // normalHeader is set once the page has handled the carousel reply without images.
            waitFor(() -> home.normalHeader != null);
            // Exactly one plain header must show, and a refresh with the same empty reply must
            // leave it at one rather than adding another.
            assertEquals(1, plainHeaders(list));
            spinner.setRefreshing(true);
            home.downData();
            waitFor(() -> !spinner.isRefreshing());
            assertEquals(1, plainHeaders(list));
        } finally {
            Static.urlcarousels = carousels;
        }
    }

    @Test
    public void aGuestAnswerToTheCourseListOpensLogin() throws Exception {
        logIn("student", "123456");
        // Registers a route that answers an envelope with code -1 and a message.
        server.route("GET", "__test/guest", req -> stubserver.Reply.envelope(-1, "请先登录", "1"));
        String courses = Static.urllistResourceCourse;
        // Keeps the %s and %d placeholders of the real URL format so the page's formatting still
        // works while the course query hits the guest route, whose reply must start the login
        // screen.
        Static.urllistResourceCourse = "__test/guest?keyword=%s&size=%d";
        try {
            MainPage_Activity home = open(R.id.main_tab_home);
            Intent[] next = new Intent[1];
            waitFor(() -> (next[0] = started(home)) != null);
            assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        } finally {
            Static.urllistResourceCourse = courses;
        }
    }

    @Test
    public void closingTheHomePageStopsTheCarousel() throws Exception {
        logIn("student", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_home).performClick();
        // The controller is kept so the page can be paused, stopped and destroyed in order.
        ActivityController<MainPage_Activity> home = Robolectric.buildActivity(MainPage_Activity.class, started(main)).setup();
        AdapterView<?> gallery = home.get().findViewById(R.id.home_gallery);
        waitFor(() -> gallery.getAdapter() != null);
        home.pause().stop().destroy();
        // mHandler is private, so it is read by reflection after destroy; it must hold no pending
        // message of what 1.
        java.lang.reflect.Field carousel = MainPage_Activity.class.getDeclaredField("mHandler");
        carousel.setAccessible(true);
        assertFalse(((android.os.Handler) carousel.get(home.get())).hasMessages(1)); // MSG_CHANGE_PHOTO's next step
    }

    @Test
    public void taskPageShowsTheUsersTasksAndItsFilter() throws Exception {
        logIn("student", "123456");
        MainTask_Activity tasks = open(R.id.main_tab_task);
        AdapterView<?> list = tasks.findViewById(R.id.xListView);
        // The student has two tasks, so the wait ends once both rows are in.
        waitFor(() -> list.getAdapter() != null && adapter(list).getCount() == 2);

        // Row 0 is the daily task with reward 10, a second reward shown as "?" and a visible claim
        // button; row 1 is the project task with its project name and no claim button.
        View daily = row(list, 0), project = row(list, 1);
        assertEquals("每日登录", text(daily, R.id.task_title_text));
        assertEquals("10", text(daily, R.id.maintask_reward_num0));
        assertEquals("?", text(daily, R.id.maintask_reward_num1));
        assertEquals(View.VISIBLE, daily.findViewById(R.id.task_getlingqu_text).getVisibility());
        assertEquals("阅读员工手册", text(project, R.id.task_title_text));
        assertEquals("新员工入职培训", text(project, R.id.task_content_text));
        assertEquals(View.GONE, project.findViewById(R.id.task_getlingqu_text).getVisibility());

        View filter = tasks.findViewById(R.id.learning_screen_layout);
        // learning_title_btn2 shows the filter overlay with task_all_red marked; tapping the
        // overlay itself hides it again.
        tasks.findViewById(R.id.learning_title_btn2).performClick();
        assertEquals(View.VISIBLE, filter.getVisibility());
        assertEquals(View.VISIBLE, tasks.findViewById(R.id.task_all_red).getVisibility());
        assertEquals(View.INVISIBLE, tasks.findViewById(R.id.task_mrrw_red).getVisibility());
        filter.performClick();
        assertEquals(View.GONE, filter.getVisibility());

        tasks.findViewById(R.id.learning_title_btn2).performClick();
        // task_screen_mrrw hides the overlay and leaves only the daily task; when reopened, its
        // mark is the one shown.
        tasks.findViewById(R.id.task_screen_mrrw).performClick();
        assertEquals(View.GONE, filter.getVisibility());
        assertEquals(1, adapter(list).getCount());
        assertEquals("每日登录", text(row(list, 0), R.id.task_title_text));
        tasks.findViewById(R.id.learning_title_btn2).performClick();
        assertEquals(View.VISIBLE, tasks.findViewById(R.id.task_mrrw_red).getVisibility());
        // task_screen_czrw leaves only the project task, and task_screen_qbrw brings back both
        // rows.
        tasks.findViewById(R.id.task_screen_czrw).performClick();
        assertEquals(1, adapter(list).getCount());
        assertEquals("阅读员工手册", text(row(list, 0), R.id.task_title_text));
        tasks.findViewById(R.id.learning_title_btn2).performClick();
        tasks.findViewById(R.id.task_screen_qbrw).performClick();
        assertEquals(2, adapter(list).getCount());

        // project is the row view built before filtering; its click still starts the task screen
        // with type "task" and a url that includes projectTaskId 311.
        project.performClick();
        Intent open = started(tasks);
        assertEquals("task", open.getStringExtra("type"));
        assertEquals("&projectId=32&projectName=新员工入职培训&projectReviewEnable=1&projectTaskId=311", open.getStringExtra("url"));
    }

    @Test
    public void aPullDownAfterAPullUpReloadsTheTasks() throws Exception {
        logIn("student", "123456");
        MainTask_Activity tasks = open(R.id.main_tab_task);
        AdapterView<?> list = tasks.findViewById(R.id.xListView);
        waitFor(() -> list.getAdapter() != null && adapter(list).getCount() == 2);
        Adapter shown = adapter(list);
        // loadData and downData are issued back to back; the test only needs a refresh reply to
        // install a new adapter afterwards.
        tasks.loadData();
        tasks.downData();
        waitFor(() -> adapter(list) != shown); // a refresh's reply installs a new adapter
    }

    @Test
    public void claimingADailyTaskRewardCreditsTheUser() throws Exception {
        logIn("teacher", "654321");
        MainTask_Activity tasks = open(R.id.main_tab_task);
        AdapterView<?> list = tasks.findViewById(R.id.xListView);
        waitFor(() -> list.getAdapter() != null && adapter(list).getCount() == 2);
        // The teacher's row 1 is claimable; the user row is read before the claim so the rewards
        // can be compared.
        JSONObject before = server.store().first("users", "account", "teacher");

        row(list, 1).findViewById(R.id.task_getlingqu_text).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
        // Confirming the dialog sends the claim; the wait ends when task 34's recordStatus is "3"
        // in the store, after which gold must be 5 higher and crystal 2 higher.
        waitFor(() -> "3".equals(server.store().byId("tasks", 34).getString("recordStatus")));
        JSONObject after = server.store().first("users", "account", "teacher");
        assertEquals(before.getIntValue("gold") + 5, after.getIntValue("gold"));
        assertEquals(before.getIntValue("crystal") + 2, after.getIntValue("crystal"));
    }

    @Test
    public void closingTheTaskPageUnregistersItsReceiver() {
        // No login is needed here; only the receiver's registration is checked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_task).performClick();
        ActivityController<MainTask_Activity> tasks = Robolectric.buildActivity(MainTask_Activity.class, started(main)).setup();
        tasks.pause().stop().destroy();
        // After destroy none of the application's registered receivers may be a ReBroadcast.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .noneMatch(r -> r.getBroadcastReceiver() instanceof MainTask_Activity.ReBroadcast));
    }

    @Test
    public void applicationsGridSignRowOpensSignInWhenLoggedIn() throws Exception {
        logIn("student", "123456");
        MainApplication_Activity apps = open(R.id.main_tab_app);
        GridView grid = apps.findViewById(R.id.application_gridview);
        // Waits until the diamond change flag reads "1", as a sign the page's load has come back.
        waitFor(() -> "1".equals(new SharedPreferencesUtil(apps).getDiamondNumChange()));
        View sign = grid.getAdapter().getView(0, null, grid);
        // Grid cell 0 is the sign-in entry; with a login, clicking it starts Sign_Activity.
        assertEquals(apps.getString(R.string.sign_info_title), text(sign, R.id.application_name_text));
        sign.performClick();
        assertEquals(Sign_Activity.class.getName(), started(apps).getComponent().getClassName());
    }

    @Test
    public void loggedOutTheSignRowAndTheMeMenuOpenLogin() throws Exception {
        // Without logIn the sign cell starts the login screen instead of sign-in.
        MainApplication_Activity apps = open(R.id.main_tab_app);
        GridView grid = apps.findViewById(R.id.application_gridview);
        grid.getAdapter().getView(0, null, grid).performClick();
        assertEquals(LoginActivity.class.getName(), started(apps).getComponent().getClassName());

        MainPeopleInfo_Activity me = open(R.id.main_tab_me);
        // Logged out, the me page shows the not-logged-in string, and menu row 0 also starts the
        // login screen.
        assertEquals(me.getString(R.string.login_notlogin_string), text(me.getWindow().getDecorView(), R.id.user_lavelname_text));
        row(me.findViewById(R.id.myinfo_listview), 0).performClick();
        assertEquals(LoginActivity.class.getName(), started(me).getComponent().getClassName());
    }

    @Test
    public void findPageShowsCountsAndTheCircleRedPoint() throws Exception {
        logIn("student", "123456");
        // A circle post by player 1002 with status "1" is stored before the find page opens.
        JSONObject post = new JSONObject();
        post.put("playerId", 1002);
        post.put("status", "1");
        post.put("createDate", "2030-01-02 08:00:00");
        server.store().insert("circlePosts", post);
        MainFind_Activity find = open(R.id.main_tab_find);
        AdapterView<?> list = find.findViewById(R.id.mainfind_list);
        // Waits for row 1's count badge and row 0's avatar container, which the post makes
        // visible.
        waitFor(() -> row(list, 1).findViewById(R.id.find_tipsnum).getVisibility() == View.VISIBLE
                && row(list, 0).findViewById(R.id.sutcircle_avatar_container).getVisibility() == View.VISIBLE);

        View circle = row(list, 0);
        waitFor(() -> showsPicture(circle, R.id.avatar_xxq_image));
        assertEquals(find.getString(R.string.mianfind_title2), text(row(list, 1), R.id.find_title_text));
        // Rows 1 and 2 each show a count of 1, while row 3's badge stays invisible.
        assertEquals("1", text(row(list, 1), R.id.find_tipsnum));
        assertEquals("1", text(row(list, 2), R.id.find_tipsnum));
        assertEquals(View.INVISIBLE, row(list, 3).findViewById(R.id.find_tipsnum).getVisibility());
        SharedPreferencesUtil prefs = new SharedPreferencesUtil(find);
        // The page stores the post's date and player id in preferences.
        assertEquals("2030-01-02 08:00:00", prefs.getstutime());
        assertEquals("1002", prefs.getStupeople());

        // Row 2 starts the find list with "types" "2".
        row(list, 2).performClick();
        Intent votes = started(find);
        assertEquals(MainFindList_Activity.class.getName(), votes.getComponent().getClassName());
        assertEquals("2", votes.getStringExtra("types"));
    }

    @Test
    public void mePageShowsTheServersUserDataAndMenuRowsOpenTheirScreens() throws Exception {
        logIn("student", "123456");
        // Gold is set to 150 in the store before the page opens, so waiting for 150 shows the
        // header used the server's current row.
        server.store().updateWhere("users", u -> "student".equals(u.getString("account")), u -> u.put("gold", 150));
        MainPeopleInfo_Activity me = open(R.id.main_tab_me);
        View header = me.getWindow().getDecorView();
        waitFor(() -> "150".equals(text(header, R.id.myriches_goldnum)));

        assertEquals("张小明", text(header, R.id.user_lavelname_text));
        assertEquals("/示范学校", text(header, R.id.user_lavelname_text2));
        // The level text keeps its exact spacing, "LV:  3 ".
        assertEquals("LV:  3 ", text(header, R.id.user_dengji_text));
        assertEquals("45%", text(header, R.id.jifenjindu_info_text));
        JSONObject user = server.store().first("users", "account", "student");
        // Crystal and diamond are compared with the stored user row instead of fixed values.
        assertEquals(user.getString("crystal"), text(header, R.id.myriches_crystalnum));
        assertEquals(user.getString("diamond"), text(header, R.id.myriches_diamondnum));

        AdapterView<?> menu = me.findViewById(R.id.myinfo_listview);
        Class<?>[] screens = {MyStudent_Activity.class, MyMicroclass_Activity.class, Examination_Activity.class, MyAchieve_Activity.class};
        // Menu rows 0 to 3 start the screens in the order of screens; row 2, the exam list,
        // carries type "wdcj", the same extra the exam list test uses.
        for (int i = 0; i < screens.length; i++) {
            row(menu, i).performClick();
            Intent next = started(me);
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            if (i == 2) assertEquals("wdcj", next.getStringExtra("type"));
        }
        me.findViewById(R.id.item_imageView5).performClick();
        assertEquals(SetingActivity.class.getName(), started(me).getComponent().getClassName());
        // The riches row starts MyRichList_Activity with the gold count as the string extra
        // "glodNum".
        me.findViewById(R.id.mycaifu_info_liner).performClick();
        Intent riches = started(me);
        assertEquals(MyRichList_Activity.class.getName(), riches.getComponent().getClassName());
        assertEquals("150", riches.getStringExtra("glodNum"));
        // Each click above had its intent taken by started, so null here means no click started a
        // second screen.
        assertNull(started(me));
    }
}
