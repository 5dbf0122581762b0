// Replacement of the app's backend, for tests and the start command: a teacher's classes.
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static stubserver.ExamRoutes.obj;

/**
 * Collections: sceneTeachers {sceneId, playerId} (the scenes of HomeRoutes a teacher leads);
 * glearnClasses {id, sceneId, classNum, openningTime, closedTime, budgetGold, budgetDiamond,
 * budgetCrystal, monitorPlayerId}; classGroups {id, classId, name, maxMembers, leaderPlayerId};
 * classMembers {classId, groupId ("" none), playerId, status}; sceneTasks {id, sceneId, taskName};
 * memberCredits {sceneId, classId, memberPlayerId, taskId, credit, teacherPlayerId, curDate};
 * classTopics {id, sceneId, classId, name, content, type, createPlayerId, curDate}. Every call
 * needs a teacher who leads the scene. A group has one leader and a class one monitor: naming
 * another replaces the first. Names come from chatUsers.
 */
public final class TeacherRoutes {
    private TeacherRoutes() {}

    public static void install(StubServer server) {
        server.route("POST", "school/comm/m/glearnings/teacherScenes/{start}/{end}", req -> {
            Object me = req.requireUser().get("playerId");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject l : req.store().find("sceneTeachers", l -> Store.same(l.get("playerId"), me))) {
                JSONObject s = req.store().byId("scenes", l.get("sceneId"));
                if (s != null) rows.add(obj("id", s.getString("id"), "name", s.getString("name"), "icon", s.getString("icon"),
                        "reviewEnable", s.getIntValue("reviewEnable"), "glearnTagNames", s.getString("glearnTagNames"), "customIcon", s.getString("customIcon")));
            }
            int start = Math.max(0, req.pathInt("start", 0)), end = Math.min(rows.size(), req.pathInt("end", rows.size()));
            return Reply.ok().d(start >= end ? new ArrayList<>() : rows.subList(start, end));
        });
        server.route("POST", "school/comm/m/glearnings/glearnClasses", req -> {
            String scene = scene(req, req.param("sceneId"));
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject c : req.store().find("glearnClasses", c -> Store.same(c.get("sceneId"), scene))) {
                JSONObject r = obj("isdel", 0);
                for (String k : new String[]{"id", "sceneId", "classNum", "openningTime", "closedTime", "budgetGold", "budgetDiamond", "budgetCrystal"}) r.put(k, c.getString(k));
                rows.add(r);
            }
            return Reply.ok().d(rows);
        });
        server.route("POST", "school/comm/m/glearnClass/{sceneId}/add", req -> {
            JSONObject c = classForm(req, scene(req, req.pathParam("sceneId")), null);
            c.put("monitorPlayerId", "");
            req.store().insert("glearnClasses", c);
            return Reply.ok("添加成功");
        });
        server.route("POST", "school/comm/m/glearnClass/{sceneId}/{classId}/rename", req -> {
            JSONObject old = klass(req, req.pathParam("sceneId"), req.pathParam("classId"));
            JSONObject c = classForm(req, old.getString("sceneId"), old.get("id"));
            req.store().update("glearnClasses", old.get("id"), r -> r.putAll(c));
            return Reply.ok("修改成功");
        });
        // ids "7,9," (the app's trailing comma); all or none are deleted, with their groups, members and topics.
        server.route("POST", "school/comm/m/glearnClass/{sceneId}/{ids}/delete", req -> {
            List<Object> ids = new ArrayList<>();
            for (String id : req.pathParam("ids").split(",")) if (!id.trim().isEmpty()) ids.add(klass(req, req.pathParam("sceneId"), id.trim()).get("id"));
            if (ids.isEmpty()) return Reply.fail("请选择班级");
            for (Object id : ids) {
                req.store().deleteById("glearnClasses", id);
                for (String coll : new String[]{"classGroups", "classMembers", "classTopics"}) req.store().delete(coll, r -> Store.same(r.get("classId"), id));
            }
            return Reply.ok("删除成功");
        });
        // Groups with their members, the ungrouped as group ""; r.manager = the teacher; playerName filters.
        server.route("POST", "school/comm/m/glearnClass/{sceneId}/{classId}/getClassMembersByGroup", req -> {
            JSONObject c = klass(req, req.pathParam("sceneId"), req.pathParam("classId"));
            String q = req.param("playerName", "").trim();
            List<JSONObject> groups = req.store().find("classGroups", g -> Store.same(g.get("classId"), c.get("id")));
            groups.add(obj("id", "", "name", "", "leaderPlayerId", ""));
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject g : groups) {
                List<JSONObject> members = new ArrayList<>();
                int sum = 0, n = 0;
                for (JSONObject m : members(req.store(), c.get("id"), g.getString("id"))) {
                    sum += credit(req.store(), c.get("id"), m.get("playerId"), null);
                    n++;
                    JSONObject p = player(req.store(), m.get("playerId"));
                    if (!p.getString("playerName").contains(q)) continue;
                    p.put("isGroupLeader", Store.same(g.get("leaderPlayerId"), m.get("playerId")) ? "1" : "0");
                    p.put("isClassLeader", Store.same(c.get("monitorPlayerId"), m.get("playerId")) ? "1" : "0");
                    p.put("status", m.getString("status"));
                    members.add(p);
                }
                if (members.isEmpty() && (!q.isEmpty() || g.getString("id").isEmpty())) continue;
                rows.add(obj("groupId", g.getString("id"), "groupName", g.getString("name"),
                        "avgCredit", n == 0 ? "0" : String.valueOf(Math.round(sum * 10.0 / n) / 10.0), "members", members));
            }
            return Reply.ok().d(rows).r("manager", player(req.store(), req.requireUser().get("playerId")));
        });
        server.route("POST", "school/comm/glearnClassGroup/{groupId}/setGroupManager/{playerId}", req -> {
            JSONObject c = klass(req, req.param("sceneId"), req.param("classId"));
            JSONObject g = group(req, c, req.pathParam("groupId"));
            String p = req.pathParam("playerId");
            if (members(req.store(), c.get("id"), g.getString("id")).stream().noneMatch(m -> Store.same(m.get("playerId"), p))) return Reply.fail("该成员不在此小组");
            if (Store.same(g.get("leaderPlayerId"), p)) return Reply.fail("该成员已经是组长");
            req.store().update("classGroups", g.get("id"), r -> r.put("leaderPlayerId", p));
            return Reply.ok("设置成功");
        });
        server.route("POST", "school/comm/m/glearnClass/{sceneId}/{classId}/{playerId}/setMonitor", req -> {
            JSONObject c = klass(req, req.pathParam("sceneId"), req.pathParam("classId"));
            String p = req.pathParam("playerId");
            member(req, c, p);
            if (Store.same(c.get("monitorPlayerId"), p)) return Reply.fail("该成员已经是班长");
            req.store().update("glearnClasses", c.get("id"), r -> r.put("monitorPlayerId", p));
            return Reply.ok("设置成功");
        });
        server.route("POST", "school/comm/glearnClassGroups/list", req -> {
            JSONObject c = klass(req, req.param("sceneId"), req.param("classId"));
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject g : req.store().find("classGroups", g -> Store.same(g.get("classId"), c.get("id")))) {
                rows.add(obj("id", g.getString("id"), "name", g.getString("name"), "maxMembers", g.getString("maxMembers"),
                        "memberCount", String.valueOf(members(req.store(), c.get("id"), g.getString("id")).size())));
            }
            return Reply.ok().d(rows);
        });
        // Moves a member into another group of the class; a leader of the old group stops being one.
        server.route("POST", "school/comm/glearnClassGroups/turnGroup/{playerId}/{groupId}", req -> {
            JSONObject c = klass(req, req.param("sceneId"), req.param("classId"));
            JSONObject g = group(req, c, req.pathParam("groupId"));
            String p = req.pathParam("playerId");
            JSONObject m = member(req, c, p);
            if (Store.same(m.get("groupId"), g.get("id"))) return Reply.fail("该成员已在此小组");
            if (members(req.store(), c.get("id"), g.getString("id")).size() >= g.getIntValue("maxMembers")) return Reply.fail("该小组人数已满");
            req.store().updateWhere("classGroups", r -> Store.same(r.get("id"), m.get("groupId")) && Store.same(r.get("leaderPlayerId"), p), r -> r.put("leaderPlayerId", ""));
            req.store().updateWhere("classMembers", r -> Store.same(r.get("classId"), c.get("id")) && Store.same(r.get("playerId"), p), r -> r.put("groupId", g.getString("id")));
            return Reply.ok("移动成功");
        });
        // The scene's tasks with the credit the member holds for each.
        server.route("POST", "school/comm/glearnClassGroups/{sceneId}/{classId}/{playerId}/getSceneTasks", req -> {
            JSONObject c = klass(req, req.pathParam("sceneId"), req.pathParam("classId"));
            String p = req.pathParam("playerId");
            member(req, c, p);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject t : req.store().find("sceneTasks", t -> Store.same(t.get("sceneId"), c.get("sceneId")))) {
                rows.add(obj("taskId", t.getString("id"), "taskName", t.getString("taskName"), "credit", String.valueOf(credit(req.store(), c.get("id"), p, t.get("id")))));
            }
            return Reply.ok().d(rows);
        });
        // Form {sceneId, classId, type, memberPlayerId, taskId, credit}: credit -5..5, not 0.
        server.route("POST", "school/comm/glearnClassGroupMember/addMemmberCredit", req -> {
            JSONObject c = klass(req, req.param("sceneId"), req.param("classId"));
            String p = req.param("memberPlayerId", "");
            member(req, c, p);
            JSONObject t = req.store().first("sceneTasks", r -> Store.same(r.get("id"), req.param("taskId")) && Store.same(r.get("sceneId"), c.get("sceneId")));
            if (t == null) return Reply.fail("请选择任务");
            int credit = req.intParam("credit", 0);
            if (credit == 0 || Math.abs(credit) > 5) return Reply.fail("分值须在-5到5之间");
            req.store().insert("memberCredits", obj("sceneId", c.getString("sceneId"), "classId", c.getString("id"), "memberPlayerId", p,
                    "taskId", t.getString("id"), "credit", credit, "type", req.param("type", ""),
                    "teacherPlayerId", req.requireUser().getString("playerId"), "curDate", ExamRoutes.now()));
            return Reply.ok("加分成功");
        });
        server.route("GET", "school/comm/glearnings/glearnTopics/findByClassId", req -> {
            JSONObject c = klass(req, req.param("sceneId"), req.param("classId"));
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject t : req.store().find("classTopics", t -> Store.same(t.get("classId"), c.get("id")))) {
                rows.add(obj("id", t.getString("id"), "name", t.getString("name"), "content", t.getString("content"),
                        "createPlayerName", player(req.store(), t.get("createPlayerId")).getString("playerName"), "curDate", t.getString("curDate")));
            }
            Collections.reverse(rows);
            return Reply.ok().d(rows);
        });
        // JSON {name, content, sceneId, classId, type}.
        server.route("POST", "school/comm/glearnings/glearnTopic", req -> {
            JSONObject c = klass(req, req.param("sceneId"), req.param("classId"));
            String name = req.param("name", "").trim(), content = req.param("content", "").trim();
            if (name.isEmpty() || content.isEmpty()) return Reply.fail("请输入话题名称和内容");
            req.store().insert("classTopics", obj("sceneId", c.getString("sceneId"), "classId", c.getString("id"), "name", name, "content", content,
                    "type", req.param("type", "1"), "createPlayerId", req.requireUser().getString("playerId"), "curDate", ExamRoutes.now()));
            return Reply.ok("添加成功");
        });
        server.route("DELETE", "school/comm/glearnings/glearnTopic/{id}", req -> {
            JSONObject t = req.store().byId("classTopics", req.pathParam("id"));
            if (t == null) return Reply.fail("话题不存在");
            klass(req, t.getString("sceneId"), t.getString("classId"));
            req.store().deleteById("classTopics", t.get("id"));
            return Reply.ok("删除成功");
        });
    }

    /** The scene id when the caller leads it, else the reply "no right". */
    private static String scene(Request req, String sceneId) {
        Object me = req.requireUser().get("playerId");
        if (req.store().first("sceneTeachers", l -> Store.same(l.get("playerId"), me) && Store.same(l.get("sceneId"), sceneId)) == null) {
            throw new Reply.Failure(Reply.fail("您不是该项目的老师"));
        }
        return sceneId;
    }

    /** The class of that scene led by the caller, else a failure reply. */
    private static JSONObject klass(Request req, String sceneId, String classId) {
        scene(req, sceneId);
        JSONObject c = req.store().first("glearnClasses", r -> Store.same(r.get("id"), classId) && Store.same(r.get("sceneId"), sceneId));
        if (c == null) throw new Reply.Failure(Reply.fail("班级不存在"));
        return c;
    }

    private static JSONObject group(Request req, JSONObject c, String groupId) {
        JSONObject g = req.store().first("classGroups", r -> Store.same(r.get("id"), groupId) && Store.same(r.get("classId"), c.get("id")));
        if (g == null) throw new Reply.Failure(Reply.fail("小组不存在"));
        return g;
    }

    private static JSONObject member(Request req, JSONObject c, String playerId) {
        JSONObject m = req.store().first("classMembers", r -> Store.same(r.get("classId"), c.get("id")) && Store.same(r.get("playerId"), playerId));
        if (m == null) throw new Reply.Failure(Reply.fail("该成员不在此班级"));
        return m;
    }

    private static List<JSONObject> members(Store s, Object classId, String groupId) {
        return s.find("classMembers", m -> Store.same(m.get("classId"), classId) && String.valueOf(m.get("groupId")).equals(groupId));
    }

    /** Sum of a member's credits in a class (for one task, or all when taskId is null). */
    private static int credit(Store s, Object classId, Object playerId, Object taskId) {
        int sum = 0;
        for (JSONObject r : s.find("memberCredits", r -> Store.same(r.get("classId"), classId) && Store.same(r.get("memberPlayerId"), playerId)
                && (taskId == null || Store.same(r.get("taskId"), taskId)))) sum += r.getIntValue("credit");
        return sum;
    }

    private static JSONObject player(Store s, Object playerId) {
        JSONObject p = s.byId("chatUsers", playerId);
        return obj("playerName", p == null ? "" : p.getString("playerName"), "nickName", p == null ? "" : p.getString("nickName"), "playerId", String.valueOf(playerId));
    }

    /** The form of add and rename: a name unique in the scene, dates in order, budgets of 0 or more. */
    private static JSONObject classForm(Request req, String sceneId, Object selfId) {
        String name = req.param("classNum", "").trim(), open = req.param("openningTime", ""), close = req.param("closedTime", "");
        if (name.isEmpty()) throw new Reply.Failure(Reply.fail("请输入班级名称"));
        if (req.store().first("glearnClasses", r -> Store.same(r.get("sceneId"), sceneId) && name.equals(r.getString("classNum")) && !Store.same(r.get("id"), selfId)) != null) {
            throw new Reply.Failure(Reply.fail("班级名称已存在"));
        }
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        f.setLenient(false);
        try {
            if (!f.parse(open).before(f.parse(close))) throw new Reply.Failure(Reply.fail("结束时间须晚于开始时间"));
        } catch (ParseException e) {
            throw new Reply.Failure(Reply.fail("时间格式错误"));
        }
        JSONObject c = obj("sceneId", sceneId, "classNum", name, "openningTime", open, "closedTime", close);
        for (String k : new String[]{"budgetGold", "budgetDiamond", "budgetCrystal"}) {
            int v = req.intParam(k, -1);
            if (v < 0) throw new Reply.Failure(Reply.fail("预算须为非负整数"));
            c.put(k, v);
        }
        return c;
    }
}
