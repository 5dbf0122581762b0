// Replacement of the app's backend, for tests and the start command: reward tasks.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

/**
 * Collection rewardTasks: {id, name, remark, require, type, guaranteeGold, publishPlayerId,
 * publishDate, status, recievePlayerId, recieveDate, rewardList [{amount, amountType "1" gold / "2"
 * diamond / "3" crystal}]}. Status: 2 open, 3 claimed, 4 done (to review), 5 given up (open again),
 * 6 passed, 7 not passed, 8 success, 9 failure, 10 cancelled. Publishing takes the amounts from the
 * publisher's balances (users gold, diamond, crystal); claiming takes guaranteeGold from the
 * hunter's gold; 6 and 8 pay the amounts and the deposit to the hunter; 9 gives the amounts back to
 * the publisher and the deposit to the hunter; a give-up keeps the deposit; a cancel gives the
 * amounts back. Comments and praise are CommentRoutes' (sourceType "4").
 */
public final class RewardRoutes {
    private static final String[] FIELDS = {"gold", "1", "diamond", "2", "crystal", "3"};
    /** status sent -> {statuses it may come from, "p" publisher or "r" hunter}. */
    private static final String[][] MOVES = {{"4", "3", "r"}, {"5", "3", "r"}, {"6", "4", "p"}, {"7", "4", "p"},
            {"8", "7", "p"}, {"9", "7", "p"}, {"10", "2,5", "p"}};

    private RewardRoutes() {}

    public static void install(StubServer server) {
        CommentRoutes.SOURCES.put("4", "rewardTasks");
        // Lists: 1 open, 2 under way, 3 ended; the viewer's own: 4 claimed, 5 to review, 6 ended,
        // 7 published; 8 search by name (the literal "searchCondition" is the app's blank box).
        server.route("POST", "school/comm/rewardTasks/{start}/{end}/{type}", req -> {
            int list = req.pathInt("type", 0);
            JSONObject u = list >= 4 && list <= 7 ? req.requireUser() : req.user();
            String me = u == null ? "" : u.getString("playerId");
            String q = req.param("searchCondition", "");
            Predicate<JSONObject> p;
            switch (list) {
                case 1: p = t -> in(t, "2,5"); break;
                case 2: p = t -> in(t, "3,4,7"); break;
                case 3: p = t -> in(t, "6,8,9"); break;
                case 4: p = t -> in(t, "3") && me.equals(t.getString("recievePlayerId")); break;
                case 5: p = t -> in(t, "4") && me.equals(t.getString("publishPlayerId")); break;
                case 6: p = t -> in(t, "6,7,8,9") && (me.equals(t.getString("publishPlayerId")) || me.equals(t.getString("recievePlayerId"))); break;
                case 7: p = t -> !in(t, "10") && me.equals(t.getString("publishPlayerId")); break;
                case 8: p = t -> !in(t, "10") && (q.equals("searchCondition") || t.getString("name").contains(q)); break;
                default: return Reply.fail("列表类型错误");
            }
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject t : req.store().find("rewardTasks", p)) rows.add(0, row(req.store(), t, me));
            int start = Math.max(0, req.pathInt("start", 0)), end = Math.min(rows.size(), req.pathInt("end", rows.size()));
            return Reply.ok().d(start >= end ? new ArrayList<>() : rows.subList(start, end));
        });
        // JSON {name, remark, require, type, guaranteeGold, rewardList}.
        server.route("POST", "school/comm/rewardTask", req -> {
            JSONObject u = req.requireUser();
            JSONObject body = req.json() == null ? new JSONObject() : req.json();
            if (body.getString("name") == null || body.getString("name").trim().isEmpty()) return Reply.fail("请输入主题");
            if (body.getString("remark") == null || body.getString("remark").trim().isEmpty()) return Reply.fail("请输入目的要求");
            if (body.getString("require") == null || body.getString("require").isEmpty()) return Reply.fail("请选择截止时间");
            JSONArray amounts = new JSONArray();
            int total = 0;
            for (int i = 0; i < FIELDS.length; i += 2) {
                int a = 0;
                if (body.getJSONArray("rewardList") != null) {
                    for (Object o : body.getJSONArray("rewardList")) {
                        if (FIELDS[i + 1].equals(((JSONObject) o).getString("amountType"))) a += Store.asInt(((JSONObject) o).get("amount"), -1);
                    }
                }
                if (a < 0) return Reply.fail("悬赏数量错误");
                total += a;
                JSONObject e = new JSONObject(true);
                e.put("amount", a);
                e.put("amountType", FIELDS[i + 1]);
                amounts.add(e);
            }
            if (total == 0) return Reply.fail("请输入悬赏数量");
            JSONObject t = new JSONObject(true);
            t.put("name", body.getString("name"));
            t.put("remark", body.getString("remark"));
            t.put("require", body.getString("require"));
            t.put("type", String.valueOf(Store.asInt(body.get("type"), 2)));
            t.put("guaranteeGold", Math.max(0, Store.asInt(body.get("guaranteeGold"), 0)));
            t.put("publishPlayerId", u.getString("playerId"));
            t.put("publishDate", now());
            t.put("status", "2");
            t.put("rewardList", amounts);
            String err = req.store().tx(s -> {
                if (!pay(s, u.get("playerId"), amounts, -1, 0)) return "悬赏数量超出余额";
                s.insert("rewardTasks", t);
                return null;
            });
            return err != null ? Reply.fail(err) : Reply.ok("发布成功");
        });
        server.route("POST", "school/comm/rewardTask/{id}/rushRewardTask", req -> {
            String me = req.requireUser().getString("playerId");
            String err = req.store().tx(s -> {
                JSONObject t = live(s, req.pathParam("id"));
                if (t == null) return "悬赏不存在";
                if (me.equals(t.getString("publishPlayerId"))) return "不能领取自己发布的悬赏";
                if (!in(t, "2,5")) return "该悬赏已被领取或已结束";
                if (!pay(s, me, new JSONArray(), -1, t.getIntValue("guaranteeGold"))) return "金币不足，无法缴纳保证金";
                t.put("status", "3");
                t.put("recievePlayerId", me);
                t.put("recieveDate", now());
                return null;
            });
            return err != null ? Reply.fail(err) : Reply.ok("领取成功");
        });
        server.route("POST", "school/comm/rewardTask/{id}/updateStatus", req -> {
            String me = req.requireUser().getString("playerId");
            String to = req.param("status", "");
            String err = req.store().tx(s -> {
                JSONObject t = live(s, req.pathParam("id"));
                if (t == null) return "悬赏不存在";
                String[] move = null;
                for (String[] m : MOVES) if (m[0].equals(to)) move = m;
                if (move == null) return "状态错误";
                String actor = t.getString(move[2].equals("p") ? "publishPlayerId" : "recievePlayerId");
                if (!me.equals(actor)) return "无权操作该悬赏";
                if (!in(t, move[1])) return "该悬赏当前状态不能进行此操作";
                JSONArray amounts = t.getJSONArray("rewardList");
                int deposit = t.getIntValue("guaranteeGold");
                if (to.equals("6") || to.equals("8")) pay(s, t.get("recievePlayerId"), amounts, 1, deposit);
                if (to.equals("9")) {
                    pay(s, t.get("publishPlayerId"), amounts, 1, 0);
                    pay(s, t.get("recievePlayerId"), new JSONArray(), 1, deposit);
                }
                if (to.equals("10")) pay(s, t.get("publishPlayerId"), amounts, 1, 0);
                if (to.equals("5")) {
                    t.put("recievePlayerId", "");
                    t.put("recieveDate", "");
                }
                t.put("status", to);
                return null;
            });
            return err != null ? Reply.fail(err) : Reply.ok("操作成功");
        });
    }

    /** A list row as RewardListItemBean reads it (all text). */
    private static JSONObject row(Store store, JSONObject t, String viewer) {
        JSONObject r = new JSONObject(true);
        for (String k : new String[]{"id", "name", "remark", "require", "type", "status", "publishPlayerId", "publishDate",
                "recievePlayerId", "recieveDate"}) {
            r.put(k, t.get(k) == null ? "" : t.getString(k));
        }
        r.put("publishNickName", nick(store, t.get("publishPlayerId")));
        r.put("recieveNickName", nick(store, t.get("recievePlayerId")));
        r.put("commentCount", String.valueOf(CommentRoutes.count(store, "4", t.get("id"), "2") + CommentRoutes.count(store, "4", t.get("id"), "3")));
        r.put("pariseCount", String.valueOf(CommentRoutes.count(store, "4", t.get("id"), "1")));
        r.put("hasPraise", CommentRoutes.praised(store, "4", t.get("id"), viewer) ? "1" : "0");
        JSONArray list = new JSONArray();
        for (Object o : t.getJSONArray("rewardList")) {
            JSONObject e = new JSONObject(true);
            e.put("amount", ((JSONObject) o).getString("amount"));
            e.put("amountType", ((JSONObject) o).getString("amountType"));
            list.add(e);
        }
        r.put("rewardList", list);
        return r;
    }

    /**
     * Adds (sign 1) or takes (sign -1) the amounts and the gold deposit to / from the user with this
     * player id; a take that would go below zero changes nothing and gives false. Players without
     * a user record have no balances to change.
     */
    private static boolean pay(Store s, Object playerId, JSONArray amounts, int sign, int deposit) {
        JSONObject u = null;
        for (JSONObject r : s.live("users")) if (Store.same(r.get("playerId"), playerId)) u = r;
        if (u == null) return sign > 0;
        int[] next = new int[3];
        for (int i = 0; i < FIELDS.length; i += 2) {
            int a = i == 0 ? deposit : 0;
            for (Object o : amounts) if (FIELDS[i + 1].equals(((JSONObject) o).getString("amountType"))) a += ((JSONObject) o).getIntValue("amount");
            next[i / 2] = u.getIntValue(FIELDS[i]) + sign * a;
            if (next[i / 2] < 0) return false;
        }
        for (int i = 0; i < 3; i++) u.put(FIELDS[i * 2], next[i]);
        return true;
    }

    private static JSONObject live(Store s, String id) {
        for (JSONObject t : s.live("rewardTasks")) if (Store.same(t.get("id"), id)) return t;
        return null;
    }

    private static boolean in(JSONObject t, String statuses) {
        return Arrays.asList(statuses.split(",")).contains(t.getString("status"));
    }

    private static String nick(Store store, Object playerId) {
        JSONObject c = playerId == null ? null : store.byId("chatUsers", playerId);
        return c == null ? "" : c.getString("nickName");
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
