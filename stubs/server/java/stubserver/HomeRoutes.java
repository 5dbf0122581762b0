// Replacement of the app's backend, for tests and the start command: the five main pages (home, tasks, applications, find, me).
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Routes of the main pages. Collections: carousels, sysNotices, areaConfigs (per serverAreaId =
 * the user's orgId), scenes (projects, "playerIds" = their learners), tasks and pushMessages (per
 * "playerId"; push "type" 19 enrol, 20 vote, 16 new course, "status" "0" unread, "newsId" the
 * enrolment's, vote's or course's id, "content" the text of an enrolment's or vote's page);
 * pictures by name from the server's data/img (projects' icons under scene/). Read from other
 * areas: curriculums (MicroclassRoutes serves the home page's courses), circlePosts (CircleRoutes;
 * the find page's red point).
 */
public final class HomeRoutes {
    private HomeRoutes() {}

    public static void install(StubServer server) {
        // Home carousel: d[] of {imgUrl, accessUrl, name, activityLogo}.
        server.route("GET", "air2/api/carousel/findCarouselCharts", req -> Reply.ok().d(req.store().all("carousels")));
        // A picture the records name (carousel imgUrl/activityLogo, a course's img): ?fileUrl=name.
        server.route("GET", "air2/player/glearn/showImage", req -> req.server().image(req.param("fileUrl", "")));
        // A project's icon in small: {icon}_s.png.
        server.route("GET", "air2/manager/glearnscene/designer/img/{name}", req -> req.server().image("scene/" + req.pathParam("name")));

        // System notices, newest first, at most ?size.
        server.route("GET", "air2/api/hall/findSysNotifications", req -> {
            List<JSONObject> rows = req.store().all("sysNotices");
            rows.sort(Comparator.comparingInt((JSONObject r) -> r.getIntValue("id")).reversed());
            return Reply.ok().d(rows.subList(0, Math.min(rows.size(), req.intParam("size", rows.size()))));
        });

        // Function switches of the caller's server area (the first area when nobody is logged in):
        // the app reads d[0].goldEnable/diamondEnable/crystalEnable.
        server.route("GET", "air2/api/hall/findGlearnServerAreaConfig", req -> {
            JSONObject user = req.user();
            JSONObject cfg = user == null ? null : req.store().first("areaConfigs", "serverAreaId", user.get("orgId"));
            if (cfg == null) cfg = req.store().first("areaConfigs", r -> true);
            return cfg == null ? Reply.fail("未配置功能") : Reply.ok().d(java.util.Collections.singletonList(cfg));
        });

        // The caller's projects, at most ?count.
        server.route("GET", "air2/api/glearn/findMyScene", req -> {
            Object player = req.requireUser().get("playerId");
            List<JSONObject> rows = req.store().find("scenes", s -> s.getJSONArray("playerIds").contains(player));
            for (JSONObject r : rows) r.remove("playerIds");
            return Reply.ok().d(rows.subList(0, Math.min(rows.size(), req.intParam("count", rows.size()))));
        });

        // The caller's tasks: d[0] = [task...].
        server.route("GET", "air2/api/glearn/myTasks", req -> {
            Object player = req.requireUser().get("playerId");
            return Reply.ok().tuple(new JSONArray(new ArrayList<Object>(req.store().find("tasks", t -> Store.same(t.get("playerId"), player)))));
        });

        // Claims a finished daily task (recordStatus "2"): its rewardJson amounts go to the
        // caller's gold (type 1), diamonds (2) and crystals (3); then the task becomes "3" (claimed).
        server.route("GET", "school/comm/glearnings/grantDailyTaskReward/dailyTaskId/{id}", req -> {
            JSONObject user = req.requireUser();
            JSONObject task = req.store().byId("tasks", req.pathParam("id"));
            if (task == null || !Store.same(task.get("playerId"), user.get("playerId")) || !"2".equals(task.getString("recordStatus"))) {
                return Reply.fail("该任务奖励不可领取");
            }
            req.store().update("users", user.get("id"), u -> {
                String[] keys = {null, "gold", "diamond", "crystal"};
                for (Object o : JSONArray.parseArray(task.getString("rewardJson"))) {
                    JSONObject r = (JSONObject) o;
                    int type = r.getIntValue("type");
                    if (type >= 1 && type <= 3) u.put(keys[type], u.getIntValue(keys[type]) + r.getIntValue("amount"));
                }
            });
            req.store().update("tasks", task.get("id"), t -> t.put("recordStatus", "3"));
            return Reply.ok("领取成功");
        });

        // Unread push messages of the caller by type, in r: enrollCount (19), voteCount (20),
        // resourceCount (16).
        server.route("GET", "school/comm/gmJpushMessage/messageCount", req -> {
            Object player = req.requireUser().get("playerId");
            Reply reply = Reply.ok();
            String[] keys = {"enrollCount", "voteCount", "resourceCount"};
            int[] types = {19, 20, 16};
            for (int i = 0; i < keys.length; i++) {
                int type = types[i];
                reply.r(keys[i], String.valueOf(req.store().count("pushMessages", m -> Store.same(m.get("playerId"), player)
                        && m.getIntValue("type") == type && "0".equals(m.getString("status")))));
            }
            return reply;
        });

        // Published learning-circle posts that others may see, since the form's lastViewDate
        // ("yyyy-MM-dd HH:mm:ss"), newest first: the find page shows d[0]'s author and keeps its createDate.
        server.route("POST", "school/social/comm/glearningCircle/redPointInfo", req -> {
            Object player = req.requireUser().get("playerId");
            String since = req.param("lastViewDate", "");
            List<JSONObject> rows = req.store().find("circlePosts", p -> !Store.same(p.get("playerId"), player)
                    && "1".equals(p.getString("status")) && !"2".equals(p.getString("canSee")) && p.getString("createDate").compareTo(since) > 0);
            rows.sort(Comparator.comparing((JSONObject p) -> p.getString("createDate")).reversed());
            return Reply.ok().d(rows);
        });

        // The page of an enrolment (?activityId=) or a vote (?voteId=) that a push or the find
        // page's lists open: the title (alert) and text (content) of a push about it.
        server.route("GET", "school/social/social/enroll/mobile/index.html", req -> pushPage(req, 19, req.param("activityId")));
        server.route("GET", "school/social/social/vote/mobile/index.html", req -> pushPage(req, 20, req.param("voteId")));

        // The me page's user-centre data: the caller's player record with study figures.
        server.route("GET", "air2/api/glearn/usercenter/findUserCenterData", req -> {
            JSONObject user = req.requireUser();
            JSONObject p = AccountRoutes.player(req.server(), user);
            p.put("studyTaskCount", String.valueOf(req.store().count("tasks", t -> Store.same(t.get("playerId"), user.get("playerId")))));
            p.put("studyTimes", String.valueOf(user.getIntValue("studyTimes")));
            p.put("accumulateGold", String.valueOf(user.containsKey("accumulateGold") ? user.getIntValue("accumulateGold") : user.getIntValue("gold")));
            return Reply.ok().d(java.util.Collections.singletonList(p));
        });
    }

    private static Reply pushPage(Request req, int type, String newsId) {
        JSONObject m = req.store().first("pushMessages", r -> r.getIntValue("type") == type && Store.same(r.get("newsId"), newsId));
        if (m == null) return Reply.notFound(req.path());
        String html = "<html><body><h3>" + m.getString("alert") + "</h3><p>" + m.getString("content") + "</p></body></html>";
        return Reply.bytes(200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }
}
