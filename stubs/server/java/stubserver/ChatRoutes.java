// Replacement of the app's backend, for tests and the start command: the chat side's requests
// (com.hyphenate.chatuidemo / easeui Static): contacts, friendships and remarks, chat groups and
// reading circles, push notices, virtual gifts and glamour, names for chat ids.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Collections: chatUsers (id = player id; huanxinId, playerName, nickName, sex, deptName, job,
 * phone, isTeacher, isExpert), friendships {playerId, friendId, remark} (one row per direction),
 * chatGroups and readingCircles {groupId, groupName, ..., members [player ids]}, pushMessages
 * {playerId, type, pushType, alert, status, createDate (epoch ms), ...}, virtualGifts, giftRecords {fromPlayerId,
 * targetPlayerId, giftId, amount, glamour, createDate}, glamourLevels {level, minGlamour}.
 * Balances are the users' gold / diamond / crystal. Pages are rows start to end, end excluded
 * (the screens load more with start = rows shown, end = start + their page size).
 */
public final class ChatRoutes {
    private ChatRoutes() {}

    public static void install(StubServer server) {
        server.route("GET", "school/comm/my/player", req -> {
            JSONObject u = req.requireUser();
            JSONObject c = chatUser(req.store(), u.get("playerId"));
            JSONObject p = new JSONObject(true);
            p.put("id", str(u.get("playerId")));
            p.put("name", u.getString("truename"));
            p.put("nickname", c == null ? "" : c.getString("nickName"));
            p.put("huanxinId", c == null ? "" : c.getString("huanxinId"));
            p.put("level", str(u.get("lvl")));
            p.put("levelName", "LV" + str(u.get("lvl")));
            p.put("mobileNumber", u.getString("mobile"));
            p.put("currentGold", str(u.get("gold")));
            p.put("currentCrystal", str(u.get("crystal")));
            p.put("currentDiamond", str(u.get("diamond")));
            p.put("sex", u.getString("sex"));
            p.put("isExpert", c == null ? "0" : c.getString("isExpert"));
            p.put("isTeacher", c == null ? "0" : c.getString("isTeacher"));
            return Reply.ok().d(java.util.Collections.singletonList(p));
        });

        // ---- contacts and friendships ----
        server.route("GET", "school/comm/chatusers/listContactsUsers/{start}/{end}", req -> {
            Object me = me(req);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject f : req.store().find("friendships", r -> Store.same(r.get("playerId"), me))) {
                JSONObject c = chatUser(req.store(), f.get("friendId"));
                if (c != null) rows.add(person(req.store(), me, c));
            }
            return Reply.ok().d(page(rows, req));
        });
        server.route("POST", "school/comm/chatusers/removeFriendship/{playerId}", req -> {
            Object me = me(req);
            Object other = req.pathParam("playerId");
            int n = req.store().delete("friendships", r -> Store.same(r.get("playerId"), me) && Store.same(r.get("friendId"), other)
                    || Store.same(r.get("playerId"), other) && Store.same(r.get("friendId"), me));
            return n == 0 ? Reply.fail("对方不是你的好友") : Reply.ok("已删除好友");
        });
        server.route("POST", "school/comm/chatusers/setFriendName/{playerId}", req -> {
            Object me = me(req);
            Object other = req.pathParam("playerId");
            String name = req.param("name", "").trim();
            if (name.isEmpty()) return Reply.fail("备注不能为空");
            int n = req.store().updateWhere("friendships", r -> Store.same(r.get("playerId"), me) && Store.same(r.get("friendId"), other),
                    r -> r.put("remark", name));
            return n == 0 ? Reply.fail("对方不是你的好友") : Reply.ok("备注已修改");
        });
        server.route("GET", "school/comm/chatusers/getMapByHuanxinIds/{ids}", req -> {
            Object me = me(req);
            List<JSONObject> rows = new ArrayList<>();
            for (String id : req.pathParam("ids").split(",")) {
                JSONObject c = req.store().first("chatUsers", "huanxinId", id);
                if (c != null && rows.stream().noneMatch(r -> id.equals(r.getString("huanxinId")))) rows.add(person(req.store(), me, c));
            }
            return Reply.ok().d(rows);
        });

        // A chat user's photo (getUserPhotoURL): the head image of the player with that chat id.
        server.route("GET", "school/comm/chatusers/photo/{huanxinId}", req -> {
            JSONObject c = req.store().first("chatUsers", "huanxinId", req.pathParam("huanxinId"));
            return AccountJobsRoutes.photo(req, c == null ? null : c.get("id"));
        });

        // ---- chat groups and reading circles: same shape, own collections ----
        groupRoutes(server, "chatGroups", "school/comm/chatgroups/listChatGroups/{start}/{end}",
                "school/comm/chatgroups/addChatGroupsMember/{groupId}",
                "school/comm/chatgroups/listChatGroupsMembers/{groupId}/{start}/{end}", "群组");
        groupRoutes(server, "readingCircles", "school/social/comm/reading/chatgroups/readingCircleGroups/{start}/{end}",
                "school/social/comm/reading/chatgroups/addReadingCircleMember/{groupId}",
                "school/social/comm/reading/chatgroups/listReadingCircleMember/{groupId}/{start}/{end}", "读书圈");

        // ---- push notices of the user, newest first: all of them (queryType 0, the chat's
        // notices) or those of one type (queryType 1, &type=; the find page's lists) ----
        server.route("GET", "school/comm/gmJpushMessage/listPushMessage/{start}/{end}", req -> {
            Object me = me(req);
            boolean byType = req.intParam("queryType", 0) == 1;
            List<JSONObject> rows = req.store().find("pushMessages", r -> Store.same(r.get("playerId"), me)
                    && (!byType || Store.same(r.get("type"), req.param("type"))));
            rows.sort(Comparator.comparing((JSONObject r) -> Long.parseLong(r.getString("createDate"))).reversed());
            for (JSONObject r : rows) {
                for (String k : new String[]{"groupId", "thumbnail", "newsId", "classId", "sceneId", "chargeGold",
                        "type", "pushType", "hasEnroll", "hasVote"}) {
                    r.put(k, str(r.get(k)));
                }
                r.put("id", str(r.get("id")));
                if (r.get("status") == null) r.put("status", "0");
            }
            return Reply.ok().d(page(rows, req));
        });

        // ---- virtual gifts ----
        server.route("GET", "school/social/comm/vr/virtualGiftList/{start}/{end}", req -> {
            me(req);
            List<JSONObject> rows = req.store().all("virtualGifts");
            for (JSONObject g : rows) g.put("id", str(g.get("id")));
            return Reply.ok().d(page(rows, req));
        });
        server.route("GET", "school/social/comm/vr/virtualGiftRecordList/{start}/{end}", req -> {
            me(req);
            String target = req.param("targetPlayerId", "");
            List<JSONObject> rows = new ArrayList<>();
            List<JSONObject> records = req.store().find("giftRecords", r -> Store.same(r.get("targetPlayerId"), target));
            records.sort(Comparator.comparing((JSONObject r) -> r.getString("createDate")).reversed());
            for (JSONObject r : records) {
                JSONObject gift = req.store().byId("virtualGifts", r.get("giftId"));
                JSONObject from = chatUser(req.store(), r.get("fromPlayerId"));
                JSONObject row = new JSONObject(true);
                row.put("giftName", gift == null ? "" : gift.getString("giftName"));
                row.put("nickName", from == null ? "" : from.getString("nickName"));
                row.put("glamour", str(r.get("glamour")));
                row.put("createDate", r.getString("createDate"));
                row.put("thumbnail", gift == null ? "" : gift.getString("thumbnail"));
                rows.add(row);
            }
            Reply reply = Reply.ok().d(page(rows, req));
            JSONObject g = glamour(req.store(), target);
            for (String k : g.keySet()) reply.r(k, g.get(k));
            return reply;
        });
        // Multipart "amount": the giver pays the gift's price times amount in its currency
        // ("1" gold, "2" diamond, else crystal); the receiver gets its glamour times amount.
        server.route("POST", "school/social/comm/vr/giveAwayGift/{giftId}/{playerId}", req -> {
            JSONObject u = req.requireUser();
            int amount = req.intParam("amount", 0);
            JSONObject gift = req.store().byId("virtualGifts", req.pathParam("giftId"));
            Object target = req.pathParam("playerId");
            if (gift == null) return Reply.fail("礼物不存在");
            if (chatUser(req.store(), target) == null) return Reply.fail("赠送对象不存在");
            if (Store.same(target, u.get("playerId"))) return Reply.fail("不能给自己赠送礼物");
            if (amount < 1) return Reply.fail("请选择礼物数量");
            String type = gift.getString("currencyType");
            String field = "1".equals(type) ? "gold" : "2".equals(type) ? "diamond" : "crystal";
            int price = Store.asInt(gift.get("currencyAmount"), 0) * amount;
            Reply refused = req.store().tx(s -> {
                JSONObject payer = null;
                for (JSONObject r : s.live("users")) if (Store.same(r.get("id"), u.get("id"))) payer = r;
                if (payer.getIntValue(field) < price) return Reply.fail("余额不足");
                payer.put(field, payer.getIntValue(field) - price);
                JSONObject rec = new JSONObject(true);
                rec.put("fromPlayerId", u.get("playerId"));
                rec.put("targetPlayerId", Store.asInt(target, 0));
                rec.put("giftId", gift.get("id"));
                rec.put("amount", amount);
                rec.put("glamour", Store.asInt(gift.get("glamour"), 0) * amount);
                rec.put("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                s.insert("giftRecords", rec);
                return null;
            });
            return refused != null ? refused : Reply.ok("赠送成功");
        });
    }

    private static void groupRoutes(StubServer server, String coll, String list, String join, String members, String what) {
        server.route("*", list, req -> {
            Object me = me(req);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject g : req.store().all(coll)) {
                JSONObject row = new JSONObject(true);
                row.put("joinHuanxinGroupStatus", isIn(g, "members", me) ? "1" : "0");
                row.put("isAdmin", isIn(g, "admins", me) ? "1" : "0");
                for (String k : new String[]{"groupId", "groupName", "icon", "sceneId", "customIcon", "planId", "planDate", "circleId"}) {
                    if (g.containsKey(k)) row.put(k, g.getString(k));
                }
                row.put("id", str(g.get("id")));
                rows.add(row);
            }
            return Reply.ok().d(page(rows, req));
        });
        server.route("POST", join, req -> {
            Object me = me(req);
            String groupId = req.pathParam("groupId");
            String err = req.store().tx(s -> {
                for (JSONObject g : s.live(coll)) {
                    if (!groupId.equals(g.getString("groupId"))) continue;
                    if (isIn(g, "members", me)) return "你已在该" + what + "中";
                    g.getJSONArray("members").add(me);
                    return null;
                }
                return what + "不存在";
            });
            return err != null ? Reply.fail(err) : Reply.ok("已加入" + what);
        });
        server.route("POST", members, req -> {
            Object me = me(req);
            JSONObject g = req.store().first(coll, "groupId", req.pathParam("groupId"));
            if (g == null) return Reply.fail(what + "不存在");
            List<JSONObject> rows = new ArrayList<>();
            for (Object id : g.getJSONArray("members")) {
                JSONObject c = chatUser(req.store(), id);
                if (c != null) rows.add(person(req.store(), me, c));
            }
            return Reply.ok().d(page(rows, req));
        });
    }

    /**
     * The glamour of a player, as the envelope's r carries it: currentGlamour (received so far),
     * glamourLevel (the highest level reached), totalGlamour (where the next level starts; the
     * current value at the top level) and needGlamour (what is still missing to it).
     */
    public static JSONObject glamour(Store store, Object playerId) {
        int current = 0;
        for (JSONObject r : store.find("giftRecords", r -> Store.same(r.get("targetPlayerId"), playerId))) {
            current += Store.asInt(r.get("glamour"), 0);
        }
        List<JSONObject> levels = store.all("glamourLevels");
        levels.sort(Comparator.comparingInt(l -> l.getIntValue("minGlamour")));
        int level = 0, next = current;
        for (JSONObject l : levels) {
            if (l.getIntValue("minGlamour") <= current) level = l.getIntValue("level");
            else { next = l.getIntValue("minGlamour"); break; }
        }
        JSONObject g = new JSONObject(true);
        g.put("glamourLevel", String.valueOf(level));
        g.put("needGlamour", String.valueOf(next - current));
        g.put("currentGlamour", String.valueOf(current));
        g.put("totalGlamour", String.valueOf(next));
        return g;
    }

    /** The caller's player id (code 2 / login_status "2" for an unknown token). */
    private static Object me(Request req) {
        return req.requireUser().get("playerId");
    }

    private static JSONObject chatUser(Store store, Object playerId) {
        return store.byId("chatUsers", playerId);
    }

    /** A person row as the contact and member lists read it; playerName is the viewer's remark when set. */
    private static JSONObject person(Store store, Object viewer, JSONObject c) {
        JSONObject f = store.first("friendships", r -> Store.same(r.get("playerId"), viewer) && Store.same(r.get("friendId"), c.get("id")));
        String remark = f == null ? "" : f.getString("remark");
        JSONObject p = new JSONObject(true);
        p.put("playerId", str(c.get("id")));
        p.put("huanxinId", c.getString("huanxinId"));
        p.put("playerName", remark == null || remark.isEmpty() ? c.getString("playerName") : remark);
        p.put("name", c.getString("playerName"));
        p.put("nickName", c.getString("nickName"));
        p.put("namePrefix", "");
        p.put("sex", c.getString("sex"));
        p.put("deptName", c.getString("deptName"));
        p.put("phone", c.getString("phone"));
        p.put("job", c.getString("job"));
        return p;
    }

    private static boolean isIn(JSONObject g, String key, Object playerId) {
        JSONArray a = g.getJSONArray(key);
        if (a != null) for (Object o : a) if (Store.same(o, playerId)) return true;
        return false;
    }

    private static List<JSONObject> page(List<JSONObject> rows, Request req) {
        int start = Math.max(0, req.pathInt("start", 0));
        int end = Math.min(rows.size(), req.pathInt("end", rows.size()));
        return start >= end ? new ArrayList<>() : new ArrayList<>(rows.subList(start, end));
    }

    private static String str(Object v) {
        return v == null ? "" : String.valueOf(v);
    }
}
