/*
 * Drives the chat screens from a logged-in main screen against the stub server and checks both
 * what the screens show and the stored rows. Before each test the student logs in and the main
 * activity the login starts is built. The helpers build whatever activity an intent names, wait
 * for the next started intent, unwrap list adapters, read one text view from each row, and wait
 * until a fragment of a given type is shown in main_content. Many tests walk a chain: the contacts
 * tab, then a contact card, then a screen the card starts; others build a chat intent directly and
 * move on to its detail screen. Some tests change store rows from outside the app to set up a case
 * (balances, group members), and joinG502From puts back the membership it changes so that test
 * order does not matter.
 */
package com.hyphenate.chatuidemo;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.ui.AddRemarkActivity;
import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.hyphenate.chatuidemo.ui.ContactListTXLFragment;
import com.hyphenate.chatuidemo.ui.MessageListNoticeFragment;
import com.hyphenate.chatuidemo.ui.QunFriendDetailActivity;
import com.hyphenate.chatuidemo.ui.QunFriendFragment;
import com.hyphenate.chatuidemo.ui.ReadCircleFriendActivity;
import com.hyphenate.chatuidemo.ui.ZSGiftList_Activity;
import com.hyphenate.chatuidemo.utils.SharedPreferencesUtil;
import com.hyphenate.easeui.widget.EaseSwitchButton;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.function.Consumer;

import cn.obvato.ServerTest;
import cn.obvato.manman.LoginActivity;
import cn.obvato.manman.MainActivity;
import cn.obvato.manman.learningcircle.PeopleLearningCircle_Activity;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The chat side: contacts, groups and reading circles, notices, chat, members, gifts, partner settings. */
public class ChatTest extends ServerTest {

    /** The main screen the login opens (it logs the chat client in). */
    private MainActivity home;

    @Before
    public void logIn() {
        // logIn (from the base class) gives back the intent the login starts; open builds the main
        // screen from it.
        home = open(logIn("student", "123456"));
    }

    // ---- helpers ----

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Intent intent) {
        try {
            // The class is loaded by the name in the intent's component, so the caller gets the
            // exact screen type. The cast is unchecked, so a wrong T fails at the caller with a
            // ClassCastException.
            return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static Intent next(Activity from) {
        final Intent[] next = new Intent[1];
        // The one-slot array lets the lambda keep the intent it took. Each call takes the next
        // queued start, and the wait covers screens that are started only after a reply arrives.
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    private static Adapter rows(ListView list) {
        Adapter a = list.getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    private static View row(ListView list, int i) {
        return rows(list).getView(i, null, list);
    }

    private static List<String> texts(ListView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; rows(list) != null && i < rows(list).getCount(); i++) {
            out.add(((TextView) row(list, i).findViewById(id)).getText().toString());
        }
        return out;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /**
     * Matches on both ids with Store.same; gives null when no such friendship row exists, which
     * the delete test relies on.
     */
    private static JSONObject friendship(Object me, Object friend) {
        return server.store().first("friendships", r -> Store.same(r.get("playerId"), me) && Store.same(r.get("friendId"), friend));
    }

    /** The contacts page in the main screen's contacts tab, once its list shows. */
    private ContactListTXLFragment contacts(MainActivity home) {
        click(home, R.id.main_tab_contacts);
        ContactListTXLFragment txl = page(home, ContactListTXLFragment.class);
        ListView list = txl.getView().findViewById(R.id.xListView);
        waitFor(() -> rows(list) != null && rows(list).getCount() > 0);
        return txl;
    }

    /** The page of this type the main screen shows (a chat fragment), once its views are made. */
    private static <T extends android.support.v4.app.Fragment> T page(MainActivity home, Class<T> type) {
        android.support.v4.app.FragmentManager fm = home.getSupportFragmentManager();
        // Both conditions are needed: after the tab click the fragment is swapped in first and its
        // views are made later.
        waitFor(() -> type.isInstance(fm.findFragmentById(R.id.main_content)) && fm.findFragmentById(R.id.main_content).getView() != null);
        return type.cast(fm.findFragmentById(R.id.main_content));
    }

    /** Opens the card of the contact of this name from the contacts page. */
    private static QunFriendDetailActivity card(MainActivity home, ContactListTXLFragment txl, String name) {
        ListView list = txl.getView().findViewById(R.id.xListView);
        // The row is found by its shown name; a name that is not shown gives index -1 and the row
        // lookup fails.
        row(list, texts(list, R.id.name).indexOf(name)).performClick();
        return open(next(home));
    }

    // ---- jobs ----

    @Test
    public void contactsAreSortedAtoZWithSideBarAndCardSetsRemarkAndDeletesFriend() {
        ContactListTXLFragment txl = contacts(home);
        ListView list = txl.getView().findViewById(R.id.xListView);
        assertEquals(Arrays.asList("安然", "陈静", "李老师", "王芳", "赵磊"), texts(list, R.id.name));
        // Each name starts its own letter group here, so every row shows a header.
        assertEquals(Arrays.asList("A", "C", "L", "W", "Z"), texts(list, R.id.header));
        View bar = txl.getView().findViewById(R.id.sidebarview);
        // The touch lands in the middle of the 23rd of 27 equal slots (22.5/27 of the bar's
        // height), the slot the test expects to show W.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, bar.getHeight() * 22.5f / 27, 0));
        assertEquals("W", ((TextView) txl.getView().findViewById(R.id.tip)).getText().toString());

        QunFriendDetailActivity card = card(home, txl, "赵磊");
        assertEquals("磊子", text(card, R.id.name));
        assertEquals("初二(1)班", text(card, R.id.bumen_text));
        click(card, R.id.learning_title_btn2);
        click(card, R.id.learning_screen_xq);
        Intent toRemark = next(card);
        AddRemarkActivity remark = open(toRemark);
        EditText edit = remark.findViewById(R.id.edit_note);
        // The remark field starts with the contact's real name.
        assertEquals("赵磊", edit.getText().toString());
        edit.setText("磊哥");
        shadowOf(remark).setCurrentFocus(edit);
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(remark::isFinishing);
        assertEquals("磊哥", friendship(1001, 1004).getString("remark"));
        // The remark screen finishes with result code 1011, and the card only updates when that
        // result is delivered to it by hand.
        assertEquals(1011, shadowOf(remark).getResultCode());
        shadowOf(card).receiveResult(toRemark, 1011, shadowOf(remark).getResultIntent());
        assertEquals("磊哥", text(card, R.id.beizu_text));
        // The contacts list reloads and shows the remark in place of the name.
        waitFor(() -> texts(list, R.id.name).contains("磊哥"));

        click(card, R.id.learning_screen_wz);
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
        waitFor(card::isFinishing);
        assertNull(friendship(1001, 1004));
        // Deleting the friend removes the friendship in both directions.
        assertNull(friendship(1004, 1001));
    }

    @Test
    public void joiningGroupAndReadingCircleOpensTheirChats() {
        ContactListTXLFragment txl = contacts(home);
        txl.getView().findViewById(R.id.top_reliative2).performClick();
        join(open(next(home)), "数学兴趣小组", "你还没有加入此群！", "您已加入该群组", "chatGroups", "g502", "qun");
        txl.getView().findViewById(R.id.top_reliative3).performClick();
        join(open(next(home)), "论语晨读", "你还没有加入此读书圈！", "您已加入该读书圈", "readingCircles", "r602", "readcircle");
    }

    /** Taps an unjoined row (refused), joins it, then opens its chat. */
    private static void join(Activity groups, String name, String notJoined, String joined, String coll, String groupId, String kind) {
        ListView list = groups.findViewById(R.id.xListView);
        // Each list (groups or reading circles) holds two rows in the seed.
        waitFor(() -> rows(list) != null && rows(list).getCount() == 2);
        int i = texts(list, R.id.name).indexOf(name);
        row(list, i).performClick();
        // Tapping a row the student has not joined is refused with a toast and opens nothing.
        assertEquals(notJoined, toast());
        row(list, i).findViewById(R.id.enter_jiaru_text).performClick();
        waitFor(() -> joined.equals(toast()));
        assertTrue(server.store().first(coll, "groupId", groupId).getJSONArray("members").contains(1001));
        // Once joined, the join text on the row is hidden; the row is rendered again until that
        // shows.
        waitFor(() -> row(list, i).findViewById(R.id.enter_jiaru_text).getVisibility() == View.GONE);
        row(list, i).performClick();
        ChatActivity chat = open(next(groups));
        // The chat gets the group id as its userId extra, and its title string depends on whether
        // it is a group or a reading circle.
        assertEquals(groupId, chat.getIntent().getStringExtra("userId"));
        assertEquals(chat.getString("qun".equals(kind) ? R.string.chat_title_group
                : R.string.chat_title_readcircle), text(chat, R.id.chat_title));
    }

    @Test
    public void noticesShowTheUsersNewestFirstAndPageByTen() {
        List<String> mine = new ArrayList<>();
        // The expected order is built from the store: the student's notices with createDate
        // compared as strings, newest first.
        server.store().find("pushMessages", m -> Store.same(m.get("playerId"), 1001)).stream()
                .sorted((a, b) -> b.getString("createDate").compareTo(a.getString("createDate")))
                .forEach(m -> mine.add(m.getString("alert")));
        MessageListNoticeFragment notices = page(home, MessageListNoticeFragment.class);
        ListView list = notices.getView().findViewById(R.id.xListView2);
        // The first page shows 10 notices.
        waitFor(() -> rows(list) != null && rows(list).getCount() == 10);
        assertEquals(mine.subList(0, 10), texts(list, R.id.notice_kstime_text));
        int i = mine.indexOf("期中模拟考试将于下周开始");
        assertEquals(home.getString(R.string.tongzhi_xxzx_title), texts(list, R.id.notice_name_text).get(i));
        // The time is shown as MM-dd HH:mm in the default time zone for that instant.
        assertEquals(new SimpleDateFormat("MM-dd HH:mm").format(new Date(1710205200000L)), texts(list, R.id.notice_cjmember_text).get(i));
        // loadData fetches the next page and appends it, so the list grows to at most 20, or fewer
        // if the student has fewer notices.
        notices.loadData();
        waitFor(() -> rows(list).getCount() == Math.min(20, mine.size()));
        assertEquals(mine.subList(0, rows(list).getCount()), texts(list, R.id.notice_kstime_text));
    }

    @Test
    public void refreshingTheNoticesShowsAFullFirstPage() {
        MessageListNoticeFragment notices = page(home, MessageListNoticeFragment.class);
        ListView list = notices.getView().findViewById(R.id.xListView2);
        waitFor(() -> rows(list) != null && rows(list).getCount() == 10);
        notices.loadData();
        waitFor(() -> rows(list).getCount() > 10);
        // downData refreshes from the first page and replaces the rows rather than adding to them,
        // so the count drops back to 10.
        notices.downData();
        waitFor(() -> rows(list).getCount() == 10);
    }

    private static Intent chatWith(String userId, String readcircle) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("userId", userId);
        // Without a readcircle value the intent opens a one-to-one chat with only userId; with one
        // it becomes a group-type chat (chatType 2) of that kind.
        return readcircle == null ? i : i.putExtra("chatType", 2).putExtra("readcircle", readcircle);
    }

    private static void send(Activity chat, String text) {
        ((EditText) chat.findViewById(R.id.chat_input)).setText(text);
        click(chat, R.id.chat_send);
    }

    @Test
    public void chatSendsTextToContactAndGroupAndHistoryIsSearched() {
        QunFriendDetailActivity card = card(home, contacts(home), "李老师");
        click(card, R.id.sendinfo_ltrecord);
        ChatActivity chat = open(next(card));
        send(chat, "明天交作业吗");
        send(chat, "好的谢谢");
        // Sent messages appear in the chat list in the order they were sent.
        assertEquals(Arrays.asList("明天交作业吗", "好的谢谢"),
                texts(chat.findViewById(R.id.chat_list), R.id.chat_row_text));
        ChatActivity group = open(chatWith("g501", "qun"));
        send(group, "大家好");
        // The group chat shows only its own message, not the ones sent to the contact.
        assertEquals(Arrays.asList("大家好"),
                texts(group.findViewById(R.id.chat_list), R.id.chat_row_text));

        click(chat, R.id.chat_detail);
        Activity settings = open(next(chat));
        click(settings, R.id.search_ltrecord);
        Activity search = open(next(settings));
        ((EditText) search.findViewById(R.id.query)).setText("作业");
        click(search, R.id.tv_search);
        ListView found = search.findViewById(R.id.listview);
        waitFor(() -> found.getAdapter() != null);
        // The search matches on the text and returns only the message with the query; the sender
        // shown is the student's name.
        assertEquals(Arrays.asList("明天交作业吗"), texts(found, R.id.message));
        assertEquals(Arrays.asList("张小明"), texts(found, R.id.name));
    }

    @Test
    public void groupAndCircleMembersListAndGiftPickersLeaveOutTheUser() {
        members(chatWith("g501", "qun"), Arrays.asList("李老师", "王芳", "张小明"), Arrays.asList("李老师", "王芳"));
        members(chatWith("r601", "readcircle"), Arrays.asList("安然", "李老师", "张小明"), Arrays.asList("安然", "李老师"));
    }

    /** From a group chat: its member list (a row opens a chat) and its gift picker (the pick opens the gift screen). */
    private static void members(Intent groupChat, List<String> members, List<String> recipients) {
        ChatActivity group = open(groupChat);
        click(group, R.id.chat_detail);
        Activity memberList = open(next(group));
        ListView list = memberList.findViewById(R.id.xListView);
        // The member list includes the student, so it has 3 rows.
        waitFor(() -> rows(list) != null && rows(list).getCount() == 3);
        assertEquals(members, texts(list, R.id.name));
        row(list, members.indexOf("李老师")).performClick();
        // Tapping a member starts a chat whose userId is that member's chat id.
        assertEquals("hx1002", next(memberList).getStringExtra("userId"));

        click(group, R.id.chat_gift);
        Intent toPicker = next(group);
        Activity picker = open(toPicker);
        ListView people = picker.findViewById(R.id.xListView);
        // The gift picker leaves the student out, so it has 2 rows.
        waitFor(() -> rows(people) != null && rows(people).getCount() == 2);
        assertEquals(recipients, texts(people, R.id.name));
        row(people, recipients.indexOf("李老师")).performClick();
        click(picker, R.id.item_imageView);
        // The picker finishes with 1011, and the group chat only starts the gift screen after that
        // result is delivered to it by hand, with the chosen player's id.
        assertEquals(1011, shadowOf(picker).getResultCode());
        shadowOf(group).receiveResult(toPicker, 1011, shadowOf(picker).getResultIntent());
        Intent give = next(group);
        assertEquals(ZSGiftList_Activity.class.getName(), give.getComponent().getClassName());
        assertEquals("1002", give.getStringExtra("playerid"));
    }

    @Test
    public void joiningAGroupFromAMemberListShowsTheJoin() {
        joinG502From(chatWith("g501", "qun"), (QunFriendFragment memberList) -> memberList.enterQunZU("g502"));
    }

    @Test
    public void joiningAGroupFromAReadingCircleMemberListShowsTheJoin() {
        joinG502From(chatWith("r601", "readcircle"), (ReadCircleFriendActivity memberList) -> memberList.enterQunZU("g502"));
    }

    /** Opens the group chat's member list and joins g502 from it, starting and ending with g502 not joined. */
    private static <T extends Activity> void joinG502From(Intent groupChat, Consumer<T> join) {
        unjoinG502();  // whichever join test ran first
        ChatActivity chat = open(groupChat);
        click(chat, R.id.chat_detail);
        T memberList = open(next(chat));
        ListView list = memberList.findViewById(R.id.xListView);
        waitFor(() -> rows(list) != null && rows(list).getCount() == 3);
        // The Consumer calls enterQunZU on the member list directly rather than through a row.
        join.accept(memberList);
        waitFor(() -> "您已加入该群组".equals(toast()));
        assertTrue(server.store().first("chatGroups", "groupId", "g502").getJSONArray("members").contains(1001));
        unjoinG502();  // for joiningGroupAndReadingCircleOpensTheirChats
    }

    private static void unjoinG502() {
        // The cast to Object selects remove(Object), so the member 1001 is removed as a value
        // rather than the element at index 1001.
        server.store().updateWhere("chatGroups", g -> "g502".equals(g.getString("groupId")),
                g -> g.getJSONArray("members").remove((Object) 1001));
    }

    @Test
    public void cardOpensTheContactsCircleAndWishes() {
        QunFriendDetailActivity card = card(home, contacts(home), "李老师");
        click(card, R.id.tdxxq_liner);
        Activity circle = open(next(home));
        assertEquals(PeopleLearningCircle_Activity.class, circle.getClass());
        // The circle screen gets the contact's player id and shows the title used for another
        // person's circle.
        assertEquals("1002", circle.getIntent().getStringExtra("playerid"));
        assertEquals(circle.getString(R.string.learningcircleta_title_title), text(circle, R.id.item2));
        click(card, R.id.tdxy_liner);
        Activity wishes = open(next(home));
        ListView list = wishes.findViewById(R.id.xListView);
        waitFor(() -> rows(list) != null && rows(list).getCount() == 1);
        // The contact's single wish is listed.
        assertEquals(Arrays.asList("一盆绿萝"), texts(list, R.id.mywish_item_title));
    }

    @Test
    public void contactGiftsShowGlamourAndGivingMovesBalanceUnlessTooLow() {
        QunFriendDetailActivity card = card(home, contacts(home), "王芳");
        click(card, R.id.tdlw_liner);
        Intent toGifts = next(card);
        // Before giving: 2 rows, level 1, current glamour 16, and 4 still needed.
        Activity gifts = glamour(toGifts, 2, "1", "16", "4");
        assertEquals(Arrays.asList("星星", "鲜花"), texts(gifts.findViewById(R.id.xListView), R.id.tagift_name_text));
        click(gifts, R.id.rewardmylist_right_btn);
        Activity give = open(next(gifts));
        GridView grid = give.findViewById(R.id.xgridView);
        waitFor(() -> grid.getAdapter().getCount() == 3);

        pick(give, grid, 0, true);   // 2 flowers, 5 gold each
        waitFor(() -> give.getString(R.string.zslwinfo_zsonged).equals(toast()));
        // Two flowers at 5 gold each take the student from 120 to 110, and the screen shows the
        // new balance.
        assertEquals(110, server.store().byId("users", 1).getIntValue("gold"));
        assertEquals("110", text(give, R.id.jinbi_lw_text));

        pick(give, grid, 1, false);  // 1 cup, 10 diamonds: the student has 5
        // The client finds the balance too low and shows a dialog with that message.
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString().contains("不足"));
        server.store().update("users", 1, u -> u.put("crystal", 2));
        pick(give, grid, 2, false);  // the stored balance says 30 crystals, the server 2
        waitFor(() -> "余额不足".equals(toast()));
        // The server refuses, so the diamond balance is still 5.
        assertEquals(5, server.store().byId("users", 1).getIntValue("diamond"));
        // The flowers add the 4 that were needed: 16 becomes 20, the level goes from 1 to 2, the
        // next level needs 40, and the list grows to 3 rows.
        glamour(toGifts, 3, "2", "20", "40");  // only the flowers arrived
    }

    @Test
    public void anEmptiedGiftCountChangesNothingAndSendsNothing() {
        int gold = server.store().byId("users", 1).getIntValue("gold");
        Activity give = open(new Intent(RuntimeEnvironment.getApplication(), ZSGiftList_Activity.class).putExtra("playerid", "1003"));
        GridView grid = give.findViewById(R.id.xgridView);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
        grid.getAdapter().getView(0, null, grid).performClick();
        click(give, R.id.rewardmylist_right_btn);
        android.app.Dialog count = ShadowDialog.getLatestDialog();
        EditText number = count.findViewById(R.id.sendliwu_number_edit);
        number.setText("");
        count.findViewById(R.id.tianjia_image).performClick();
        count.findViewById(R.id.jianshao_image).performClick();
        // Plus and minus both leave a blank count blank.
        assertEquals("", number.getText().toString());
        count.findViewById(R.id.giftzs_right).performClick();
        // Confirming with a blank count sends no gift, so the gold is unchanged.
        assertEquals(gold, server.store().byId("users", 1).getIntValue("gold"));
    }

    /** Opens someone's gift list and checks its glamour level, current glamour and what the next level needs. */
    private static Activity glamour(Intent toGifts, int rows, String level, String current, String need) {
        Activity gifts = open(toGifts);
        ListView list = gifts.findViewById(R.id.xListView);
        waitFor(() -> rows(list) != null && rows(list).getCount() == rows);
        assertEquals(gifts.getString(R.string.mlzinfo_mldengji) + level, text(gifts, R.id.mldengji_text));
        assertEquals(current, text(gifts, R.id.dqjbjindu_info_text));
        assertEquals(need, text(gifts, R.id.zongjindu_info_text));
        return gifts;
    }

    /** Selects a gift, opens the count dialog, raises the count to 2 when asked, and confirms. */
    private static void pick(Activity give, GridView grid, int i, boolean two) {
        grid.getAdapter().getView(i, null, grid).performClick();
        click(give, R.id.rewardmylist_right_btn);
        android.app.Dialog count = ShadowDialog.getLatestDialog();
        // One press of the add button raises the count from its default to 2.
        if (two) count.findViewById(R.id.tianjia_image).performClick();
        count.findViewById(R.id.giftzs_right).performClick();
    }

    @Test
    public void partnerSettingsSwitchBlacklistAndClearHistory() {
        ChatActivity chat = open(chatWith("hx1003", null));
        send(chat, "在吗");
        click(chat, R.id.chat_detail);
        Intent toSettings = next(chat);
        Activity settings = open(toSettings);
        EaseSwitchButton block = settings.findViewById(R.id.switch_btn);
        click(settings, R.id.rl_switch_block_groupmsg);
        // Turning the switch on adds the partner to the chat client's blacklist.
        waitFor(block::isSwitchOpen);
        assertTrue(EMClient.getInstance().contactManager().getBlackListUsernames().contains("hx1003"));
        // A new settings screen built from the same intent shows the switch on, because its state
        // is read back from the blacklist.
        Activity again = open(toSettings);
        EaseSwitchButton shown = again.findViewById(R.id.switch_btn);
        waitFor(shown::isSwitchOpen);
        click(again, R.id.rl_switch_block_groupmsg);
        waitFor(() -> !shown.isSwitchOpen());
        assertFalse(EMClient.getInstance().contactManager().getBlackListUsernames().contains("hx1003"));

        // The clear is done on the first settings screen, and a chat opened afterwards has no
        // rows.
        click(settings, R.id.clear_ltrecord);
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
        assertEquals("聊天记录已被清空!", toast());
        assertEquals(0, rows(open(chatWith("hx1003", null)).findViewById(R.id.chat_list)).getCount());
    }

    @Test
    public void remarkRefusesBlankTextAndAnExpiredSessionGoesToLogin() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AddRemarkActivity.class).putExtra("playerid", "1003");
        AddRemarkActivity remark = open(i);
        EditText edit = remark.findViewById(R.id.edit_note);
        shadowOf(remark).setCurrentFocus(edit);
        edit.setText("  ");
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // A remark of only spaces is refused with a toast.
        assertEquals(remark.getString(R.string.addremarkeditinfo), toast());
        // Once the stored token is replaced, the server rejects the request, the app opens the
        // login screen, and the stored remark stays empty.
        new SharedPreferencesUtil(remark).setaccess_token("expired");
        edit.setText("芳芳");
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(LoginActivity.class.getName(), next(remark).getComponent().getClassName());
        assertEquals("", friendship(1001, 1003).getString("remark"));
    }
}
