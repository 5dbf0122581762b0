// Replacement of the app's backend, for tests and the start command: the punch clock (attendance).
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Attendance. data/punchclock.json: clockActivities {id, orgId, address, longitude, latitude,
 * scopeRadius (metres), beginSignDate, endSignDate ("HH:mm", the working hours)}; a user's
 * activity is the first one of the user's orgId. Collection punchRecords {activityId, playerId,
 * nickName, signDate "yyyy-MM-dd", signInDate and signOutDate "HH:mm" ("" until punched), remark,
 * status}: one record per player and day, signed in and out once each by the server's clock.
 * status "1" (normal) when signed in by the start and out from the end of the hours, else "2".
 * The app checks the place itself (it sends no position).
 */
public final class PunchClockRoutes {
    private static final String BASE = "school/comm/glearnings/punchClockRecord/";
    private static final DateTimeFormatter HM = DateTimeFormatter.ofPattern("HH:mm");

    private PunchClockRoutes() {}

    public static void install(StubServer server) {
        // The server clock: r.t = epoch milliseconds.
        server.route("GET", "school/comm/m/school/time", req -> Reply.ok().r("t", String.valueOf(System.currentTimeMillis())));

        // PunchClock_Activity: d[0] = the user's activity with today's sign-in and sign-out times.
        server.route("POST", BASE + "clockActivity", req -> {
            JSONObject user = req.requireUser();
            JSONObject act = req.store().first("clockActivities", "orgId", user.get("orgId"));
            if (act == null) return Reply.fail("今天没有考勤活动");
            JSONObject today = today(req.store(), act, user);
            JSONObject row = row(act, "id", "address", "longitude", "latitude", "scopeRadius", "beginSignDate", "endSignDate");
            row.put("signInDate", today == null ? "" : today.getString("signInDate"));
            row.put("signOutDate", today == null ? "" : today.getString("signOutDate"));
            return Reply.ok().d(Collections.singletonList(row));
        });

        // ?signType=1 signs today in, 2 signs today out; each once.
        server.route("POST", BASE + "{id}/addSignRecord", req -> {
            JSONObject user = req.requireUser();
            JSONObject act = req.store().byId("clockActivities", req.pathParam("id"));
            if (act == null) return Reply.fail("考勤活动不存在");
            String type = req.param("signType", "");
            LocalTime now = LocalTime.now().withSecond(0).withNano(0);
            String error = req.store().tx(st -> {
                JSONObject rec = today(st, act, user);
                if ("1".equals(type)) {
                    if (rec != null) return "今天已经签到";
                    rec = new JSONObject(true);
                    rec.put("activityId", act.get("id"));
                    rec.put("playerId", user.get("playerId"));
                    rec.put("nickName", user.getString(user.get("nickName") != null ? "nickName" : "truename"));
                    rec.put("signDate", LocalDate.now().toString());
                    rec.put("signInDate", now.format(HM));
                    rec.put("signOutDate", "");
                    rec.put("remark", "");
                    rec.put("status", now.isAfter(LocalTime.parse(act.getString("beginSignDate"))) ? "2" : "1");
                    st.insert("punchRecords", rec);
                    return null;
                }
                if (!"2".equals(type)) return "打卡类型错误";
                if (rec == null) return "请先签到";
                if (!rec.getString("signOutDate").isEmpty()) return "今天已经签离";
                boolean early = now.isBefore(LocalTime.parse(act.getString("endSignDate")));
                st.update("punchRecords", rec.get("id"), r -> {
                    r.put("signOutDate", now.format(HM));
                    if (early) r.put("status", "2");
                });
                return null;
            });
            return error == null ? Reply.ok("打卡成功") : Reply.fail(error);
        });

        // KaoQinRecord_Activity: the user's records of the activity, for the calendar marks.
        server.route("POST", BASE + "{id}", req -> {
            JSONObject user = req.requireUser();
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject r : mine(req.store(), req.pathParam("id"), user)) {
                rows.add(row(r, "id", "signDate", "signInDate", "signOutDate", "remark", "status"));
            }
            return Reply.ok().d(rows);
        });

        // {remark} on one of the user's own records.
        server.route("POST", BASE + "{id}/update", req -> {
            JSONObject user = req.requireUser();
            JSONObject rec = req.store().byId("punchRecords", req.pathParam("id"));
            if (rec == null || !Store.same(rec.get("playerId"), user.get("playerId"))) return Reply.fail("考勤记录不存在");
            req.store().update("punchRecords", rec.get("id"), r -> r.put("remark", req.param("remark", "").trim()));
            return Reply.ok("备注成功");
        });

        // KaoQinAttendanceList_Activity: today's sign-ins of the activity, earliest first, rows
        // [start, end); r = the user's place today ("" before signing in) and normal/abnormal days.
        server.route("GET", "school/comm/glearnings/signRecordRank/{id}/{start}/{end}", req -> {
            JSONObject user = req.requireUser();
            String today = LocalDate.now().toString();
            List<JSONObject> rank = req.store().find("punchRecords", r -> Store.same(r.get("activityId"), req.pathParam("id"))
                    && today.equals(r.getString("signDate")));
            rank.sort(Comparator.comparing((JSONObject r) -> r.getString("signInDate")).thenComparingInt(r -> r.getIntValue("id")));
            String myRank = "";
            List<JSONObject> rows = new ArrayList<>();
            for (int i = 0; i < rank.size(); i++) {
                if (Store.same(rank.get(i).get("playerId"), user.get("playerId"))) myRank = String.valueOf(i + 1);
                if (i >= req.pathInt("start", 0) && i < req.pathInt("end", 10)) rows.add(row(rank.get(i), "playerId", "nickName", "signInDate"));
            }
            List<JSONObject> mine = mine(req.store(), req.pathParam("id"), user);
            long normal = mine.stream().filter(r -> "1".equals(r.getString("status"))).count();
            return Reply.ok().d(rows).r("myRank", myRank).r("normalCount", String.valueOf(normal))
                    .r("exceptionalCount", String.valueOf(mine.size() - normal));
        });
    }

    private static JSONObject today(Store st, JSONObject act, JSONObject user) {
        String day = LocalDate.now().toString();
        return st.first("punchRecords", r -> Store.same(r.get("activityId"), act.get("id"))
                && Store.same(r.get("playerId"), user.get("playerId")) && day.equals(r.getString("signDate")));
    }

    private static List<JSONObject> mine(Store st, String activityId, JSONObject user) {
        return st.find("punchRecords", r -> Store.same(r.get("activityId"), activityId) && Store.same(r.get("playerId"), user.get("playerId")));
    }

    private static JSONObject row(JSONObject from, String... keys) {
        JSONObject o = new JSONObject(true);
        for (String k : keys) o.put(k, from.getString(k) == null ? "" : from.getString(k));
        return o;
    }
}
