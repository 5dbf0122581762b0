// Replacement of the app's backend, for tests and the start command: wishes.
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Collection wishes: {id, playerId, content, goodsWorth, remark, goodsWebsite, createDate,
 * isComeTrue "1" collecting / "2" come true}; collection wishRewards: {wishId, fromPlayerId, gold,
 * createDate}. A wish's completePercent is the gold it was given against its worth (1 gold a yuan),
 * at most 100. A player holds at most {@link #MAX} wishes (the number WishMain_Activity allows). A
 * reward is one of {@link #LEVELS} gold, taken from the giver's gold and added to the owner's
 * (users records; an owner without one has no balance to change). Comments and praise are
 * CommentRoutes' (sourceType "7").
 */
public final class WishRoutes {
    private static final int MAX = 3;
    private static final List<String> LEVELS = Arrays.asList("5", "10", "20");

    private WishRoutes() {}

    public static void install(StubServer server) {
        CommentRoutes.SOURCES.put("7", "wishes");
        // r.count = my wishes, r.quarterCounts = the allowance, r.progress "1" while one of them
        // is still collecting, else "2".
        server.route("POST", "school/comm/wish/myWishings", req -> {
            JSONObject u = req.requireUser();
            List<JSONObject> rows = rows(req.store(), w -> Store.same(w.get("playerId"), u.get("playerId")), u);
            boolean collecting = rows.stream().anyMatch(r -> r.getString("isComeTrue").equals("1") && !r.getString("completePercent").equals("100"));
            return Reply.ok().count(rows.size()).r("quarterCounts", String.valueOf(MAX)).r("progress", collecting ? "1" : "2").d(rows);
        });
        // Everyone's wishes (or one player's, ?playerId=) by date or by praise, rows [start, end).
        server.route("POST", "school/comm/wish/gmWishings/{start}/{end}", req -> {
            String player = req.param("playerId", "");
            List<JSONObject> rows = rows(req.store(), w -> player.isEmpty() || Store.same(w.get("playerId"), player), req.user());
            if ("PRAISE_NUM".equals(req.param("sort"))) rows.sort(Comparator.comparingInt(r -> -r.getIntValue("praiseNumber")));
            int start = Math.max(0, req.pathInt("start", 0)), end = Math.min(rows.size(), req.pathInt("end", rows.size()));
            Reply reply = Reply.ok().d(start >= end ? new ArrayList<>() : rows.subList(start, end));
            for (int i = 0; i < 3; i++) reply.r("rewardGoldsCount" + (i + 1), LEVELS.get(i));
            return reply;
        });
        // Form {content, goodsWorth, remark, goodsWebsite}: a new wish, or a copy of another's.
        server.route("POST", "school/comm/wish/gmWishing", req -> {
            JSONObject u = req.requireUser();
            String content = req.param("content", "").trim();
            int worth = Store.asInt(req.param("goodsWorth"), 0);
            if (content.isEmpty()) return Reply.fail("请输入心愿内容");
            if (worth <= 0) return Reply.fail("心愿价值必须是正整数");
            JSONObject w = new JSONObject(true);
            w.put("playerId", u.get("playerId"));
            w.put("content", content);
            w.put("goodsWorth", worth);
            w.put("remark", req.param("remark", ""));
            w.put("goodsWebsite", req.param("goodsWebsite", ""));
            w.put("createDate", now());
            w.put("isComeTrue", "1");
            boolean full = req.store().tx(s -> {
                if (s.count("wishes", x -> Store.same(x.get("playerId"), u.get("playerId"))) >= MAX) return true;
                s.insert("wishes", w);
                return false;
            });
            return full ? Reply.fail("每人最多只能有" + MAX + "个心愿") : Reply.ok("许愿成功");
        });
        server.route("POST", "school/comm/wish/applyComeTrue/{id}", req -> {
            JSONObject u = req.requireUser();
            String err = req.store().tx(s -> {
                JSONObject w = s.byId("wishes", req.pathParam("id"));
                if (w == null || !Store.same(w.get("playerId"), u.get("playerId"))) return "心愿不存在";
                if (w.getString("isComeTrue").equals("2")) return "心愿已经飞起";
                if (percent(s, w) < 100) return "心愿进度未达到100%，不能申请";
                s.update("wishes", w.get("id"), x -> x.put("isComeTrue", "2"));
                return null;
            });
            return err != null ? Reply.fail(err) : Reply.ok("申请成功");
        });
        server.route("POST", "school/comm/delWishing/{id}", req -> {
            JSONObject u = req.requireUser();
            int n = req.store().delete("wishes", w -> Store.same(w.get("id"), req.pathParam("id")) && Store.same(w.get("playerId"), u.get("playerId")));
            return n == 0 ? Reply.fail("心愿不存在") : Reply.ok("删除成功");
        });
        // Form {rewardGold}: one of the levels, from my gold to the owner's.
        server.route("POST", "school/comm/wish/reward/{id}", req -> {
            JSONObject u = req.requireUser();
            String gold = req.param("rewardGold", "");
            if (!LEVELS.contains(gold)) return Reply.fail("打赏金额错误");
            int amount = Integer.parseInt(gold);
            String err = req.store().tx(s -> {
                JSONObject w = s.byId("wishes", req.pathParam("id"));
                if (w == null) return "心愿不存在";
                if (Store.same(w.get("playerId"), u.get("playerId"))) return "不能打赏自己的心愿";
                JSONObject giver = null, owner = null;
                for (JSONObject r : s.live("users")) {
                    if (Store.same(r.get("id"), u.get("id"))) giver = r;
                    if (Store.same(r.get("playerId"), w.get("playerId"))) owner = r;
                }
                if (giver.getIntValue("gold") < amount) return "金币不足";
                giver.put("gold", giver.getIntValue("gold") - amount);
                if (owner != null) owner.put("gold", owner.getIntValue("gold") + amount);
                JSONObject r = new JSONObject(true);
                r.put("wishId", w.get("id"));
                r.put("fromPlayerId", u.get("playerId"));
                r.put("gold", amount);
                r.put("createDate", now());
                s.insert("wishRewards", r);
                return null;
            });
            return err != null ? Reply.fail(err) : Reply.ok("打赏成功");
        });
    }

    /** Rows as MyWishListBean reads them (all text), newest first. */
    private static List<JSONObject> rows(Store store, java.util.function.Predicate<JSONObject> p, JSONObject viewer) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject w : store.find("wishes", p)) {
            JSONObject r = new JSONObject(true);
            for (String k : new String[]{"id", "content", "createDate", "goodsWorth", "isComeTrue", "remark", "goodsWebsite"}) {
                r.put(k, w.get(k) == null ? "" : w.getString(k));
            }
            r.put("completePercent", String.valueOf(percent(store, w)));
            r.put("praiseNumber", String.valueOf(CommentRoutes.count(store, "7", w.get("id"), "1")));
            r.put("commentNumber", String.valueOf(CommentRoutes.count(store, "7", w.get("id"), "2") + CommentRoutes.count(store, "7", w.get("id"), "3")));
            r.put("hasPraise", viewer != null && CommentRoutes.praised(store, "7", w.get("id"), viewer.get("playerId")) ? "1" : "0");
            JSONObject c = store.byId("chatUsers", w.get("playerId"));
            JSONObject g = new JSONObject(true);
            g.put("id", w.getString("playerId"));
            g.put("nickName", c == null ? "" : c.getString("nickName"));
            g.put("name", c == null ? "" : c.getString("playerName"));
            r.put("gmPlayer", g);
            rows.add(0, r);
        }
        rows.sort(Comparator.comparing((JSONObject r) -> r.getString("createDate")).reversed());
        return rows;
    }

    private static int percent(Store store, JSONObject w) {
        int given = 0;
        for (JSONObject r : store.find("wishRewards", r -> Store.same(r.get("wishId"), w.get("id")))) given += r.getIntValue("gold");
        return Math.min(100, given * 100 / Math.max(1, w.getIntValue("goodsWorth")));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
