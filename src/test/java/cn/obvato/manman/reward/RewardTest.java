/*
 * Drives the reward screens under Robolectric against a stub server, whose store the tests both
 * seed and inspect. Each test opens pages by clicking, turns the started intent into a new
 * activity, and then waits for list rows or toasts. It then checks the stored tasks, comments and
 * balances. The row helpers unwrap the list's header adapter and build every row view fresh from
 * it. The store is reset before each test, and several tests change it behind an already loaded
 * page so that the server, not the page, has to refuse.
 */
package cn.obvato.manman.reward;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import cn.obvato.ServerTest;
import cn.obvato.manman.MainApplication_Activity;
import cn.obvato.manman.airysgj.R;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reward tasks: the lists, claiming, praise, search, publishing, my lists, the detail page. */
public class RewardTest extends ServerTest {

    /** Seed tasks, comments and balances back as the data files have them; the student logged in. */
    @Before
    public void fresh() throws Exception {
        // The store is reached from static helpers, so it outlives a single test; every collection
        // a test writes to is wiped and refilled from the seed file here.
        Store seed = Store.load(new File("stubs/server/data.json"));
        Store s = server.store();
        // Delete-all then re-insert, so rows added by an earlier test, such as those from addTask,
        // do not shift counts like the 3 rows expected in the claim test.
        for (String c : new String[]{"rewardTasks", "comments", "shares"}) {
            s.delete(c, r -> true);
            for (JSONObject r : seed.all(c)) s.insert(c, r);
        }
        // Users are not replaced, only their three balance fields are copied back, so the 120 gold
        // and other amounts the assertions count from start the same in every test.
        for (JSONObject u : seed.all("users")) {
            s.update("users", u.get("id"), r -> { for (String k : new String[]{"gold", "crystal", "diamond"}) r.put(k, u.get(k)); });
        }
        logIn("student", "123456");
    }

    /**
     * Reads the task straight from the store, bypassing the app, so assertions see what the server
     * actually saved.
     */
    private static JSONObject task(int id) { return server.store().byId("rewardTasks", id); }

    private static int balance(String account, String field) {
        return server.store().first("users", "account", account).getIntValue(field);
    }

    /** An open task of the given publisher with 5 gold. */
    private static int addTask(String name, String publisher) {
        // Inserted directly into the store, so no gold is taken from the publisher; that is why
        // cancelling such a task later raises the student's gold from 120 to 125. The returned id
        // comes from the store's insert.
        return server.store().insert("rewardTasks", JSON.parseObject("{\"name\":\"" + name + "\",\"remark\":\"r\",\"require\":\"2026年12月31日\","
                + "\"type\":\"2\",\"guaranteeGold\":10,\"publishPlayerId\":\"" + publisher + "\",\"publishDate\":\"2026-12-09 10:00:00\","
                + "\"status\":\"2\",\"recievePlayerId\":\"\",\"recieveDate\":\"\",\"rewardList\":[{\"amount\":5,\"amountType\":\"1\"}]}")).getIntValue("id");
    }

    private static BaseAdapter rows(Activity a) {
        ListView l = a.findViewById(R.id.xListView);
        // The cast assumes the list wraps its data in a HeaderViewListAdapter; null means the page
        // has not set an adapter yet, which waitRows and find treat as not loaded.
        return l.getAdapter() == null ? null : (BaseAdapter) ((HeaderViewListAdapter) l.getAdapter()).getWrappedAdapter();
    }

    private static void waitRows(Activity a, int n) {
        // The adapter is looked up on every poll because a page may install a new one when it
        // reloads.
        waitFor(() -> rows(a) != null && rows(a).getCount() == n);
    }

    private static View row(Activity a, int i) {
        // No convert view is passed, so each call binds a new row from the adapter's current data;
        // a row kept across a reload would show old text, so the tests call row again after every
        // wait.
        return rows(a).getView(i, null, (ListView) a.findViewById(R.id.xListView));
    }

    /** The row whose view {@code id} shows the text (-1 if none). */
    private static int find(Activity a, int id, String text) {
        // Rows are matched with contains, so a title that appears inside another would pick the
        // first such row; -1 makes the following row call throw rather than click the wrong row.
        for (int i = 0; rows(a) != null && i < rows(a).getCount(); i++) {
            if (((TextView) row(a, i).findViewById(id)).getText().toString().contains(text)) return i;
        }
        return -1;
    }

    private static String text(View v, int id) { return ((TextView) v.findViewById(id)).getText().toString(); }

    /**
     * Clicks the latest dialog's negativeButton; the tests use it to accept each prompt, since the
     * state changes they assert follow this click.
     */
    private static void confirm() { ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick(); }

    private static <T extends Activity> T open(Activity from, Class<T> cls) {
        // getNextStartedActivity consumes the intent, so every open call must match exactly one
        // start and must be made in start order.
        Intent in = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), in.getComponent().getClassName());
        // setup runs create, start and resume, so the page has begun its first load when this
        // returns.
        return Robolectric.buildActivity(cls, in).setup().get();
    }

    /** The reward screen, opened from its row on the applications page, its first tab loaded. */
    private static RewardTaskMain_Activity openMain() {
        MainApplication_Activity apps = Robolectric.buildActivity(MainApplication_Activity.class).setup().get();
        AbsListView grid = apps.findViewById(R.id.application_gridview);
        waitFor(() -> grid.getAdapter() != null);
        // The loop does not stop at the match; if no grid item equals the title, nothing is
        // clicked and open fails its class assertion.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (apps.getString(R.string.reward_main_title).equals(grid.getAdapter().getItem(i))) {
                grid.getAdapter().getView(i, null, grid).performClick();
            }
        }
        RewardTaskMain_Activity m = open(apps, RewardTaskMain_Activity.class);
        waitFor(() -> rows(m) != null);
        return m;
    }

    private static RewardMyList_Activity myList(String type, int rows) {
        RewardTaskMain_Activity m = openMain();
        m.findViewById(R.id.rewardmain_my).performClick();
        // The type string picks one of four title buttons; any value other than "7", "4" or "5"
        // falls through to the fourth.
        int id = type.equals("7") ? R.id.rewardmain_mytitle1 : type.equals("4") ? R.id.rewardmain_mytitle2
                : type.equals("5") ? R.id.rewardmain_mytitle3 : R.id.rewardmain_mytitle4;
        m.findViewById(id).performClick();
        RewardMyList_Activity l = open(m, RewardMyList_Activity.class);
        waitRows(l, rows);
        return l;
    }

    @Test
    public void tabsShowTheirTasksAndPageOn() {
        // Ten added tasks fill the first page; the two open seed tasks only appear once the next
        // page is loaded, giving 10 and then 12 rows.
        for (int i = 0; i < 10; i++) addTask("任务" + i, "1003");
        RewardTaskMain_Activity m = openMain();
        assertEquals(10, rows(m).getCount());
        // The newest insert, task 9, comes first, so the list is ordered newest first.
        assertEquals("任务9", text(row(m, 0), R.id.rewarditem_title));
        m.loadData();
        waitRows(m, 12);
        View first = row(m, find(m, R.id.rewarditem_title, "整理本周读书笔记"));
        assertEquals("李老师", text(first, R.id.rewarditem_username));
        assertEquals("x 20", text(first, R.id.rewarditem_gold_num));
        assertEquals("1", text(first, R.id.rewarditem_commentnum));

        m.findViewById(R.id.rewardmain_ing).performClick();
        // Waits for both the expected title and the count, because the old tab's rows may still be
        // showing right after the click.
        waitFor(() -> find(m, R.id.rewarditem_title, "制作班级海报") >= 0 && rows(m).getCount() == 2);
        assertEquals("猎人：芳芳", text(row(m, find(m, R.id.rewarditem_title, "制作班级海报")), R.id.rewarditem_recieveName));
        m.findViewById(R.id.rewardmain_been).performClick();
        waitFor(() -> find(m, R.id.rewarditem_title, "朗读课文录音") == 0 && rows(m).getCount() == 1);
        assertEquals(View.VISIBLE, row(m, 0).findViewById(R.id.rewarditem_success).getVisibility());
    }

    @Test
    public void praiseAndUnpraise() {
        RewardTaskMain_Activity m = openMain();
        int i = find(m, R.id.rewarditem_title, "整理本周读书笔记");
        // Row index i is captured once and reused after the count changes; this holds because
        // praising does not reorder the list.
        assertEquals("1", text(row(m, i), R.id.rewarditem_praisenum));
        row(m, i).findViewById(R.id.rewarditem_praise_btn).performClick();
        waitFor(() -> text(row(m, i), R.id.rewarditem_praisenum).equals("2"));
        // Checks the stored praise for source type "4", source id 1 by player 1001, the logged in
        // student, so the count shown is not merely a local increment.
        assertTrue(stubserver.CommentRoutes.praised(server.store(), "4", 1, "1001"));
        row(m, i).findViewById(R.id.rewarditem_praise_btn).performClick();
        waitFor(() -> text(row(m, i), R.id.rewarditem_praisenum).equals("1"));
        assertEquals(1, stubserver.CommentRoutes.count(server.store(), "4", 1, "1"));
    }

    @Test
    public void claimAnothersTaskButNotMine() {
        addTask("我的任务", "1001");
        RewardTaskMain_Activity m = openMain();
        // 2 open seed tasks plus the one just added.
        assertEquals(3, rows(m).getCount());
        row(m, find(m, R.id.rewarditem_title, "我的任务")).findViewById(R.id.rewarditem_iwant_btn).performClick();
        // Claiming one's own task is refused with a toast before any confirm dialog, so no confirm
        // call follows here.
        assertEquals(m.getString(R.string.reward_iwant_tips4), toast());

        row(m, find(m, R.id.rewarditem_title, "整理本周读书笔记")).findViewById(R.id.rewarditem_iwant_btn).performClick();
        confirm();
        // After a claim the list reloads and the claimed task leaves this tab, going from 3 rows
        // to 2.
        waitFor(() -> m.getString(R.string.reward_iwant_tips3).equals(toast()) && rows(m).getCount() == 2);
        assertEquals("3", task(1).getString("status"));
        assertEquals("1001", task(1).getString("recievePlayerId"));
        // 120 seed gold minus the 10 gold guaranteeGold deposit gives 110.
        assertEquals(110, balance("student", "gold"));    // the 10 gold deposit
    }

    @Test
    public void claimNeedsTheDepositAndAnOpenTask() {
        // 5 gold is below the task's 10 gold deposit, so the first claim must fail.
        server.store().updateWhere("users", u -> u.getString("account").equals("student"), u -> u.put("gold", 5));
        RewardTaskMain_Activity m = openMain();
        row(m, find(m, R.id.rewarditem_title, "讲解一道几何题")).findViewById(R.id.rewarditem_iwant_btn).performClick();
        confirm();
        waitFor(() -> "金币不足，无法缴纳保证金".equals(toast()));
        // Task 2 is claimed by player 1002 in the store while the page still shows it as open, so
        // the second refusal can only come from the server's own check.
        server.store().update("rewardTasks", 2, t -> { t.put("status", "3"); t.put("recievePlayerId", "1002"); });
        server.store().updateWhere("users", u -> u.getString("account").equals("student"), u -> u.put("gold", 50));
        row(m, find(m, R.id.rewarditem_title, "讲解一道几何题")).findViewById(R.id.rewarditem_iwant_btn).performClick();
        confirm();
        waitFor(() -> "该悬赏已被领取或已结束".equals(toast()));
        assertEquals("1002", task(2).getString("recievePlayerId"));
        // The 50 set above is untouched, showing that the refused claim took no deposit.
        assertEquals(50, balance("student", "gold"));
    }

    @Test
    public void searchByName() {
        RewardTaskMain_Activity m = openMain();
        m.findViewById(R.id.rewardmain_title_btn1).performClick();
        RewardTaskSearch_Activity s = open(m, RewardTaskSearch_Activity.class);
        ((EditText) s.findViewById(R.id.reward_search_edit)).setText("几何");
        s.findViewById(R.id.reward_search_btn).performClick();
        // Polls for a non-null adapter first, because the search page has no rows until the first
        // search answers.
        waitFor(() -> rows(s) != null && rows(s).getCount() == 1 && find(s, R.id.rewarditem_title, "讲解一道几何题") == 0);
        ((EditText) s.findViewById(R.id.reward_search_edit)).setText("");
        s.findViewById(R.id.reward_search_btn).performClick();
        // An empty query lists all five seed tasks rather than none.
        waitRows(s, 5);
    }

    @Test
    public void publishWithinTheBalanceThenSeeItInMyList() {
        RewardTaskMain_Activity m = openMain();
        m.findViewById(R.id.rewardmain_title_btn2).performClick();
        AddReward_Activity add = open(m, AddReward_Activity.class);
        ((EditText) add.findViewById(R.id.reward_addedit_title)).setText("背诵古诗");
        ((EditText) add.findViewById(R.id.reward_addedit_content)).setText("背诵三首古诗");
        add.findViewById(R.id.reward_addedit_remark).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so 11 is December and the field shows the 30th of
        // December.
        picker.updateDate(2026, 11, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> text(add.getWindow().getDecorView(), R.id.reward_addedit_remarkDate).equals("2026年12月30日"));

        add.findViewById(R.id.reward_choosetype).performClick();
        // The request intent is peeked before open consumes it; it is needed to route the
        // chooser's result back to the add page.
        Intent chooseIn = shadowOf(add).peekNextStartedActivityForResult().intent;
        RewardChooseType_Activity choose = open(add, RewardChooseType_Activity.class);
        choose.findViewById(R.id.reward_addtype1).performClick();
        // Pressing the chooser's confirm sets its result; receiveResult then hands it to the add
        // page by hand, since Robolectric does not deliver it on its own.
        choose.findViewById(R.id.item_imageView).performClick();
        shadowOf(add).receiveResult(chooseIn, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());

        ((EditText) add.findViewById(R.id.reward_addedit_goldnum)).setText("121");
        add.findViewById(R.id.item_imageView).performClick();
        assertEquals(add.getString(R.string.reward_addreward_tips2), toast());
        ((EditText) add.findViewById(R.id.reward_addedit_goldnum)).setText("100");
        add.findViewById(R.id.reward_addbtn_crystal).performClick();
        add.findViewById(R.id.item_imageView).performClick();
        waitFor(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        JSONObject t = server.store().first("rewardTasks", "name", "背诵古诗");
        assertEquals("1", t.getString("type"));
        assertEquals("2026年12月30日", t.getString("require"));
        // 120 minus the 100 gold reward leaves 20.
        assertEquals(20, balance("student", "gold"));
        // One press of the crystal button adds one crystal to the reward, so the student's crystal
        // falls by one, to 29.
        assertEquals(29, balance("student", "crystal"));

        // The seed's own task plus the new one; row 0 being the new one shows this list also puts
        // the newest first.
        RewardMyList_Activity mine = myList("7", 2);
        assertEquals("背诵古诗", text(row(mine, 0), R.id.rewarditem_title));
    }

    @Test
    public void hunterFinishesOrGivesUp() {
        int a = addTask("甲", "1002"), b = addTask("乙", "1002");
        // Inserted ids only grow, so id >= a selects exactly the two tasks just added and marks
        // both as claimed by the student.
        server.store().updateWhere("rewardTasks", t -> t.getIntValue("id") >= a,
                t -> { t.put("status", "3"); t.put("recievePlayerId", "1001"); t.put("recieveDate", "2026-12-10 08:00:00"); });
        RewardMyList_Activity l = myList("4", 2);
        row(l, find(l, R.id.rewarditem_title, "甲")).findViewById(R.id.rewarditem_mybtn1).performClick();
        confirm();
        // Finishing 甲 moves it to status "4" and out of this list, leaving one row.
        waitFor(() -> l.getString(R.string.reward_wancheng_tips4).equals(toast()) && rows(l).getCount() == 1);
        assertEquals("4", task(a).getString("status"));
        row(l, 0).findViewById(R.id.rewarditem_mybtn2).performClick();
        confirm();
        waitFor(() -> l.getString(R.string.reward_fangqi_tips3).equals(toast()) && rows(l).getCount() == 0);
        assertEquals("5", task(b).getString("status"));
        // Giving up clears the receiver, so the task is no longer held by the student.
        assertEquals("", task(b).getString("recievePlayerId"));
    }

    @Test
    public void publisherPassesOrFailsAndCancels() {
        int b = addTask("乙", "1001");
        // Task b is put directly into the state the first button acts on, so that this list holds
        // seed task 4 and b.
        server.store().update("rewardTasks", b, t -> { t.put("status", "4"); t.put("recievePlayerId", "1002"); t.put("recieveDate", "2026-12-10 08:00:00"); });
        RewardMyList_Activity l = myList("5", 2);
        row(l, find(l, R.id.rewarditem_title, "整理错题本")).findViewById(R.id.rewarditem_mybtn1).performClick();
        confirm();
        waitFor(() -> l.getString(R.string.reward_tongguo_tips3).equals(toast()) && rows(l).getCount() == 1);
        assertEquals("6", task(4).getString("status"));
        // 300 seed gold plus 10 gold reward and the 10 gold deposit returned gives 320.
        assertEquals(320, balance("teacher", "gold"));      // 10 gold reward and the 10 gold deposit
        assertEquals(82, balance("teacher", "crystal"));
        row(l, 0).findViewById(R.id.rewarditem_mybtn2).performClick();
        confirm();
        waitFor(() -> l.getString(R.string.reward_butongguo_tips3).equals(toast()) && rows(l).getCount() == 0);
        assertEquals("7", task(b).getString("status"));

        int c = addTask("丙", "1001");
        // Three rows: the seed task, b and the new task c, all published by the student.
        RewardMyList_Activity mine = myList("7", 3);
        row(mine, find(mine, R.id.rewarditem_title, "丙")).findViewById(R.id.rewarditem_iwant_btn).performClick();
        confirm();
        // The cancel action uses the same iwant button id as the main list's claim button.
        waitFor(() -> mine.getString(R.string.reward_cancel_tips3).equals(toast()) && rows(mine).getCount() == 2);
        assertEquals("10", task(c).getString("status"));
        // c was inserted without charging anyone, so the 5 gold refund shows as 120 + 5.
        assertEquals(125, balance("student", "gold"));      // its 5 gold back
    }

    @Test
    public void statusChangeFromAStaleListIsRefused() {
        RewardMyList_Activity l = myList("5", 1);
        // The store jumps to status "6" after the list loaded, so the page asks to change a task
        // that is no longer in the state it shows.
        server.store().update("rewardTasks", 4, t -> t.put("status", "6"));
        row(l, 0).findViewById(R.id.rewarditem_mybtn2).performClick();
        confirm();
        waitFor(() -> "该悬赏当前状态不能进行此操作".equals(toast()));
        assertEquals("6", task(4).getString("status"));
        // Teacher gold stays at the 300 seed value, so the refused change moved no gold.
        assertEquals(300, balance("teacher", "gold"));
    }

    /** The detail page of task 1, opened from its row. */
    private static RewardContent_Activity detail(int comments) {
        RewardTaskMain_Activity m = openMain();
        row(m, find(m, R.id.rewarditem_title, "整理本周读书笔记")).performClick();
        RewardContent_Activity d = open(m, RewardContent_Activity.class);
        // The title is filled from the row's data before the comment list answers, so it can be
        // checked before waiting.
        assertEquals("整理本周读书笔记", text(d.getWindow().getDecorView(), R.id.rewardcontent_title));
        // Callers must know how many comments the first page returns, because the wait is for an
        // exact count.
        waitRows(d, comments);
        return d;
    }

    @Test
    public void detailCommentsReplyAndDeleteMine() {
        // Nine extra comments from player 1004 on task 1, dated before the seed's comment, so with
        // it there are ten.
        for (int i = 0; i < 9; i++) {
            server.store().insert("comments", JSON.parseObject("{\"sourceType\":\"4\",\"sourceId\":\"1\",\"type\":\"2\",\"playerId\":\"1004\","
                    + "\"content\":\"旧评论" + i + "\",\"targetPlayerId\":\"\",\"targetPlayerName\":\"\",\"curDate\":\"2026-12-03 08:00:00\"}"));
        }
        RewardContent_Activity d = detail(9);
        // The first page showed nine comments; loading the next brings the tenth.
        d.loadData();
        waitRows(d, 10);
        // Row 0 belongs to another player, so its delete icon stays hidden.
        assertEquals(View.GONE, row(d, 0).findViewById(R.id.wishpinglun_delete_image).getVisibility());

        ((EditText) d.findViewById(R.id.rewardcontent_edit)).setText("我也想参加");
        d.findViewById(R.id.rewardcontent_sendText).performClick();
        waitFor(() -> find(d, R.id.wish_comment_content, "我也想参加") == 0);
        // Sending a comment sets RESULT_FIRST_USER on the detail page, for whatever page started
        // it.
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(d).getResultCode());

        // Clicking another player's comment starts a reply to them through a second edit box and
        // send button.
        row(d, find(d, R.id.wish_comment_content, "旧评论8")).performClick();
        ((EditText) d.findViewById(R.id.edit_comment)).setText("一起吧");
        d.findViewById(R.id.but_comment_send).performClick();
        waitFor(() -> d.getString(R.string.microclass_wkpl_title).equals(toast()));
        waitFor(() -> find(d, R.id.wish_comment_content, "一起吧") == 0);
        // The shown text is the reply prefix formatted with the name 磊子, followed by the reply
        // itself, while the stored content stays the bare text checked next.
        assertEquals(String.format(d.getString(R.string.wish_content_tips2), "磊子") + "一起吧", text(row(d, 0), R.id.wish_comment_content));
        JSONObject reply = server.store().first("comments", "content", "一起吧");
        assertEquals("1004", reply.getString("targetPlayerId"));

        // The reply is the student's own comment, so its delete icon is visible; deleting it
        // removes the store record.
        View mine = row(d, 0);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.wishpinglun_delete_image).getVisibility());
        mine.findViewById(R.id.wishpinglun_delete_image).performClick();
        confirm();
        waitFor(() -> find(d, R.id.wish_comment_content, "一起吧") < 0);
        assertNull(server.store().byId("comments", reply.get("id")));
    }

    @Test
    public void shareIsRecorded() {
        RewardContent_Activity d = detail(1);
        d.findViewById(R.id.rewardcontent_share).performClick();
        // Only the stored share by player 1001 is counted, so the wait ends once the server has
        // recorded it.
        waitFor(() -> server.store().count("shares", s -> s.getString("playerId").equals("1001")) == 1);
        assertEquals(d.getString(R.string.share_success_title), toast());
    }
}
