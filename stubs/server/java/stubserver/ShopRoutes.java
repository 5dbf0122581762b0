// Replacement of the app's backend, for tests and the start command: the shop.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

/**
 * Collections (data/shop.json): shopProducts {id, name, storeNum, buyLevel, gold, diamond, crystal
 * (the unit prices), logo, listPic [image names], description (HTML)}; shopImages {name, type,
 * data (base64)}; shopAreas {id, name, parentId (0 for a province)}; shopAddresses {userId,
 * receiver, phone, shengId, shiId, quId, detailed, remark, isDefault}; shopOrders {userId,
 * productId, orderNum, gold, diamond, crystal (the totals paid), status, orderNumber, createDate,
 * modifyDate (shipped), expressDelivery, deliveryNo, receiver, phone, address}. Order status: "0"
 * placed, "1" being packed, "2" shipped, "3" closed, "4" received. Balances are the users' gold,
 * diamond and crystal.
 */
public final class ShopRoutes {
    private static final String[] COINS = {"gold", "diamond", "crystal"};
    private static final String[] SHORT = {"金币不足", "钻石不足", "水晶不足"};

    private ShopRoutes() {}

    public static void install(StubServer server) {
        // ?number (page from 0) & size, form {name} to search; r.page = {content, totalElements},
        // r.address = the caller's default address (absent when there is none).
        server.route("POST", "shop/comm/product/list", req -> {
            JSONObject u = req.requireUser();
            String name = req.param("name", "");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject p : req.store().find("shopProducts", p -> p.getString("name").contains(name))) rows.add(product(p));
            Reply reply = Reply.ok().r("page", page(rows, req));
            JSONObject def = req.store().first("shopAddresses", a -> mine(a, u) && a.getBooleanValue("isDefault"));
            return def == null ? reply : reply.r("address", address(req.store(), def));
        });
        server.route("GET", "shop/comm/product/showImage/{name}", req -> {
            JSONObject img = req.store().first("shopImages", "name", req.pathParam("name"));
            return img == null ? Reply.notFound(req.path()) : Reply.bytes(200, img.getString("type"), Base64.getDecoder().decode(img.getString("data")));
        });
        // The description page the detail screen's web view opens (?id=).
        server.route("GET", "shop/mobile/product_detail.html", req -> {
            JSONObject p = req.store().byId("shopProducts", req.param("id"));
            if (p == null) return Reply.notFound(req.path());
            String html = "<html><body><h3>" + p.getString("name") + "</h3>" + p.getString("description") + "</body></html>";
            return Reply.bytes(200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
        });

        // The area chooser: d[0] = the provinces, or the children of {id}.
        server.route("GET", "shop/comm/findgetCitysSheng", req -> areas(req, "0"));
        server.route("GET", "shop/comm/findgetCitysShi/{id}", req -> areas(req, req.pathParam("id")));

        server.route("GET", "shop/comm/address/addressList", req -> {
            JSONObject u = req.requireUser();
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject a : req.store().find("shopAddresses", a -> mine(a, u))) rows.add(address(req.store(), a));
            return Reply.ok().r("addressList", rows);
        });
        // Form {receiver, detailed, phone, remark, shengId, shiId, quId}; the first address is the default.
        server.route("POST", "shop/comm/address/addAddress", req -> {
            JSONObject u = req.requireUser();
            JSONObject a = addressForm(req);
            a.put("userId", u.get("id"));
            a.put("isDefault", req.store().count("shopAddresses", x -> mine(x, u)) == 0);
            req.store().insert("shopAddresses", a);
            return Reply.ok("添加成功");
        });
        server.route("POST", "shop/comm/address/updateAddress/{id}", req -> {
            JSONObject u = req.requireUser();
            JSONObject form = addressForm(req);
            ownAddress(req, u);
            req.store().update("shopAddresses", req.pathParam("id"), a -> a.putAll(form));
            return Reply.ok("修改成功");
        });
        // Deleting the default makes the caller's oldest other address the default.
        server.route("POST", "shop/comm/address/deleteAddress/{id}", req -> {
            JSONObject u = req.requireUser();
            JSONObject a = ownAddress(req, u);
            req.store().tx(s -> {
                s.deleteById("shopAddresses", a.get("id"));
                JSONObject next = s.first("shopAddresses", x -> mine(x, u));
                if (a.getBooleanValue("isDefault") && next != null) s.update("shopAddresses", next.get("id"), x -> x.put("isDefault", true));
                return null;
            });
            return Reply.ok("删除成功");
        });

        // Form {productId, orderNum, addressId}: takes the price times the number from the caller's
        // balances and the number from the stock, and stores the order with the address.
        server.route("POST", "shop/comm/orders/submit", req -> {
            JSONObject u = req.requireUser();
            int n = req.intParam("orderNum", 0);
            if (n < 1) return Reply.fail("请选择兑换数量");
            JSONObject a = req.store().byId("shopAddresses", req.param("addressId", ""));
            if (a == null || !mine(a, u)) return Reply.fail("请选择收货地址");
            String err = req.store().tx(s -> {
                JSONObject p = live(s, "shopProducts", req.param("productId", ""));
                JSONObject me = live(s, "users", u.get("id"));
                if (p == null) return "商品不存在";
                if (p.getIntValue("storeNum") < n) return "库存不足";
                for (int i = 0; i < COINS.length; i++) if (me.getIntValue(COINS[i]) < n * p.getIntValue(COINS[i])) return SHORT[i];
                JSONObject o = new JSONObject(true);
                o.put("userId", u.get("id"));
                o.put("productId", p.get("id"));
                o.put("orderNum", n);
                for (String c : COINS) {
                    o.put(c, n * p.getIntValue(c));
                    me.put(c, me.getIntValue(c) - n * p.getIntValue(c));
                }
                p.put("storeNum", p.getIntValue("storeNum") - n);
                o.put("status", "0");
                o.put("createDate", now("yyyy-MM-dd HH:mm:ss"));
                o.put("modifyDate", "");
                o.put("expressDelivery", "");
                o.put("deliveryNo", "");
                o.put("receiver", a.getString("receiver"));
                o.put("phone", a.getString("phone"));
                JSONObject full = address(s, a);
                o.put("address", full.getJSONObject("sheng").getString("name") + full.getJSONObject("shi").getString("name")
                        + full.getJSONObject("qu").getString("name") + a.getString("detailed"));
                int id = s.insert("shopOrders", o).getIntValue("id");
                s.update("shopOrders", id, x -> x.put("orderNumber", now("yyyyMMddHHmmss") + String.format("%04d", id)));
                return null;
            });
            return err != null ? Reply.fail(err) : Reply.ok("兑换成功");
        });
        // ?number & size & status: 0 all, 1 under way ("0", "1", "2"), 2 ended ("3", "4"); newest first.
        server.route("POST", "shop/comm/orders/list", req -> {
            JSONObject u = req.requireUser();
            String tab = req.param("status", "0");
            Predicate<String> in = st -> tab.equals("0") || (tab.equals("1") ? "012" : "34").contains(st);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject o : req.store().find("shopOrders", o -> mine(o, u) && in.test(o.getString("status")))) rows.add(order(req.store(), o));
            rows.sort(Comparator.comparing((JSONObject o) -> o.getString("createDate")).reversed());
            return Reply.ok().r("page", page(rows, req));
        });
        // Confirms receipt of a shipped order.
        server.route("POST", "shop/comm/orders/updateStatus/{id}", req -> {
            JSONObject u = req.requireUser();
            JSONObject o = req.store().byId("shopOrders", req.pathParam("id"));
            if (o == null || !mine(o, u)) return Reply.fail("订单不存在");
            if (!"2".equals(o.getString("status"))) return Reply.fail("订单尚未发货");
            req.store().update("shopOrders", o.get("id"), x -> x.put("status", "4"));
            return Reply.ok("已确认收货");
        });
    }

    /** Rows [number * size, (number + 1) * size) of the list, with the list's length. */
    private static JSONObject page(List<JSONObject> rows, Request req) {
        int size = Math.max(1, req.intParam("size", 10)), from = Math.max(0, req.intParam("number", 0)) * size;
        JSONObject page = new JSONObject(true);
        page.put("content", from >= rows.size() ? new ArrayList<>() : rows.subList(from, Math.min(rows.size(), from + size)));
        page.put("totalElements", String.valueOf(rows.size()));
        return page;
    }

    private static JSONObject product(JSONObject p) {
        JSONObject r = new JSONObject(true);
        for (String k : new String[]{"id", "name", "storeNum", "buyLevel", "gold", "diamond", "crystal", "logo", "description"}) r.put(k, p.getString(k));
        JSONArray pics = new JSONArray();
        for (Object pic : p.getJSONArray("listPic")) pics.add(new JSONObject(true).fluentPut("picId", pic));
        r.put("listPic", pics);
        return r;
    }

    private static Reply areas(Request req, String parent) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject a : req.store().find("shopAreas", a -> Store.same(a.get("parentId"), parent))) rows.add(area(a));
        return Reply.ok().tuple(rows);
    }

    private static JSONObject area(JSONObject a) {
        return new JSONObject(true).fluentPut("id", a == null ? "" : a.getString("id")).fluentPut("name", a == null ? "" : a.getString("name"));
    }

    /** The address as ShopAddressItemBean reads it: sheng, shi and qu as {id, name}. */
    private static JSONObject address(Store s, JSONObject a) {
        JSONObject r = new JSONObject(true);
        for (String k : new String[]{"id", "receiver", "phone", "detailed", "remark"}) r.put(k, a.getString(k));
        for (String k : new String[]{"sheng", "shi", "qu"}) r.put(k, area(s.byId("shopAreas", a.get(k + "Id"))));
        return r;
    }

    /** The address form, refused unless complete with a province, its city and that city's district. */
    private static JSONObject addressForm(Request req) {
        JSONObject a = new JSONObject(true);
        for (String k : new String[]{"receiver", "detailed", "phone", "remark", "shengId", "shiId", "quId"}) a.put(k, req.param(k, "").trim());
        if (a.getString("receiver").isEmpty() || a.getString("detailed").isEmpty()) throw new Reply.Failure(Reply.fail("请填写收货人和详细地址"));
        if (!a.getString("phone").matches("1[3-9]\\d{9}")) throw new Reply.Failure(Reply.fail("请输入正确的手机号"));
        String parent = "0";
        for (String k : new String[]{"shengId", "shiId", "quId"}) {
            JSONObject area = req.store().byId("shopAreas", a.getString(k));
            if (area == null || !Store.same(area.get("parentId"), parent)) throw new Reply.Failure(Reply.fail("请选择所在地区"));
            parent = a.getString(k);
        }
        return a;
    }

    private static JSONObject ownAddress(Request req, JSONObject u) {
        JSONObject a = req.store().byId("shopAddresses", req.pathParam("id"));
        if (a == null || !mine(a, u)) throw new Reply.Failure(Reply.fail("地址不存在"));
        return a;
    }

    /** The order as ShopOrderItemBean reads it, its product as {id, name, logo}. */
    private static JSONObject order(Store s, JSONObject o) {
        JSONObject r = new JSONObject(true);
        for (String k : Arrays.asList("id", "status", "createDate", "modifyDate", "orderNum", "orderNumber", "gold", "diamond", "crystal",
                "expressDelivery", "deliveryNo", "receiver", "phone", "address")) r.put(k, o.getString(k));
        JSONObject p = s.byId("shopProducts", o.get("productId"));
        r.put("product", new JSONObject(true).fluentPut("id", o.getString("productId"))
                .fluentPut("name", p == null ? "" : p.getString("name")).fluentPut("logo", p == null ? "" : p.getString("logo")));
        return r;
    }

    private static boolean mine(JSONObject record, JSONObject user) {
        return Store.same(record.get("userId"), user.get("id"));
    }

    private static JSONObject live(Store s, String coll, Object id) {
        for (JSONObject r : s.live(coll)) if (Store.same(r.get("id"), id)) return r;
        return null;
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }
}
