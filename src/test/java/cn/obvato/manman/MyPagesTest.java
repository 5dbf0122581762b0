/*
 * Drives the app's home extras and personal "my" screens under Robolectric against the test server
 * reached through ServerTest, logging in as a student before every test. Each test builds a
 * screen, waits for its asynchronous load, clicks a row or button, takes the Intent that screen
 * starts and opens the target screen with it, so a flow is checked one screen at a time. Server
 * state is seeded or read back through server.store(), so a test can assert both what a screen
 * shows and what it wrote. The private helpers share one way of building activities, rendering
 * list rows, reading text and building records.
 */
package cn.obvato.manman;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.net.ConnectivityManager;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import cn.obvato.ServerTest;
import cn.obvato.manman.airysgj.R;
import cn.obvato.manman.microclass.MicroclassDetail_Activity;
import cn.obvato.manman.microclass.Video_Activity;
import cn.obvato.util.SharedPreferencesUtil;
import cn.obvato.util.Static;
import cn.obvato.wight.FlowLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home extras and the "my" pages against the replacement server. */
public class MyPagesTest extends ServerTest {

    /**
     * Runs before every test, so each screen starts with a logged-in student session; a test
     * needing another state, such as an expired token, overwrites it afterwards.
     */
    @Before
    public void logInStudent() {
        logIn("student", "123456");
    }

    /**
     * setup() drives the activity through create, start and resume, so its views exist and its
     * first requests have been started by the time the live instance is returned.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * An empty Intent means the screen sees no extras, which is how screens that take no arguments
     * are started here.
     */
    private static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent());
    }

    /** Opens the screen of the applications page's row with this title. */
    private static <T extends Activity> T fromApps(int title, Class<T> type) {
        MainApplication_Activity apps = open(MainApplication_Activity.class);
        AbsListView grid = apps.findViewById(R.id.application_gridview);
        // Each adapter item is compared with the localized title string, so the grid's items must
        // be the title strings themselves; every matching row is clicked, not only the first.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (apps.getString(title).equals(grid.getAdapter().getItem(i))) row(apps, R.id.application_gridview, i).performClick();
        }
        // If no row matched, nothing was started, and next keeps polling for an activity that
        // never comes.
        Intent in = next(apps);
        // Checking the target class first stops the helper from opening type with an Intent that
        // was meant for another screen.
        assertEquals(type.getName(), in.getComponent().getClassName());
        return open(type, in);
    }

    /** The next screen the activity starts, waited for. */
    private static Intent next(Activity a) {
        // A one-slot array lets the lambda store the Intent it polls for, since a lambda may only
        // capture effectively final locals.
        final Intent[] out = new Intent[1];
        // getNextStartedActivity removes the Intent it returns, so successive calls to next yield
        // successive starts; polling covers screens that start the next activity only after an
        // asynchronous reply.
        waitFor(() -> (out[0] = shadowOf(a).getNextStartedActivity()) != null);
        return out[0];
    }

    /** Row i of a list, made by the screen's own adapter. */
    private static View row(Activity a, int listId, int i) {
        AbsListView list = a.findViewById(listId);
        // Passing no recycled view makes the adapter build a fresh row from its current data, even
        // before the list has laid out; performClick on that row reaches only listeners set on the
        // row view, not the list's item listener.
        return list.getAdapter().getView(i, null, list);
    }

    private static int rows(Activity a, int listId) {
        AbsListView list = a.findViewById(listId);
        // A ListView with footers reports a count that includes them, such as a load-more footer;
        // subtracting them leaves the data rows, e.g. 2 items and 1 footer give 3 - 1 = 2.
        int footers = list instanceof ListView ? ((ListView) list).getFooterViewsCount() : 0;
        // A list whose adapter is not set yet counts as zero rows, so waitFor can poll before the
        // first reply arrives.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - footers;
    }

    private static String text(Activity a, int id) {
        // The id must name a TextView or the cast fails.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A record for the server's store. */
    private static JSONObject rec(Object... kv) {
        // JSONObject(true) keeps insertion order, so a record lists its keys in the order given.
        JSONObject o = new JSONObject(true);
        // Arguments alternate key then value: rec("a", 1, "b", 2) gives {a:1, b:2}; an odd count
        // throws when kv[i + 1] runs past the end, and a non-String key fails the cast.
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    /** The URL the screen's X5 web view (added to webView1) was asked to load. */
    private static String pageUrl(Activity a) {
        // The web view is the first child inside the webView1 container, so getChildAt(0) is cast
        // to the X5 WebView and its getUrl is read.
        return ((com.tencent.smtt.sdk.WebView) ((ViewGroup) a.findViewById(R.id.webView1)).getChildAt(0)).getUrl();
    }

    private static String text(View v, int id) {
        // Scoped to a row view, so an id repeated in every row resolves inside that row only.
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void offlineSearchesLeaveBackUsableAndKeepTheNewestHistoryFirst() {
        MainSearch_Activity search = fromApps(R.string.microclass_searchinfo_title, MainSearch_Activity.class);
        // Clearing the active network makes the screen see no connection, so each search below
        // takes the offline path.
        shadowOf((ConnectivityManager) search.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        EditText box = search.findViewById(R.id.main_search_edit);
        // Marks the box as the activity's current focus while the search action runs.
        shadowOf(search).setCurrentFocus(box);
        View back = search.findViewById(R.id.back_image_left);
        for (String word : new String[]{"安全", "消防", "入门"}) {
            box.setText(word);
            box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            // Back is disabled while a search is in flight and must come back on after the offline
            // failure, or the user could not leave the screen.
            assertTrue(!back.isEnabled());
            waitFor(back::isEnabled);
        }
        // The three searches, run in the order 安全, 消防, 入门, come back newest first.
        assertEquals(java.util.Arrays.asList("入门", "消防", "安全"), search.getHistory());
    }

    @Test
    public void searchShowsHotWordsFindsTypedKeywordKeepsHistoryAndOpensResults() {
        MainSearch_Activity search = fromApps(R.string.microclass_searchinfo_title, MainSearch_Activity.class);
        FlowLayout hot = search.findViewById(R.id.mainsearch_flowlayout);
        // The hot-word layout fills from a server reply; the seeded data gives three words with 安全
        // first.
        waitFor(() -> hot.getChildCount() == 3);
        assertEquals("安全", ((TextView) hot.getChildAt(0)).getText().toString());

        EditText box = search.findViewById(R.id.main_search_edit);
        shadowOf(search).setCurrentFocus(box);
        // A keyword of only spaces is refused with the main_searchputinfo_hottext toast.
        box.setText("  ");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(search.getString(R.string.main_searchputinfo_hottext), toast());
        // A phrase containing a space still matches one course, 安全生产入门.
        box.setText("安全 入门");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> rows(search, R.id.mainsearch_courselist) == 1);
        assertEquals("安全生产入门", text(row(search, R.id.mainsearch_courselist, 0), R.id.mainsearch_projectitem_title));
        // The server stores the exact phrase as a search word, and one search gives it a hits
        // count of 1.
        assertEquals(1, server.store().first("searchWords", "name", "安全 入门").getIntValue("hits"));
        row(search, R.id.mainsearch_courselist, 0).performClick();
        Intent course = next(search);
        assertEquals(MicroclassDetail_Activity.class.getName(), course.getComponent().getClassName());
        // Course rows pass the course id as the wkkcid extra; this course's id is "1".
        assertEquals("1", course.getStringExtra("wkkcid"));

        // Clicking the first hot word runs a search for 安全, which fills the project list and
        // leaves that word's stored hits at 10.
        hot.getChildAt(0).performClick();
        waitFor(() -> rows(search, R.id.mainsearch_projectlist) == 1);
        assertEquals(10, server.store().first("searchWords", "name", "安全").getIntValue("hits"));
        row(search, R.id.mainsearch_projectlist, 0).performClick();
        Intent project = next(search);
        assertEquals(DZAirActivity.class.getName(), project.getComponent().getClassName());
        // Project rows open DZAirActivity with a url extra whose query part starts with the
        // project id and name, here 12 and 安全生产月.
        assertTrue(project.getStringExtra("url").startsWith("&projectId=12&projectName=安全生产月"));

        // The course "more" link opens a full result list through the Intent the search screen
        // starts.
        search.findViewById(R.id.mainsearch_coursemore).performClick();
        MainSearch_MoreList more = open(MainSearch_MoreList.class, next(search));
        waitFor(() -> rows(more, R.id.xListView) > 0);
        // Every row titled 安全生产入门 is clicked, and the course it opens must carry wkkcid "1".
        for (int i = 0; i < rows(more, R.id.xListView); i++) {
            if ("安全生产入门".equals(text(row(more, R.id.xListView, i), R.id.mainsearch_projectitem_title))) row(more, R.id.xListView, i).performClick();
        }
        assertEquals("1", next(more).getStringExtra("wkkcid"));

        // Back returns to history; of the three searches only the two non-blank ones were kept, 安全
        // 入门 then 安全, so 安全, the newest, is first.
        search.findViewById(R.id.back_image_left).performClick();
        assertEquals(2, rows(search, R.id.mainsearch_historylist));
        assertEquals("安全", text(row(search, R.id.mainsearch_historylist, 0), R.id.search_history_item));
    }

    @Test
    public void myProjectsOpenInTheAirPageAndAFinishedTaskReportsBackToTheTaskPage() throws Exception {
        // Opened with type "1", the project list shows the two projects seeded for this student.
        Projectlearning_Activity all = open(Projectlearning_Activity.class, new Intent().putExtra("type", "1"));
        waitFor(() -> rows(all, R.id.application_gridview) == 2);
        assertEquals("新员工入职培训", text(row(all, R.id.application_gridview, 0), R.id.learning_info_name_image));
        row(all, R.id.application_gridview, 0).performClick();
        Intent project = next(all);
        // A project row opens the web page with type "project", as opposed to "task" for rows on
        // the task tab.
        assertEquals("project", project.getStringExtra("type"));
        DZAirActivity page = open(DZAirActivity.class, project);
        assertEquals("新员工入职培训", text(page, R.id.item2));
        // The page URL joins server.baseUrl(), the index page and query parameters for project id,
        // name and review flag, with projectTaskId left empty for a project.
        assertEquals(server.baseUrl() + "air2/html/html_max/ysgj_index.html?platform=webInApp&projectId=11"
                + "&projectName=新员工入职培训&projectReviewEnable=1&projectTaskId=", pageUrl(page));

        // Task 31 is marked with recordStatus "1" on the server before the task tab loads.
        server.store().update("tasks", 31, t -> t.put("recordStatus", "1"));
        new SharedPreferencesUtil(RuntimeEnvironment.getApplication()).setTaskrefresh("1"); // the tab was loaded before
        MainTask_Activity tasks = open(MainTask_Activity.class);
        waitFor(() -> rows(tasks, R.id.xListView) == 2);
        // With that record state the first row's task_getlingqu_text stays hidden until the page
        // reports back.
        assertEquals(View.GONE, row(tasks, R.id.xListView, 0).findViewById(R.id.task_getlingqu_text).getVisibility());
        row(tasks, R.id.xListView, 0).performClick();
        Intent task = next(tasks);
        assertEquals("task", task.getStringExtra("type"));
        DZAirActivity taskPage = open(DZAirActivity.class, task);
        taskPage.findViewById(R.id.back_image_left).performClick();
        // Leaving by the back button yields RESULT_CANCELED, so the task tab has nothing to
        // refresh.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(taskPage).getResultCode());
        taskPage = open(DZAirActivity.class, task);
        // The page's script bridge is registered as AndroidWebView on the platform WebView that
        // the X5 view wraps; the test calls its webAppClose method the way page script would.
        Object js = shadowOf((android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) ((ViewGroup) taskPage
                .findViewById(R.id.webView1)).getChildAt(0)).getView()).getJavascriptInterface("AndroidWebView");
        java.lang.reflect.Method close = js.getClass().getDeclaredMethod("webAppClose");
        // setAccessible lets the call go through even if the bridge class or method is not public.
        close.setAccessible(true);
        close.invoke(js);
        waitFor(taskPage::isFinishing);
        // Closing from page script finishes the screen with RESULT_TASK, unlike the back button.
        assertEquals(DZAirActivity.RESULT_TASK, shadowOf(taskPage).getResultCode());
        // Hands that result to the task screen as if it came back from a startActivityForResult
        // call; after it the first row shows task_getlingqu_text.
        shadowOf(tasks).receiveResult(task, DZAirActivity.RESULT_TASK, shadowOf(taskPage).getResultIntent());
        assertEquals(View.VISIBLE, row(tasks, R.id.xListView, 0).findViewById(R.id.task_getlingqu_text).getVisibility());
    }

    @Test
    public void webPagesOpenFromTheCarouselAndFromPushRowsWhoseReadStateTheServerKeeps() throws Exception {
        MainPage_Activity home = open(MainPage_Activity.class);
        AdapterView<?> gallery = home.findViewById(R.id.home_gallery);
        // The carousel's adapter is set after the banner reply, so the wait covers both a null
        // adapter and an empty one.
        waitFor(() -> gallery.getAdapter() != null && gallery.getAdapter().getCount() > 0);
        // A null view with position 0 still fires the gallery's item listener for the first
        // banner.
        gallery.performItemClick(null, 0, 0);
        MainPageLuncherDetailActivity banner = open(MainPageLuncherDetailActivity.class, next(home));
        assertEquals("新学期学习计划", text(banner, R.id.item2));
        // This banner's page is loaded from an absolute address rather than one under
        // server.baseUrl().
        assertEquals("http://127.0.0.1/activity/plan.html", pageUrl(banner));

        MainFind_Activity find = open(MainFind_Activity.class);
        // The discover list has four entries; the second opens the enrolment push list.
        waitFor(() -> rows(find, R.id.mainfind_list) == 4);
        row(find, R.id.mainfind_list, 1).performClick();
        MainFindList_Activity enrol = open(MainFindList_Activity.class, next(find));
        waitFor(() -> rows(enrol, R.id.xListView) == 2);
        View read = row(enrol, R.id.xListView, 0);
        assertEquals("篮球赛报名", text(read, R.id.find_title_text));
        // Row 0 is already read, so its find_status marker is gone and find_baoming_tips shows;
        // row 1 is unread and shows find_status.
        assertEquals(View.GONE, read.findViewById(R.id.find_status).getVisibility());
        assertEquals(View.VISIBLE, read.findViewById(R.id.find_baoming_tips).getVisibility());
        assertEquals(View.VISIBLE, row(enrol, R.id.xListView, 1).findViewById(R.id.find_status).getVisibility());
        // Opening the unread row makes the screen report it to the server, which sets push message
        // 41's status to "1", and the row's marker then hides.
        row(enrol, R.id.xListView, 1).performClick();
        Intent push = next(enrol);
        waitFor(() -> row(enrol, R.id.xListView, 1).findViewById(R.id.find_status).getVisibility() == View.GONE);
        assertEquals("1", server.store().byId("pushMessages", 41).getString("status"));
        MainPageLuncherDetailActivity page = open(MainPageLuncherDetailActivity.class, push);
        assertEquals("演讲比赛报名", text(page, R.id.item2));
        assertEquals(server.baseUrl() + "/school/social/social/enroll/mobile/index.html?activityId=401", pageUrl(page));
        // Fetches the page over HTTP from the test server to check that it serves the activity's
        // heading.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(pageUrl(page)).openConnection();
        assertEquals(200, c.getResponseCode());
        // The \A delimiter makes Scanner return the whole body as a single token.
        assertTrue(new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next().contains("<h3>演讲比赛报名</h3>"));
    }

    @Test
    public void myLearningShowsProjectsByProgressClassmatesCoursesAndHistory() {
        MyStudent_Activity mine = open(MyStudent_Activity.class);
        // The first tab lists one project, shown with its progress as a percent string, here 45%.
        waitFor(() -> rows(mine, R.id.xListView) == 1);
        assertEquals("新员工入职培训", text(row(mine, R.id.xListView, 0), R.id.mystudent_name_text));
        assertEquals("45%", text(row(mine, R.id.xListView, 0), R.id.myxxjindu_info_text));
        // liner_info3 switches tabs; the wait checks both the count and the title because the old
        // row stays until the new reply lands.
        mine.findViewById(R.id.liner_info3).performClick();
        waitFor(() -> rows(mine, R.id.xListView) == 1 && "安全生产月".equals(text(row(mine, R.id.xListView, 0), R.id.mystudent_name_text)));
        row(mine, R.id.xListView, 0).performClick();
        // Rows on this tab open the project page with a url extra that starts with projectId 12.
        assertTrue(next(mine).getStringExtra("url").startsWith("&projectId=12&"));

        // Gives classmate 1002 progress in course 2, so that course appears in the classmates'
        // course list.
        server.store().insert("mcProgress", rec("playerId", "1002", "courseId", 2, "periodId", 201));
        MyStudentMore_Activity mates = fromApps(R.string.main_search_itemtitle1, MyStudentMore_Activity.class);
        waitFor(() -> rows(mates, R.id.xListView) == 1);
        assertEquals("消防器材使用", text(row(mates, R.id.xListView, 0), R.id.mystudent_name_text));
        row(mates, R.id.xListView, 0).performClick();
        assertEquals("2", next(mates).getStringExtra("wkkcid"));
        // liner_info2 shows a tab with no rows, and the empty-state initView_layout must become
        // visible.
        mates.findViewById(R.id.liner_info2).performClick();
        waitFor(() -> rows(mates, R.id.xListView) == 0 && mates.findViewById(R.id.initView_layout).getVisibility() == View.VISIBLE);

        mates.findViewById(R.id.item_imageView).performClick();
        MyStudentHistory_Activity history = open(MyStudentHistory_Activity.class, next(mates));
        waitFor(() -> rows(history, R.id.xListView) == 2);
        assertEquals("完成了《高效沟通技巧》", text(row(history, R.id.xListView, 0), R.id.mystudent_content_text));
        // The time column shows only hours and minutes, e.g. 20:15.
        assertEquals("20:15", text(row(history, R.id.xListView, 0), R.id.mystudent_time_text));
        // The header total is the number 65 followed by the localized myinfo_stuhistorytime_title
        // suffix.
        assertEquals("65" + history.getString(R.string.myinfo_stuhistorytime_title), text(history, R.id.mystudent_content_text));
    }

    @Test
    public void myMicroCoursesMedalsAndExamScores() {
        // Two progress records put player 1001 in two courses, which the screen splits across
        // tabs: course 1 on the first, course 2 behind liner_info3.
        server.store().insert("mcProgress", rec("playerId", "1001", "courseId", 1, "periodId", 101));
        server.store().insert("mcProgress", rec("playerId", "1001", "courseId", 2, "periodId", 201));
        MyMicroclass_Activity courses = open(MyMicroclass_Activity.class);
        waitFor(() -> rows(courses, R.id.xListView) == 1);
        assertEquals("安全生产入门", text(row(courses, R.id.xListView, 0), R.id.mystudent_name_text));
        courses.findViewById(R.id.liner_info3).performClick();
        waitFor(() -> rows(courses, R.id.xListView) == 1 && "消防器材使用".equals(text(row(courses, R.id.xListView, 0), R.id.mystudent_name_text)));
        row(courses, R.id.xListView, 0).performClick();
        assertEquals("2", next(courses).getStringExtra("wkkcid"));

        MyAchieve_Activity medals = open(MyAchieve_Activity.class);
        waitFor(() -> rows(medals, R.id.xListView) == 1);
        assertEquals("学习新星", text(row(medals, R.id.xListView, 0), R.id.myachieve_title));

        // The detail screen for exam 101 links to the score page through my_zhangji_but.
        ExaminationDetail_Activity exam = open(ExaminationDetail_Activity.class, new Intent().putExtra("id", "101"));
        exam.findViewById(R.id.my_zhangji_but).performClick();
        Myachievement_Activity scores = open(Myachievement_Activity.class, next(exam));
        // Waits on the best score of 70; the exam count of 2 and fail count of 1 load with it,
        // alongside two score rows.
        waitFor(() -> "70".equals(text(scores, R.id.examination_goodcj_text)));
        assertEquals("2", text(scores, R.id.examination_ksnumber_text));
        assertEquals("1", text(scores, R.id.examination_failter_text));
        assertEquals(2, rows(scores, R.id.xListView));
        scores.findViewById(R.id.query_all_failes).performClick();
        // query_all_failes answers with the kaoshi_zsmyct_title toast.
        waitFor(() -> scores.getString(R.string.kaoshi_zsmyct_title).equals(toast()));
    }

    @Test
    public void aGuestOpeningMyMedalsIsSentToLogin() {
        // A guest's reply: code -1 and no list.
        server.route("GET", "__test/guest", req -> stubserver.Reply.json(rec("r", rec("code", -1, "desc", "请先登录", "login_status", "1"))));
        // Static.urlfindPlayerMedalList is a shared static, so it is pointed at the test route and
        // restored in finally, keeping later tests on the usual endpoint even if the assertion
        // fails.
        String medals = Static.urlfindPlayerMedalList;
        Static.urlfindPlayerMedalList = "__test/guest";
        try {
            // The code -1 reply makes the medal screen start LoginActivity.
            assertEquals(LoginActivity.class.getName(), next(open(MyAchieve_Activity.class)).getComponent().getClassName());
        } finally {
            Static.urlfindPlayerMedalList = medals;
        }
    }

    @Test
    public void myCoursesTabSwitchedBeforeTheLastTabAnswersShowsOnlyTheNewTab() {
        server.store().insert("mcProgress", rec("playerId", "1001", "courseId", 1, "periodId", 101));
        server.store().insert("mcProgress", rec("playerId", "1001", "courseId", 2, "periodId", 201));
        MyMicroclass_Activity courses = open(MyMicroclass_Activity.class);
        waitFor(() -> rows(courses, R.id.xListView) == 1);
        // Two tab clicks back to back: the liner_info3 request is still pending when liner_info2
        // is chosen.
        courses.findViewById(R.id.liner_info3).performClick();
        courses.findViewById(R.id.liner_info2).performClick();
        // Waiting until the last row is course 1 and then requiring exactly one row shows that the
        // late liner_info3 reply added no course 2 rows.
        waitFor(() -> rows(courses, R.id.xListView) > 0
                && "安全生产入门".equals(text(row(courses, R.id.xListView, rows(courses, R.id.xListView) - 1), R.id.mystudent_name_text)));
        assertEquals(1, rows(courses, R.id.xListView));
    }

    @Test
    public void myFavouritesOpenAndDeleteAndMyDownloadsPlay() throws Exception {
        server.store().insert("mcFavorites", rec("playerId", "1001", "courseId", 2, "title", "消防器材使用"));
        server.store().insert("mcFavorites", rec("playerId", "1001", "courseId", 1, "title", "安全生产入门"));
        MyCollection_Activity favs = fromApps(R.string.my_myshoucang_title, MyCollection_Activity.class);
        waitFor(() -> rows(favs, R.id.xListView) == 2);
        // The first row is course 2, the favourite inserted first, and opening it passes wkkcid
        // "2".
        assertEquals("消防器材使用", text(row(favs, R.id.xListView, 0), R.id.mycollection_class_title));
        row(favs, R.id.xListView, 0).performClick();
        assertEquals("2", next(favs).getStringExtra("wkkcid"));
        View delete = favs.findViewById(com.hyphenate.easeui.R.id.item_imageView2);
        // Delete, a row click and delete again lead to a dialog; clicking its negativeButton is
        // what removes the row here, leaving one favourite on the server.
        delete.performClick();
        row(favs, R.id.xListView, 0).performClick();
        delete.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
        waitFor(() -> rows(favs, R.id.xListView) == 1);
        assertEquals("安全生产入门", text(row(favs, R.id.xListView, 0), R.id.mycollection_class_title));
        assertEquals(1, server.store().count("mcFavorites", f -> "1001".equals(f.getString("playerId"))));

        File files = RuntimeEnvironment.getApplication().getFilesDir();
        // Downloaded videos live under HSCache in the files directory, each named by an id with
        // .mp4.
        File video = new File(files, "HSCache/201.mp4");
        video.getParentFile().mkdirs();
        Files.write(video.toPath(), new byte[16]);
        Files.write(new File(files, "HSCache/301.mp4").toPath(), new byte[16]);
        File older = new File(files, "HSCache/202.mp4");
        Files.write(older.toPath(), new byte[16]);
        // 202.mp4 is made 60000 ms, one minute, older than 201.mp4, and 201 is listed first.
        older.setLastModified(video.lastModified() - 60000);
        // The info file maps each file name to a title and a finished flag; 301 is unfinished, so
        // only two rows show.
        Files.write(new File(files, "MyDownloadFileInfo.txt").toPath(), ("{\"201.mp4\":{\"title\":\"灭火器演示\",\"finished\":\"true\"},"
                + "\"202.mp4\":{\"title\":\"疏散演练\",\"finished\":\"true\"},"
                + "\"301.mp4\":{\"title\":\"点检流程\",\"finished\":\"false\"}}").getBytes(StandardCharsets.UTF_8));
        MyDownload_Activity downloads = fromApps(R.string.my_myxiazai_title, MyDownload_Activity.class);
        // No wait is needed because the list is built from files on disk, not from a server reply.
        assertEquals(2, rows(downloads, R.id.mydownload_list));
        assertEquals("灭火器演示", text(row(downloads, R.id.mydownload_list, 0), R.id.mydownload_item_title));
        assertEquals("疏散演练", text(row(downloads, R.id.mydownload_list, 1), R.id.mydownload_item_title));
        row(downloads, R.id.mydownload_list, 0).performClick();
        Intent play = next(downloads);
        assertEquals(video.getAbsolutePath(), play.getStringExtra("video"));
        // Registers a 5000 ms duration for the file path, so Robolectric's media player can
        // prepare that source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(5000, 0));
        Video_Activity player = open(Video_Activity.class, play);
        TextureView screen = player.findViewById(R.id.ijkm_texture_view);
        // Robolectric draws no surface, so the texture callback is fired by hand to let the player
        // attach and start preparing.
        screen.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 180);
        // A seek bar max of 5000 shows the player took the registered duration in milliseconds.
        waitFor(() -> ((SeekBar) player.findViewById(R.id.ijkm_seek_bar)).getMax() == 5000);
    }

    @Test
    public void myExpertProfileIsKeptByTheServer() {
        MyExpertSummery_Activity expert = fromApps(R.string.my_myexpert_title, MyExpertSummery_Activity.class);
        ((EditText) expert.findViewById(R.id.my_expert_summary)).setText("十年安全管理");
        // Saving with only the summary filled is refused with the myexpert_tips4 toast.
        expert.findViewById(R.id.item_imageView).performClick();
        assertEquals(expert.getString(R.string.myexpert_tips4), toast());
        ((EditText) expert.findViewById(R.id.my_expert_evaluation)).setText("认真负责");
        ((EditText) expert.findViewById(R.id.my_expert_belong)).setText("安全生产");
        expert.findViewById(R.id.item_imageView).performClick();
        // With all three fields filled, the save finishes the screen.
        waitFor(expert::isFinishing);
        // The saved record is found by userId 1, the logged-in student's id on the server.
        JSONObject kept = server.store().first("experts", "userId", 1);
        assertEquals("十年安全管理", kept.getString("summary"));
        assertEquals("安全生产", kept.getString("belongField"));

        MyExpertSummery_Activity again = fromApps(R.string.my_myexpert_title, MyExpertSummery_Activity.class);
        // Reopening the screen loads the saved evaluation back from the server.
        waitFor(() -> "认真负责".equals(text(again, R.id.my_expert_evaluation)));
    }

    @Test
    public void giftsReceivedGlamourRankAndWealthJournal() {
        // Two gifts to player 1001 carry glamour 30 and 6, a total of 36, which the rank screen
        // shows as the student's score.
        server.store().insert("giftRecords", rec("fromPlayerId", 1002, "targetPlayerId", 1001, "giftId", 2, "amount", 1,
                "glamour", 30, "createDate", "2024-05-02 08:00:00"));
        server.store().insert("giftRecords", rec("fromPlayerId", 1003, "targetPlayerId", 1001, "giftId", 1, "amount", 3,
                "glamour", 6, "createDate", "2024-05-03 08:00:00"));
        MyGiftList_Activity gifts = fromApps(R.string.my_mygift_title, MyGiftList_Activity.class);
        waitFor(() -> rows(gifts, R.id.xListView) == 2);
        assertEquals("鲜花", text(row(gifts, R.id.xListView, 0), R.id.tagift_name_text));
        assertEquals("赠送人: 芳芳", text(row(gifts, R.id.xListView, 0), R.id.tagift_zspeople_text));
        // The header shows the student's glamour level, here Lv.2.
        assertEquals("魅力等级 Lv.2", text(gifts, R.id.mldengji_text));
        gifts.findViewById(R.id.meilipaihangbang_liner).performClick();
        GiftMLRankList_Activity rank = open(GiftMLRankList_Activity.class, next(gifts));
        waitFor(() -> rows(rank, R.id.xListView) > 0);
        assertEquals("36", text(rank, R.id.myrank_score_text));
        assertEquals("小明", text(row(rank, R.id.xListView, 0), R.id.rank_name_text));

        MyRiches_Activity riches = fromApps(R.string.myriches_title, MyRiches_Activity.class);
        // The crystal and diamond counts for the student are 30 and 5, shown with an "x " prefix.
        waitFor(() -> "x 30".equals(text(riches, R.id.myriches_crystalnum)));
        assertEquals("x 5", text(riches, R.id.myriches_diamondnum));
        riches.findViewById(R.id.item_imageView).performClick();
        assertEquals(MyRichList_Activity.class.getName(), next(riches).getComponent().getClassName());
        MainPeopleInfo_Activity me = open(MainPeopleInfo_Activity.class);
        // The wealth section is looked up again until it exists, since it may appear only after a
        // reply.
        waitFor(() -> me.findViewById(R.id.mycaifu_info_liner) != null);
        me.findViewById(R.id.mycaifu_info_liner).performClick();
        MyRichList_Activity journal = open(MyRichList_Activity.class, next(me));
        // The journal header shows the same two counts without the prefix.
        assertEquals("30", text(journal, R.id.myrich_list_crystalnum));
        assertEquals("5", text(journal, R.id.myrich_list_diamondnum));
        waitFor(() -> rows(journal, R.id.xListView) == 2);
        // Journal rows read as a reason followed by the change, e.g. 完成课程 水晶+2.
        assertEquals("完成课程 水晶+2", text(row(journal, R.id.xListView, 0), R.id.myrich_item_content));
    }

    @Test
    public void anExpiredLoginSendsTheMyPagesBackToTheLoginScreen() {
        // Storing a token the server does not accept makes the next request fail as logged out.
        new SharedPreferencesUtil(RuntimeEnvironment.getApplication()).setaccess_token("expired");
        MyRiches_Activity riches = open(MyRiches_Activity.class);
        assertEquals(LoginActivity.class.getName(), next(riches).getComponent().getClassName());
        // The screen clears the stored token as well as sending the user to login.
        assertEquals("", new SharedPreferencesUtil(RuntimeEnvironment.getApplication()).getaccess_token());
    }

    @Test
    public void articleResultsOpenAnArticle() {
        // The article "more" entry is reached from the apps grid, and its first row opens
        // ArticleDetail_Activity with the id of the first circle post of type "2".
        MainSearch_MoreList more = fromApps(R.string.main_search_articlemore, MainSearch_MoreList.class);
        waitFor(() -> rows(more, R.id.xListView) > 0);
        row(more, R.id.xListView, 0).performClick();
        Intent article = next(more);
        assertEquals(cn.obvato.manman.learningcircle.ArticleDetail_Activity.class.getName(), article.getComponent().getClassName());
        assertEquals(server.store().first("circlePosts", r -> "2".equals(r.getString("type"))).getString("id"),
                article.getStringExtra("id"));
    }
}
