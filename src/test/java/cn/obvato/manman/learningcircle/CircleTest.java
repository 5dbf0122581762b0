/*
 * Robolectric tests for the learning circle, driven against a stub server that is restarted from
 * the same data file before every test. Each test logs in, builds the activities a user would pass
 * through, and forwards started Intents and activity results by hand through Robolectric shadows.
 * It then checks both the screens and the server's store collections (circlePosts, circleComments,
 * circlePraises). The helpers read list rows through the underlying adapter rather than laid-out
 * children, and a small in-process media store lets the picture picker find files the test writes.
 */
package cn.obvato.manman.learningcircle;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import cn.com.example.imagedemo.ImagePagerActivity;
import cn.obvato.ServerTest;
import cn.obvato.manman.MainActivity;
import cn.obvato.manman.MyArticleList_Activity;
import cn.obvato.manman.airysgj.R;
import cn.obvato.mvc.model.CircleDynamicBean;
import cn.obvato.util.Static;
import cn.obvato.weburl.ExtendUrlSpan;
import cn.photoview.Bimp;
import cn.photoview.TestPicActivity;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.ui.ChatActivity;
import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The learning circle against the replacement server: feed, details, experts, posting, articles. */
public class CircleTest extends ServerTest {

    /**
     * Runs before each test, so every test starts from the unmodified data file.
     */
    @Before
    public void freshServer() throws Exception {
        // The server started by ServerTest is replaced with a fresh one on port 0, which takes any
        // free port; pointAppAtServer then sends the app's requests to the new port.
        server.stop();
        server = StubServer.start(0, new File("stubs/server/data.json"));
        pointAppAtServer();
        // Bimp keeps its picked bitmaps, paths and max in static fields that would otherwise carry
        // over from the previous test in the same JVM.
        Bimp.bmp.clear();
        Bimp.drr.clear();
        Bimp.max = 0;
        // The media store authority is served by MediaStoreProvider below, so picture() inserts
        // and the picker's queries both reach the same list of paths.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    // ---- helpers ----

    private static BaseAdapter adapter(ListView list) {
        // ListView wraps its adapter in a HeaderViewListAdapter once headers or footers are added,
        // so this unwraps it to reach the app's own adapter; the cast assumes that adapter extends
        // BaseAdapter.
        ListAdapter a = list.getAdapter();
        return (BaseAdapter) (a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a);
    }

    private static int rows(ListView list) {
        // Returns 0 while no adapter is set, so a waitFor condition can be polled before the first
        // load without throwing.
        return list.getAdapter() == null ? 0 : adapter(list).getCount();
    }

    private static View row(ListView list, int i) {
        // Inflates a fresh row for position i with no recycled view. Each call therefore reflects
        // the adapter's current data, and views from an earlier call are not updated afterwards.
        return adapter(list).getView(i, null, list);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Position of the feed row whose content or title is this text, or -1. */
    private static int rowOf(ListView list, String text) {
        // rows() and adapter() are re-read on every pass, and each item is cast to
        // CircleDynamicBean, so this works only on lists whose adapter holds that bean type.
        // Example: for a list with no matching content or title, the loop ends and -1 is returned.
        for (int i = 0; i < rows(list); i++) {
            CircleDynamicBean b = (CircleDynamicBean) adapter(list).getItem(i);
            if (text.equals(b.getContent()) || text.equals(b.getTitle())) return i;
        }
        return -1;
    }

    private static LearningCircle_Activity feed() {
        // setup() runs create, start and resume. The wait for a first row means the initial feed
        // request has been answered.
        LearningCircle_Activity lc = Robolectric.buildActivity(LearningCircle_Activity.class).setup().get();
        ListView list = lc.findViewById(R.id.xListView);
        waitFor(() -> rows(list) > 0);
        return lc;
    }

    /**
     * Writes a post straight into the store's circlePosts collection, bypassing the app. Only type
     * "2" gets the content copied into the title, which is how articles are found by title; every
     * other type gets an empty title. Every post is visible to others (canSee "1") and has the
     * same fixed creation time. The returned object is the stored record, so callers read its id
     * from it.
     */
    private static JSONObject addPost(int playerId, String type, String content, String status, String... pictures) {
        JSONObject p = new JSONObject();
        p.put("type", type);
        p.put("playerId", playerId);
        p.put("title", type.equals("2") ? content : "");
        p.put("content", content);
        p.put("status", status);
        p.put("canSee", "1");
        p.put("sourceList", Arrays.asList(pictures));
        p.put("createDate", "2024-04-01 12:00:00");
        return server.store().insert("circlePosts", p);
    }


    /**
     * Content of a seeded post that tests locate in the feed through rowOf.
     */
    private static final String POST1 = "今天的数学课讲了分数的加减法";

    /** The comment lines under a feed row. */
    private static BaseAdapter comments(ListView list, int pos) {
        // Each feed row holds its own nested ListView of comment lines.
        return adapter((ListView) row(list, pos).findViewById(R.id.pinglun_date_list));
    }

    private static String commentText(ListView list, int pos, int i) {
        return text(comments(list, pos).getView(i, null, list), R.id.xxpl_massage_name);
    }

    /** A picture file the test puts on the device, listed in its media store with the others. */
    private static File picture(String name, int color) throws Exception {
        // Writes a 40 by 30 PNG in one solid colour into the app's external files directory.
        File f = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        Bitmap bm = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bm.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(f)) {
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DATA, f.getAbsolutePath());
        // The insert goes through the content resolver to MediaStoreProvider, so the picker lists
        // this file after any inserted earlier. The File is returned so its bytes can be compared
        // with what the server serves back.
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        return f;
    }

    /** The device's part: a media store holding the pictures the test inserts, in that order. */
    public static class MediaStoreProvider extends ContentProvider {
        private final java.util.List<String> paths = new java.util.ArrayList<>();

        @Override public boolean onCreate() { return true; }

        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String p : paths) c.addRow(new Object[]{p});
            return c;
        }

        @Override public Uri insert(Uri uri, ContentValues values) {
            paths.add(values.getAsString(MediaStore.Images.Media.DATA));
            return ContentUris.withAppendedId(uri, paths.size());
        }

        @Override public String getType(Uri uri) { return null; }

        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }

        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** Opens the picker from the picture menu of a posting screen, ticks the first n pictures, and comes back. */
    private static void pickPictures(ActivityController<?> poster, int n) {
        // The caller must already have opened the picture menu; the latest popup window is assumed
        // to be that menu.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.btn_check_from_gallery).performClick();
        // The poster is paused and stopped as it would be when the picker covers it, and later
        // restarted and resumed, so its lifecycle handlers on return run in the real order.
        poster.pause().stop();
        TestPicActivity pick = Robolectric.buildActivity(TestPicActivity.class,
                shadowOf(poster.get()).getNextStartedActivity()).setup().get();
        GridView grid = pick.findViewById(R.id.pick_pictures_grid);
        // Ticks grid positions 0 to n-1, passing each position as its id as well; there must be at
        // least n pictures in the media store.
        for (int i = 0; i < n; i++) grid.performItemClick(null, i, i);
        pick.findViewById(R.id.pick_pictures_done).performClick();
        // Pressing done must finish the picker before control goes back to the poster.
        assertTrue(pick.isFinishing());
        poster.restart().resume();
    }

    private static Intent waitForStart(android.app.Activity a) {
        final Intent[] next = new Intent[1];
        // Polls until the activity has started another one; the one-slot array holds the Intent
        // because the lambda cannot assign a local.
        waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // Copies in 8 KB chunks until read returns -1 at end of stream.
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    // ---- jobs ----

    @Test
    public void feedPagesThroughPostsAndShowsExperts() {
        logIn("student", "123456");
        // Eleven new posts are added on top of the seeded data, so they exceed the first page.
        for (int i = 1; i <= 11; i++) addPost(1002, "1", "第" + i + "条", "1");
        LearningCircle_Activity lc = feed();
        ListView list = lc.findViewById(R.id.xListView);
        // The first page holds 10 rows, newest first, so the last post added comes out on top. Its
        // author name comes from player 1002 in the seed data, and the time shows the month, day,
        // hour and minute of createDate.
        assertEquals(10, rows(list));
        View newest = row(list, 0);
        assertEquals("第11条", text(newest, R.id.circle_content_text));
        assertEquals("李老师", text(newest, R.id.circle_peoname_text));
        assertEquals("04-01 12:00", text(newest, R.id.circle_msgtime_text));

        // Loading again appends the next page. The student must not see another user's private
        // note, and must see the seeded article.
        lc.loadData();
        waitFor(() -> rows(list) == 14);
        assertEquals(-1, rowOf(list, "只给自己看的备课笔记"));
        assertTrue(rowOf(list, "如何学好分数") >= 0);

        // This tab swaps the list's adapter to ListAdapter2, which lists experts; the wait checks
        // both the adapter type and its single row.
        lc.findViewById(R.id.liner_info2).performClick();
        waitFor(() -> adapter(list) instanceof LearningCircle_Activity.ListAdapter2 && rows(list) == 1);
        View expert = row(list, 0);
        assertEquals("李老师", text(expert, R.id.circle_peoname_text));
        assertEquals("数学教学", text(expert, R.id.experti_type_text));
        assertEquals("0", text(expert, R.id.praise_number_text));
    }

    @Test
    public void feedPraisesUnpraisesCommentsAndReplies() {
        logIn("student", "123456");
        LearningCircle_Activity lc = feed();
        ListView list = lc.findViewById(R.id.xListView);
        int pos = rowOf(list, POST1);
        // The student's displayed name is built from a string resource followed by the player id.
        String me = lc.getString(R.string.userinfo_normal_string) + "1001";
        assertEquals("李老师", text(row(list, pos), R.id.circle_parsename_text));

        // Praising adds the student after the existing praiser in the row and adds a second praise
        // record in the store. A second tap removes both again.
        row(list, pos).findViewById(R.id.praise_opt_image).performClick();
        waitFor(() -> text(row(list, pos), R.id.circle_parsename_text).equals("李老师," + me));
        assertEquals(2, server.store().count("circlePraises", x -> Store.same(x.get("targetId"), 1)));
        row(list, pos).findViewById(R.id.praise_opt_image).performClick();
        waitFor(() -> text(row(list, pos), R.id.circle_parsename_text).equals("李老师"));
        assertEquals(1, server.store().count("circlePraises", x -> Store.same(x.get("targetId"), 1)));

        // A top-level comment goes to the top of the row's comment lines and brings their count
        // from 2 to 3.
        row(list, pos).findViewById(R.id.pinglun_opt_image).performClick();
        ((EditText) lc.findViewById(R.id.edit_comment)).setText("好文章");
        lc.findViewById(R.id.but_comment_send).performClick();
        waitFor(() -> comments(list, pos).getCount() == 3);
        assertTrue(commentText(list, pos, 0).endsWith("好文章"));
        // reply to the teacher's reply, the second line
        comments(list, pos).getView(1, null, list).performClick();
        ((EditText) lc.findViewById(R.id.edit_comment)).setText("收到");
        lc.findViewById(R.id.but_comment_send).performClick();
        waitFor(() -> comments(list, pos).getCount() == 4);
        // Replying to a line stores a type "3" comment that carries the replied author's player id
        // and the parent comment id. A plain comment is stored as type "2".
        assertEquals(me + " 回复 李老师:收到", commentText(list, pos, 0));
        JSONObject reply = server.store().first("circleComments", "content", "收到");
        assertEquals("3", reply.getString("type"));
        assertEquals("1002", reply.getString("targetPlayerId"));
        assertEquals("2", reply.getString("parentId"));
        assertEquals("2", server.store().first("circleComments", "content", "好文章").getString("type"));
    }

    @Test
    public void blankCommentIsNotSent() {
        logIn("student", "123456");
        LearningCircle_Activity lc = feed();
        ListView list = lc.findViewById(R.id.xListView);
        row(list, rowOf(list, POST1)).findViewById(R.id.pinglun_opt_image).performClick();
        ((EditText) lc.findViewById(R.id.edit_comment)).setText("  ");
        lc.findViewById(R.id.but_comment_send).performClick();
        // Whitespace only counts as empty: a toast is shown and the store still has just its two
        // seeded comments.
        assertEquals(lc.getString(R.string.microclass_plinfo_title), toast());
        assertEquals(2, server.store().all("circleComments").size());
    }

    @Test
    public void authorDeletesOwnDynamic() {
        logIn("student", "123456");
        LearningCircle_Activity lc = feed();
        ListView list = lc.findViewById(R.id.xListView);
        // The delete icon is hidden on another user's post and shown on the student's own one.
        assertEquals(View.GONE, row(list, rowOf(list, POST1)).findViewById(R.id.dsqdel_opt_image).getVisibility());
        View mine = row(list, rowOf(list, "我的第一条动态"));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.dsqdel_opt_image).getVisibility());
        mine.findViewById(R.id.dsqdel_opt_image).performClick();
        // In this dialog the negative button confirms the deletion.
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
        waitFor(() -> rowOf(list, "我的第一条动态") < 0);
        // The deleted post is also gone from the store, which proves the request reached the
        // server.
        assertNull(server.store().byId("circlePosts", 4));
    }

    @Test
    public void personsCircleShowsTheirPublicPostsOnly() {
        logIn("student", "123456");
        Intent page = new Intent(RuntimeEnvironment.getApplication(), ExportiPeopleActivity.class)
                .putExtra("playerid", "1002").putExtra("name", "李老师");
        ExportiPeopleActivity ep = Robolectric.buildActivity(ExportiPeopleActivity.class, page).setup().get();
        // The circle link on the person page starts PeopleLearningCircle_Activity; the started
        // Intent is built into that activity by hand.
        ep.findViewById(R.id.stu_circle_text).performClick();
        PeopleLearningCircle_Activity plc = Robolectric.buildActivity(PeopleLearningCircle_Activity.class,
                shadowOf(ep).getNextStartedActivity()).setup().get();
        ListView list = plc.findViewById(R.id.xListView);
        // Only that person's two public posts are listed, the article first. The private note is
        // left out.
        waitFor(() -> rows(list) == 2);
        assertEquals(0, rowOf(list, "如何学好分数"));
        assertEquals(1, rowOf(list, POST1));
        assertEquals(plc.getString(R.string.learningcircleta_title_title), ((TextView) plc.findViewById(R.id.item2)).getText().toString());
    }

    @Test
    public void postDetailCommentsRepliesPraisesAndHandsPraiseBackToFeed() {
        logIn("student", "123456");
        LearningCircle_Activity lc = feed();
        ListView list = lc.findViewById(R.id.xListView);
        int pos = rowOf(list, POST1);
        // Tapping a feed row starts CircleDetail_Activity; open is kept so the detail's result can
        // be handed back to the feed later.
        row(list, pos).performClick();
        Intent open = shadowOf(lc).getNextStartedActivity();
        CircleDetail_Activity cd = Robolectric.buildActivity(CircleDetail_Activity.class, open).setup().get();
        ListView comments = cd.findViewById(R.id.xListView);
        // The detail fields are read directly from the activity. The wait covers both the comment
        // list and the praise count, which may arrive from separate requests.
        waitFor(() -> rows(comments) == 2 && cd.articledetail_dz_text.length() > 0);
        assertEquals(POST1, cd.articledetail_title1_text.getText().toString());
        assertEquals("李老师", cd.articledetail_name_text.getText().toString());
        assertEquals("2", cd.articledetail_pl_text.getText().toString());
        assertEquals("4", cd.articledetail_gz_text.getText().toString());
        assertEquals(String.format(cd.getString(R.string.wish_content_tips2), "张小明") + "谢谢，继续加油",
                text(row(comments, 0), R.id.wish_comment_content));

        // Praise raises the count to 2, and the comment sent from the bottom box raises the
        // comment count to 3.
        cd.findViewById(R.id.item_imageView).performClick();
        waitFor(() -> cd.articledetail_dz_text.getText().toString().equals("2"));
        cd.weikecontent_edit.setText("写得好");
        shadowOf(cd).setCurrentFocus(cd.weikecontent_edit);
        cd.wkplcontent_send.performClick();
        waitFor(() -> cd.articledetail_pl_text.getText().toString().equals("3"));
        // Tapping the second comment starts a reply. The reply is stored with parentId 2, and the
        // list then holds 4 rows.
        row(comments, 1).performClick();
        ((EditText) cd.findViewById(R.id.edit_comment)).setText("明白了");
        cd.findViewById(R.id.but_comment_send).performClick();
        waitFor(() -> rows(comments) == 4);
        assertEquals("2", server.store().first("circleComments", "content", "明白了").getString("parentId"));

        cd.findViewById(R.id.back_image_left).performClick();
        // Going back sets result code 6. Once it is handed to the feed, the row shows 4 comments
        // with no wait, so the update is carried by the result Intent itself.
        assertEquals(6, shadowOf(cd).getResultCode());
        shadowOf(lc).receiveResult(open, 6, shadowOf(cd).getResultIntent());
        assertEquals(4, comments(list, pos).getCount());
        // The feed now knows the student praised this post, so the tap removes the praise and the
        // student's praise count in the store drops to 0.
        row(list, pos).findViewById(R.id.praise_opt_image).performClick();
        waitFor(() -> server.store().count("circlePraises", x -> Store.same(x.get("playerId"), 1001)) == 0);
    }

    @Test
    public void articleDetailCommentsRepliesPraisesAndCollects() {
        logIn("student", "123456");
        LearningCircle_Activity lc = feed();
        ListView list = lc.findViewById(R.id.xListView);
        row(list, rowOf(list, "如何学好分数")).performClick();
        ArticleDetail_Activity ad = Robolectric.buildActivity(ArticleDetail_Activity.class,
                shadowOf(lc).getNextStartedActivity()).setup().get();
        ListView comments = ad.findViewById(R.id.xListView);
        waitFor(() -> ad.articledetail_dz_text.length() > 0);
        assertEquals("如何学好分数", ad.articledetail_title1_text.getText().toString());
        assertEquals("先理解单位1，再练习通分。", ad.articledetail_content_text.getText().toString());
        assertEquals("0", ad.articledetail_pl_text.getText().toString());

        // The first comment on the article, then a reply to it; the reply's parentId must be the
        // first comment's stored id.
        ad.weikecontent_edit.setText("受教了");
        ad.wkplcontent_send.performClick();
        waitFor(() -> rows(comments) == 1);
        row(comments, 0).performClick();
        ((EditText) ad.findViewById(R.id.edit_comment)).setText("自己回复自己");
        ad.findViewById(R.id.but_comment_send).performClick();
        waitFor(() -> rows(comments) == 2);
        JSONObject first = server.store().first("circleComments", "content", "受教了");
        assertEquals(first.getString("id"), server.store().first("circleComments", "content", "自己回复自己").getString("parentId"));

        // item_imageView toggles praise and item_imageView2 stores a record of kind "4". After the
        // second praise tap, no kind "1" record on target 2 remains.
        ad.findViewById(R.id.item_imageView).performClick();
        ad.findViewById(R.id.item_imageView2).performClick();
        waitFor(() -> ad.articledetail_dz_text.getText().toString().equals("1")
                && server.store().count("circlePraises", x -> "4".equals(x.getString("kind"))) == 1);
        ad.findViewById(R.id.item_imageView).performClick();
        waitFor(() -> ad.articledetail_dz_text.getText().toString().equals("0"));
        assertEquals(0, server.store().count("circlePraises", x -> "1".equals(x.getString("kind")) && Store.same(x.get("targetId"), 2)));
    }

    @Test
    public void expertDetailListsArticlesAndTakesPraise() {
        logIn("student", "123456");
        LearningCircle_Activity lc = feed();
        ListView list = lc.findViewById(R.id.xListView);
        lc.findViewById(R.id.liner_info2).performClick();
        // The expert list must be in place before its row is tapped, since the tap opens
        // CircleExportiDetail_Activity.
        waitFor(() -> adapter(list) instanceof LearningCircle_Activity.ListAdapter2 && rows(list) == 1);
        row(list, 0).performClick();
        Intent open = shadowOf(lc).getNextStartedActivity();
        CircleExportiDetail_Activity ced = Robolectric.buildActivity(CircleExportiDetail_Activity.class, open).setup().get();
        ListView articles = ced.findViewById(R.id.xListView);
        waitFor(() -> rows(articles) == 1);
        assertEquals("如何学好分数", text(row(articles, 0), R.id.myarticle_title_text));
        assertEquals("2024-03-02", text(row(articles, 0), R.id.myarticle_content_text));

        // Praising the expert stores a record with targetType "1". Handing the detail's result
        // back to the feed with code 6 updates the expert row's count to 1.
        ced.praisedetail_opt_image.performClick();
        waitFor(() -> ced.praisedetail_number_text.getText().toString().equals("1"));
        assertEquals(1, server.store().count("circlePraises", x -> "1".equals(x.getString("targetType"))));
        ced.findViewById(R.id.back_image_left).performClick();
        shadowOf(lc).receiveResult(open, 6, shadowOf(ced).getResultIntent());
        assertEquals("1", text(row(list, 0), R.id.praise_number_text));

        // Tapping an article in the expert's list opens ArticleDetail_Activity with the article's
        // id as a string extra.
        row(articles, 0).performClick();
        Intent article = shadowOf(ced).getNextStartedActivity();
        assertEquals(ArticleDetail_Activity.class.getName(), article.getComponent().getClassName());
        assertEquals("2", article.getStringExtra("id"));
    }

    @Test
    public void personPageAddsAFriendOrOpensTheChat() throws Exception {
        // the main screen the login opens logs the chat client in (the teacher's chat user is hx1002)
        Robolectric.buildActivity(MainActivity.class, logIn("teacher", "654321")).setup();
        Intent page = new Intent(RuntimeEnvironment.getApplication(), ExportiPeopleActivity.class)
                .putExtra("playerid", "1003").putExtra("name", "王芳");
        ExportiPeopleActivity ep = Robolectric.buildActivity(ExportiPeopleActivity.class, page).setup().get();
        TextView button = ep.findViewById(R.id.add_circlefriend_text);
        // For a user who is not yet a contact, the button shows the add-friend text. Sending the
        // request makes the chat user of player 1003 a contact on the chat server.
        waitFor(() -> button.getText().toString().equals(ep.getString(R.string.xxqadd_friend_title)));
        button.performClick();
        waitFor(() -> ep.getString(com.hyphenate.easeui.R.string.send_successful).equals(toast()));
        assertTrue(EMClient.getInstance().contactManager().getAllContactsFromServer().contains("hx1003"));

        logIn("student", "123456");
        // The same Intent is reused, and putExtra replaces both earlier extras.
        page.putExtra("playerid", "1002").putExtra("name", "李老师");
        ExportiPeopleActivity friend = Robolectric.buildActivity(ExportiPeopleActivity.class, page).setup().get();
        TextView chat = friend.findViewById(R.id.add_circlefriend_text);
        // For an existing friend the button turns into a chat link. Tapping it opens ChatActivity
        // with the friend's chat user id and display name.
        waitFor(() -> chat.getText().toString().equals(friend.getString(R.string.xxqfqlt_friend_title)));
        chat.performClick();
        Intent open = shadowOf(friend).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("hx1002", open.getStringExtra("userId"));
        assertEquals("李老师", open.getStringExtra("userName"));
        Robolectric.buildActivity(ChatActivity.class, open).setup();
    }

    @Test
    public void postWithTwoPickedPicturesShowsInFeedAndIsServedBack() throws Exception {
        logIn("student", "123456");
        // Both pictures go into the media store before the feed opens, so the picker lists them in
        // this order.
        File first = picture("a.png", Color.RED);
        picture("b.png", Color.BLUE);
        LearningCircle_Activity lc = feed();
        // The title button opens a menu whose learning_screen_xq entry starts
        // PostedAction_Activity; open is kept for handing back the result.
        lc.findViewById(R.id.learning_title_btn2).performClick();
        lc.findViewById(R.id.learning_screen_xq).performClick();
        Intent open = shadowOf(lc).getNextStartedActivity();
        ActivityController<PostedAction_Activity> poster = Robolectric.buildActivity(PostedAction_Activity.class, open).setup();
        PostedAction_Activity pa = poster.get();
        pa.findViewById(R.id.img_add_post).performClick();
        pickPictures(poster, 2);
        GridView chosen = pa.findViewById(R.id.noScrollgridview);
        // After two pictures are picked, the grid shows three cells.
        waitFor(() -> chosen.getAdapter().getCount() == 3);
        ((EditText) pa.findViewById(R.id.studentcircle_content_post)).setText("两张图");
        pa.findViewById(R.id.item_imageView).performClick();
        waitFor(pa::isFinishing);

        JSONObject post = server.store().first("circlePosts", "content", "两张图");
        assertEquals("1", post.getString("canSee"));
        // The stored post is visible to others and lists both uploaded sources.
        assertEquals(2, post.getJSONArray("sourceList").size());
        shadowOf(lc).receiveResult(open, shadowOf(pa).getResultCode(), shadowOf(pa).getResultIntent());
        ListView list = lc.findViewById(R.id.xListView);
        // Once the poster's result reaches the feed, the new post must be its first row, with two
        // picture cells.
        waitFor(() -> rowOf(list, "两张图") == 0);
        assertEquals(2, ((GridView) row(list, 0).findViewById(R.id.photo_message_imagesource)).getAdapter().getCount());
        // The first source name resolves to a URL on the stub server, which must return
        // byte-for-byte the PNG written by picture().
        URL served = new URL(Static.getCircleImageURL(post.getJSONArray("sourceList").getString(0)));
        try (InputStream in = served.openStream()) {
            assertArrayEquals(Files.readAllBytes(first.toPath()), readAll(in));
        }
    }

    @Test
    public void privatePostIsSeenByItsAuthorOnly() {
        logIn("student", "123456");
        LearningCircle_Activity lc = feed();
        lc.findViewById(R.id.learning_title_btn2).performClick();
        lc.findViewById(R.id.learning_screen_xq).performClick();
        Intent open = shadowOf(lc).getNextStartedActivity();
        PostedAction_Activity pa = Robolectric.buildActivity(PostedAction_Activity.class, open).setup().get();
        // The visibility row starts LearningCricle_LookActivity. Choosing myinfo_shimi_liner and
        // confirming returns a result that relabels the choice on the posting screen.
        pa.findViewById(R.id.setdentcricle_select_cyliner).performClick();
        Intent ask = shadowOf(pa).getNextStartedActivity();
        LearningCricle_LookActivity look = Robolectric.buildActivity(LearningCricle_LookActivity.class, ask).setup().get();
        look.findViewById(R.id.myinfo_shimi_liner).performClick();
        look.findViewById(R.id.item_imageView).performClick();
        shadowOf(pa).receiveResult(ask, shadowOf(look).getResultCode(), shadowOf(look).getResultIntent());
        assertEquals(pa.getString(R.string.studentcircle_sm_string), ((TextView) pa.findViewById(R.id.stucircle_select_look)).getText().toString());
        ((EditText) pa.findViewById(R.id.studentcircle_content_post)).setText("悄悄话");
        pa.findViewById(R.id.item_imageView).performClick();
        waitFor(pa::isFinishing);
        // The private choice is stored as canSee "2". The feed is then handed result code 7 and
        // must show the post first to its author.
        assertEquals("2", server.store().first("circlePosts", "content", "悄悄话").getString("canSee"));
        shadowOf(lc).receiveResult(open, 7, shadowOf(pa).getResultIntent());
        ListView list = lc.findViewById(R.id.xListView);
        waitFor(() -> rowOf(list, "悄悄话") == 0);

        // Logged in as the teacher, a new feed must hide the student's private post, while the
        // teacher still sees their own private note.
        logIn("teacher", "654321");
        ListView theirs = feed().findViewById(R.id.xListView);
        assertEquals(-1, rowOf(theirs, "悄悄话"));
        assertTrue(rowOf(theirs, "只给自己看的备课笔记") >= 0);
    }

    @Test
    public void articleIsSavedAsDraftThenEditedAndPublished() throws Exception {
        logIn("student", "123456");
        picture("cover.png", Color.GREEN);
        LearningCircle_Activity lc = feed();
        lc.findViewById(R.id.learning_title_btn2).performClick();
        lc.findViewById(R.id.learning_screen_wz).performClick();
        ActivityController<ArticleAddAction_Activity> writer = Robolectric.buildActivity(ArticleAddAction_Activity.class,
                shadowOf(lc).getNextStartedActivity()).setup();
        ArticleAddAction_Activity aaa = writer.get();
        ((EditText) aaa.findViewById(R.id.artical_title_post)).setText("分数学习笔记");
        ((EditText) aaa.findViewById(R.id.artical_content_post)).setText("先通分再相加");
        // Submitting without a cover picture is refused with a toast, so a picture is picked
        // before the second attempt.
        aaa.findViewById(R.id.item_imageView).performClick();
        assertEquals(aaa.getString(R.string.artical_addtitleimage_string), toast());
        aaa.findViewById(R.id.img_add_post).performClick();
        pickPictures(writer, 1);
        // The add-picture button hides once a cover is set.
        waitFor(() -> aaa.findViewById(R.id.img_add_post).getVisibility() == View.GONE);
        aaa.findViewById(R.id.item_imageView).performClick();
        // The positive button saves a draft: the post is stored with status "0", one source, and
        // the writer starts another screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        Intent mine = waitForStart(aaa);
        JSONObject draft = server.store().first("circlePosts", "title", "分数学习笔记");
        assertEquals("0", draft.getString("status"));
        assertEquals(1, draft.getJSONArray("sourceList").size());

        MyArticleList_Activity mal = Robolectric.buildActivity(MyArticleList_Activity.class, mine).setup().get();
        ListView list = mal.findViewById(R.id.xListView);
        waitFor(() -> rows(list) == 1);
        // The draft row shows the unpublished marker. Tapping it opens the editor with the saved
        // content filled in.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.myarticle_weipush_text).getVisibility());
        row(list, 0).performClick();
        Intent edit = shadowOf(mal).getNextStartedActivity();
        ArticleAddAction_Activity editor = Robolectric.buildActivity(ArticleAddAction_Activity.class, edit).setup().get();
        EditText content = editor.findViewById(R.id.artical_content_post);
        assertEquals("先通分再相加", content.getText().toString());
        content.setText("先通分，再相加");
        editor.findViewById(R.id.item_imageView).performClick();
        // In this dialog the negative button publishes. The same stored post then has status "1",
        // the new content and unchanged sources.
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
        waitFor(editor::isFinishing);
        JSONObject published = server.store().byId("circlePosts", draft.get("id"));
        assertEquals("1", published.getString("status"));
        assertEquals("先通分，再相加", published.getString("content"));
        assertEquals(draft.getJSONArray("sourceList"), published.getJSONArray("sourceList"));

        shadowOf(mal).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        // After the editor's result comes back, the row shows its praise, collect and comment bar.
        // A new feed lists the article first.
        waitFor(() -> row(list, 0).findViewById(R.id.dz_sc_pl_liner).getVisibility() == View.VISIBLE);
        ListView feed = feed().findViewById(R.id.xListView);
        assertEquals(0, rowOf(feed, "分数学习笔记"));
    }

    @Test
    public void articleTagIsSavedWithTheEdit() {
        logIn("student", "123456");
        JSONObject draft = addPost(1001, "2", "分数笔记", "0", "a.png");
        // These extras open the editor on an existing draft, the state the article list would hand
        // over; type "1" is what the editor receives for editing.
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), ArticleAddAction_Activity.class)
                .putExtra("type", "1").putExtra("id", draft.getString("id")).putExtra("title", "分数笔记")
                .putExtra("tag", "").putExtra("content", "分数笔记").putExtra("urlimage", Static.getCircleImageURL("a.png"));
        ArticleAddAction_Activity editor = Robolectric.buildActivity(ArticleAddAction_Activity.class, edit).setup().get();
        ((EditText) editor.findViewById(R.id.artical_tag_post)).setText("数学");
        editor.findViewById(R.id.item_imageView).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
        waitFor(editor::isFinishing);
        // The tag field is saved under the label key of the same post.
        assertEquals("数学", server.store().byId("circlePosts", draft.get("id")).getString("label"));
    }

    @Test
    public void articleDetailRefreshShowsTheChangedArticle() {
        logIn("student", "123456");
        JSONObject article = addPost(1002, "2", "分数笔记", "1");
        ArticleDetail_Activity ad = Robolectric.buildActivity(ArticleDetail_Activity.class,
                new Intent().putExtra("id", article.getString("id")).putExtra("type", "1").putExtra("playerid", "1001")).setup().get();
        waitFor(() -> ad.articledetail_title1_text.length() > 0);
        // The title is changed in the store behind the screen's back, so only a fresh fetch
        // through downData can show it.
        server.store().update("circlePosts", article.get("id"), p -> p.put("title", "分数笔记（改）"));
        ad.downData();
        waitFor(() -> ad.articledetail_title1_text.getText().toString().equals("分数笔记（改）"));
    }

    @Test
    public void myArticlesOpenAndDeleteSeveral() {
        logIn("student", "123456");
        addPost(1001, "2", "文章一", "1");
        JSONObject kept = addPost(1001, "2", "文章二", "1");
        addPost(1001, "2", "草稿三", "0");
        MyArticleList_Activity mal = Robolectric.buildActivity(MyArticleList_Activity.class).setup().get();
        ListView list = mal.findViewById(R.id.xListView);
        waitFor(() -> rows(list) == 3);
        // Newest first, so the last draft added heads the list.
        assertEquals("草稿三", text(row(list, 0), R.id.myarticle_title_text));
        row(list, 1).performClick();
        Intent open = shadowOf(mal).getNextStartedActivity();
        assertEquals(ArticleDetail_Activity.class.getName(), open.getComponent().getClassName());
        assertEquals(kept.getString("id"), open.getStringExtra("id"));
        // Opening a published article from this list passes the article id and an enter marker.
        assertEquals("mywenzhang", open.getStringExtra("enter"));

        // The first tap of item_imageView turns on selection; rows 0 and 2 are then ticked, and
        // the second tap asks to delete them.
        mal.findViewById(R.id.item_imageView).performClick();
        row(list, 0).performClick();
        row(list, 2).performClick();
        mal.findViewById(R.id.item_imageView).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
        waitFor(() -> rows(list) == 1 && "文章二".equals(text(row(list, 0), R.id.myarticle_title_text)));
        // After confirming, only the middle article remains, both on screen and among the
        // student's type "2" posts in the store.
        assertEquals(1, server.store().count("circlePosts", p -> Store.same(p.get("playerId"), 1001) && "2".equals(p.getString("type"))));
    }

    @Test
    public void postPicturesOpenFullScreen() {
        logIn("student", "123456");
        addPost(1002, "1", "看图", "1", "x1.png", "x2.png");
        LearningCircle_Activity lc = feed();
        ListView list = lc.findViewById(R.id.xListView);
        GridView pictures = row(list, rowOf(list, "看图")).findViewById(R.id.photo_message_imagesource);
        // Tapping the second picture opens the pager on it, passing every picture's URL in post
        // order.
        pictures.getAdapter().getView(1, null, pictures).findViewById(R.id.image_item).performClick();
        Intent open = shadowOf(lc).getNextStartedActivity();
        assertEquals(Arrays.asList(Static.getCircleImageURL("x1.png"), Static.getCircleImageURL("x2.png")),
                open.getStringArrayListExtra("image_urls"));
        // The toast count is taken before the viewer starts, because toasts from earlier tests in
        // the same JVM may already be counted.
        int toasts = ShadowToast.shownToastCount();
        ImagePagerActivity viewer = Robolectric.buildActivity(ImagePagerActivity.class, open).setup().get();
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.image_pager)).getCurrentItem());
        // Index 1 in the pager shows as "2/2" in the indicator.
        assertEquals("2/2", ((TextView) viewer.findViewById(R.id.image_pager_indicator)).getText().toString());
        // neither picture is on the server: both pages (the shown one and its neighbour) say so
        waitFor(() -> ShadowToast.shownToastCount() == toasts + 2);
        assertEquals(viewer.getString(R.string.image_detail_load_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void linkInPostTextOpensTheWebPage() {
        logIn("student", "123456");
        // The post text contains a web address, which the detail screen turns into a link span.
        JSONObject post = addPost(1002, "1", "参考 http://example.com/fractions", "1");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CircleDetail_Activity.class)
                .putExtra("id", post.getString("id")).putExtra("playerid", "1001");
        CircleDetail_Activity cd = Robolectric.buildActivity(CircleDetail_Activity.class, open).setup().get();
        waitFor(() -> cd.articledetail_title1_text.length() > 0);
        URLSpan[] links = ((Spanned) cd.articledetail_title1_text.getText()).getSpans(0, cd.articledetail_title1_text.length(), URLSpan.class);
        // The span must be the app's ExtendUrlSpan. Clicking it starts WebDetailActivity with the
        // address in accessUrl, and the page loads that address.
        assertTrue(links[0] instanceof ExtendUrlSpan);
        links[0].onClick(cd.articledetail_title1_text);
        Intent web = shadowOf(cd).getNextStartedActivity();
        assertEquals("http://example.com/fractions", web.getStringExtra("accessUrl"));
        WebDetailActivity page = Robolectric.buildActivity(WebDetailActivity.class, web).setup().get();
        assertEquals("http://example.com/fractions", page.getPageUrl());
    }
}
