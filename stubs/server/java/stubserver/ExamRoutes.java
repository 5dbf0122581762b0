// Replacement of the app's backend, for tests and the start command: exams, attempts, grading, ranks and wrong questions.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Routes of the exam area. Records (data/exams.json): exams {title, remark, beginDate, endDate,
 * timeLimit (seconds), passScore, againTime (retakes allowed), questions [{id, type 1 single / 2
 * multiple / 3 true-false, name, options, correct (key letters, A = first option; true-false A
 * true / B false), score, analyse}]} and examResults, one per attempt {examId, userId, status "2"
 * open / "4" graded, answers ["questionId@LETTERS"], score, pass "1" passed / "2" failed,
 * againTime (retake number), startedAt (ms), commitDate}. Grading also sums an attempt up in
 * examScores {examId, userId, score, timeLong, commitDate, right, wrong, wrongs [{answer,
 * questionJson}]}, which the "my scores" page reads (MyRoutes).
 */
public final class ExamRoutes {
    private static final String OLD = "school/exam/website/questionbank/evaluationActivity/";

    private ExamRoutes() {}

    public static void install(StubServer s) {
        // Examination_Activity, first tab (no envelope): the exams open now, d[0] = rows.
        s.route("GET", "air2/api/exams/list", req -> {
            int uid = uid(req);
            JSONArray rows = new JSONArray();
            for (JSONObject e : req.store().all("exams")) if (closed(e) == null) rows.add(row(req.store(), e, uid));
            return Reply.json(obj("d", new JSONArray(Arrays.<Object>asList(rows))));
        });

        // Second tab (no envelope): every exam, latest first, page ?page= (from 0) of ?size= rows in d[0].content.
        s.route("GET", "air2/api/exams/learn", req -> {
            int uid = uid(req);
            List<JSONObject> exams = req.store().all("exams");
            exams.sort(Comparator.comparing((JSONObject e) -> e.getString("beginDate")).reversed());
            JSONArray rows = new JSONArray();
            for (JSONObject e : page(exams, req.intParam("page", 0), req.intParam("size", 10))) rows.add(row(req.store(), e, uid));
            return Reply.json(obj("d", new JSONArray(Arrays.<Object>asList(obj("content", rows, "totalElements", exams.size())))));
        });

        // Enter: d = [exam, paper without key, this user's attempt, seconds left]. Opens an attempt
        // inside the exam's dates when the user has none; an open attempt past its time is graded.
        s.route("GET", "air2/api/exam/{id}/enter", req -> {
            int uid = uid(req);
            JSONObject exam = exam(req);
            JSONObject att = latest(req.store(), exam, uid);
            if (att == null) {
                if (closed(exam) != null) return Reply.fail(closed(exam));
                att = req.store().insert("examResults", attempt(exam, uid, 0));
            }
            if ("2".equals(att.getString("status")) && secondsLeft(exam, att) == 0) att = grade(req.store(), exam, att, att.getJSONArray("answers"));
            return Reply.ok().tuple(detail(exam), paper(exam, false), result(att), secondsLeft(exam, att));
        });

        // Saves the answers of an open attempt (form field answers = ["questionId@LETTERS",...]).
        s.route("POST", "air2/api/exam/{id}/result/{rid}/update", req -> {
            JSONObject exam = exam(req), att = ownAttempt(req, exam);
            if (!"2".equals(att.getString("status"))) return Reply.fail("本次考试已交卷");
            JSONArray answers = answers(exam, req.param("answers"));
            if (secondsLeft(exam, att) == 0) {
                grade(req.store(), exam, att, att.getJSONArray("answers"));
                return Reply.fail("考试时间已到，已自动交卷");
            }
            req.store().update("examResults", att.get("id"), r -> r.put("answers", answers));
            return Reply.ok();
        });

        // Hands an open attempt in and grades it from the key.
        s.route("POST", "air2/api/exam/{id}/result/{rid}/submit", req -> {
            JSONObject exam = exam(req), att = ownAttempt(req, exam);
            if (!"2".equals(att.getString("status"))) return Reply.fail("本次考试已交卷");
            grade(req.store(), exam, att, answers(exam, req.param("answers")));
            return Reply.ok("交卷成功");
        });

        // Score of an attempt (d[0] = {score, pass}); without an attempt id, the latest graded one.
        s.route("GET", "air2/api/exam/{id}/result/{rid}", req -> score(ownAttempt(req, exam(req))));
        s.route("GET", "air2/api/exam/{id}/result", req -> {
            JSONObject exam = exam(req);
            int uid = uid(req);
            List<JSONObject> done = req.store().find("examResults", r -> mine(r, exam, uid) && "4".equals(r.getString("status")));
            return done.isEmpty() ? Reply.fail("尚未交卷") : score(done.get(done.size() - 1));
        });

        // Retake: a failed attempt with retakes left opens the next attempt (the app then enters).
        s.route("GET", "air2/api/exam/{id}/result/{rid}/againTime", req -> {
            JSONObject exam = exam(req), att = ownAttempt(req, exam);
            if (!"2".equals(att.getString("pass"))) return Reply.fail("本次考试无需补考");
            if (att.getIntValue("againTime") >= exam.getIntValue("againTime")) return Reply.fail("补考次数已用完");
            if (closed(exam) != null) return Reply.fail(closed(exam));
            JSONObject last = latest(req.store(), exam, uid(req));
            if (Store.same(last.get("id"), att.get("id"))) req.store().insert("examResults", attempt(exam, uid(req), att.getIntValue("againTime") + 1));
            return Reply.ok();
        });

        // Review of a graded attempt: as enter, with the key on every question.
        s.route("GET", "air2/api/exam/{id}/result/{rid}/myReview", req -> {
            JSONObject exam = exam(req), att = ownAttempt(req, exam);
            if (!"4".equals(att.getString("status"))) return Reply.fail("尚未交卷");
            return Reply.ok().tuple(detail(exam), paper(exam, true), result(att));
        });

        // Rank list: d = [my rank (0 = none), my best score, rows by best score {rank, username, score, headImgUrl}].
        s.route("GET", "air2/api/exam/{id}/results", req -> {
            JSONObject exam = exam(req);
            int uid = uid(req);
            Map<Integer, Integer> best = new HashMap<>();
            for (JSONObject r : req.store().find("examResults", r -> Store.same(r.get("examId"), exam.get("id")) && "4".equals(r.getString("status")))) {
                best.merge(r.getIntValue("userId"), r.getIntValue("score"), Math::max);
            }
            List<Map.Entry<Integer, Integer>> order = new ArrayList<>(best.entrySet());
            order.sort(Map.Entry.<Integer, Integer>comparingByValue().reversed().thenComparing(Map.Entry.comparingByKey()));
            JSONArray rows = new JSONArray();
            int myRank = 0;
            for (Map.Entry<Integer, Integer> e : order) {
                int rank = 1;
                for (int v : best.values()) if (v > e.getValue()) rank++;
                if (e.getKey() == uid) myRank = rank;
                JSONObject u = req.store().byId("users", e.getKey());
                rows.add(obj("rank", String.valueOf(rank), "username", u == null ? "" : u.getString("truename"), "score", String.valueOf(e.getValue()),
                        "headImgUrl", req.server().absUrl(u == null || u.getString("headImgUrl") == null ? "" : u.getString("headImgUrl"))));
            }
            return Reply.ok().tuple(myRank, best.getOrDefault(uid, 0), rows);
        });

        // "My exams" (no envelope): exams with a graded attempt of the user, latest first, page
        // ?number= (from 0) in list.content.
        s.route("GET", "school/exam/website/questionbank/evaluationActivitys/findMyEvaluation", req -> {
            int uid = uid(req);
            List<JSONObject> taken = new ArrayList<>();
            for (JSONObject e : req.store().all("exams")) if (lastGraded(req.store(), e, uid) != null) taken.add(e);
            taken.sort(Comparator.comparingInt((JSONObject e) -> lastGraded(req.store(), e, uid).getIntValue("id")).reversed());
            JSONArray rows = new JSONArray();
            for (JSONObject e : page(taken, req.intParam("number", 0), req.intParam("size", 10))) {
                rows.add(row(req.store(), e, uid).fluentPut("score", lastGraded(req.store(), e, uid).getString("score")));
            }
            return Reply.json(obj("list", obj("content", rows, "totalElements", taken.size())));
        });

        // Score page of "my exams" (no envelope): the exam, the paper in the older format with its
        // key, and the user's latest graded attempt.
        s.route("GET", OLD + "{id}/getPaperInfo", req -> {
            JSONObject exam = exam(req), att = lastGraded(req.store(), exam, uid(req));
            Map<String, String> given = byQuestion(att == null ? new JSONArray() : att.getJSONArray("answers"));
            JSONArray paper = new JSONArray(), resultJson = new JSONArray();
            int[] perType = new int[4];
            int right = 0;
            for (JSONObject q : questions(exam)) {
                String type = q.getString("type"), key = q.getString("correct"), answer = given.getOrDefault(q.getString("id"), "");
                perType[Store.asInt(type, 0) % 4]++;
                if (answer.equals(sorted(key))) right++;
                resultJson.add(new JSONArray(Arrays.<Object>asList(q.getString("id"), answer)));
                paper.add(obj("id", q.getString("id"), "type", "3".equals(type) ? "4" : type, "ask_content", q.getString("name"),
                        "ask_analyse", q.getString("analyse"), "solution", "3".equals(type) ? ("A".equals(key) ? "1" : "2") : key,
                        "contentImgUrl", "", "opts", options(q)));
            }
            JSONObject activity = obj("title", exam.getString("title"), "remark", exam.getString("remark"),
                    "beginDate", exam.getString("beginDate"), "endDate", exam.getString("endDate"));
            String kinds = "单选题" + perType[1] + "道 多选题" + perType[2] + "道 判断题" + perType[3] + "道";
            return Reply.json(obj("eval_Info", obj("evaluationActivity", activity, "questionStr", kinds),
                    "result", obj("score", att == null ? "" : att.getString("score"), "endTime", att == null ? "" : att.getString("commitDate"),
                            "resultJson", resultJson, "paperData", obj("questionsList", paper)),
                    "dtInfo", obj("wrongNum", String.valueOf(att == null ? 0 : questions(exam).size() - right), "rightNum", String.valueOf(att == null ? 0 : right))));
        });

        // The review screen's "next" (no envelope): resultJson = [[questionId, "LETTERS"],...]; a
        // question now answered right leaves the user's wrong questions of this exam.
        s.route("POST", OLD + "{id}/updateQuestionWrongs", req -> {
            JSONObject exam = exam(req);
            int uid = uid(req);
            Map<String, String> keys = new HashMap<>();
            for (JSONObject q : questions(exam)) keys.put(q.getString("id"), q.getString("correct"));
            List<String> fixed = new ArrayList<>();
            for (Object pair : JSON.parseArray(req.param("resultJson", "[]"))) {
                JSONArray p = (JSONArray) pair;
                if (p.size() == 2 && sorted(p.getString(1)).equals(keys.get(p.getString(0)))) fixed.add(p.getString(0));
            }
            req.store().updateWhere("examScores", r -> Store.same(r.get("examId"), exam.get("id")) && r.getIntValue("userId") == uid,
                    r -> r.getJSONArray("wrongs").removeIf(w -> fixed.contains(JSON.parseObject(((JSONObject) w).getString("questionJson")).getString("id"))));
            return Reply.json(new JSONObject());
        });
    }

    // ---- records ----

    static int uid(Request req) {
        return req.requireUser().getIntValue("id");
    }

    static JSONObject exam(Request req) {
        JSONObject e = req.store().byId("exams", req.pathParam("id"));
        if (e == null) throw new Reply.Failure(Reply.fail("考试不存在"));
        return e;
    }

    static List<JSONObject> questions(JSONObject exam) {
        return exam.getJSONArray("questions").toJavaList(JSONObject.class);
    }

    static boolean mine(JSONObject r, JSONObject exam, int uid) {
        return Store.same(r.get("examId"), exam.get("id")) && r.getIntValue("userId") == uid;
    }

    /** The user's latest attempt at the exam, or null. */
    static JSONObject latest(Store st, JSONObject exam, int uid) {
        List<JSONObject> all = st.find("examResults", r -> mine(r, exam, uid));
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    static JSONObject lastGraded(Store st, JSONObject exam, int uid) {
        List<JSONObject> all = st.find("examResults", r -> mine(r, exam, uid) && "4".equals(r.getString("status")));
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    /** The attempt {rid} of the path, which must be the caller's attempt at this exam. */
    static JSONObject ownAttempt(Request req, JSONObject exam) {
        JSONObject att = req.store().byId("examResults", req.pathParam("rid"));
        if (att == null || !mine(att, exam, uid(req))) throw new Reply.Failure(Reply.fail("考试记录不存在"));
        return att;
    }

    static JSONObject attempt(JSONObject exam, int uid, int retake) {
        return obj("examId", exam.get("id"), "userId", uid, "status", "2", "answers", new JSONArray(), "score", "", "pass", "",
                "againTime", retake, "startedAt", System.currentTimeMillis());
    }

    /** Why no attempt can start now (before the begin or after the end date), or null. */
    static String closed(JSONObject exam) {
        String now = now();
        if (now.compareTo(exam.getString("beginDate")) < 0) return "考试尚未开始";
        return now.compareTo(exam.getString("endDate")) > 0 ? "考试已结束" : null;
    }

    static int secondsLeft(JSONObject exam, JSONObject att) {
        if (!"2".equals(att.getString("status"))) return 0;
        long used = (System.currentTimeMillis() - att.getLongValue("startedAt")) / 1000;
        return (int) Math.max(0, exam.getIntValue("timeLimit") - used);
    }

    /**
     * The form's answers, checked against the paper: each "questionId@LETTERS" names a question
     * and letters of its options (one for single choice and true-false), kept in option order.
     */
    static JSONArray answers(JSONObject exam, String text) {
        JSONArray out = new JSONArray();
        Map<String, JSONObject> byId = new HashMap<>();
        for (JSONObject q : questions(exam)) byId.put(q.getString("id"), q);
        for (Object o : JSON.parseArray(text == null ? "[]" : text)) {
            String[] p = String.valueOf(o).split("@");
            JSONObject q = p.length == 2 ? byId.get(p[0]) : null;
            String letters = p.length == 2 ? sorted(p[1]) : "";
            boolean ok = q != null && !letters.isEmpty() && (q.getString("type").equals("2") || letters.length() == 1);
            for (char c : letters.toCharArray()) ok = ok && c >= 'A' && c < 'A' + q.getJSONArray("options").size();
            if (!ok) throw new Reply.Failure(Reply.fail("答案无效：" + o));
            out.add(p[0] + "@" + letters);
        }
        return out;
    }

    /** Grades the attempt with these answers: the score of every question answered as its key. */
    static JSONObject grade(Store st, JSONObject exam, JSONObject att, JSONArray answers) {
        Map<String, String> given = byQuestion(answers);
        int score = 0, right = 0;
        JSONArray wrongs = new JSONArray();
        for (JSONObject q : questions(exam)) {
            String answer = given.getOrDefault(q.getString("id"), "");
            if (answer.equals(sorted(q.getString("correct")))) {
                score += q.getIntValue("score");
                right++;
            } else {
                JSONObject question = obj("id", q.getString("id"), "type", q.getString("type"), "name", q.getString("name"),
                        "correct", q.getString("correct"), "ask_analyse", q.getString("analyse"), "opts", options(q));
                wrongs.add(obj("answer", answer, "questionJson", question.toJSONString()));
            }
        }
        String pass = score >= exam.getIntValue("passScore") ? "1" : "2", when = now(), total = String.valueOf(score);
        JSONObject done = st.update("examResults", att.get("id"), r -> r.fluentPut("status", "4").fluentPut("answers", answers)
                .fluentPut("score", total).fluentPut("pass", pass).fluentPut("commitDate", when));
        long minutes = (System.currentTimeMillis() - att.getLongValue("startedAt")) / 60000;
        st.insert("examScores", obj("examId", exam.getString("id"), "userId", att.get("userId"), "score", total,
                "timeLong", minutes + "分钟", "commitDate", when, "right", right, "wrong", wrongs.size(), "wrongs", wrongs));
        return done;
    }

    // ---- reply parts ----

    /** A list row: the exam and this user's state (1 not started, 2 in progress, 4 finished). */
    static JSONObject row(Store st, JSONObject e, int uid) {
        JSONObject att = latest(st, e, uid);
        return obj("id", e.get("id"), "title", e.getString("title"), "remark", e.getString("remark"), "beginDate", e.getString("beginDate"),
                "endDate", e.getString("endDate"), "learnStatus", att == null ? "1" : att.getString("status"));
    }

    static JSONObject detail(JSONObject exam) {
        return obj("id", exam.get("id"), "title", exam.getString("title"), "againTime", exam.getString("againTime"));
    }

    static JSONObject paper(JSONObject exam, boolean withKey) {
        JSONArray qs = new JSONArray();
        for (JSONObject q : questions(exam)) {
            JSONObject out = obj("id", q.get("id"), "type", q.getString("type"), "name", q.getString("name"),
                    "options", q.getJSONArray("options"), "contentImgUrl", "");
            if (withKey) out.put("correct", q.getString("correct"));
            qs.add(out);
        }
        return obj("questions", qs);
    }

    static JSONObject result(JSONObject att) {
        return obj("id", att.get("id"), "status", att.getString("status"), "pass", att.getString("pass"), "score", att.getString("score"),
                "againTime", att.getString("againTime"), "answers", att.getJSONArray("answers"));
    }

    static Reply score(JSONObject att) {
        if (!"4".equals(att.getString("status"))) return Reply.fail("尚未交卷");
        return Reply.ok().tuple(obj("score", att.getString("score"), "pass", att.getString("pass")));
    }

    static JSONArray options(JSONObject q) {
        JSONArray opts = new JSONArray();
        for (Object o : q.getJSONArray("options")) opts.add(obj("content", o));
        return opts;
    }

    // ---- helpers ----

    static Map<String, String> byQuestion(JSONArray answers) {
        Map<String, String> m = new HashMap<>();
        for (Object o : answers) {
            String[] p = String.valueOf(o).split("@");
            if (p.length == 2) m.put(p[0], p[1]);
        }
        return m;
    }

    static String sorted(String letters) {
        char[] c = letters.trim().toUpperCase(Locale.ROOT).toCharArray();
        Arrays.sort(c);
        return new String(c);
    }

    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.min(all.size(), Math.max(0, page) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }
}
