// Replacement of the app's backend, for tests and the start command: the comments, praise and
// shares that several areas send to the same paths, told apart by sourceType ("4" reward tasks,
// "7" wishes).
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Collection "comments": {sourceType, sourceId, type "1" praise / "2" comment / "3" reply,
 * playerId, content, targetPlayerId, targetPlayerName, curDate}; collection "shares": {playerId,
 * createDate}. An area names the collection of its sources in {@link #SOURCES} (from its install)
 * so a comment or praise on a missing source is refused; its lists count with {@link #count} and
 * {@link #praised}. Comment pages are rows [start, end) of the comments and replies, newest first,
 * with r.count the total.
 */
public final class CommentRoutes {
    /** sourceType -> collection holding the sources (by "id"). */
    public static final Map<String, String> SOURCES = new ConcurrentHashMap<>();

    private CommentRoutes() {}

    public static void install(StubServer server) {
        // JSON {sourceType, sourceId, type, content, targetPlayerId, targetPlayerName}.
        server.route("POST", "school/comm/comment", req -> {
            Object me = req.requireUser().get("playerId");
            String st = req.param("sourceType", ""), sid = req.param("sourceId", ""), type = req.param("type", "");
            String content = req.param("content", "").trim();
            String coll = SOURCES.get(st);
            if (coll == null || req.store().byId(coll, sid) == null) return Reply.fail("内容不存在");
            if (!type.equals("1") && !type.equals("2") && !type.equals("3")) return Reply.fail("类型错误");
            if (!type.equals("1") && content.isEmpty()) return Reply.fail("评论内容不能为空");
            if (type.equals("3") && req.param("targetPlayerId", "").isEmpty()) return Reply.fail("请选择回复对象");
            JSONObject c = new JSONObject(true);
            c.put("sourceType", st);
            c.put("sourceId", sid);
            c.put("type", type);
            c.put("playerId", String.valueOf(me));
            c.put("content", content);
            c.put("targetPlayerId", req.param("targetPlayerId", ""));
            c.put("targetPlayerName", req.param("targetPlayerName", ""));
            c.put("curDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            JSONObject saved = req.store().tx(s -> type.equals("1") && praised(s, st, sid, me) ? null : s.insert("comments", c));
            if (saved == null) return Reply.fail("已经赞过了");
            return Reply.ok(type.equals("1") ? "点赞成功" : "评论成功").r("id", saved.getIntValue("id"));
        });
        server.route("POST", "school/comm/comment/removeProjectTaskCommentPraise/{sourceId}/{sourceType}", req -> {
            Object me = req.requireUser().get("playerId");
            int n = req.store().delete("comments", c -> c.getString("type").equals("1") && is(c, req.pathParam("sourceType"), req.pathParam("sourceId"))
                    && Store.same(c.get("playerId"), me));
            return n == 0 ? Reply.fail("还没有赞过") : Reply.ok("已取消赞");
        });
        server.route("GET", "school/comm/comments/list/{sourceType}/{sourceId}/{kind}/{start}/{end}", req -> {
            req.requireUser();
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject c : req.store().find("comments", c -> !c.getString("type").equals("1")
                    && is(c, req.pathParam("sourceType"), req.pathParam("sourceId")))) {
                JSONObject p = new JSONObject(true);
                p.put("id", c.getString("playerId"));
                JSONObject u = req.store().byId("chatUsers", c.get("playerId"));
                p.put("nickName", u == null ? "" : u.getString("nickName"));
                c.put("id", c.getString("id"));
                c.put("gmPlayer", p);
                c.put("commentList", new JSONArray());
                rows.add(0, c);
            }
            int start = Math.max(0, req.pathInt("start", 0)), end = Math.min(rows.size(), req.pathInt("end", rows.size()));
            return Reply.ok().count(rows.size()).d(start >= end ? new ArrayList<>() : rows.subList(start, end));
        });
        server.route("DELETE", "school/comm/comment/{id}", req -> {
            Object me = req.requireUser().get("playerId");
            JSONObject c = req.store().byId("comments", req.pathParam("id"));
            if (c == null || c.getString("type").equals("1")) return Reply.fail("评论不存在");
            if (!Store.same(c.get("playerId"), me)) return Reply.fail("只能删除自己的评论");
            req.store().deleteById("comments", c.get("id"));
            return Reply.ok("删除成功");
        });
        server.route("POST", "school/comm/activity/lottery/lotteryShare", req -> {
            JSONObject s = new JSONObject(true);
            s.put("playerId", req.requireUser().get("playerId"));
            s.put("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            req.store().insert("shares", s);
            return Reply.ok("分享成功");
        });
    }

    /** Number of comments of this type ("1" praise, "2" comment, "3" reply) on the source. */
    public static int count(Store store, String sourceType, Object sourceId, String type) {
        return store.count("comments", c -> c.getString("type").equals(type) && is(c, sourceType, sourceId));
    }

    /** Whether the player has praised the source. */
    public static boolean praised(Store store, String sourceType, Object sourceId, Object playerId) {
        return store.count("comments", c -> c.getString("type").equals("1") && is(c, sourceType, sourceId)
                && Store.same(c.get("playerId"), playerId)) > 0;
    }

    private static boolean is(JSONObject c, String sourceType, Object sourceId) {
        return c.getString("sourceType").equals(sourceType) && Store.same(c.get("sourceId"), sourceId);
    }
}
