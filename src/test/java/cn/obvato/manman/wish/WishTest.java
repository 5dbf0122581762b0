/*
 * Drives the wish screens under Robolectric against the stub server, then checks both what the
 * screens show and what the server's store holds afterwards. Before each test, fresh rebuilds the
 * wish, reward, comment and share collections from the seed file, puts each user's gold back, and
 * logs in as the student. The helpers render list rows straight from the adapter, find a
 * public-list row by its title, press the confirming button of the latest dialog, and build
 * whichever activity the previous one started. openMain reaches the wish screen through the
 * applications grid, and openList and detail build on it, so each test walks from the app's entry
 * to the screen it checks.
 */
package cn.obvato.manman.wish;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import cn.obvato.ServerTest;
import cn.obvato.manman.MainApplication_Activity;
import cn.obvato.manman.airysgj.R;
import cn.obvato.manman.learningcircle.ExportiPeopleActivity;
import stubserver.CommentRoutes;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Wishes: my wishes, adding and copying, the public list, praise, rewards, a player's wishes, the detail page. */
public class WishTest extends ServerTest {

    /** Seed wishes, rewards, comments and balances back as the data files have them; the student logged in. */
    @Before
    public void fresh() throws Exception {
        // The seed is read from the file on each run, so nothing a test does to the live store can
        // leak into the seed.
        Store seed = Store.load(new File("stubs/server/data.json"));
        Store s = server.store();
        // Each listed collection is emptied (the predicate matches every row) and then refilled
        // from the seed, so rows that earlier tests added or deleted are gone.
        for (String c : new String[]{"wishes", "wishRewards", "comments", "shares"}) {
            s.delete(c, r -> true);
            for (JSONObject r : seed.all(c)) s.insert(c, r);
        }
        // Users are not replaced as a whole; only each seed user's gold is written back, so other
        // user fields that a test changed stay as they are.
        for (JSONObject u : seed.all("users")) s.update("users", u.get("id"), r -> r.put("gold", u.get("gold")));
        logIn("student", "123456");
    }

    /**
     * A ListView with header or footer views wraps its adapter in a HeaderViewListAdapter;
     * unwrapping it makes index 0 the first data row rather than a header. The result is null
     * while the list has no adapter yet.
     */
    private static Adapter rows(Activity a, int list) {
        Adapter ad = ((ListView) a.findViewById(list)).getAdapter();
        return ad instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) ad).getWrappedAdapter() : ad;
    }

    /**
     * A new view is rendered on each call with no convert view, so it works even when the list has
     * not laid out its children. A row fetched before a data change will not show that change,
     * which is why the tests fetch rows again after waiting.
     */
    private static View row(Activity a, int list, int i) {
        return rows(a, list).getView(i, null, (ListView) a.findViewById(list));
    }

    /** Titles of the rows, joined by "|". */
    private static String titles(Activity a, int list) {
        StringBuilder sb = new StringBuilder();
        // The null check runs on every pass, so a list with no adapter yields an empty string; for
        // example, rows "A" and "B" give "A|B".
        for (int i = 0; rows(a, list) != null && i < rows(a, list).getCount(); i++) {
            sb.append(i == 0 ? "" : "|").append(text(row(a, list, i), R.id.mywish_item_title));
        }
        return sb.toString();
    }

    /** The public list row of the wish with this content. */
    private static View wish(Activity a, String content) {
        // split takes a regex, so the pipe is escaped. An empty list splits to a single empty
        // string, no title matches it, and the lookup throws.
        String[] t = titles(a, R.id.xListView).split("\\|");
        for (int i = 0; i < t.length; i++) if (t[i].equals(content)) return row(a, R.id.xListView, i);
        throw new AssertionError("no row " + content);
    }

    private static String text(View v, int id) { return ((TextView) v.findViewById(id)).getText().toString(); }

    /**
     * In these dialogs the confirming action is on negativeButton. Only the most recently shown
     * dialog is reached.
     */
    private static void confirm() { ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick(); }

    private static <T extends Activity> T open(Activity from, Class<T> cls) {
        // getNextStartedActivity removes the queued intent. The class is asserted before the build
        // so that a wrong screen fails with a clear message, and then setup runs the full
        // create-to-resume lifecycle with that intent.
        Intent in = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), in.getComponent().getClassName());
        return Robolectric.buildActivity(cls, in).setup().get();
    }

    /** The wish screen from its row on the applications page, my wishes loaded. */
    private static WishMain_Activity openMain() {
        MainApplication_Activity apps = Robolectric.buildActivity(MainApplication_Activity.class).setup().get();
        AbsListView grid = apps.findViewById(R.id.application_gridview);
        waitFor(() -> grid.getAdapter() != null);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Every grid item whose text equals the wish title has its rendered view clicked. If
            // no item matches, nothing is started and open fails on the missing intent.
            if (apps.getString(R.string.wish_main_title).equals(grid.getAdapter().getItem(i))) grid.getAdapter().getView(i, null, grid).performClick();
        }
        WishMain_Activity m = open(apps, WishMain_Activity.class);
        // Waiting for the my-wishes adapter makes sure the student's wishes have loaded before the
        // test reads them.
        waitFor(() -> rows(m, R.id.wishmain_mywishlist) != null);
        return m;
    }

    /** The public list of the wish screen, by date. */
    private static WishMain_Activity openList() {
        WishMain_Activity m = openMain();
        // wish_liner_info2 switches to the public list. The wait on these exact five titles both
        // waits for the load and fixes the default order by date.
        m.findViewById(R.id.wish_liner_info2).performClick();
        waitFor(() -> titles(m, R.id.xListView).equals("一个篮球|一套《哈利·波特》|一盆绿萝|一双跑鞋|英汉词典"));
        return m;
    }

    /**
     * Gold is read straight from the store, not from the app, so the tests check the server-side
     * balance.
     */
    private static int gold(String account) { return server.store().first("users", "account", account).getIntValue("gold"); }

    @Test
    public void myWishesApplyComeTrueAndDelete() {
        WishMain_Activity m = openMain();
        // The seed gives the student these two wishes, in this order.
        assertEquals("一个篮球|一套《哈利·波特》", titles(m, R.id.wishmain_mywishlist));
        assertEquals(m.getString(R.string.wishmain_tips2), text(m.getWindow().getDecorView(), R.id.wish_mywish_titletips));
        View ball = row(m, R.id.wishmain_mywishlist, 0);
        assertEquals("价值100元", text(ball, R.id.mywish_item_worth));
        assertEquals("20%", text(ball, R.id.wish_progress_text));
        // A wish that is not yet complete (20% here) is not applied; only the progress tip is
        // shown.
        ball.findViewById(R.id.wish_apply_btn).performClick();
        assertEquals(m.getString(R.string.wish_progress_tips), toast());

        row(m, R.id.wishmain_mywishlist, 1).findViewById(R.id.wish_apply_btn).performClick();
        confirm();
        waitFor(() -> m.getString(R.string.wish_apply_tips3).equals(toast()));
        // The second row is wish 1, and after the confirmed apply the server marks it isComeTrue
        // "2".
        assertEquals("2", server.store().byId("wishes", 1).getString("isComeTrue"));

        row(m, R.id.wishmain_mywishlist, 0).findViewById(R.id.wish_delete_btn).performClick();
        confirm();
        waitFor(() -> titles(m, R.id.wishmain_mywishlist).equals("一套《哈利·波特》"));
        assertEquals(m.getString(R.string.wish_delete_tips3), toast());
        // The first row was wish 2, and the confirmed delete removes it from the store.
        assertNull(server.store().byId("wishes", 2));
        assertEquals(View.VISIBLE, row(m, R.id.wishmain_mywishlist, 0).findViewById(R.id.wish_cometrue_text).getVisibility());
    }

    @Test
    public void addAThirdWishThenTheFourthIsRefused() {
        WishMain_Activity m = openMain();
        m.findViewById(R.id.wish_title_btn2).performClick();
        AddWish_Activity add = open(m, AddWish_Activity.class);
        // 120 is the student's seeded gold, shown on the add screen.
        assertEquals("120", text(add.getWindow().getDecorView(), R.id.wishriches_goldnum));
        ((EditText) add.findViewById(R.id.wish_edit_content)).setText("一副围棋");
        ((EditText) add.findViewById(R.id.wish_edit_worth)).setText("六十");
        EditText remark = add.findViewById(R.id.wish_edit_remark);
        remark.setText("学下棋");
        // This gives the activity a focused view, as it would have while the user types in the
        // remark.
        shadowOf(add).setCurrentFocus(remark);
        add.findViewById(R.id.item_imageView).performClick();
        assertEquals(add.getString(R.string.wish_addwish_tips4), toast());
        ((EditText) add.findViewById(R.id.wish_edit_worth)).setText("60");
        add.findViewById(R.id.item_imageView).performClick();
        waitFor(add::isFinishing);
        assertEquals(add.getString(R.string.wish_addwishok), toast());
        JSONObject w = server.store().first("wishes", "content", "一副围棋");
        assertEquals(60, w.getIntValue("goodsWorth"));
        // The new wish is stored under player 1001, the logged-in student.
        assertEquals("1001", w.getString("playerId"));

        // Results do not pass between activities built separately, so the add screen's result is
        // delivered by hand. receiveResult finds the request code by matching this intent against
        // the one the wish screen started for a result, so an intent for the same component is
        // enough.
        shadowOf(m).receiveResult(new Intent(m, AddWish_Activity.class), shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        waitFor(() -> titles(m, R.id.wishmain_mywishlist).startsWith("一副围棋|"));
        // With a third wish the title tip changes to tips4, and from then on the add button only
        // shows that tip (the toast) and starts no screen.
        assertEquals(m.getString(R.string.wishmain_tips4), text(m.getWindow().getDecorView(), R.id.wish_mywish_titletips));
        m.findViewById(R.id.wish_title_btn2).performClick();
        assertEquals(m.getString(R.string.wishmain_tips4), toast());
        assertNull(shadowOf(m).getNextStartedActivity());
    }

    @Test
    public void publicListByDateAndByPraiseThenPraiseUnpraiseAndCopy() {
        WishMain_Activity m = openList();
        View shoes = wish(m, "一双跑鞋");
        assertEquals("磊子", text(shoes, R.id.wish_username));
        assertEquals("1", text(shoes, R.id.wish_item_praisenum));
        // title_btn1 opens the sort choices; wish_screen_praise orders the list by praise count,
        // which gives this new order.
        m.findViewById(R.id.wish_title_btn1).performClick();
        m.findViewById(R.id.wish_screen_praise).performClick();
        waitFor(() -> titles(m, R.id.xListView).equals("一盆绿萝|一双跑鞋|一个篮球|一套《哈利·波特》|英汉词典"));

        wish(m, "英汉词典").findViewById(R.id.wish_praise_btn).performClick();
        waitFor(() -> text(wish(m, "英汉词典"), R.id.wish_item_praisenum).equals("1"));
        // The praise is checked in the store through the stub's own lookup, not only through the
        // count the row shows.
        assertTrue(CommentRoutes.praised(server.store(), "7", 4, 1001));
        wish(m, "英汉词典").findViewById(R.id.wish_praise_btn).performClick();
        waitFor(() -> text(wish(m, "英汉词典"), R.id.wish_item_praisenum).equals("0"));
        // A second tap takes the praise back, and the store then holds no such praise for wish 4.
        assertEquals(0, CommentRoutes.count(server.store(), "7", 4, "1"));

        wish(m, "英汉词典").findViewById(R.id.wish_iwant_btn).performClick();
        confirm();
        waitFor(() -> m.getString(R.string.wish_addwishok2).equals(toast()));
        assertEquals(40, server.store().first("wishes", w -> w.getIntValue("playerId") == 1001 && w.getString("content").equals("英汉词典")).getIntValue("goodsWorth"));
    }

    @Test
    public void rewardMovesGoldToTheOwnerButNotToMyselfNorBeyondMyGold() {
        WishMain_Activity m = openList();
        // The basketball is the student's own wish, so rewarding it is refused on the client with
        // a toast and no dialog is sent.
        wish(m, "一个篮球").findViewById(R.id.wish_reward_btn).performClick();
        assertEquals(m.getString(R.string.wish_reward_nosend), toast());

        wish(m, "一盆绿萝").findViewById(R.id.wish_reward_btn).performClick();
        Dialog d = m.rewardDlg;
        assertEquals("打赏给：李老师", ((TextView) d.findViewById(R.id.wish_reward_name)).getText().toString());
        // Level 2 is worth 10 gold, so the student goes from 120 to 110 and the owner from 300 to
        // 310.
        d.findViewById(R.id.wish_reward_level2).performClick();
        d.findViewById(R.id.wish_reward_right).performClick();
        // After a successful reward the dialog is replaced by a new result dialog, so the wait
        // checks for a different instance that is showing.
        waitFor(() -> m.rewardDlg != d && m.rewardDlg.isShowing());
        assertEquals("10 金币", ((TextView) m.rewardDlg.findViewById(R.id.wish_reward_num)).getText().toString());
        assertEquals(110, gold("student"));
        assertEquals(310, gold("teacher"));

        // The student's balance is set to 3 directly in the store, below the default reward, while
        // the screen still holds its old balance.
        server.store().updateWhere("users", u -> u.getString("account").equals("student"), u -> u.put("gold", 3));
        wish(m, "一盆绿萝").findViewById(R.id.wish_reward_btn).performClick();
        m.rewardDlg.findViewById(R.id.wish_reward_right).performClick();
        waitFor(() -> "金币不足".equals(toast()));
        assertEquals(310, gold("teacher"));
        // The count stays at 1 because the refused reward added no row; the owner's gold also
        // stays at 310.
        assertEquals(1, server.store().count("wishRewards", r -> r.getIntValue("wishId") == 3));
    }

    @Test
    public void aNewRewardStartsAtTheFirstLevel() {
        WishMain_Activity m = openList();
        wish(m, "一盆绿萝").findViewById(R.id.wish_reward_btn).performClick();
        Dialog d = m.rewardDlg;
        // Level 3 costs 20 gold, so the balance falls from 120 to 100.
        d.findViewById(R.id.wish_reward_level3).performClick();
        d.findViewById(R.id.wish_reward_right).performClick();
        waitFor(() -> m.rewardDlg != d && m.rewardDlg.isShowing());
        assertEquals(100, gold("student"));
        wish(m, "一双跑鞋").findViewById(R.id.wish_reward_btn).performClick();
        Dialog next = m.rewardDlg;
        // The next dialog is confirmed without choosing a level, so it sends the first level of 5
        // gold (100 to 95). The level chosen before does not carry over.
        next.findViewById(R.id.wish_reward_right).performClick();
        waitFor(() -> m.rewardDlg != next && m.rewardDlg.isShowing());
        assertEquals("5 金币", ((TextView) m.rewardDlg.findViewById(R.id.wish_reward_num)).getText().toString());
        assertEquals(95, gold("student"));
    }

    @Test
    public void aPlayersWishesFromThePersonPageAndTheServerKeepsTheLimit() {
        WishMain_Activity m = openList();
        // Tapping the owner's photo opens that player's person page, and the circle text there
        // opens the list of their wishes.
        wish(m, "一双跑鞋").findViewById(R.id.wishuser_photo_image).performClick();
        ExportiPeopleActivity person = open(m, ExportiPeopleActivity.class);
        person.findViewById(R.id.xuyuan_circle_text).performClick();
        PlayerWishList_Activity p = open(person, PlayerWishList_Activity.class);
        waitFor(() -> titles(p, R.id.xListView).equals("一双跑鞋"));

        row(p, R.id.xListView, 0).findViewById(R.id.wish_iwant_btn).performClick();
        confirm();
        waitFor(() -> p.getString(R.string.wish_addwishok2).equals(toast()));
        assertEquals(3, server.store().count("wishes", w -> w.getIntValue("playerId") == 1001));
        // The copy brings the student to 3 wishes and keeps the worth of 200.
        assertEquals(200, server.store().first("wishes", w -> w.getIntValue("playerId") == 1001 && w.getString("content").equals("一双跑鞋")).getIntValue("goodsWorth"));
        row(p, R.id.xListView, 0).findViewById(R.id.wish_iwant_btn).performClick();
        confirm();
        // The list screen sends the second copy anyway, and the server refuses it with the limit
        // message, so the count stays at 3.
        waitFor(() -> "每人最多只能有3个心愿".equals(toast()));
        assertEquals(3, server.store().count("wishes", w -> w.getIntValue("playerId") == 1001));
    }

    /** The detail page of the teacher's wish, opened from the public list. */
    private static WishContent_Activity detail() {
        WishMain_Activity m = openList();
        wish(m, "一盆绿萝").performClick();
        WishContent_Activity d = open(m, WishContent_Activity.class);
        assertEquals("一盆绿萝", text(d.getWindow().getDecorView(), R.id.wishcontent_title));
        // The seed holds one comment on this wish; waiting for it means the page has finished
        // loading.
        waitFor(() -> rows(d, R.id.xListView) != null && rows(d, R.id.xListView).getCount() == 1);
        return d;
    }

    @Test
    public void detailCommentReplyAndDeleteMine() {
        WishContent_Activity d = detail();
        // The seeded comment is not the student's, so its delete icon is hidden.
        assertEquals(View.GONE, row(d, R.id.xListView, 0).findViewById(R.id.wishpinglun_delete_image).getVisibility());
        ((EditText) d.findViewById(R.id.wishcontent_edit)).setText("老师我送您一盆");
        d.findViewById(R.id.wishcontent_sendText).performClick();
        waitFor(() -> rows(d, R.id.xListView).getCount() == 2);
        // The new comment is listed first, ahead of the seeded one.
        assertEquals("老师我送您一盆", text(row(d, R.id.xListView, 0), R.id.wish_comment_content));

        // Tapping the older comment opens the reply box. The reply is shown with the tips2 prefix
        // filled with that author's name, and it is stored with the author's id (1003) as
        // targetPlayerId.
        row(d, R.id.xListView, 1).performClick();
        ((EditText) d.findViewById(R.id.edit_comment)).setText("同意");
        d.findViewById(R.id.but_comment_send).performClick();
        waitFor(() -> rows(d, R.id.xListView).getCount() == 3);
        View reply = row(d, R.id.xListView, 0);
        assertEquals(String.format(d.getString(R.string.wish_content_tips2), "芳芳") + "同意", text(reply, R.id.wish_comment_content));
        JSONObject stored = server.store().first("comments", "content", "同意");
        assertEquals("1003", stored.getString("targetPlayerId"));

        // The reply is the student's own comment, so it has a delete icon, and confirming removes
        // the stored row.
        reply.findViewById(R.id.wishpinglun_delete_image).performClick();
        confirm();
        waitFor(() -> rows(d, R.id.xListView).getCount() == 2);
        assertNull(server.store().byId("comments", stored.get("id")));
    }

    @Test
    public void detailPraiseRewardAndShare() {
        WishContent_Activity d = detail();
        d.findViewById(R.id.wishcontent_praise).performClick();
        // hasPraise is read from the activity's field; it toggles between "1" and "0".
        waitFor(() -> d.hasPraise.equals("1"));
        assertTrue(CommentRoutes.praised(server.store(), "7", 3, 1001));
        d.findViewById(R.id.wishcontent_praise).performClick();
        waitFor(() -> d.hasPraise.equals("0"));
        // After the praise is taken back the stub still counts 2, the praises from the seed.
        assertEquals(2, CommentRoutes.count(server.store(), "7", 3, "1"));

        d.findViewById(R.id.wishcontent_rewardbtn).performClick();
        d.rewardDlg.findViewById(R.id.wish_reward_right).performClick();
        // The reward dialog is confirmed at its default 5 gold: the owner goes from 300 to 305 and
        // the student from 120 to 115.
        waitFor(() -> gold("teacher") == 305);
        assertEquals(115, gold("student"));

        d.findViewById(R.id.wishcontent_share).performClick();
        // Sharing stores one share row for the student (1001), and the success toast follows.
        waitFor(() -> server.store().count("shares", s -> s.getString("playerId").equals("1001")) == 1);
        assertEquals(d.getString(R.string.share_success_title), toast());
    }
}
