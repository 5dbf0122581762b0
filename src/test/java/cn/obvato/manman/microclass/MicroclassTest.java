/*
 * Drives the micro-course screens end to end under Robolectric against the test server. Each test
 * opens activities from intents, clicks views and waits for asynchronous loads. It then checks
 * both the visible text and the records the server stored for player 1001. Helpers catch the next
 * started activity, read list rows through the adapter and count stored records. Tests share one
 * store, so freshStudent clears this student's course records first, and a test that adds other
 * records deletes them itself. Video playback is simulated by giving ShadowMediaPlayer a duration
 * for each source and handing the player's TextureView a surface.
 */
package cn.obvato.manman.microclass;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.SurfaceTexture;
import android.support.v4.view.ViewPager;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import cn.obvato.ServerTest;
import cn.obvato.manman.airysgj.R;
import cn.obvato.wight.WkAddGradeDialog;
import stubserver.Store;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Micro courses: categories, course lists, search, a course and its items, papers, the video screen. */
public class MicroclassTest extends ServerTest {

    @Before
    public void freshStudent() {
        // Clears every record with playerId "1001" from the seven per-student collections. Likes,
        // favourites, progress, grades, results and comments from an earlier test would otherwise
        // shift the counts stored() reports, since stored() filters on the same id.
        for (String c : asList("mcProgress", "mcScormRecords", "mcPraises", "mcFavorites", "mcGrades", "mcResults", "mcComments")) {
            server.store().delete(c, r -> "1001".equals(r.getString("playerId")));
        }
        logIn("student", "123456");
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() runs create, start and resume (plus post-create and visible), so the screen is
        // live, but network loads may still be pending; callers wait for them.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static Intent started(Activity from) {
        // A one-element array lets the lambda hand back the intent, since a lambda can only
        // capture effectively final locals; Robolectric removes each intent it returns, so
        // repeated calls walk through later launches.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The text of view textId in each row the list's adapter makes (footers left out); null for a row without it. */
    private static List<String> rows(AbsListView list, int textId) {
        List<String> out = new ArrayList<>();
        ListAdapter a = list.getAdapter();
        // Unwrapping drops header and footer views, so index i is the i-th data row and a list
        // with no data yields an empty result.
        if (a instanceof HeaderViewListAdapter) a = ((HeaderViewListAdapter) a).getWrappedAdapter();
        for (int i = 0; a != null && i < a.getCount(); i++) {
            // Passing null as convertView inflates each row fresh from current data rather than
            // reusing a recycled view.
            TextView t = a.getView(i, null, list).findViewById(textId);
            out.add(t == null ? null : t.getText().toString());
        }
        return out;
    }

    private static View row(AbsListView list, int i) {
        // Unlike rows(), the adapter is not unwrapped here, so index i also counts any header rows
        // the list has.
        return list.getAdapter().getView(i, null, list);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static MicroclassDetail_Activity course(int id) {
        // The course id travels as a string extra "wkkcid", e.g. course(1) sends "1".
        MicroclassDetail_Activity d = open(MicroclassDetail_Activity.class, new Intent().putExtra("wkkcid", String.valueOf(id)));
        // The add-grade button turns enabled once the detail has loaded; every caller relies on
        // this wait before reading the header.
        waitFor(() -> d.findViewById(R.id.wkdetail_add_grade).isEnabled());
        return d;
    }

    private static int stored(String coll, String field, Object value) {
        // Counts only student 1001's records whose field matches value under Store.same, e.g.
        // stored("mcPraises", "courseId", 1) is 1 after one like.
        return server.store().count(coll, r -> "1001".equals(r.getString("playerId")) && Store.same(r.get(field), value));
    }

    @Test
    public void courseShowsHeaderCatalogAndCommentsAndTakesLikesFavouritesCommentsAndReplies() {
        MicroclassDetail_Activity d = course(1);
        assertEquals("安全生产入门", text(d, R.id.wkdetail_title_text));
        assertEquals("李老师", text(d, R.id.user_lavelname_text));
        assertEquals("3", text(d, R.id.yuedunumber_text));
        // Only the prefix is checked, so "4.5" and longer forms such as "4.50" both pass.
        assertTrue(text(d, R.id.wkpingfen_text).startsWith("4.5"));

        // The like control toggles: the first click raises the count from 1 to 2 and stores one
        // praise, the second lowers it back and removes that record.
        d.wkfenxiang_text.performClick();
        waitFor(() -> text(d, R.id.dianzannumber_text).equals("2"));
        assertEquals(1, stored("mcPraises", "courseId", 1));
        d.wkfenxiang_text.performClick();
        waitFor(() -> text(d, R.id.dianzannumber_text).equals("1"));
        assertEquals(0, stored("mcPraises", "courseId", 1));
        d.wkshouchang_text.performClick();
        // The favourite toggle gives no count on screen, so its state is read from the toast text,
        // then confirmed in the store.
        waitFor(() -> d.getString(R.string.microclass_wksavekc_title).equals(toast()));
        assertEquals(1, stored("mcFavorites", "courseId", 1));
        d.wkshouchang_text.performClick();
        waitFor(() -> d.getString(R.string.microclass_wkcancelsavekc_title).equals(toast()));
        assertEquals(0, stored("mcFavorites", "courseId", 1));

        AbsListView list = d.findViewById(R.id.xListView);
        // liner_info2 switches the shared list to the catalog; the six items are expected in this
        // exact order.
        d.liner_info2.performClick();
        assertEquals(asList("安全生产概述", "安全规程手册", "事故案例", "应急演练", "安全知识测评", "班组安全作业"), rows(list, R.id.examination_kstime_text));

        // liner_info3 switches the same list to comments, so the list reference above stays valid
        // across tabs.
        d.liner_info3.performClick();
        waitFor(() -> rows(list, R.id.wish_comment_content).equals(asList("讲得很清楚")));
        // Sending with an empty box only shows a prompt toast; nothing is stored.
        d.findViewById(R.id.wkplcontent_sendText).performClick();
        assertEquals(d.getString(R.string.microclass_plinfo_title), toast());
        d.weikecontent_edit.setText("很实用");
        d.findViewById(R.id.wkplcontent_sendText).performClick();
        // The new comment is listed before the older one, and it is stored with sourceType "4".
        waitFor(() -> rows(list, R.id.wish_comment_content).equals(asList("很实用", "讲得很清楚")));
        assertEquals(1, stored("mcComments", "sourceType", "4"));

        // Tapping the reply icon on adapter row 1 targets that comment; the reply is stored with
        // targetPlayerId "2001" and shows up first in that row's nested reply list.
        row(list, 1).findViewById(R.id.pinglun_huifu_image).performClick();
        d.weikecontent_edit.setText("同意");
        d.findViewById(R.id.wkplcontent_sendText).performClick();
        waitFor(() -> stored("mcComments", "targetPlayerId", "2001") == 1);
        waitFor(() -> rows(row(list, 1).findViewById(R.id.pinglun_date_list), R.id.xxpl_massage_name).get(0).contains("同意"));
    }

    /** The media behind this server path plays for a second. */
    private static void media(String path) {
        // MediaInfo(1000, 0) means a one-second duration with no preparation delay; the key is the
        // server's absolute URL, which is the source the player opens.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.absUrl(path)), new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** The newest player in the frame gets its surface (the display's part); playback then runs. */
    private static void showVideo(FrameLayout frame) {
        // The last child of the frame is taken because a new player view is added after any
        // existing one.
        TextureView t = frame.getChildAt(frame.getChildCount() - 1).findViewById(R.id.ijkm_texture_view);
        // Without this callback the player has no surface and never starts, so the end-of-video
        // logic would never run.
        t.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 160);
    }

    @Test
    public void videoPlayedToItsEndIsDoneAndLeadsToTheNextItemOrTheGrade() {
        media("microclass/media/101.mp4");
        media("microclass/media/201.mp4");
        // Course 1's first item is video 101; playing it to the end stores its progress and opens
        // the document viewer for the next item, whose third page is 102/3.png.
        MicroclassDetail_Activity d = course(1);
        showVideo(d.video_show_fram);
        Intent doc = started(d);
        assertEquals(MicroclassDoc_Activity.class.getName(), doc.getComponent().getClassName());
        assertEquals(server.absUrl("microclass/doc/102/3.png"), doc.getStringArrayListExtra("image_urls").get(2));
        assertEquals(1, stored("mcProgress", "periodId", 101));

        // Course 2 has a single item, so the end of its video opens the grade dialog instead of
        // another item.
        MicroclassDetail_Activity single = course(2);
        showVideo(single.video_show_fram);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof WkAddGradeDialog);
        Dialog grade = ShadowDialog.getLatestDialog();
        grade.findViewById(R.id.wk_grade_star4).performClick();
        grade.findViewById(R.id.wk_grade_right).performClick();
        // Choosing four stars and confirming stores grade 4 and refreshes the shown rating to 4.0.
        waitFor(() -> text(single, R.id.wkpingfen_text).startsWith("4.0"));
        assertEquals(1, stored("mcGrades", "grade", 4));
        single.wkdetail_add_grade.performClick();
        // Once graded, the dialog opened from the button hides its confirm button.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.wk_grade_right).getVisibility());
    }

    @Test
    public void courseGradeShowsUnderALocaleWithDecimalCommas() {
        Locale before = Locale.getDefault();
        // The German locale formats 4.5 as "4,5" by default, so this checks that the grade text
        // keeps a decimal point.
        Locale.setDefault(Locale.GERMANY);
        try {
            assertTrue(text(course(1), R.id.wkpingfen_text).startsWith("4.5"));
        } finally {
            // Restored in finally so a failing assertion cannot leave the JVM-wide default locale
            // changed for later tests.
            Locale.setDefault(before);
        }
    }

    /** The student has finished these items of course 1. */
    private static void done(int... periods) {
        for (int p : periods) {
            // Marks items of course 1 as finished, so opening a catalog row later in the course is
            // allowed; freshStudent removes these rows before the next test.
            server.store().insert("mcProgress", new JSONObject().fluentPut("playerId", "1001").fluentPut("courseId", 1).fluentPut("periodId", p));
        }
    }

    /** Course 1's catalog row i tapped; returns the screen the course opens. */
    private static Intent openItem(MicroclassDetail_Activity d, int i) {
        // The catalog tab is chosen first, because the list may be showing another tab.
        d.liner_info2.performClick();
        row(d.findViewById(R.id.xListView), i).performClick();
        return started(d);
    }

    @Test
    public void documentReadToItsLastPageIsDoneAndTheNextItemOpens() {
        // With item 101 done, catalog row 1 is document 102.
        done(101);
        MicroclassDetail_Activity d = course(1);
        Intent open = openItem(d, 1);
        MicroclassDoc_Activity doc = open(MicroclassDoc_Activity.class, open);
        // The indicator reads page/total, starting at the first of three pages.
        assertEquals("1/3", text(doc, R.id.indicator));
        ((ViewPager) doc.findViewById(R.id.pager)).setCurrentItem(2);
        assertEquals("3/3", text(doc, R.id.indicator));
        // Reaching the last page sets the screen's isFinish to "3" and stores progress for 102.
        waitFor(() -> "3".equals(doc.isFinish));
        assertEquals(1, stored("mcProgress", "periodId", 102));
        doc.findViewById(R.id.back_image_left).performClick();
        // Leaving a finished document returns result code 1002; feeding that result back to the
        // detail opens the web-page item that follows.
        assertEquals(1002, shadowOf(doc).getResultCode());
        shadowOf(d).receiveResult(open, 1002, shadowOf(doc).getResultIntent());
        assertEquals(MicroclassPageActivity.class.getName(), started(d).getComponent().getClassName());
    }

    @Test
    public void webPageIsDoneOnOpeningAndLmsItemReportsItsAttempt() throws Exception {
        done(101, 102);
        MicroclassDetail_Activity d = course(1);
        Intent open = openItem(d, 2);
        MicroclassPageActivity page = open(MicroclassPageActivity.class, open);
        // A web page counts as done as soon as it opens, storing progress for 103.
        waitFor(() -> "3".equals(page.isFinish));
        assertEquals(1, stored("mcProgress", "periodId", 103));
        page.findViewById(R.id.back_image_left).performClick();
        assertEquals("2", shadowOf(page).getResultIntent().getStringExtra("isFinish"));
        // Result code 1001 with isFinish "2" leads the detail to open the LMS item next.
        shadowOf(d).receiveResult(open, 1001, shadowOf(page).getResultIntent());
        Intent lms = started(d);
        assertEquals(MicroclassLMSActivity.class.getName(), lms.getComponent().getClassName());

        MicroclassLMSActivity notYet = open(MicroclassLMSActivity.class, lms);
        notYet.findViewById(R.id.back_image_left).performClick();
        waitFor(notYet::isFinishing);
        // Before any attempt is recorded, leaving the LMS screen reports isFinish "1".
        assertEquals("1", shadowOf(notYet).getResultIntent().getStringExtra("isFinish"));
        // The LMS content runs in a browser; launching it records the attempt.
        assertEquals(200, ((HttpURLConnection) new URL(lms.getStringExtra("accessUrl")).openConnection()).getResponseCode());
        MicroclassLMSActivity completed = open(MicroclassLMSActivity.class, lms);
        completed.findViewById(R.id.back_image_left).performClick();
        waitFor(completed::isFinishing);
        // A completed LMS item returns code 1003 and isFinish "2"; the detail then opens a screen
        // with typeType "3".
        assertEquals(1003, shadowOf(completed).getResultCode());
        assertEquals("2", shadowOf(completed).getResultIntent().getStringExtra("isFinish"));
        shadowOf(d).receiveResult(lms, 1003, shadowOf(completed).getResultIntent());
        assertEquals("3", started(d).getStringExtra("typeType"));
    }

    /** Option i of the question on show. */
    private static View option(Activity paper, int i) {
        // Options sit inside add_childlayout within add_layout; child i's select text is the
        // clickable part.
        ViewGroup options = paper.findViewById(R.id.add_layout).findViewById(R.id.add_childlayout);
        return options.getChildAt(i).findViewById(R.id.examination_selectinfo_text);
    }

    /** The answering screen that the catalog's paper item opens, through the loading screen. */
    private static Intent paper(int row) {
        // Opens a fresh course 1 each call, so paper() can run twice in one test.
        Intent loader = openItem(course(1), row);
        MicroclassCePingOption_Activity loading = open(MicroclassCePingOption_Activity.class, loader);
        // The loading screen is the same class as the answering screen; it starts the real paper
        // and finishes itself.
        Intent paper = started(loading);
        assertTrue(loading.isFinishing());
        return paper;
    }

    @Test
    public void evaluationAndHomeworkAreGradedAndStoredByTheServer() {
        // Items 101–104 done make catalog row 4 the evaluation (period 105) and row 5 the homework
        // (period 106).
        done(101, 102, 103, 104);
        MicroclassCePingOption_Activity eval = open(MicroclassCePingOption_Activity.class, paper(4));
        option(eval, 1).performClick();
        option(eval, 0).performClick();
        option(eval, 2).performClick();
        // down_examination_but moves to the next question, where the true/false answer is chosen
        // before submitting.
        eval.findViewById(R.id.down_examination_but).performClick();
        eval.findViewById(R.id.add_layout).findViewById(R.id.examination_pdcorrect_image).performClick();
        eval.findViewById(R.id.submit_examination_but).performClick();
        // The server grades the answers; the result dialog's message must mention the score 60.
        waitFor(() -> {
            TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.message);
            return message != null && message.getText().toString().contains("60");
        });
        JSONObject result = server.store().first("mcResults", r -> "1001".equals(r.getString("playerId")) && Store.same(r.get("periodId"), 105));
        assertEquals("60", result.getString("score"));
        assertEquals(1, stored("mcProgress", "periodId", 105));
        MicroclassCePingOption_Activity review = open(MicroclassCePingOption_Activity.class, paper(4));
        // Reopening a submitted evaluation shows it for review only, with the submit button gone.
        assertEquals(View.GONE, review.findViewById(R.id.submit_examination_but).getVisibility());

        Intent homework = paper(5);
        assertEquals(MicroclassZuoYeOption_Activity.class.getName(), homework.getComponent().getClassName());
        MicroclassZuoYeOption_Activity work = open(MicroclassZuoYeOption_Activity.class, homework);
        option(work, 1).performClick();
        ((EditText) work.findViewById(R.id.add_layout).findViewById(R.id.examination_tktcontent_text)).setText("安全帽");
        work.findViewById(R.id.submit_examination_but).performClick();
        waitFor(() -> stored("mcResults", "periodId", 106) == 1);
        // This lookup takes the first 106 result of any player, which freshStudent leaves as this
        // student's.
        assertEquals("100", server.store().first("mcResults", r -> Store.same(r.get("periodId"), 106)).getString("score"));
    }

    @Test
    public void downloadedVideoPlaysFullScreenAndClosesAtItsEnd() {
        // Downloaded videos are played from a local file path, registered here with a six-second
        // duration.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/download/101.mp4"), new ShadowMediaPlayer.MediaInfo(6000, 0));
        Video_Activity video = open(Video_Activity.class, new Intent().putExtra("video", "/sdcard/download/101.mp4").putExtra("title", "安全生产概述"));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, video.getRequestedOrientation());
        showVideo(video.findViewById(R.id.video_show_fram));
        // The player screen finishes itself when the video ends.
        waitFor(video::isFinishing);
    }

    @Test
    public void categoriesOpenTheirCoursesSortedByTabAndPaged() {
        MicroclassMain_Activity main = open(MicroclassMain_Activity.class, new Intent().putExtra("type", "1"));
        // Type "1" lists the top categories on the left and the first category's subcategories in
        // the grid.
        waitFor(() -> rows(main.microclass_type1_list, R.id.cicroclass_type1_text).equals(asList("职业技能", "通用能力")));
        assertEquals(asList("安全生产", "设备维护"), rows(main.microclass_type2_grid, R.id.cicroclass_name_text));
        // Tapping another category reloads the grid; tapping the first again restores its two
        // entries.
        row(main.microclass_type1_list, 1).performClick();
        waitFor(() -> rows(main.microclass_type2_grid, R.id.cicroclass_name_text).equals(asList("职场素养")));
        row(main.microclass_type1_list, 0).performClick();
        waitFor(() -> rows(main.microclass_type2_grid, R.id.cicroclass_name_text).size() == 2);
        row(main.microclass_type2_grid, 0).performClick();
        Intent listIntent = started(main);
        // The grid passes the subcategory id as the string extra "wkid".
        assertEquals("1", listIntent.getStringExtra("wkid"));

        MicroclassList_Activity list = open(MicroclassList_Activity.class, listIntent);
        AbsListView rows = list.findViewById(R.id.xListView);
        // The default tab orders the courses with these two first, the first row's jiangli text
        // showing 3.
        waitFor(() -> String.join(",", rows(rows, R.id.microclass_name_text)).startsWith("安全生产入门,消防器材使用,"));
        assertEquals("3", text(row(rows, 0), R.id.microclass_jiangli_text));
        // liner_info2 and liner_info3 re-sort the same list; each check reads only the leading
        // names.
        list.findViewById(R.id.liner_info2).performClick();
        waitFor(() -> String.join(",", rows(rows, R.id.microclass_name_text)).startsWith("消防器材使用,"));
        assertEquals("2", text(row(rows, 0), R.id.microclass_jiangli_text));
        list.findViewById(R.id.liner_info3).performClick();
        waitFor(() -> String.join(",", rows(rows, R.id.microclass_name_text)).startsWith("安全标识识别,"));
        row(rows, 1).performClick();
        assertEquals("1", started(list).getStringExtra("wkkcid"));

        for (int i = 0; i < 21; i++) {
            // Adds 21 courses to category 11 so its list needs two pages.
            server.store().insert("curriculums", new JSONObject().fluentPut("name", "点检" + i).fluentPut("classifyId", 11));
        }
        MicroclassList_Activity paged = open(MicroclassList_Activity.class, new Intent().putExtra("wkid", "11"));
        AbsListView pagedRows = paged.findViewById(R.id.xListView);
        // The first page holds 20 rows.
        waitFor(() -> rows(pagedRows, R.id.microclass_name_text).size() == 20);
        // loadData fetches the next page and appends it; the expected 22 means category 11 already
        // held one course besides the 21 added.
        paged.loadData();
        waitFor(() -> rows(pagedRows, R.id.microclass_name_text).size() == 22);
        // Removes the added courses so other tests see the store's own data.
        server.store().delete("curriculums", c -> c.getString("name").startsWith("点检"));
    }

    @Test
    public void searchFindsEveryWordAndOpensTheCourse() {
        MicroclassListSearch_Activity search = open(MicroclassListSearch_Activity.class, new Intent());
        EditText box = search.findViewById(R.id.edit_info1);
        // Searching with an empty box only shows a prompt toast.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(search.getString(R.string.microclass_entersearchinfo_title), toast());

        AbsListView rows = search.findViewById(R.id.xListView);
        // Words are separated by spaces and a course must match every word, so only one course is
        // found.
        box.setText("安全 入门");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> rows(rows, R.id.microclass_name_text).equals(asList("安全生产入门")));
        row(rows, 0).performClick();
        Intent detail = started(search);
        assertEquals(MicroclassDetail_Activity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("wkkcid"));

        box.setText("没有 这门课");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> rows(rows, R.id.microclass_name_text).isEmpty());
        // When nothing matches, the list is empty and the empty-state layout is shown.
        assertTrue(search.findViewById(R.id.initView_layout).isShown());
    }
}
