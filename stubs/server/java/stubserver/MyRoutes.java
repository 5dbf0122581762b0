// Replacement of the app's backend, for tests and the start command: search and the "my" pages.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.function.Function;

/**
 * Routes of the home extras and "my" pages, over the other areas' records: curriculums, their
 * mcCategories, mcProgress {playerId, courseId, periodId} (finished items) and mcFavorites
 * (micro courses), scenes {playerIds} (projects), circlePosts (articles: type "2"),
 * experts {userId}, giftRecords and chatUsers (gifts), pushMessages {playerId, type, status},
 * examScores {examId, userId, ...} (written when an exam is graded). Own records (data/my.json):
 * searchWords {name, hits}, sceneProgress {sceneId, playerId, progress "45.00%"},
 * learningHistory {playerId, startDate, content, minutes}, medals and medalAwards {playerId,
 * medalId}, wealthJournal {playerId, createDate, remark}.
 */
public final class MyRoutes {
    private MyRoutes() {}

    public static void install(StubServer server) {
        // MainSearch hot keywords: the most searched words first.
        server.route("GET", "air2/api/search/findWords", req -> {
            List<JSONObject> words = req.store().all("searchWords");
            words.sort(Comparator.comparingInt((JSONObject w) -> w.getIntValue("hits")).reversed());
            return Reply.ok().d(map(window(words, 0, 10), w -> obj("name", w.getString("name"))));
        });

        // MainSearch: d[0].content holds courses (no scriptName) and projects (a scriptName); each
        // search counts towards the hot keywords.
        server.route("GET", "air2/api/hall/searchIteamAndCourse", req -> {
            String kw = req.param("keyword", "").trim();
            if (!kw.isEmpty()) countSearch(req.store(), kw);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject c : req.store().find("curriculums", r -> matches(kw, r, "name", "keyword"))) {
                rows.add(obj("id", c.getString("id"), "name", c.getString("name"), "keyword", c.getString("keyword"),
                        "img", c.getString("img"), "scriptName", null));
            }
            for (JSONObject p : req.store().find("scenes", r -> matches(kw, r, "name", "glearnTagNames"))) {
                rows.add(obj("id", p.getString("id"), "name", p.getString("name"), "remark", p.getString("glearnTagNames"),
                        "icon", p.getString("icon"), "reviewEnable", p.getIntValue("reviewEnable"), "scriptName", "scene"));
            }
            return Reply.ok().tuple(obj("content", page(rows, req.intParam("page", 0), req.intParam("size", 100))));
        });

        // MainSearch_MoreList: d[0] = one page of courses (1), articles (2) or projects (3); books
        // and readings (4, 5) are not kept here.
        server.route("POST", "school/comm/search/globalSearch", req -> {
            String kw = req.param("title", "").trim();
            int type = req.intParam("queryType", 1);
            List<JSONObject> rows = new ArrayList<>();
            if (type == 1) {
                for (JSONObject c : req.store().find("curriculums", r -> matches(kw, r, "name", "keyword"))) rows.add(course(req, c));
            } else if (type == 2) {
                for (JSONObject a : req.store().find("circlePosts", r -> "2".equals(r.getString("type"))
                        && "1".equals(r.getString("status")) && matches(kw, r, "title", "label"))) {
                    rows.add(obj("id", a.getString("id"), "title", a.getString("title"), "label", a.getString("label"),
                            "thumbnailPath", "", "playerId", a.getString("playerId")));
                }
            } else if (type == 3) {
                for (JSONObject p : req.store().find("scenes", r -> matches(kw, r, "name", "glearnTagNames"))) {
                    rows.add(obj("id", p.getString("id"), "name", p.getString("name"), "glearnTagNames", p.getString("glearnTagNames"),
                            "customIcon", p.getString("customIcon")));
                }
            }
            return Reply.ok().tuple(page(rows, req.intParam("pageNumber", 0), req.intParam("pageSize", 10)));
        });

        // MyStudent: the caller's projects still being learnt (type 2) or finished (type 1).
        server.route("GET", "air2/api/glearn/findMySceneByCondition", req -> {
            Object me = me(req);
            boolean finished = req.intParam("type", 2) == 1;
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject p : req.store().find("scenes", s -> s.getJSONArray("playerIds").contains(me))) {
                JSONObject pr = req.store().first("sceneProgress", r -> Store.same(r.get("sceneId"), p.get("id")) && Store.same(r.get("playerId"), me));
                String progress = pr == null ? "0.00%" : pr.getString("progress");
                if ((Double.parseDouble(progress.replace("%", "")) >= 100) != finished) continue;
                rows.add(obj("id", p.getString("id"), "name", p.getString("name"), "remark", p.getString("glearnTagNames"),
                        "icon", p.getString("icon"), "reviewEnable", p.getIntValue("reviewEnable"), "taskProgress", progress));
            }
            return Reply.ok().d(rows);
        });

        // MyStudentMore: courses the caller's classmates (same organisation) learn: all (0), being
        // learnt (1) or finished (2); rows [start, end).
        server.route("GET", "school/comm/myRecourseLearningRecord/{start}/{end}/{type}", req -> {
            JSONObject user = req.requireUser();
            int type = req.pathInt("type", 0);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject c : req.store().all("curriculums")) {
                boolean any = false;
                for (JSONObject u : req.store().find("users", u -> Store.same(u.get("orgId"), user.get("orgId")) && !Store.same(u.get("id"), user.get("id")))) {
                    int state = state(req.store(), c, u.get("playerId"));
                    any |= state != 0 && (type == 0 || state == (type == 1 ? 2 : 1));
                }
                if (any) rows.add(course(req, c));
            }
            return Reply.ok().d(window(rows, req.pathInt("start", 0), req.pathInt("end", 10)));
        });

        // MyStudentHistory: the caller's learning history, newest first; r.totalDuration = minutes.
        server.route("GET", "school/comm/glearnigHistoryRecord/{start}/{end}", req -> {
            Object me = me(req);
            List<JSONObject> rows = req.store().find("learningHistory", r -> Store.same(r.get("playerId"), me));
            rows.sort(Comparator.comparing((JSONObject r) -> r.getString("startDate")).reversed());
            int minutes = 0;
            for (JSONObject r : rows) minutes += r.getIntValue("minutes");
            return Reply.ok().r("totalDuration", String.valueOf(minutes)).d(map(window(rows, req.pathInt("start", 0),
                    req.pathInt("end", 10)), r -> obj("startDate", r.getString("startDate"), "content", r.getString("content"))));
        });

        // MyMicroclass: the caller's courses being learnt (finishStatus 2) or finished (1).
        server.route("GET", "air2/api/microCenter/findLearnCurriculums", req -> {
            Object me = me(req);
            int status = req.intParam("finishStatus", 2);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject c : req.store().all("curriculums")) {
                if (state(req.store(), c, me) != status) continue;
                rows.add(obj("id", c.getString("id"), "name", c.getString("name"), "keyword", c.getString("keyword"),
                        "img", c.getString("img"), "learnDate", ""));
            }
            return Reply.ok().tuple(obj("content", page(rows, req.intParam("page", 0), req.intParam("size", 10))));
        });

        // MyAchieve: the medals awarded to the caller.
        server.route("GET", "air2/api/glearnings/findMyMedal", req -> {
            Object me = me(req);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject a : req.store().find("medalAwards", a -> Store.same(a.get("playerId"), me))) {
                JSONObject m = req.store().byId("medals", a.get("medalId"));
                if (m != null) rows.add(obj("name", m.getString("name"), "remark", m.getString("remark"), "icon", m.getString("icon")));
            }
            return Reply.ok().d(rows);
        });
        // A medal's icon: the app asks for "air2" + icon ("/medal/star.png").
        server.route("GET", "air2/medal/{name}", req -> req.server().image("medal/" + req.pathParam("name")));

        // Myachievement (no envelope): best score, number of attempts, right/wrong of the latest
        // attempt and every attempt of the caller in this exam.
        server.route("GET", "school/exam/website/questionbank/evaluationActivity/{id}/getSimulateResultList", req -> {
            List<JSONObject> tries = attempts(req);
            int best = 0;
            JSONArray list = new JSONArray();
            for (JSONObject t : tries) {
                best = Math.max(best, t.getIntValue("score"));
                list.add(obj("id", t.getString("id"), "score", t.getString("score"), "timeLong", t.getString("timeLong"),
                        "commitDate", t.getString("commitDate")));
            }
            JSONObject last = tries.isEmpty() ? new JSONObject() : tries.get(tries.size() - 1);
            return Reply.json(obj("maxscore", String.valueOf(best), "sresNum", String.valueOf(tries.size()),
                    "rightNum", String.valueOf(last.getIntValue("right")), "wrongNum", String.valueOf(last.getIntValue("wrong")), "dataList", list));
        });

        // Myachievement wrong questions (a bare array): those of the caller's latest attempt.
        server.route("GET", "school/exam/website/questionbank/evaluationActivity/{id}/findQuestionWrongs", req -> {
            List<JSONObject> tries = attempts(req);
            JSONArray wrongs = tries.isEmpty() ? null : tries.get(tries.size() - 1).getJSONArray("wrongs");
            return Reply.json(wrongs == null ? new JSONArray() : wrongs);
        });

        // MyCollection: the caller's favourite courses, rows [start, end).
        server.route("POST", "school/social/comm/glearningCircle/myCollectArticleList/{start}/{end}", req -> {
            Object me = me(req);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject f : req.store().find("mcFavorites", f -> Store.same(f.get("playerId"), me))) {
                JSONObject c = req.store().byId("curriculums", f.get("courseId"));
                if (c == null) continue;
                JSONObject row = course(req, c);
                row.putAll(obj("id", f.getString("id"), "courseId", c.getString("id"), "playerName", c.getString("createName"),
                        "isdel", 0, "spotNum", "0", "commentNum", "0", "praiseNum", c.getString("praiseNum")));
                rows.add(row);
            }
            return Reply.ok().d(window(rows, req.pathInt("start", 0), req.pathInt("end", 10)));
        });

        // MyCollection delete: favourite ids "3,5," of the caller.
        server.route("POST", "school/social/comm/glearningCircle/delCollects/{ids}", req -> {
            Object me = me(req);
            List<String> ids = Arrays.asList(req.pathParam("ids").split(","));
            int n = req.store().delete("mcFavorites", f -> Store.same(f.get("playerId"), me) && ids.contains(f.getString("id")));
            return n == 0 ? Reply.fail("没有可删除的收藏") : Reply.ok("删除成功");
        });

        // MyExpertSummery: saves the caller's expert profile (experts, which the learning circle shows).
        server.route("POST", "school/social/comm/glearningCircle/updateExpertInfo", req -> {
            Object uid = req.requireUser().get("id");
            JSONObject rec = obj("userId", uid, "summary", req.param("summary", "").trim(),
                    "selfEvaluation", req.param("selfEvaluation", "").trim(), "belongField", req.param("belongField", "").trim());
            for (String k : rec.keySet()) if ("".equals(rec.get(k))) return Reply.fail("请填写完整的专家信息");
            JSONObject old = req.store().first("experts", "userId", uid);
            if (old == null) req.store().insert("experts", rec);
            else req.store().update("experts", old.get("id"), r -> r.putAll(rec));
            return Reply.ok("保存成功");
        });

        // MyGiftList: gifts the caller received, newest first, with their glamour level in r.
        server.route("GET", "school/social/comm/vr/myVirtualGiftList/{start}/{end}", req -> {
            Object me = me(req);
            List<JSONObject> got = req.store().find("giftRecords", r -> Store.same(r.get("targetPlayerId"), me));
            got.sort(Comparator.comparing((JSONObject r) -> r.getString("createDate")).reversed());
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject r : window(got, req.pathInt("start", 0), req.pathInt("end", 10))) {
                JSONObject gift = req.store().byId("virtualGifts", r.get("giftId"));
                JSONObject from = req.store().byId("chatUsers", r.get("fromPlayerId"));
                rows.add(obj("giftName", gift == null ? "" : gift.getString("giftName"), "nickName", from == null ? "" : from.getString("nickName"),
                        "glamour", r.getString("glamour"), "createDate", r.getString("createDate"),
                        "thumbnail", gift == null ? "" : gift.getString("thumbnail"), "playerId", r.getString("fromPlayerId")));
            }
            Reply reply = Reply.ok().d(rows);
            JSONObject g = ChatRoutes.glamour(req.store(), me);
            for (String k : g.keySet()) reply.r(k, g.get(k));
            return reply;
        });

        // GiftMLRankList: players by glamour received; r.myRank (JSON text) is the caller's place.
        server.route("GET", "school/social/comm/vr/rankByGlamour/{start}/{end}", req -> {
            Object me = me(req);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject u : req.store().all("chatUsers")) {
                rows.add(obj("nickName", u.getString("nickName"), "playerId", u.getString("id"),
                        "currentGlamour", ChatRoutes.glamour(req.store(), u.get("id")).getString("currentGlamour")));
            }
            rows.sort(Comparator.comparingInt((JSONObject r) -> r.getIntValue("currentGlamour")).reversed());
            JSONObject mine = obj("rankNo", "0", "currentGlamour", "0");
            for (int i = 0; i < rows.size(); i++) {
                if (Store.same(rows.get(i).get("playerId"), me)) mine = obj("rankNo", String.valueOf(i + 1), "currentGlamour", rows.get(i).getString("currentGlamour"));
            }
            return Reply.ok().r("myRank", mine.toJSONString()).d(window(rows, req.pathInt("start", 0), req.pathInt("end", 20)));
        });

        // MyRichList: d[0] = one page of the caller's wealth journal, newest first.
        server.route("GET", "air2/api/hall/playerAccountJournal", req -> {
            Object me = me(req);
            List<JSONObject> rows = req.store().find("wealthJournal", r -> Store.same(r.get("playerId"), me));
            rows.sort(Comparator.comparing((JSONObject r) -> r.getString("createDate")).reversed());
            return Reply.ok().tuple(map(page(rows, req.intParam("page", 0), req.intParam("size", 10)),
                    r -> obj("createDate", r.getString("createDate"), "remark", r.getString("remark"))));
        });

        // MainFindList: the caller has read this push message (status "1").
        server.route("GET", "school/comm/gmJpushMessage/updateStatus/{id}", req -> {
            Object me = me(req);
            JSONObject m = req.store().byId("pushMessages", req.pathParam("id"));
            if (m == null || !Store.same(m.get("playerId"), me)) return Reply.fail("消息不存在");
            req.store().update("pushMessages", m.get("id"), r -> r.put("status", "1"));
            return Reply.ok();
        });
    }

    // ---- helpers ----

    static Object me(Request req) {
        return req.requireUser().get("playerId");
    }

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    static <T> List<JSONObject> map(List<T> rows, Function<T, JSONObject> f) {
        List<JSONObject> out = new ArrayList<>();
        for (T r : rows) out.add(f.apply(r));
        return out;
    }

    /** Rows [start, end) of the list. */
    static <T> List<T> window(List<T> rows, int start, int end) {
        int from = Math.max(0, Math.min(start, rows.size()));
        return new ArrayList<>(rows.subList(from, Math.max(from, Math.min(end, rows.size()))));
    }

    /** Page number (from 0) of the given size. */
    static <T> List<T> page(List<T> rows, int page, int size) {
        return window(rows, page * Math.max(size, 0), (page + 1) * Math.max(size, 0));
    }

    /** True when the keyword (empty = everything) occurs in one of the fields, ignoring case. */
    static boolean matches(String kw, JSONObject r, String... fields) {
        for (String f : fields) {
            String v = r.getString(f);
            if (kw.isEmpty() || v != null && v.toLowerCase(Locale.ROOT).contains(kw.toLowerCase(Locale.ROOT))) return true;
        }
        return false;
    }

    static void countSearch(Store store, String kw) {
        store.tx(s -> {
            for (JSONObject w : s.live("searchWords")) {
                if (kw.equalsIgnoreCase(w.getString("name"))) {
                    w.put("hits", w.getIntValue("hits") + 1);
                    return null;
                }
            }
            return s.insert("searchWords", obj("name", kw, "hits", 1));
        });
    }

    /** A course row of the "more" and learning lists. */
    static JSONObject course(Request req, JSONObject c) {
        JSONObject cat = req.store().byId("mcCategories", c.get("classifyId"));
        return obj("id", c.getString("id"), "title", c.getString("name"), "classifyName", cat == null ? "" : cat.getString("name"),
                "thumbnail", req.server().absUrl("air2/player/glearn/showImage?fileUrl=" + c.getString("img")),
                "chargeGold", c.containsKey("chargeGold") ? c.getString("chargeGold") : "0");
    }

    /** A player's state in a course: 0 not started, 2 learning, 1 every item finished. */
    static int state(Store store, JSONObject course, Object player) {
        List<Object> done = new ArrayList<>();
        for (JSONObject r : store.find("mcProgress", r -> Store.same(r.get("playerId"), player) && Store.same(r.get("courseId"), course.get("id")))) {
            done.add(r.getString("periodId"));
        }
        if (done.isEmpty()) return 0;
        JSONArray items = course.getJSONArray("items");
        if (items == null || items.isEmpty()) return 2;
        for (Object o : items) if (!done.contains(((JSONObject) o).getString("id"))) return 2;
        return 1;
    }

    static List<JSONObject> attempts(Request req) {
        int uid = req.requireUser().getIntValue("id");
        String exam = req.pathParam("id");
        List<JSONObject> tries = req.store().find("examScores", t -> t.getIntValue("userId") == uid && Store.same(t.get("examId"), exam));
        tries.sort(Comparator.comparing((JSONObject t) -> t.getString("commitDate")));
        return tries;
    }
}
