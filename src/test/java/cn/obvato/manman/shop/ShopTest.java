/*
 * Drives the shop screens under Robolectric against a stub server whose store the tests seed and
 * check. Pages are reached by clicking, with each started intent built into a new activity, and
 * results are handed back to the parent page by hand. The helpers read rows from any list id,
 * unwrapping a header adapter only when present, and pick rows by exact text. Besides exchanges,
 * addresses and orders, two tests hold the answers back or switch tabs quickly, and then check
 * that the page shows only the latest data, once.
 */
package cn.obvato.manman.shop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.view.inputmethod.EditorInfo;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.CountDownLatch;

import cn.obvato.ServerTest;
import cn.obvato.manman.MainApplication_Activity;
import cn.obvato.manman.airysgj.R;
import cn.obvato.util.Static;
import cn.obvato.wight.GuideGallery;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shop: list and search, detail, exchange, my shop page, addresses and the area chooser, orders. */
public class ShopTest extends ServerTest {

    /** Shop records and balances back as the data files have them; the student (level 3) logged in. */
    @Before
    public void fresh() throws Exception {
        // The store is shared across tests, so the three shop collections are wiped and refilled
        // and only user balances are copied back; the student's 120 gold and 30 crystal are the
        // starting point of the gold arithmetic below.
        Store seed = Store.load(new File("stubs/server/data.json"));
        Store s = server.store();
        for (String c : new String[]{"shopProducts", "shopAddresses", "shopOrders"}) {
            s.delete(c, r -> true);
            for (JSONObject r : seed.all(c)) s.insert(c, r);
        }
        for (JSONObject u : seed.all("users")) {
            s.update("users", u.get("id"), r -> { for (String k : new String[]{"gold", "crystal", "diamond"}) r.put(k, u.get(k)); });
        }
        logIn("student", "123456");
    }

    private static Adapter rows(Activity a, int list) {
        Adapter ad = ((ListView) a.findViewById(list)).getAdapter();
        // Some lists here have no header wrapper, so the wrapped adapter is used only when there
        // is one.
        return ad instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) ad).getWrappedAdapter() : ad;
    }

    /**
     * -1 for a list with no adapter, so a wait for an exact count cannot pass before the first
     * answer.
     */
    private static int count(Activity a, int list) { return rows(a, list) == null ? -1 : rows(a, list).getCount(); }

    private static View row(Activity a, int list, int i) {
        return rows(a, list).getView(i, null, (ListView) a.findViewById(list));
    }

    /** The row whose view {@code id} shows exactly this text. */
    private static View row(Activity a, int list, int id, String text) {
        // Rebuilds each row for the comparison and again for the return; an exact match is needed
        // because names such as 笔 appear inside several titles.
        for (int i = 0; i < count(a, list); i++) if (text.equals(text(row(a, list, i), id))) return row(a, list, i);
        throw new AssertionError("no row " + text);
    }

    private static String text(View v, int id) {
        View t = v.findViewById(id);
        // Null when the row has no such view, which lets a test tell apart a row of another
        // layout, such as the last row after paging.
        return t == null ? null : ((TextView) t).getText().toString();
    }

    private static <T extends Activity> T open(Activity from, Class<T> cls) {
        Intent in = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), in.getComponent().getClassName());
        return Robolectric.buildActivity(cls, in).setup().get();
    }

    /** Hands the finished page's result back to the page that started it. */
    private static void done(Activity parent, Activity child) {
        assertTrue(child.isFinishing());
        // The request intent is rebuilt from the child's class, since the one the parent started
        // with has already been consumed by open.
        shadowOf(parent).receiveResult(new Intent(parent, child.getClass()), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    private static JSONObject user() { return server.store().first("users", "account", "student"); }

    /** The shop, opened from its row on the applications page, its first page loaded. */
    private static ShopMainList_Activity openShop() {
        MainApplication_Activity apps = Robolectric.buildActivity(MainApplication_Activity.class).setup().get();
        AbsListView grid = apps.findViewById(R.id.application_gridview);
        waitFor(() -> grid.getAdapter() != null);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (apps.getString(R.string.shop_main_title).equals(grid.getAdapter().getItem(i))) grid.getAdapter().getView(i, null, grid).performClick();
        }
        ShopMainList_Activity m = open(apps, ShopMainList_Activity.class);
        // The first page of the shop holds ten products; tests rely on that before they act.
        waitFor(() -> count(m, R.id.xListView) == 10);
        return m;
    }

    /** My orders, opened from the shop's "mine" page, its first tab (two orders) loaded. */
    private static ShopOrderList_Activity openOrders() {
        ShopMainList_Activity m = openShop();
        m.findViewById(R.id.shopmain_right_btn2).performClick();
        ShopMine_Activity mine = open(m, ShopMine_Activity.class);
        mine.findViewById(R.id.shop_mine_myorder).performClick();
        ShopOrderList_Activity orders = open(mine, ShopOrderList_Activity.class);
        // Two seed orders appear in the first tab.
        waitFor(() -> count(orders, R.id.xListView) == 2);
        return orders;
    }

    private static ShopBabyContent_Activity detail(ShopMainList_Activity m, String name) {
        row(m, R.id.xListView, R.id.shop_mainitem_title, name).performClick();
        return open(m, ShopBabyContent_Activity.class);
    }

    private static Dialog exchangeDialog(ShopBabyContent_Activity d) {
        d.findViewById(R.id.shop_babycontent_exchange).performClick();
        // Returns whatever dialog was shown last, which lets a test see that a refused exchange
        // opened no exchange dialog.
        return ShadowDialog.getLatestDialog();
    }

    private static void confirm() { ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick(); }

    private static String get(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = c.getInputStream()) {
            // The \A delimiter makes the scanner return the whole body as one token; the content
            // type is prefixed so callers can check both.
            return c.getContentType() + " " + new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
    }

    @Test
    public void listPagesOnAndSearchFindsByName() {
        ShopMainList_Activity m = openShop();
        // The header shows the student's 120 seed gold.
        assertEquals("120", text(m.getWindow().getDecorView(), R.id.myriches_goldnum));
        View first = row(m, R.id.xListView, 0);
        assertEquals("笔记本", text(first, R.id.shop_mainitem_title));
        assertEquals(m.getString(R.string.shop_mainlist_kucun) + "50", text(first, R.id.shop_mainitem_kucun));
        assertEquals("20", text(first, R.id.shop_mainitem_goldnum));
        m.loadData();
        // The second page adds two products and one more row, 13 in all.
        waitFor(() -> count(m, R.id.xListView) == 13);
        assertEquals("书签", text(row(m, R.id.xListView, 11), R.id.shop_mainitem_title));
        // Row 12 has no title view, so it is a row of another kind after the products.
        assertNull(text(row(m, R.id.xListView, 12), R.id.shop_mainitem_title));

        m.findViewById(R.id.shopmain_right_btn1).performClick();
        ShopSearchList_Activity s = open(m, ShopSearchList_Activity.class);
        EditText box = s.findViewById(R.id.shop_search_edit);
        box.setText("笔");
        // The search starts from the keyboard's search action, not a button.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> count(s, R.id.xListView) == 4);
        assertEquals("中性笔", text(row(s, R.id.xListView, 1), R.id.shop_mainitem_title));
        assertEquals("彩色铅笔", text(row(s, R.id.xListView, 2), R.id.shop_mainitem_title));
    }

    @Test
    public void detailShowsPicturesAndDescription() throws Exception {
        ShopBabyContent_Activity d = detail(openShop(), "笔记本");
        assertEquals("笔记本", text(d.getWindow().getDecorView(), R.id.shop_babycontent_title));
        assertEquals(d.getString(R.string.shop_mainlist_level) + "1", text(d.getWindow().getDecorView(), R.id.shop_babycontent_level));
        GuideGallery gallery = d.findViewById(R.id.home_gallery);
        StringBuilder pics = new StringBuilder();
        // The gallery holds the product's three pictures in order; its items are cast to the
        // picture bean to read their ids.
        for (int i = 0; i < 3; i++) pics.append(((cn.obvato.mvc.model.ShopMainListBean.listPic) gallery.getAdapter().getItem(i)).getPicId()).append(' ');
        assertEquals("red.png green.png blue.png ", pics.toString());
        // Fetches one picture through the image URL to show the server actually serves it as PNG.
        assertTrue(get(Static.getShopImageURL("green.png")).startsWith("image/png"));
        String page = shadowOf((android.webkit.WebView) d.findViewById(R.id.shop_babycontent_webview)).getLastLoadedUrl();
        // The description is a web page for product 1, and it is also fetched to check its text.
        assertTrue(page, page.endsWith("/shop/mobile/product_detail.html?id=1"));
        assertTrue(get(page).contains("A5 横线笔记本"));
    }

    @Test
    public void exchangeWithAChosenAddressAndQuantity() {
        // A second address for user 1, not default, so the address list holds two.
        server.store().insert("shopAddresses", JSONObject.parseObject("{\"userId\":1,\"receiver\":\"张妈妈\",\"phone\":\"13900000009\","
                + "\"shengId\":2,\"shiId\":21,\"quId\":211,\"detailed\":\"体育西路2号\",\"remark\":\"\",\"isDefault\":false}"));
        ShopBabyContent_Activity d = detail(openShop(), "笔记本");
        Dialog dlg = exchangeDialog(d);
        // The dialog opens with the default seed address, name and phone separated by spaces.
        assertEquals("张小明          13800000001", text(dlg.getWindow().getDecorView(), R.id.shop_exchange_namephone));
        dlg.findViewById(R.id.shop_exchange_addbtn).performClick();
        // Two presses raise the quantity from 1 to 3.
        dlg.findViewById(R.id.shop_exchange_addbtn).performClick();
        assertEquals("3", ((EditText) dlg.findViewById(R.id.shop_exchange_textnum)).getText().toString());

        dlg.findViewById(R.id.shop_exchange_choosebtn).performClick();
        ShopAddressList_Activity list = open(d, ShopAddressList_Activity.class);
        waitFor(() -> count(list, R.id.mydownload_list) == 2);
        row(list, R.id.mydownload_list, R.id.shop_addressitem_name, "张妈妈").performClick();
        done(d, list);
        // The address line joins province, city and district names with the detailed address,
        // without separators.
        assertEquals("广东省广州市天河区体育西路2号", text(dlg.getWindow().getDecorView(), R.id.shop_exchange_address));

        dlg.findViewById(R.id.shop_exchange_confirm).performClick();
        waitFor(d::isFinishing);
        // A successful exchange finishes the detail page and opens the order list.
        assertEquals(ShopOrderList_Activity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
        JSONObject o = server.store().first("shopOrders", r -> r.getIntValue("id") > 2);
        assertEquals(3, o.getIntValue("orderNum"));
        // 3 notebooks at 20 gold each cost 60; 120 minus 60 leaves 60 gold, and stock falls from
        // 50 to 47.
        assertEquals(60, o.getIntValue("gold"));
        assertEquals("张妈妈", o.getString("receiver"));
        assertEquals("广东省广州市天河区体育西路2号", o.getString("address"));
        assertEquals(60, user().getIntValue("gold"));
        assertEquals(47, server.store().byId("shopProducts", 1).getIntValue("storeNum"));

        // A freshly opened shop and its mine page both reread the balance, showing 60.
        ShopMainList_Activity again = openShop();
        assertEquals("60", text(again.getWindow().getDecorView(), R.id.myriches_goldnum));
        again.findViewById(R.id.shopmain_right_btn2).performClick();
        assertEquals("60", text(open(again, ShopMine_Activity.class).getWindow().getDecorView(), R.id.wishriches_goldnum));
    }

    @Test
    public void exchangeOrdersTheTypedQuantityCappedAtTheStock() {
        Dialog dlg = exchangeDialog(detail(openShop(), "中性笔"));
        EditText quantity = dlg.findViewById(R.id.shop_exchange_textnum);
        quantity.setText("9");
        // The field is cut back to 3 as soon as the text is set, so the cap applies on text
        // change, not on confirm.
        assertEquals("3", quantity.getText().toString());
        dlg.findViewById(R.id.shop_exchange_confirm).performClick();
        waitFor(() -> server.store().count("shopOrders", o -> true) == 3);
        assertEquals(3, server.store().first("shopOrders", r -> r.getIntValue("id") > 2).getIntValue("orderNum"));
        // 3 pens charge 15 gold, leaving 105 of 120.
        assertEquals(105, user().getIntValue("gold"));
    }

    @Test
    public void exchangeRefusedBelowTheLevelOrBeyondBalanceOrStock() {
        ShopMainList_Activity m = openShop();
        ShopBabyContent_Activity bag = detail(m, "双肩书包");
        // The bag's level is above the student's, so the last dialog is not an exchange dialog and
        // only a toast is shown.
        assertFalse(exchangeDialog(bag) instanceof ShopExchangeDialog);
        assertEquals(bag.getString(R.string.shop_exchange_tips2), toast());

        // User 1 is the student; with 10 gold, the 20 gold notebook fails on the server's check.
        server.store().updateWhere("users", u -> u.getIntValue("id") == 1, u -> u.put("gold", 10));
        ShopBabyContent_Activity book = detail(m, "笔记本");
        exchangeDialog(book).findViewById(R.id.shop_exchange_confirm).performClick();
        waitFor(() -> "金币不足".equals(toast()));

        // Stock is cut to 1 in the store after the list loaded; one press raises the quantity to
        // 2, which the server refuses.
        server.store().update("shopProducts", 2, p -> p.put("storeNum", 1));
        Dialog dlg = exchangeDialog(detail(m, "中性笔"));
        dlg.findViewById(R.id.shop_exchange_addbtn).performClick();
        dlg.findViewById(R.id.shop_exchange_confirm).performClick();
        waitFor(() -> "库存不足".equals(toast()));
        // Neither refused exchange added an order or took gold.
        assertEquals(2, server.store().count("shopOrders", o -> true));
        assertEquals(10, user().getIntValue("gold"));
    }

    @Test
    public void myShopAddsEditsAndDeletesAnAddressWithTheAreaChooser() {
        ShopMainList_Activity m = openShop();
        m.findViewById(R.id.shopmain_right_btn2).performClick();
        ShopMine_Activity mine = open(m, ShopMine_Activity.class);
        assertEquals("30", text(mine.getWindow().getDecorView(), R.id.wishriches_crystalnum));
        mine.findViewById(R.id.shop_mine_myaddress).performClick();
        ShopAddressList_Activity list = open(mine, ShopAddressList_Activity.class);
        waitFor(() -> count(list, R.id.mydownload_list) == 1);
        // With a single address, its chosen mark is shown.
        assertEquals(View.VISIBLE, row(list, R.id.mydownload_list, 0).findViewById(R.id.shop_addressitem_ischoose).getVisibility());

        list.findViewById(R.id.item_imageView2).performClick();
        ShopAddAddress_Activity add = open(list, ShopAddAddress_Activity.class);
        ((EditText) add.findViewById(R.id.shop_add_name)).setText("王老师");
        ((EditText) add.findViewById(R.id.shop_add_moreaddress)).setText("科技园3号");
        ((EditText) add.findViewById(R.id.shop_add_phone)).setText("13700000003");
        add.findViewById(R.id.item_imageView).performClick();
        // Saving without an area is refused locally with a toast.
        assertEquals(add.getString(R.string.shop_add_address_tips2), toast());
        add.findViewById(R.id.shop_add_address).performClick();
        ShopChooseArea_Activity area = open(add, ShopChooseArea_Activity.class);
        waitFor(() -> count(area, R.id.mydownload_list) == 2);
        // Each step clicks the row named first, or goes back when it is empty, then waits until
        // the list's first row shows the second name. The trace goes 广东省 to its cities, back to
        // provinces where 北京市 is first, in again, 深圳市 to its districts, back to cities, into 深圳市
        // again, and finally 南山区 with null, which chooses the area and finishes the page.
        for (String[] step : new String[][]{{"广东省", "广州市"}, {"", "北京市"}, {"广东省", "广州市"}, {"深圳市", "南山区"}, {"", "广州市"},
                {"深圳市", "南山区"}, {"南山区", null}}) {
            if (step[0].isEmpty()) area.findViewById(R.id.back_image_left).performClick();
            else row(area, R.id.mydownload_list, R.id.shop_citys_content, step[0]).performClick();
            if (step[1] != null) waitFor(() -> text(row(area, R.id.mydownload_list, 0), R.id.shop_citys_content).equals(step[1]));
        }
        done(add, area);
        assertEquals("广东省  深圳市  南山区", text(add.getWindow().getDecorView(), R.id.shop_add_address));
        add.findViewById(R.id.item_imageView).performClick();
        waitFor(add::isFinishing);
        JSONObject a = server.store().first("shopAddresses", "receiver", "王老师");
        // The chosen area is stored as ids 2, 22 and 221, and a new address does not become
        // default.
        assertEquals("2 22 221 false", a.getString("shengId") + " " + a.getString("shiId") + " " + a.getString("quId") + " " + a.getBoolean("isDefault"));

        done(list, add);
        waitFor(() -> count(list, R.id.mydownload_list) == 2);
        row(list, R.id.mydownload_list, R.id.shop_addressitem_name, "王老师").findViewById(R.id.shop_addressitem_update).performClick();
        ShopAddAddress_Activity edit = open(list, ShopAddAddress_Activity.class);
        ((EditText) edit.findViewById(R.id.shop_add_phone)).setText("1370000");
        edit.findViewById(R.id.item_imageView).performClick();
        assertEquals(edit.getString(R.string.check_phone_title), toast());
        ((EditText) edit.findViewById(R.id.shop_add_phone)).setText("13700000004");
        edit.findViewById(R.id.item_imageView).performClick();
        waitFor(edit::isFinishing);
        assertEquals("13700000004", server.store().byId("shopAddresses", a.get("id")).getString("phone"));
        // Editing only the phone keeps the stored district id.
        assertEquals("221", server.store().byId("shopAddresses", a.get("id")).getString("quId"));

        row(list, R.id.mydownload_list, R.id.shop_addressitem_name, "张小明").findViewById(R.id.shop_addressitem_update).performClick();
        ShopAddAddress_Activity del = open(list, ShopAddAddress_Activity.class);
        del.findViewById(R.id.shop_address_delbtn).performClick();
        confirm();
        waitFor(del::isFinishing);
        assertNull(server.store().byId("shopAddresses", 1));
        // Deleting address 1, the default one, makes the remaining address the default.
        assertTrue(server.store().byId("shopAddresses", a.get("id")).getBoolean("isDefault"));
    }

    @Test
    public void shopLeftAndReturnedToBeforeItsFirstLoadAnswersListsTheFirstPageOnce() {
        // A slow network: nothing the shop asks answers before the user is back on it.
        CountDownLatch slow = new CountDownLatch(1);
        // The serial executor runs one task at a time, so blocking it on the latch holds every
        // queued AsyncTask until countDown.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> { try { slow.await(); } catch (InterruptedException e) { throw new AssertionError(e); } });
        ActivityController<ShopMainList_Activity> shop = Robolectric.buildActivity(ShopMainList_Activity.class).setup();
        shop.get().findViewById(R.id.shopmain_right_btn2).performClick();
        // The shop leaves the screen while its first load is still held.
        shop.pause().stop();
        ShopMine_Activity mine = open(shop.get(), ShopMine_Activity.class);
        mine.findViewById(R.id.back_image_left).performClick();
        done(shop.get(), mine);
        // Returning before any answer gives the shop a chance to ask for its first page a second
        // time.
        shop.restart().resume();
        slow.countDown();
        waitFor(() -> count(shop.get(), R.id.xListView) >= 10);
        // After the first ten rows arrive, the test waits one more second, so that a late second
        // answer could add rows before the count is checked.
        long quiet = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > quiet);
        assertEquals(10, count(shop.get(), R.id.xListView));
    }

    @Test
    public void ordersTabSwitchedBeforeTheLastTabAnswersShowsOnlyTheNewTab() {
        ShopOrderList_Activity orders = openOrders();
        orders.findViewById(R.id.shop_orderlist_top3).performClick();
        orders.findViewById(R.id.shop_orderlist_top2).performClick();
        // Waits on the last row, since a late answer for the third tab would add rows behind the
        // second tab's one.
        waitFor(() -> "彩色铅笔".equals(text(row(orders, R.id.xListView, count(orders, R.id.xListView) - 1), R.id.shop_orderlist_title)));
        assertEquals(1, count(orders, R.id.xListView));
    }

    @Test
    public void ordersByStatusDetailAndConfirmReceipt() {
        ShopOrderList_Activity orders = openOrders();
        orders.findViewById(R.id.shop_orderlist_top3).performClick();
        waitFor(() -> count(orders, R.id.xListView) == 1 && "跳绳".equals(text(row(orders, R.id.xListView, 0), R.id.shop_orderlist_title)));
        orders.findViewById(R.id.shop_orderlist_top2).performClick();
        waitFor(() -> count(orders, R.id.xListView) == 1 && "彩色铅笔".equals(text(row(orders, R.id.xListView, 0), R.id.shop_orderlist_title)));
        assertEquals("x 1", text(row(orders, R.id.xListView, 0), R.id.shop_orderlist_num));

        row(orders, R.id.xListView, 0).performClick();
        ShopOrderContent_Activity o = open(orders, ShopOrderContent_Activity.class);
        View v = o.getWindow().getDecorView();
        assertEquals(o.getString(R.string.shop_orderlist_top5), text(v, R.id.shop_ordercontent_status));
        assertTrue(text(v, R.id.shop_ordercontent_express).startsWith("顺丰"));
        assertEquals("北京市北京市海淀区中关村大街1号", text(v, R.id.shop_ordercontent_address));
        // Each confirm attempt is preceded by a store change, so the outcome depends on the status
        // the server holds, not the one the page shows.
        server.store().update("shopOrders", 1, r -> r.put("status", "0"));
        o.findViewById(R.id.shop_ordercontent_exchange).performClick();
        confirm();
        waitFor(() -> "订单尚未发货".equals(toast()));
        server.store().update("shopOrders", 1, r -> r.put("status", "2"));
        o.findViewById(R.id.shop_ordercontent_exchange).performClick();
        confirm();
        waitFor(() -> o.getString(R.string.shop_updateorder_tips3).equals(toast()));
        assertEquals(o.getString(R.string.shop_orderlist_top6), text(v, R.id.shop_ordercontent_status));
        assertEquals(View.GONE, o.findViewById(R.id.shop_ordercontent_exchange).getVisibility());
        // After the accepted confirm the order is stored with status "4", its status text changes
        // and the confirm button is hidden.
        assertEquals("4", server.store().byId("shopOrders", 1).getString("status"));
    }
}
