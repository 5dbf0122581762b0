// Replacement of the app's backend, for tests and the start command: micro courses (categories,
// courses and their items, completion, comments, praise, favourites, grades, quizzes).
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Collections: "mcCategories" {id, name, parentObjId}; "curriculums" (courses, shared with the home
 * page) {id, name, keyword, img, classifyId, createDate, items: [{id, name, type, url, pages?,
 * paper?}]}. Per player: "mcProgress" {playerId, courseId, periodId} (finished items),
 * "mcScormRecords" (LMS attempts), "mcPraises", "mcFavorites", "mcGrades" {grade 1..5},
 * "mcComments" (sourceType "4" on a course, "2" a reply to a comment), "mcResults" (graded papers).
 * Item types: "2" video, "13" document, "10" web page, "12" LMS, "3" evaluation, "4" homework.
 */
public final class MicroclassRoutes {
    private MicroclassRoutes() {}

    private static final String COURSES = "curriculums";

    public static void install(StubServer server) {
        // d[0] = every category; the app groups them by parentObjId (null = top level).
        server.route("GET", "air2/api/microCenter/classifys", req -> {
            List<JSONObject> rows = req.store().all("mcCategories");
            rows.sort(Comparator.comparingInt(c -> c.getIntValue("seqSort")));
            for (JSONObject c : rows) c.putIfAbsent("parentObjId", null);
            return Reply.ok().tuple(new JSONArray(new ArrayList<Object>(rows)));
        });

        // Courses of ?classifyId whose name or keywords hold every word of ?keyword, sorted by
        // ?orderType (1 most learners, 2 most praise, 3 newest), page ?page of ?size rows.
        server.route("GET", "air2/api/microCenter/searchCurriculums", req -> {
            String[] words = req.param("keyword", "").trim().split("\\s+");
            String classify = req.param("classifyId", "");
            List<JSONObject> rows = req.store().find(COURSES, c -> (classify.isEmpty() || Store.same(c.get("classifyId"), classify))
                    && Arrays.stream(words).allMatch(w -> (c.getString("name") + " " + c.getString("keyword")).contains(w)));
            for (JSONObject c : rows) counts(req.store(), c);
            String order = req.param("orderType", "");
            Comparator<JSONObject> by = order.equals("1") ? Comparator.comparingInt(c -> -c.getIntValue("learnNum"))
                    : order.equals("2") ? Comparator.comparingInt(c -> -c.getIntValue("praiseNum"))
                    : order.equals("3") ? Comparator.comparing((JSONObject c) -> c.getString("createDate"), Comparator.nullsLast(Comparator.reverseOrder()))
                    : (a, b) -> 0;
            rows.sort(by);
            int size = Math.max(1, req.intParam("size", 20)), from = Math.min(rows.size(), req.intParam("page", 0) * size);
            JSONArray content = new JSONArray();
            for (JSONObject c : rows.subList(from, Math.min(rows.size(), from + size))) content.add(row(c, "id", "name", "keyword", "img", "learnNum", "praiseNum"));
            JSONObject page = new JSONObject(true);
            page.put("content", content);
            page.put("totalElements", rows.size());
            return Reply.ok().tuple(page);
        });

        // d = [course info, [items with ifFinish "2" done / "1" not], {periodRecords, praise, grade}].
        server.route("GET", "air2/api/microCenter/curriculum/{id}", req -> {
            String player = player(req);
            JSONObject course = course(req);
            counts(req.store(), course);
            Set<String> done = done(req.store(), player, course.get("id"));
            JSONArray items = new JSONArray(), records = new JSONArray();
            for (JSONObject it : items(course)) {
                JSONObject row = row(it, "id", "name", "type");
                row.put("url", req.server().absUrl(it.getString("url")));
                row.put("ifFinish", done.contains(it.getString("id")) ? "2" : "1");
                items.add(row);
                if (done.contains(it.getString("id"))) records.add(new JSONObject(true).fluentPut("periodId", it.getString("id")));
            }
            JSONObject graded = mine(req.store(), "mcGrades", player, course.get("id"));
            JSONObject change = new JSONObject(true);
            change.put("periodRecords", records);
            change.put("praise", mine(req.store(), "mcPraises", player, course.get("id")) == null ? "1" : "2");
            change.put("grade", graded == null ? null : graded.getString("grade"));
            return Reply.ok().tuple(row(course, "id", "name", "remark", "createName", "img", "learnNum", "praiseNum", "grade"), items, change);
        });

        server.route("GET", "air2/api/microCenter/curriculum/{id}/addPraise", req -> {
            String player = player(req);
            Object id = course(req).get("id");
            if (mine(req.store(), "mcPraises", player, id) != null) return Reply.fail("您已点过赞");
            req.store().insert("mcPraises", new JSONObject(true).fluentPut("playerId", player).fluentPut("courseId", id));
            return Reply.ok();
        });

        server.route("GET", "air2/api/microCenter/curriculum/{id}/removePraise", req -> {
            String player = player(req);
            Object id = course(req).get("id");
            return req.store().delete("mcPraises", mineTest(player, id)) > 0 ? Reply.ok() : Reply.fail("您还没有点赞");
        });

        // The caller has finished this item of the course.
        server.route("GET", "air2/api/microCenter/curriculum/{id}/period/{period}/affirmPeriod", req -> {
            String player = player(req);
            JSONObject course = course(req);
            item(course, req.pathParam("period"));
            finish(req.store(), player, course.get("id"), req.pathParam("period"));
            return Reply.ok();
        });

        // Form grade=1..5, once per player and only after every item is finished; s.curriculumGrade
        // is the course's new average.
        server.route("POST", "air2/api/microCenter/curriculum/{id}/grade", req -> {
            String player = player(req);
            JSONObject course = course(req);
            int grade = req.intParam("grade", 0);
            if (grade < 1 || grade > 5) return Reply.fail("评分应为1到5星");
            if (done(req.store(), player, course.get("id")).size() < items(course).size()) return Reply.fail("学完全部课时后才能评分");
            if (mine(req.store(), "mcGrades", player, course.get("id")) != null) return Reply.fail("您已评过分");
            req.store().insert("mcGrades", new JSONObject(true).fluentPut("playerId", player).fluentPut("courseId", course.get("id")).fluentPut("grade", grade));
            counts(req.store(), course);
            return Reply.ok().s(new JSONObject(true).fluentPut("curriculumGrade", course.getString("grade")));
        });

        // Comments on course {id} (sourceType 4), newest first, page {page} of {size}, each with its
        // replies: d[0] = {commentList}.
        server.route("GET", "air2/api/comments/{id}/{type}/{x}/{page}/{size}/findCommentList", req -> {
            player(req);
            List<JSONObject> rows = req.store().find("mcComments", c -> c.getString("sourceType").equals(req.pathParam("type"))
                    && Store.same(c.get("sourceId"), req.pathParam("id")));
            rows.sort(Comparator.comparingLong(c -> -c.getLongValue("createDate")));
            int size = Math.max(1, req.pathInt("size", 10)), from = Math.min(rows.size(), req.pathInt("page", 0) * size);
            JSONArray list = new JSONArray();
            for (JSONObject c : rows.subList(from, Math.min(rows.size(), from + size))) {
                JSONObject row = comment(c);
                row.put("ifopen", "0");
                JSONArray replys = new JSONArray();
                for (JSONObject r : req.store().find("mcComments", r -> r.getString("sourceType").equals("2") && Store.same(r.get("sourceId"), c.get("id")))) {
                    JSONObject reply = comment(r);
                    reply.put("targetPlayerId", r.getString("targetPlayerId"));
                    reply.put("targetUsername", r.getString("targetPlayerName"));
                    replys.add(0, reply);
                }
                row.put("replys", replys);
                list.add(row);
            }
            return Reply.ok().tuple(new JSONObject(true).fluentPut("commentList", list));
        });

        // JSON {sourceType "4", sourceId course, content} comments a course; {sourceType "2",
        // sourceId comment, targetPlayerId, content} replies to a comment. d = [new id].
        server.route("POST", "air2/api/comment", req -> {
            JSONObject user = req.requireUser();
            String type = req.param("sourceType", ""), content = req.param("content", "").trim();
            if (content.isEmpty()) return Reply.fail("请输入评论内容");
            Object source = req.param("sourceId");
            boolean known = type.equals("4") ? req.store().byId(COURSES, source) != null
                    : type.equals("2") && req.store().first("mcComments", c -> Store.same(c.get("id"), source) && c.getString("sourceType").equals("4")) != null;
            if (!known) return Reply.fail("评论对象不存在");
            JSONObject c = new JSONObject(true);
            c.put("sourceType", type);
            c.put("sourceId", source);
            c.put("playerId", user.getString("playerId"));
            c.put("playerName", user.getString("truename"));
            c.put("headImgUrl", req.server().absUrl(user.getString("headImgUrl")));
            String target = req.param("targetPlayerId");
            JSONObject named = target == null ? null : req.store().first("mcComments", "playerId", target);
            c.put("targetPlayerId", target);
            c.put("targetPlayerName", named == null ? null : named.getString("playerName"));
            c.put("content", content);
            c.put("createDate", System.currentTimeMillis());
            return Reply.ok().tuple(req.store().insert("mcComments", c).get("id"));
        });

        // Saving an already saved course answers with its favourite again.
        server.route("POST", "school/resource/comm/favorite/saveFavoriteManage/{id}/4", req -> {
            String player = player(req);
            JSONObject course = course(req);
            JSONObject fav = mine(req.store(), "mcFavorites", player, course.get("id"));
            if (fav == null) fav = req.store().insert("mcFavorites", new JSONObject(true).fluentPut("playerId", player)
                    .fluentPut("courseId", course.get("id")).fluentPut("title", course.getString("name")));
            return Reply.ok().r("favoriteId", fav.getString("id"));
        });

        server.route("POST", "school/resource/comm/favorite/delFavorite/{id}/4/{fav}", req -> {
            String player = player(req);
            Object id = course(req).get("id");
            int n = req.store().delete("mcFavorites", f -> mineTest(player, id).test(f) && Store.same(f.get("id"), req.pathParam("fav")));
            return n > 0 ? Reply.ok() : Reply.fail("没有这条收藏");
        });

        // The caller's attempt at an LMS item: d = [record], or [null] when it has none.
        server.route("GET", "air2/api/glearn/scormRecord/{uid}/{id}/{period}/findTaskStatus", req -> {
            player(req);
            JSONObject rec = req.store().first("mcScormRecords", r -> Store.same(r.get("playerId"), req.pathParam("uid"))
                    && Store.same(r.get("courseId"), req.pathParam("id")) && Store.same(r.get("periodId"), req.pathParam("period")));
            return Reply.ok().tuple(rec);
        });

        // Launch page of an LMS item (?access_token, entryId, taskId, checkId): this plain content
        // completes on launch, so opening it records a completed attempt.
        server.route("GET", "microclass/lms/{period}/index.html", req -> {
            String player = player(req);
            JSONObject course = req.store().byId(COURSES, req.param("taskId"));
            if (course == null) throw new Reply.Failure(Reply.fail("课程不存在"));
            JSONObject item = item(course, req.param("checkId"));
            if (req.store().count("mcScormRecords", r -> mineTest(player, course.get("id")).test(r) && Store.same(r.get("periodId"), item.get("id"))) == 0)
                req.store().insert("mcScormRecords", new JSONObject(true).fluentPut("playerId", player).fluentPut("courseId", course.get("id"))
                        .fluentPut("periodId", item.get("id")).fluentPut("status", "completed"));
            String html = "<html><body><h1>" + item.getString("name") + "</h1></body></html>";
            return Reply.bytes(200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
        });

        // Page images of a document item: a bare array of file names beside this list.
        server.route("GET", "microclass/doc/{period}/list.json", req -> {
            JSONObject item = null;
            for (JSONObject c : req.store().all(COURSES)) for (JSONObject it : items(c)) if (Store.same(it.get("id"), req.pathParam("period"))) item = it;
            if (item == null || item.getJSONArray("pages") == null) return Reply.notFound(req.path());
            return Reply.json(item.getJSONArray("pages"));
        });
        // A page image named in that list, beside it.
        server.route("GET", "microclass/doc/{period}/{page}", req -> req.server().image("microclass/doc/" + req.pathParam("period") + "/" + req.pathParam("page")));

        // The caller's stored result of a paper: d = [{resultType "3" (submitted, review) or "1"
        // (none yet), resultJson, score, passed}].
        server.route("GET", "school/resource/comm/resource/questionbank/{id}/{period}/getResult", req -> {
            JSONObject r = result(req.store(), player(req), req.pathParam("id"), req.pathParam("period"));
            JSONObject out = new JSONObject(true);
            out.put("resultType", r == null ? "1" : "3");
            out.put("resultJson", r == null ? "" : r.getString("resultJson"));
            out.put("score", r == null ? "" : r.getString("score"));
            out.put("passed", r != null && r.getBooleanValue("passed"));
            return Reply.ok().tuple(out);
        });

        // The paper of an item of type {type}: an evaluation ("3") as r.resource and d = questions;
        // homework ("4") as d[0].paperData = {tools, questionsList}. Answer keys stay here; the
        // app keeps each answer in resultInfo.
        server.route("GET", "school/resource/comm/resource/getResourceQuestionList/{id}/{period}/{type}", req -> {
            player(req);
            JSONObject paper = paper(req);
            JSONArray questions = new JSONArray();
            for (Object q : paper.getJSONArray("questions")) {
                JSONObject row = Store.copy((JSONObject) q);
                row.remove("key");
                row.put("resultInfo", "");
                questions.add(row);
            }
            if (req.pathParam("type").equals("3")) {
                return Reply.ok().r("resource", row(paper, "title", "timeExam", "passScore")).d(questions);
            }
            JSONObject data = new JSONObject(true);
            data.put("tools", row(paper, "toolName", "timeExam"));
            data.put("questionsList", questions);
            return Reply.ok().tuple(new JSONObject(true).fluentPut("paperData", data));
        });

        // Form resultJson: per question [id, type, answer(, score)] as the app writes it (List
        // text, see loose). Graded against the keys; stored; the item counts as finished.
        server.route("POST", "school/resource/comm/resource/questionbank/{id}/{period}/{type}/commitResult", req -> {
            String player = player(req);
            JSONObject paper = paper(req);
            JSONArray answers = loose(req.param("resultJson", ""));
            int total = 0;
            for (Object q : paper.getJSONArray("questions")) {
                JSONObject question = (JSONObject) q;
                String id = question.containsKey("questionId") ? question.getString("questionId") : question.getString("id");
                for (Object a : answers) {
                    JSONArray entry = (JSONArray) a;
                    if (!id.equals(entry.getString(0)) || question.getString("key") == null) continue;
                    Object value = entry.size() > 2 ? entry.get(2) : null;
                    if (value instanceof JSONArray) value = ((JSONArray) value).isEmpty() ? null : ((JSONArray) value).get(0);
                    JSONArray options = question.containsKey("qoList") ? question.getJSONArray("qoList") : question.getJSONArray("optionList");
                    boolean choice = options != null && !options.isEmpty();
                    if (value != null && norm(String.valueOf(value), choice).equals(norm(question.getString("key"), choice))) total += question.getIntValue("score");
                }
            }
            String course = req.pathParam("id"), period = req.pathParam("period");
            req.store().delete("mcResults", r -> mineTest(player, course).test(r) && Store.same(r.get("periodId"), period));
            JSONObject stored = new JSONObject(true);
            stored.put("playerId", player);
            stored.put("courseId", course);
            stored.put("periodId", period);
            stored.put("resultJson", answers.toJSONString());
            stored.put("score", String.valueOf(total));
            stored.put("passed", total >= paper.getIntValue("passScore"));
            req.store().insert("mcResults", stored);
            finish(req.store(), player, course, period);
            return Reply.ok().r("totalScore", String.valueOf(total));
        });
    }

    // ---- helpers ----

    private static String player(Request req) {
        return req.requireUser().getString("playerId");
    }

    private static JSONObject course(Request req) {
        JSONObject c = req.store().byId(COURSES, req.pathParam("id"));
        if (c == null) throw new Reply.Failure(Reply.fail("课程不存在"));
        return c;
    }

    private static List<JSONObject> items(JSONObject course) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray a = course.getJSONArray("items");
        if (a != null) for (Object o : a) out.add((JSONObject) o);
        return out;
    }

    private static JSONObject item(JSONObject course, String period) {
        for (JSONObject it : items(course)) if (Store.same(it.get("id"), period)) return it;
        throw new Reply.Failure(Reply.fail("课时不存在"));
    }

    /** The paper of item {period} of course {id}; it must be of kind {type}. */
    private static JSONObject paper(Request req) {
        JSONObject item = item(course(req), req.pathParam("period"));
        if (item.getJSONObject("paper") == null || !item.getString("type").equals(req.pathParam("type"))) {
            throw new Reply.Failure(Reply.fail("该课时没有试卷"));
        }
        return item.getJSONObject("paper");
    }

    private static java.util.function.Predicate<JSONObject> mineTest(String player, Object course) {
        return r -> Store.same(r.get("playerId"), player) && Store.same(r.get("courseId"), course);
    }

    private static JSONObject mine(Store store, String coll, String player, Object course) {
        return store.first(coll, mineTest(player, course));
    }

    private static JSONObject result(Store store, String player, Object course, String period) {
        return store.first("mcResults", r -> mineTest(player, course).test(r) && Store.same(r.get("periodId"), period));
    }

    /** Ids of the items the player finished: confirmed ones and completed LMS attempts. */
    private static Set<String> done(Store store, String player, Object course) {
        Set<String> ids = new HashSet<>();
        for (JSONObject r : store.find("mcProgress", mineTest(player, course))) ids.add(r.getString("periodId"));
        for (JSONObject r : store.find("mcScormRecords", mineTest(player, course))) ids.add(r.getString("periodId"));
        return ids;
    }

    private static void finish(Store store, String player, Object course, String period) {
        if (!done(store, player, course).contains(period)) {
            store.insert("mcProgress", new JSONObject(true).fluentPut("playerId", player).fluentPut("courseId", course).fluentPut("periodId", period));
        }
    }

    /** Sets learnNum (players with a finished item), praiseNum and grade (average, one decimal, or null). */
    private static void counts(Store store, JSONObject c) {
        Set<String> learners = new HashSet<>();
        for (JSONObject r : store.find("mcProgress", r -> Store.same(r.get("courseId"), c.get("id")))) learners.add(r.getString("playerId"));
        c.put("learnNum", String.valueOf(learners.size()));
        c.put("praiseNum", String.valueOf(store.count("mcPraises", r -> Store.same(r.get("courseId"), c.get("id")))));
        List<JSONObject> grades = store.find("mcGrades", r -> Store.same(r.get("courseId"), c.get("id")));
        double avg = grades.stream().mapToInt(g -> g.getIntValue("grade")).average().orElse(-1);
        c.put("grade", avg < 0 ? null : String.format(java.util.Locale.ROOT, "%.1f", avg));
    }

    private static JSONObject comment(JSONObject c) {
        JSONObject row = row(c, "id", "playerId", "playerName", "content", "headImgUrl");
        row.put("username", c.getString("playerName"));
        row.put("formatterDate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(c.getLongValue("createDate"))));
        return row;
    }

    /** A copy of the named keys (absent ones as null). */
    private static JSONObject row(JSONObject src, String... keys) {
        JSONObject o = new JSONObject(true);
        for (String k : keys) o.put(k, src.get(k));
        return o;
    }

    /** A choice answer as its sorted letters ("CA" = "AC"); other answers trimmed, case ignored. */
    private static String norm(String s, boolean choice) {
        char[] c = s.trim().toUpperCase().toCharArray();
        if (choice) Arrays.sort(c);
        return new String(c);
    }

    /**
     * The app's answers are List.toString() text, e.g. [[q1, 1, "A", 5], [7, 4, ["AC"]]]: answers
     * are JSON strings, ids and numbers bare words. Bare words become strings.
     */
    static JSONArray loose(String text) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < text.length(); ) {
            char c = text.charAt(i);
            if (c == '"') {
                int j = i + 1;
                while (j < text.length() && text.charAt(j) != '"') j += text.charAt(j) == '\\' ? 2 : 1;
                out.append(text, i, Math.min(j + 1, text.length()));
                i = j + 1;
            } else if ("[], ".indexOf(c) >= 0) {
                out.append(c);
                i++;
            } else {
                int j = i;
                while (j < text.length() && "[],".indexOf(text.charAt(j)) < 0) j++;
                String w = text.substring(i, j).trim();
                out.append(w.equals("null") ? "null" : JSON.toJSONString(w));
                i = j;
            }
        }
        try {
            return JSON.parseArray(out.toString());
        } catch (RuntimeException e) {
            throw new Reply.Failure(Reply.fail("答案格式有误"));
        }
    }
}
