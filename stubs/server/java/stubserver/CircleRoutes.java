// Replacement of the app's backend, for tests and the start command: the learning circle.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.net.URLConnection;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

/**
 * Routes of the learning circle. Collections: circlePosts (type "1" dynamic / "2" article,
 * playerId, title, label, content, status "1" published / "0" draft, canSee "1" everyone / "2"
 * only the author, sourceList of picture names, createDate, spotNum), circleComments (postId,
 * playerId, type "2" comment / "3" reply, parentId, targetPlayerId/Name, content, createDate),
 * circlePraises (targetType "0" post / "1" expert, targetId, kind "1" praise / "4" collect,
 * playerId), circleImages (uploaded pictures: name, path). Shared with other areas: experts
 * (userId, belongField, selfEvaluation, summary; MyRoutes edits them), friendships (playerId,
 * friendId) and chatUsers (id = playerId, nickName, playerName, huanxinId) of ChatRoutes, users.
 * List windows are [start, end) with r.count the total.
 */
public final class CircleRoutes {
    private static final String BASE = "school/social/comm/glearningCircle/";

    private CircleRoutes() {}

    public static void install(StubServer server) {
        server.route("GET", BASE + "listCircleDynamic/{start}/{end}", req -> {
            String viewer = viewer(req);
            String owner = req.param("playerId"), canSee = req.param("canSee");
            return page(req, posts(req.store(), p -> "1".equals(p.getString("status"))
                    && ("1".equals(p.getString("canSee")) || p.getString("playerId").equals(viewer))
                    && (owner == null || owner.equals(p.getString("playerId")))
                    && (canSee == null || canSee.equals(p.getString("canSee")))), viewer);
        });
        server.route("GET", BASE + "articleList/{start}/{end}", req -> page(req, posts(req.store(),
                p -> "2".equals(p.getString("type")) && "1".equals(p.getString("status")) && "1".equals(p.getString("canSee"))
                        && p.getString("playerId").equals(req.param("playerId"))), viewer(req)));
        server.route("GET", BASE + "myArticleList/{start}/{end}", req -> {
            String me = playerId(req.requireUser());
            return page(req, posts(req.store(), p -> "2".equals(p.getString("type")) && me.equals(p.getString("playerId"))), me);
        });
        server.route("GET", BASE + "{id}/circleDetail", req -> {
            JSONObject p = req.store().update("circlePosts", req.pathParam("id"),
                    r -> r.put("spotNum", Store.asInt(r.get("spotNum"), 0) + 1));
            if (p == null) return Reply.fail("动态不存在");
            return Reply.ok().d(Arrays.asList(postRow(req.store(), p, viewer(req))));
        });

        server.route("POST", BASE + "addCircleDynamic", req -> savePost(req, null));
        server.route("POST", BASE + "{id}/updateArticle", req -> savePost(req, ownPost(req, req.pathParam("id"))));
        server.route("POST", BASE + "delMyArticle/{ids}", req -> {
            String me = playerId(req.requireUser());
            int n = 0;
            for (String id : req.pathParam("ids").split(",")) {
                JSONObject p = req.store().byId("circlePosts", id);
                if (id.isEmpty() || p == null || !me.equals(p.getString("playerId"))) continue;
                req.store().deleteById("circlePosts", id);
                req.store().delete("circleComments", c -> Store.same(c.get("postId"), id));
                req.store().delete("circlePraises", x -> "0".equals(x.getString("targetType")) && Store.same(x.get("targetId"), id));
                n++;
            }
            return n == 0 ? Reply.fail("没有可删除的内容") : Reply.ok("删除成功");
        });
        // An uploaded picture, else one shipped beside the data files (gifts, push thumbnails).
        server.route("GET", BASE + "showImage", req -> {
            JSONObject img = req.store().first("circleImages", "name", req.param("fileUrl"));
            if (img == null) return req.server().image(req.param("fileUrl", ""));
            java.io.File f = new java.io.File(img.getString("path"));
            String type = URLConnection.guessContentTypeFromName(f.getName());
            return Reply.bytes(200, type == null ? "image/jpeg" : type, Files.readAllBytes(f.toPath()));
        });

        server.route("GET", BASE + "getCommentList/{id}/{kind}", req -> {
            List<String> types = Arrays.asList(req.param("types", "2,3").split(","));
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject c : comments(req.store(), req.pathParam("id"), !"asc".equals(req.param("sortOrder")))) {
                if (types.contains(c.getString("type"))) rows.add(commentRow(req.store(), c));
            }
            return window(rows, req.intParam("start", 0), req.intParam("end", rows.size()));
        });
        server.route("GET", "school/social/comm/commentByParentId/{id}/{kind}/{parentId}", req -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject c : comments(req.store(), req.pathParam("id"), false)) {
                if (Store.same(c.get("parentId"), req.pathParam("parentId"))) rows.add(replyRow(req.store(), c));
            }
            return Reply.ok().d(rows).count(rows.size());
        });
        server.route("POST", BASE + "addComment/{id}/{kind}", req -> {
            String me = playerId(req.requireUser());
            if (req.store().byId("circlePosts", req.pathParam("id")) == null) return Reply.fail("动态不存在");
            String content = req.param("content", "").trim();
            if (content.isEmpty()) return Reply.fail("请输入评论内容");
            JSONObject c = new JSONObject(true);
            c.put("postId", req.pathParam("id"));
            c.put("playerId", me);
            c.put("type", "3".equals(req.param("type")) ? "3" : "2");
            c.put("content", content);
            if ("3".equals(c.getString("type"))) {
                c.put("targetPlayerId", req.param("targetPlayerId", ""));
                c.put("targetPlayerName", req.param("targetPlayerName", ""));
                c.put("parentId", req.param("parentId", ""));
            }
            c.put("createDate", now());
            return Reply.ok("评论成功").r("id", req.store().insert("circleComments", c).getIntValue("id"));
        });
        server.route("POST", BASE + "deleteComment/{id}/{kind}/{commentId}", req -> {
            String me = playerId(req.requireUser());
            String cid = req.pathParam("commentId");
            int n = req.store().delete("circleComments", c -> Store.same(c.get("id"), cid)
                    && Store.same(c.get("postId"), req.pathParam("id")) && me.equals(c.getString("playerId")));
            return n == 0 ? Reply.fail("评论不存在") : Reply.ok("删除成功");
        });

        server.route("POST", BASE + "addPraiseOrCollect/{id}/{targetType}/{kind}", req -> {
            String me = playerId(req.requireUser());
            String id = req.pathParam("id"), targetType = req.pathParam("targetType"), kind = req.pathParam("kind");
            if (req.store().byId("1".equals(targetType) ? "experts" : "circlePosts", id) == null) return Reply.fail("内容不存在");
            JSONObject mine = mark(req.store(), targetType, id, kind, me);
            if (mine == null) {
                JSONObject x = new JSONObject(true);
                x.put("targetType", targetType);
                x.put("targetId", id);
                x.put("kind", kind);
                x.put("playerId", me);
                mine = req.store().insert("circlePraises", x);
            }
            return Reply.ok().r("praiseId", mine.getString("id"));
        });
        server.route("POST", BASE + "delPraiseOrCollect/{id}/{targetType}/{kind}/{praiseId}", req -> {
            String me = playerId(req.requireUser());
            int n = req.store().delete("circlePraises", x -> Store.same(x.get("id"), req.pathParam("praiseId"))
                    && me.equals(x.getString("playerId")) && x.getString("targetId").equals(req.pathParam("id"))
                    && x.getString("targetType").equals(req.pathParam("targetType")) && x.getString("kind").equals(req.pathParam("kind")));
            return n == 0 ? Reply.fail("记录不存在") : Reply.ok();
        });

        server.route("GET", BASE + "listCircleExpert/{start}/{end}", req -> {
            String viewer = viewer(req);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject e : req.store().all("experts")) {
                JSONObject u = req.store().byId("users", e.get("userId"));
                if (u == null) continue;
                JSONObject r = new JSONObject(true);
                r.put("id", e.getString("id"));
                r.put("playerId", playerId(u));
                r.put("playerName", realName(req.store(), playerId(u)));
                for (String k : new String[]{"belongField", "selfEvaluation", "summary"}) r.put(k, e.getString(k));
                r.put("praiseNumber", String.valueOf(marks(req.store(), "1", e.getString("id"), "1").size()));
                JSONObject mine = mark(req.store(), "1", e.getString("id"), "1", viewer);
                r.put("hasPraise", mine == null ? "0" : "1");
                r.put("praiseId", mine == null ? "" : mine.getString("id"));
                rows.add(r);
            }
            return window(rows, req.pathInt("start", 0), req.pathInt("end", 0));
        });
        // A person's page (?playerId=, ExportiPeopleActivity) or, without it, the caller's own:
        // isFriend ("1" when a friendships record links the two), huanxinId and the expert record.
        server.route("GET", BASE + "getExpertInfo", req -> {
            String me = playerId(req.requireUser());
            String who = req.param("playerId", me);
            boolean friend = req.store().first("friendships", f -> Store.same(f.get("playerId"), me) && Store.same(f.get("friendId"), who)) != null;
            JSONObject u = req.store().first("users", "playerId", who);
            JSONObject expert = u == null ? null : req.store().first("experts", "userId", u.get("id"));
            if (expert != null) expert.remove("userId");
            Reply reply = Reply.ok().r("isFriend", friend ? "1" : "0").r("huanxinId", chat(req.store(), who, "huanxinId"));
            if (expert != null) reply.r("expert", expert);
            return reply;
        });
    }

    // ---- posts ----

    private static Reply savePost(Request req, JSONObject old) throws IOException {
        String me = playerId(req.requireUser());
        String type = old != null ? old.getString("type") : req.param("type", "");
        if (!type.equals("1") && !type.equals("2")) return Reply.fail("类型错误");
        String content = req.param("content", "").trim(), title = req.param("title", "").trim();
        if (content.isEmpty()) return Reply.fail("请输入内容");
        if (type.equals("2") && title.isEmpty()) return Reply.fail("请输入标题");
        JSONArray pictures = new JSONArray();
        for (Request.Upload u : req.files()) {
            JSONObject img = new JSONObject(true);
            img.put("name", u.file.getName());
            img.put("path", u.file.getAbsolutePath());
            req.store().insert("circleImages", img);
            pictures.add(u.file.getName());
        }
        if (old != null) {
            req.store().update("circlePosts", old.get("id"), p -> {
                p.put("title", title);
                p.put("label", req.param("label", ""));
                p.put("content", content);
                p.put("status", "1".equals(req.param("status")) ? "1" : "0");
                if (!pictures.isEmpty()) p.put("sourceList", pictures);
            });
            return Reply.ok("保存成功");
        }
        JSONObject p = new JSONObject(true);
        p.put("type", type);
        p.put("playerId", me);
        p.put("title", title);
        p.put("label", req.param("label", ""));
        p.put("content", content);
        p.put("status", "0".equals(req.param("status")) ? "0" : "1");
        p.put("canSee", "2".equals(req.param("canSee")) ? "2" : "1");
        p.put("sourceList", pictures);
        p.put("createDate", now());
        p.put("spotNum", 0);
        req.store().insert("circlePosts", p);
        return Reply.ok("发布成功");
    }

    private static JSONObject ownPost(Request req, String id) {
        JSONObject p = req.store().byId("circlePosts", id);
        if (p == null || !p.getString("playerId").equals(playerId(req.requireUser()))) throw new Reply.Failure(Reply.fail("文章不存在"));
        return p;
    }

    /** Posts matching, newest first. */
    private static List<JSONObject> posts(Store st, Predicate<JSONObject> p) {
        List<JSONObject> rows = st.find("circlePosts", p);
        rows.sort(Comparator.comparingInt((JSONObject r) -> r.getIntValue("id")).reversed());
        return rows;
    }

    private static Reply page(Request req, List<JSONObject> posts, String viewer) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject p : posts) rows.add(postRow(req.store(), p, viewer));
        return window(rows, req.pathInt("start", 0), req.pathInt("end", 0));
    }

    private static Reply window(List<JSONObject> rows, int start, int end) {
        int from = Math.min(Math.max(start, 0), rows.size());
        return Reply.ok().d(rows.subList(from, Math.max(from, Math.min(end, rows.size())))).count(rows.size());
    }

    private static JSONObject postRow(Store st, JSONObject p, String viewer) {
        String id = p.getString("id");
        JSONObject r = new JSONObject(true);
        for (String k : new String[]{"id", "type", "playerId", "createDate", "title", "content", "label", "status", "canSee", "spotNum"}) {
            r.put(k, p.get(k) == null ? "" : p.getString(k));
        }
        r.put("nickName", nick(st, p.getString("playerId")));
        r.put("sourceList", p.getJSONArray("sourceList") == null ? new JSONArray() : p.getJSONArray("sourceList"));
        JSONObject praise = mark(st, "0", id, "1", viewer), collect = mark(st, "0", id, "4", viewer);
        r.put("hasPraise", praise == null ? "0" : "1");
        r.put("praiseId", praise == null ? "" : praise.getString("id"));
        r.put("hasCollect", collect == null ? "0" : "1");
        r.put("collectId", collect == null ? "" : collect.getString("id"));
        r.put("collectNum", String.valueOf(marks(st, "0", id, "4").size()));
        JSONArray praiseList = new JSONArray();
        for (JSONObject x : marks(st, "0", id, "1")) {
            JSONObject b = new JSONObject(true);
            b.put("id", x.getString("id"));
            b.put("playerId", x.getString("playerId"));
            b.put("playerName", realName(st, x.getString("playerId")));
            b.put("nickName", nick(st, x.getString("playerId")));
            praiseList.add(b);
        }
        r.put("praiseNumber", String.valueOf(praiseList.size()));
        r.put("praiseList", praiseList);
        JSONArray commentList = new JSONArray();
        for (JSONObject c : comments(st, id, true)) commentList.add(commentRow(st, c));
        r.put("commentNumber", String.valueOf(commentList.size()));
        r.put("commentList", commentList);
        r.put("ifopen", "0");
        return r;
    }

    // ---- comments ----

    private static List<JSONObject> comments(Store st, String postId, boolean newestFirst) {
        List<JSONObject> rows = st.find("circleComments", c -> Store.same(c.get("postId"), postId));
        Comparator<JSONObject> byId = Comparator.comparingInt(c -> c.getIntValue("id"));
        rows.sort(newestFirst ? byId.reversed() : byId);
        return rows;
    }

    private static JSONObject commentRow(Store st, JSONObject c) {
        JSONObject r = new JSONObject(true);
        for (String k : new String[]{"id", "type", "playerId", "content", "createDate", "targetPlayerId", "targetPlayerName", "parentId"}) {
            r.put(k, c.get(k) == null ? "" : c.getString(k));
        }
        r.put("playerName", realName(st, c.getString("playerId")));
        r.put("nickName", nick(st, c.getString("playerId")));
        r.put("ifopen", "0");
        JSONArray replies = new JSONArray();
        for (JSONObject x : comments(st, c.getString("postId"), false)) {
            if (Store.same(x.get("parentId"), c.get("id"))) replies.add(replyRow(st, x));
        }
        r.put("commentList", replies);
        return r;
    }

    private static JSONObject replyRow(Store st, JSONObject c) {
        JSONObject r = new JSONObject(true);
        r.put("id", c.getString("id"));
        r.put("playerId", c.getString("playerId"));
        r.put("nickName", nick(st, c.getString("playerId")));
        r.put("content", c.getString("content"));
        JSONObject player = new JSONObject(true);
        player.put("id", c.getString("playerId"));
        player.put("nickName", r.getString("nickName"));
        r.put("gmPlayer", player);
        return r;
    }

    // ---- praise and collect marks ----

    private static List<JSONObject> marks(Store st, String targetType, String targetId, String kind) {
        return st.find("circlePraises", x -> targetType.equals(x.getString("targetType"))
                && Store.same(x.get("targetId"), targetId) && kind.equals(x.getString("kind")));
    }

    private static JSONObject mark(Store st, String targetType, String targetId, String kind, String playerId) {
        for (JSONObject x : marks(st, targetType, targetId, kind)) if (Store.same(x.get("playerId"), playerId)) return x;
        return null;
    }

    // ---- people ----

    /** The caller's playerId, or "" when the request carries no known token. */
    private static String viewer(Request req) {
        JSONObject u = req.user();
        return u == null ? "" : playerId(u);
    }

    private static String playerId(JSONObject user) {
        return user.getString("playerId");
    }

    /** A field of the player's chat profile, or "". */
    private static String chat(Store st, String playerId, String field) {
        JSONObject c = st.byId("chatUsers", playerId);
        return c == null || c.getString(field) == null ? "" : c.getString(field);
    }

    /** The account's real name, else the chat profile's. */
    private static String realName(Store st, String playerId) {
        JSONObject u = st.first("users", "playerId", playerId);
        return u != null && u.getString("truename") != null ? u.getString("truename") : chat(st, playerId, "playerName");
    }

    /** The chat profile's nickname, else the real name. */
    private static String nick(Store st, String playerId) {
        String n = chat(st, playerId, "nickName");
        return n.isEmpty() ? realName(st, playerId) : n;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
