/*
 * Robolectric tests that drive the teacher pages against the stub server's store and check both
 * what the screens show and what the store holds afterwards. Before each test the listed
 * collections are reseeded from the data file and the teacher logs in. Each test builds its first
 * page directly, or from the intent the previous page started, and waits for list adapters to
 * reach exact row counts because replies arrive asynchronously. Results from finished pages are
 * handed back by hand so the parent page reloads. The expected counts, names and ids, such as
 * scene 11, class 1 and players 1001 and 1003, come from the seed file.
 */
package cn.obvato.manman.teacher;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import cn.obvato.ServerTest;
import cn.obvato.manman.MainApplication_Activity;
import cn.obvato.manman.airysgj.R;
import cn.obvato.util.Static;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Teacher tools: projects, classes, members by group, the member menu, topics. */
public class TeacherTest extends ServerTest {
    /**
     * Only these collections are reset before each test, so records in any other collection stay
     * as earlier tests left them.
     */
    private static final String[] COLLS = {"scenes", "sceneTeachers", "glearnClasses", "classGroups", "classMembers",
            "sceneTasks", "memberCredits", "classTopics"};

    /** The teacher's records back as the data files have them; the teacher logged in. */
    @Before
    public void fresh() throws Exception {
        // The seed is read again for every test from a path relative to the working directory.
        Store seed = Store.load(new File("stubs/server/data.json"));
        for (String c : COLLS) {
            // Deleting with an always-true predicate before inserting drops both the edits and the
            // extra records a previous test made, such as the ten scenes added by the paging test.
            server.store().delete(c, r -> true);
            for (JSONObject r : seed.all(c)) server.store().insert(c, r);
        }
        // The login comes after reseeding. classFormRules later switches to the student account
        // partway through its test.
        logIn("teacher", "654321");
    }

    /**
     * ListView wraps its adapter in HeaderViewListAdapter once headers or footers are added, so
     * unwrapping keeps counts and positions free of those rows. A list with no adapter yields
     * null, because the instanceof test fails and casting null is allowed.
     */
    private static BaseAdapter rows(Activity a, int list) {
        Adapter ad = ((ListView) a.findViewById(list)).getAdapter();
        return (BaseAdapter) (ad instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) ad).getWrappedAdapter() : ad);
    }

    private static void waitRows(Activity a, int list, int n) {
        // The count must equal n exactly, so a list that grows past n keeps the wait going instead
        // of passing.
        waitFor(() -> rows(a, list) != null && rows(a, list).getCount() == n);
    }

    private static View row(Activity a, int list, int i) {
        // Each call builds a fresh row with no recycled view, so it shows the adapter's current
        // data. Clicking it only reaches listeners the adapter sets on the row itself, not the
        // ListView's item-click listener.
        return rows(a, list).getView(i, null, (ListView) a.findViewById(list));
    }

    private static String text(View v, int id) { return ((TextView) v.findViewById(id)).getText().toString(); }

    private static String text(Activity a, int id) { return text(a.getWindow().getDecorView(), id); }

    /**
     * Tests call this right after an action that opens a confirmation dialog, and it clicks the
     * view with the negativeButton id in the newest dialog.
     */
    private static void confirm() { ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick(); }

    /**
     * getNextStartedActivity removes the intent from the shadow's queue, so each started page can
     * be opened once. If nothing was started, the intent is null and the component lookup throws.
     * Building from that intent carries its extras into the new page.
     */
    private static <T extends Activity> T open(Activity from, Class<T> cls) {
        Intent in = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), in.getComponent().getClassName());
        return Robolectric.buildActivity(cls, in).setup().get();
    }

    /** Hands the finished page's result back to the page that started it. */
    private static void back(Activity to, Activity from) {
        // Robolectric does not return results on its own, so this replays the finished page's
        // result code and data into the starter, as Android would on return.
        assertTrue(from.isFinishing());
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /**
     * Extras are key and value pairs, all strings. For example, ("sceneId", "11") puts sceneId =
     * "11", and an odd number of arguments throws on the last key.
     */
    private static <T extends Activity> T start(Class<T> cls, String... extras) {
        Intent in = new Intent();
        for (int i = 0; i < extras.length; i += 2) in.putExtra(extras[i], extras[i + 1]);
        return Robolectric.buildActivity(cls, in).setup().get();
    }

    /**
     * Scene 11, class 1 has five group rows in the seed, and most member tests start from this
     * state.
     */
    private static MyTeacherMemberList_Activity members() {
        MyTeacherMemberList_Activity m = start(MyTeacherMemberList_Activity.class, "sceneId", "11", "classId", "1");
        waitRows(m, R.id.member_listview, 5);
        return m;
    }

    /** Member i of the group in row g of the member list. */
    private static View member(Activity m, int g, int i) {
        // Each group row holds its own nested ListView, and the member view is built straight from
        // that inner adapter.
        ListView inner = row(m, R.id.member_listview, g).findViewById(R.id.group_listview);
        return inner.getAdapter().getView(i, null, inner);
    }

    /**
     * The month is zero-based, as in DatePickerDialog: (2027, 2, 1) is stored as 2027-03-01.
     * Idling the main looper after the positive button lets the date listener's work, including
     * any toast, finish before the next assert.
     */
    private static void pickDate(Activity a, int field, int y, int m, int d) {
        a.findViewById(field).performClick();
        DatePickerDialog dlg = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dlg.updateDate(y, m, d);
        dlg.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Used after rejected saves to show that the number of classes in the scene did not change.
     */
    private static int classes(String scene) { return server.store().count("glearnClasses", c -> Store.same(c.get("sceneId"), scene)); }

    @Test
    public void projectsFromTheApplicationsPageWithPaging() {
        // The ten scenes added here plus two seed scenes for this teacher give 10 rows on the
        // first page and 12 after loadData fetches the next page.
        for (int i = 0; i < 10; i++) {
            int id = server.store().insert("scenes", JSONObject.parseObject("{\"name\":\"项目" + i + "\",\"icon\":\"\",\"reviewEnable\":0,"
                    + "\"glearnTagNames\":\"标签\",\"customIcon\":\"\",\"playerIds\":[]}")).getIntValue("id");
            server.store().insert("sceneTeachers", JSONObject.parseObject("{\"sceneId\":" + id + ",\"playerId\":1002}"));
        }
        MainApplication_Activity apps = Robolectric.buildActivity(MainApplication_Activity.class).setup().get();
        AbsListView grid = apps.findViewById(R.id.application_gridview);
        waitFor(() -> grid.getAdapter() != null);
        // Every grid item equal to the teacher title string has its built cell clicked, and that
        // click starts MyTeacherMain_Activity.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (apps.getString(R.string.my_mylaoshi_title).equals(grid.getAdapter().getItem(i))) grid.getAdapter().getView(i, null, grid).performClick();
        }
        MyTeacherMain_Activity main = open(apps, MyTeacherMain_Activity.class);
        waitRows(main, R.id.xListView, 10);
        // Row 0 is a seed scene, not one of the added scenes.
        assertEquals("新员工入职培训", text(row(main, R.id.xListView, 0), R.id.mainsearch_projectitem_title));
        assertEquals("入职", text(row(main, R.id.xListView, 0), R.id.mainsearch_projectitem_content));
        // Calling loadData directly fetches the next page without simulating a scroll to the
        // bottom.
        main.loadData();
        waitRows(main, R.id.xListView, 12);
        row(main, R.id.xListView, 0).performClick();
        MyTeacherClassList_Activity list = open(main, MyTeacherClassList_Activity.class);
        waitRows(list, R.id.teacher_class_list, 2);
        assertEquals("入职一班", text(row(list, R.id.teacher_class_list, 0), R.id.teacher_class_name));
    }

    @Test
    public void classesAreAddedEditedAndTwoDeletedAtOnce() {
        MyTeacherClassList_Activity list = start(MyTeacherClassList_Activity.class, "sceneId", "11");
        waitRows(list, R.id.teacher_class_list, 2);
        // btn2 shows the screen menu. class_screen1 leads to the add form, class_screen3 makes a
        // row click open the same form with that class, and class_screen2 lets rows be picked and
        // then deleted with btn2.
        list.findViewById(R.id.teacher_class_btn2).performClick();
        assertEquals(View.VISIBLE, list.findViewById(R.id.class_screen_layout).getVisibility());
        list.findViewById(R.id.class_screen1).performClick();
        MyTeacherAddClass_Activity add = open(list, MyTeacherAddClass_Activity.class);
        ((EditText) add.findViewById(R.id.teacher_addclass_name)).setText("入职三班");
        // Start month 2 is stored as 2027-03-01 00:00:00, and end month 5, day 30, as 2027-06-30
        // 23:59:59. The stored span therefore covers the whole last day.
        pickDate(add, R.id.teacher_addclass_startdate, 2027, 2, 1);
        pickDate(add, R.id.teacher_addclass_enddate, 2027, 5, 30);
        ((EditText) add.findViewById(R.id.teacher_addclass_gold)).setText("80");
        add.findViewById(R.id.item_imageView).performClick();
        waitFor(add::isFinishing);
        assertEquals(add.getString(R.string.wish_addwishok), toast());
        JSONObject c = server.store().first("glearnClasses", "classNum", "入职三班");
        assertEquals("2027-03-01 00:00:00", c.getString("openningTime"));
        assertEquals("2027-06-30 23:59:59", c.getString("closedTime"));
        assertEquals(80, c.getIntValue("budgetGold"));
        // budgetCrystal is stored as 0 when the form gives none.
        assertEquals(0, c.getIntValue("budgetCrystal"));
        back(list, add);
        waitRows(list, R.id.teacher_class_list, 3);

        list.findViewById(R.id.teacher_class_btn2).performClick();
        list.findViewById(R.id.class_screen3).performClick();
        // The new class is the third row, index 2, after the two seed classes.
        row(list, R.id.teacher_class_list, 2).performClick();
        MyTeacherAddClass_Activity edit = open(list, MyTeacherAddClass_Activity.class);
        assertEquals("2027-03-01", text(edit, R.id.teacher_addclass_startdate));
        assertEquals("80", text(edit, R.id.teacher_addclass_gold));
        ((EditText) edit.findViewById(R.id.teacher_addclass_name)).setText("入职进阶班");
        edit.findViewById(R.id.item_imageView).performClick();
        waitFor(edit::isFinishing);
        assertEquals(edit.getString(R.string.myteacher_addclass_tips10), toast());
        assertEquals("入职进阶班", server.store().byId("glearnClasses", c.get("id")).getString("classNum"));
        back(list, edit);
        // The list reloads asynchronously after the result comes back, so the test waits for the
        // new name rather than asserting at once.
        waitFor(() -> text(row(list, R.id.teacher_class_list, 2), R.id.teacher_class_name).equals("入职进阶班"));

        list.findViewById(R.id.teacher_class_btn2).performClick();
        list.findViewById(R.id.class_screen2).performClick();
        // In delete mode, rows 0 and 2 are picked, and btn2 with confirm deletes both. Row 0 was
        // class 1, whose classMembers records are also gone afterwards.
        row(list, R.id.teacher_class_list, 0).performClick();
        row(list, R.id.teacher_class_list, 2).performClick();
        list.findViewById(R.id.teacher_class_btn2).performClick();
        confirm();
        waitRows(list, R.id.teacher_class_list, 1);
        assertEquals("入职二班", text(row(list, R.id.teacher_class_list, 0), R.id.teacher_class_name));
        assertEquals(1, classes("11"));
        assertEquals(0, server.store().count("classMembers", m -> Store.same(m.get("classId"), 1)));
    }

    @Test
    public void classFormRules() {
        // The checks appear one per save in this order: name, start date, end date, then the
        // server's duplicate-name check.
        MyTeacherAddClass_Activity add = start(MyTeacherAddClass_Activity.class, "sceneId", "11", "types", "1");
        add.findViewById(R.id.item_imageView).performClick();
        assertEquals(add.getString(R.string.myteacher_addclass_tips1), toast());
        ((EditText) add.findViewById(R.id.teacher_addclass_name)).setText("入职一班");
        add.findViewById(R.id.item_imageView).performClick();
        assertEquals(add.getString(R.string.myteacher_addclass_tips8), toast());
        pickDate(add, R.id.teacher_addclass_startdate, 2027, 2, 1);
        add.findViewById(R.id.item_imageView).performClick();
        assertEquals(add.getString(R.string.myteacher_addclass_tips9), toast());
        // An end date before the start date (2027-02-01 against 2027-03-01) is rejected as soon as
        // it is picked, without pressing save.
        pickDate(add, R.id.teacher_addclass_enddate, 2027, 1, 1);
        assertEquals(add.getString(R.string.myteacher_addclass_tips7), toast());
        pickDate(add, R.id.teacher_addclass_enddate, 2027, 3, 1);
        add.findViewById(R.id.item_imageView).performClick();
        // This message is compared as literal text and awaited, because it is the server's reply
        // and not an app string.
        waitFor(() -> "班级名称已存在".equals(toast()));
        assertEquals(2, classes("11"));

        // The same open page saves again under the student login, and the server refuses it
        // because that player is not a teacher of scene 11.
        logIn("student", "123456");
        ((EditText) add.findViewById(R.id.teacher_addclass_name)).setText("学生的班");
        add.findViewById(R.id.item_imageView).performClick();
        waitFor(() -> "您不是该项目的老师".equals(toast()));
        assertEquals(2, classes("11"));
    }

    @Test
    public void membersByGroupAndSearchByName() {
        MyTeacherMemberList_Activity m = members();
        assertEquals("李老师", text(member(m, 0, 0), R.id.myteacher_member_name));
        // Row 0 shows no group header, but its first member is 李老师.
        assertEquals(View.GONE, row(m, R.id.member_listview, 0).findViewById(R.id.myteacher_group_layout).getVisibility());
        View g1 = row(m, R.id.member_listview, 1);
        assertEquals("第一组", text(g1, R.id.myteacher_group_name));
        assertEquals(m.getString(R.string.myteacher_memberlist_credit) + "2.5", text(g1, R.id.myteacher_group_credit));
        // In 第一组, member 0 carries the leader label and member 1 has it hidden.
        assertEquals(m.getString(R.string.myteacher_memberlist_tips4), text(member(m, 1, 0), R.id.myteacher_member_leader));
        assertEquals(View.GONE, member(m, 1, 1).findViewById(R.id.myteacher_member_leader).getVisibility());
        // Row 4 is labelled with the app string tips2 and holds 安然.
        assertEquals(m.getString(R.string.myteacher_memberlist_tips2), text(row(m, R.id.member_listview, 4), R.id.myteacher_group_name));
        assertEquals("安然", text(member(m, 4, 0), R.id.myteacher_member_name));

        EditText search = m.findViewById(R.id.teacher_memberlist_search);
        search.setText("王");
        // The search runs on the keyboard's search action, not on each text change. "王" narrows
        // the list to one group row with one member.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitRows(m, R.id.member_listview, 1);
        assertEquals("第一组", text(row(m, R.id.member_listview, 0), R.id.myteacher_group_name));
        assertEquals("王芳", text(member(m, 0, 0), R.id.myteacher_member_name));
        assertEquals(1, ((ListView) row(m, R.id.member_listview, 0).findViewById(R.id.group_listview)).getAdapter().getCount());
    }

    @Test
    public void searchWithNoMatchEmptiesTheShownMemberList() throws Exception {
        MyTeacherMemberList_Activity m = members();
        ListView list = m.findViewById(R.id.member_listview);
        EditText search = m.findViewById(R.id.teacher_memberlist_search);
        search.setText("无此人");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The empty reply lands while the user drags the list, before the next frame lays it out.
        ShadowChoreographer.setPaused(true);
        // This waits for the empty-state view for at most 500 × 20 ms, about 10 s. Sleeping gives
        // the reply time to arrive, and idling the main looper runs the callbacks it posts.
        for (int i = 0; i < 500 && m.findViewById(R.id.initView_layout).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 100, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 200, 0));
        assertEquals(0, list.getCount());
    }

    @Test
    public void retryAfterAFailedLoadShowsTheMembers() {
        String url = Static.urlTeacherPlayerList;
        // The replacement path keeps the two %s placeholders the URL is formatted with. The shared
        // static is restored in finally, even if the wait throws, so later tests load from the
        // real URL.
        Static.urlTeacherPlayerList = "/__test/none/%s/%s"; // not served: the load fails
        MyTeacherMemberList_Activity m;
        try {
            m = start(MyTeacherMemberList_Activity.class, "sceneId", "11", "classId", "1");
            waitFor(() -> m.findViewById(R.id.restart_textView).getVisibility() == View.VISIBLE);
        } finally {
            Static.urlTeacherPlayerList = url;
        }
        // The retry runs after the URL is restored, so it reaches the served list and shows all
        // five group rows.
        m.findViewById(R.id.restart_textView).performClick();
        waitRows(m, R.id.member_listview, 5);
    }

    @Test
    public void memberMenuMakesGroupLeaderAndMonitorOnce() {
        MyTeacherMemberList_Activity m = members();
        // Member 1 of 第一组 is player 1003, as the store asserts below show.
        member(m, 1, 1).performClick();
        MyTeacherMemberMenu_Activity menu = open(m, MyTeacherMemberMenu_Activity.class);
        TextView leader = menu.findViewById(R.id.myteacher_membermenu3_tip), monitor = menu.findViewById(R.id.myteacher_membermenu4_tip);
        assertEquals(menu.getString(R.string.myteacher_membermenu_no), leader.getText().toString());
        menu.findViewById(R.id.myteacher_membermenu33).performClick();
        confirm();
        waitFor(() -> leader.getText().toString().equals(menu.getString(R.string.myteacher_membermenu_yes)));
        assertEquals(menu.getString(R.string.myteacher_membermenu_tips5), toast());
        assertEquals("1003", server.store().byId("classGroups", 1).getString("leaderPlayerId"));
        // Repeating the action on a member who already holds the role gives tips7, and later tips8
        // for monitor, instead of changing the store.
        menu.findViewById(R.id.myteacher_membermenu33).performClick();
        confirm();
        assertEquals(menu.getString(R.string.myteacher_membermenu_tips7), toast());

        menu.findViewById(R.id.myteacher_membermenu44).performClick();
        confirm();
        waitFor(() -> monitor.getText().toString().equals(menu.getString(R.string.myteacher_membermenu_yes)));
        assertEquals("1003", server.store().byId("glearnClasses", 1).getString("monitorPlayerId"));
        menu.findViewById(R.id.myteacher_membermenu44).performClick();
        confirm();
        assertEquals(menu.getString(R.string.myteacher_membermenu_tips8), toast());

        MyTeacherMemberList_Activity again = members();
        // In the reloaded list the leader label has moved from member 0 to member 1 of 第一组.
        assertEquals(View.GONE, member(again, 1, 0).findViewById(R.id.myteacher_member_leader).getVisibility());
        assertEquals(again.getString(R.string.myteacher_memberlist_tips4), text(member(again, 1, 1), R.id.myteacher_member_leader));
        member(again, 4, 0).performClick();
        MyTeacherMemberMenu_Activity loose = open(again, MyTeacherMemberMenu_Activity.class);
        // The member in row 4 belongs to no group shown with a leader option, so its menu hides
        // the make-leader entry.
        assertEquals(View.GONE, loose.findViewById(R.id.myteacher_membermenu33).getVisibility());
    }

    @Test
    public void memberMovesToAnotherGroupAndGetsACredit() {
        MyTeacherMemberList_Activity m = members();
        // Member 0 of 第一组 is player 1001, the current leader.
        member(m, 1, 0).performClick();
        MyTeacherMemberMenu_Activity menu = open(m, MyTeacherMemberMenu_Activity.class);
        menu.findViewById(R.id.myteacher_membermenu22).performClick();
        MyTeacherGroupList_Activity groups = open(menu, MyTeacherGroupList_Activity.class);
        waitRows(groups, R.id.public_listview, 3);
        groups.findViewById(com.hyphenate.easeui.R.id.item_imageView2).performClick();
        assertEquals(groups.getString(R.string.myteacher_addclass_tips12), toast());
        row(groups, R.id.public_listview, 2).performClick();
        // Clicking row 2 leaves the selection at -1, so only row 1 (第二组) can be chosen here.
        assertEquals(-1, groups.positionid);
        row(groups, R.id.public_listview, 1).performClick();
        groups.findViewById(com.hyphenate.easeui.R.id.item_imageView2).performClick();
        waitFor(groups::isFinishing);
        back(menu, groups);
        assertEquals("第二组", text(menu, R.id.myteacher_membermenu2_tip));
        assertEquals("2", server.store().first("classMembers", r -> Store.same(r.get("playerId"), 1001) && Store.same(r.get("classId"), 1)).getString("groupId"));
        // Moving the leader out of group 1 clears that group's leaderPlayerId to an empty string,
        // and the menu shows "no" for leader afterwards.
        assertEquals("", server.store().byId("classGroups", 1).getString("leaderPlayerId"));
        assertEquals(menu.getString(R.string.myteacher_membermenu_no), text(menu, R.id.myteacher_membermenu3_tip));
        menu.findViewById(R.id.myteacher_membermenu33).performClick();
        confirm();
        waitFor(() -> "1001".equals(server.store().byId("classGroups", 2).getString("leaderPlayerId")));

        menu.findViewById(R.id.myteacher_membermenu1).performClick();
        MyTeacherAddCredit_Activity credit = open(menu, MyTeacherAddCredit_Activity.class);
        waitRows(credit, R.id.public_listview, 2);
        // Two task rows are listed, and row 0 already shows a credit of 3.
        assertEquals("3分", text(row(credit, R.id.public_listview, 0), R.id.teacher_grouplist_credit));
        View submit = credit.findViewById(com.hyphenate.easeui.R.id.item_imageView2);
        // Submit is checked three times: with no task picked (tip2), with a task but no level
        // (tip3), and with level -2, which saves.
        submit.performClick();
        assertEquals(credit.getString(R.string.myteacher_addcredit_tip2), toast());
        row(credit, R.id.public_listview, 1).performClick();
        assertEquals(View.VISIBLE, credit.findViewById(R.id.myteacher_dialogPanel).getVisibility());
        submit.performClick();
        assertEquals(credit.getString(R.string.myteacher_addcredit_tip3), toast());
        credit.findViewById(R.id.credit_level__2).performClick();
        submit.performClick();
        waitFor(() -> text(row(credit, R.id.public_listview, 1), R.id.teacher_grouplist_credit).equals("-2分"));
        assertEquals(credit.getString(R.string.myteacher_addcredit_tip4), toast());
        assertEquals(Activity.RESULT_OK, shadowOf(credit).getResultCode());
        // Task row 1 is task 312, and the new memberCredits record holds credit -2 for player
        // 1001.
        JSONObject r = server.store().first("memberCredits", x -> Store.same(x.get("taskId"), 312));
        assertEquals(-2, r.getIntValue("credit"));
        assertEquals("1001", r.getString("memberPlayerId"));
    }

    @Test
    public void topicsAreAddedViewedAndDeleted() {
        MyTeacherMemberList_Activity m = members();
        m.findViewById(com.hyphenate.easeui.R.id.item_imageView2).performClick();
        MyTeacherTopicList_Activity topics = open(m, MyTeacherTopicList_Activity.class);
        // The seed has one topic for this class.
        waitRows(topics, R.id.public_listview, 1);
        topics.findViewById(com.hyphenate.easeui.R.id.item_imageView2).performClick();
        MyTeacherAddTopic_Activity add = open(topics, MyTeacherAddTopic_Activity.class);
        // Saving an empty topic shows tips3 and stays on the page.
        add.findViewById(R.id.item_imageView).performClick();
        assertEquals(add.getString(R.string.myteacher_addtopic_tips3), toast());
        ((EditText) add.findViewById(R.id.teacher_addtopic_name)).setText("安全知识问答");
        ((EditText) add.findViewById(R.id.teacher_addtopic_content)).setText("每人准备一道题");
        add.findViewById(R.id.item_imageView).performClick();
        waitFor(add::isFinishing);
        back(topics, add);
        waitRows(topics, R.id.public_listview, 2);
        // The new topic is listed first, above the seed topic, with 李老师 as its author.
        View first = row(topics, R.id.public_listview, 0);
        assertEquals("安全知识问答", text(first, R.id.myteacher_topic_name));
        assertEquals("李老师", text(first, R.id.myteacher_topic_playername));

        first.performClick();
        // Opening an existing topic reuses the add page, which then shows the date. Its save
        // button deletes the topic after confirmation and shows tips5.
        MyTeacherAddTopic_Activity view = open(topics, MyTeacherAddTopic_Activity.class);
        assertEquals("每人准备一道题", text(view, R.id.teacher_addtopic_content));
        assertEquals(View.VISIBLE, view.findViewById(R.id.teacher_addtopic_date).getVisibility());
        view.findViewById(R.id.item_imageView).performClick();
        confirm();
        waitFor(view::isFinishing);
        assertEquals(view.getString(R.string.myteacher_addtopic_tips5), toast());
        assertNull(server.store().first("classTopics", "name", "安全知识问答"));
        back(topics, view);
        // After the deletion only the seed topic 入职第一周感想 is left, and the list is back to one row.
        waitFor(() -> "入职第一周感想".equals(text(row(topics, R.id.public_listview, 0), R.id.myteacher_topic_name)));
        assertEquals(1, rows(topics, R.id.public_listview).getCount());
    }
}
