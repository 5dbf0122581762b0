// Replacement of the app's backend, for tests and the start command: the account and settings jobs.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text-message codes (kept by {@link Sms}), phone login and its bind query, register, forgotten and
 * changed passwords, profile and head image, daily sign-in, feedback, the version check and "about
 * us". Collections: users, smsSessions, feedback, signIns, and from data/account.json smsGateway,
 * appVersions, aboutUs, signRewards.
 */
public final class AccountJobsRoutes {
    private static final Pattern MOBILE = Pattern.compile("1[3-9]\\d{9}");
    /** The app's rule (Static.checkPassword): 6-20 letters and digits, not only one kind. */
    private static final Pattern PASSWORD = Pattern.compile("(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,20}");
    private static final Pattern SESSION = Pattern.compile("JSESSIONID_M=([^;\\s]+)");

    private AccountJobsRoutes() {}

    public static void install(StubServer server) {
        // LoginPhone_Activity: {mobilePhone, encryptInfo, autograph}.
        server.route("POST", "app/app/getMobileCode", req -> {
            req.server().sms().send(signedMobile(req, "mobilePhone"));
            return Reply.ok("验证码已发送");
        });
        // {randomCode, mobilePhone}: a new number becomes an app user with no player, answered by
        // d = [appUser] (the app then asks bindCompany); a number with a player is logged in.
        server.route("POST", "app/app/loginAndRegByMobilePhone", req -> {
            String mobile = req.param("mobilePhone", "");
            if (!req.server().sms().check(mobile, req.param("randomCode"))) return Reply.fail("验证码错误");
            req.server().sms().consume(mobile);
            JSONObject user = req.store().first("users", "mobile", mobile);
            if (user == null) {
                JSONObject fresh = new JSONObject(true);
                fresh.put("account", mobile);
                fresh.put("mobile", mobile);
                user = req.store().insert("users", fresh);
            }
            return boundOrNot(server, user);
        });
        // The binding of app user {id}: the login reply once a player is bound to it, else d = [appUser].
        server.route("POST", "app/app/bindCompany/{id}", req -> {
            JSONObject user = req.store().byId("users", req.pathParam("id"));
            return user == null ? Reply.fail("用户不存在") : boundOrNot(server, user);
        });

        // RegisterPhone_Activity: {mobile, encryptInfo}; s.JSESSIONID_M comes back as a cookie.
        server.route("POST", "school/comm/register/sendMessage", req -> {
            String mobile = signedMobile(req, "mobile");
            if (registered(req, mobile) != null) return Reply.fail("该手机号已注册");
            return codeSent(req, mobile);
        });
        server.route("GET", "school/comm/register/validateRandCode", req -> {
            JSONObject session = session(req);
            String mobile = req.param("mobile", "");
            if (session == null || !mobile.equals(session.getString("mobile"))
                    || !req.server().sms().check(mobile, req.param("randomCode"))) return Reply.fail("验证码错误");
            req.store().update("smsSessions", session.get("id"), s -> s.put("verified", true));
            return Reply.ok();
        });
        // RegisterActivity: {mobile, password}, after the code was checked in this session.
        server.route("POST", "school/comm/register/registerPlayer", req -> {
            JSONObject session = session(req);
            String mobile = req.param("mobile", "");
            String password = req.param("password", "");
            if (session == null || !session.getBooleanValue("verified") || !mobile.equals(session.getString("mobile"))) {
                return Reply.fail("请先验证手机号");
            }
            if (!PASSWORD.matcher(password).matches()) return Reply.fail("密码须为6-20位字母和数字");
            JSONObject user = req.store().tx(st -> {
                if (registered(req, mobile) != null) return null;
                JSONObject u = st.first("users", "mobile", mobile);
                if (u == null) u = st.insert("users", new JSONObject(true));
                int playerId = 1;
                for (JSONObject o : st.all("users")) playerId = Math.max(playerId, o.getIntValue("playerId") + 1);
                final int pid = playerId;
                return st.update("users", u.get("id"), r -> {
                    r.put("account", mobile);
                    r.put("mobile", mobile);
                    r.put("password", password);
                    r.put("truename", mobile);
                    r.put("playerId", pid);
                    r.put("lvl", 1);
                    r.put("lvlPercent", "0%");
                    r.put("sex", "3");
                });
            });
            if (user == null) return Reply.fail("该手机号已注册");
            req.store().deleteById("smsSessions", session.get("id"));
            req.server().sms().consume(mobile);
            return Reply.ok("注册成功").s(AccountRoutes.player(server, user));
        });
        // RegisterActivity opens the shop's session after registering; MainPeopleInfo likewise.
        server.route("GET", "shop/comm/init_login", req -> {
            req.requireUser();
            return Reply.ok();
        });

        // ForgetPassword_Activity: {mobile, type=2, encryptInfo}.
        server.route("POST", "school/userinfo/sendMessage", req -> {
            String mobile = signedMobile(req, "mobile");
            if (registered(req, mobile) == null) return Reply.fail("该手机号未注册");
            return codeSent(req, mobile);
        });
        // ForgetPasswordMakesure_Activity {randomCode, mobile, newPassword, type}, or
        // ChangePassword_Activity {oldpassword, newpassword} for the logged-in user.
        server.route("POST", "air2/api/hall/updatePassword", req -> {
            JSONObject user;
            String password;
            String mobile = req.param("mobile", "");
            if (req.param("randomCode") != null) {
                user = registered(req, mobile);
                if (user == null) return Reply.fail("该手机号未注册");
                if (!req.server().sms().check(mobile, req.param("randomCode"))) return Reply.fail("验证码错误");
                password = req.param("newPassword", "");
            } else {
                user = req.requireUser();
                if (!req.param("oldpassword", "").equals(user.getString("password"))) return Reply.fail("原密码错误");
                password = req.param("newpassword", "");
            }
            if (!PASSWORD.matcher(password).matches()) return Reply.fail("密码须为6-20位字母和数字");
            String fresh = password;
            req.store().update("users", user.get("id"), r -> r.put("password", fresh));
            req.server().sms().consume(mobile);
            return Reply.ok("密码已修改");
        });

        // MyInfoActivity (JSON body): {sex, loginname, trueName, phone}; sex 1 boy, 2 girl, 3 not said.
        server.route("POST", "school/comm/uuap/updateInfoData", req -> {
            JSONObject user = req.requireUser();
            String sex = req.param("sex", "");
            String name = req.param("trueName", "").trim();
            if (!sex.matches("[123]")) return Reply.fail("请选择性别");
            if (name.isEmpty()) return Reply.fail("请输入姓名");
            req.store().update("users", user.get("id"), r -> {
                r.put("sex", sex);
                r.put("truename", name);
            });
            return Reply.ok("修改成功");
        });
        // MyInfoActivity: multipart with the picture as part "file"; s.url is where it is served.
        server.route("POST", "air2/api/glearn/usercenter/uploadHeadImg", req -> {
            JSONObject user = req.requireUser();
            Request.Upload img = req.file("file");
            if (img == null || img.file.length() == 0) return Reply.fail("请选择图片");
            String path = img.url.substring(req.server().baseUrl().length());
            req.store().update("users", user.get("id"), r -> r.put("headImgUrl", path));
            JSONObject s = new JSONObject(true);
            s.put("url", img.url);
            return Reply.ok("上传成功").s(s);
        });
        // A player's head image (Static.getPhotoURL): the one uploaded above, else the default picture.
        server.route("GET", "school/comm/gmPlayer/{id}/photo", req -> photo(req, req.pathParam("id")));
        // Sign_Activity: d[0] = {times, hasSign, rewardList}; times counts the unbroken run of
        // days signed in the current week of seven, hasSign "1" once today is signed.
        server.route("GET", "air2/api/signRecord/findSignRecordDetail", req -> {
            JSONObject user = req.requireUser();
            return Reply.ok().d(Collections.singletonList(signState(req.store(), user)));
        });
        // Signs today in and pays the reward of the day reached (index = times before signing).
        server.route("POST", "air2/api/signRecord/sign", req -> {
            JSONObject user = req.requireUser();
            String error = req.store().tx(st -> {
                JSONObject state = signState(st, user);
                if ("1".equals(state.getString("hasSign"))) return "今日已签到";
                JSONObject reward = state.getJSONArray("rewardList").getJSONObject(state.getIntValue("times"));
                String type = reward.getString("rewardType");
                String field = "1".equals(type) ? "gold" : "2".equals(type) ? "diamond" : "50".equals(type) ? "exp" : "crystal";
                JSONObject rec = new JSONObject(true);
                rec.put("userId", user.get("id"));
                rec.put("date", LocalDate.now().toString());
                rec.put("rewardType", type);
                rec.put("rewardCount", reward.getString("rewardCount"));
                st.insert("signIns", rec);
                st.update("users", user.get("id"), r -> r.put(field, r.getIntValue(field) + reward.getIntValue("rewardCount")));
                return null;
            });
            return error == null ? Reply.ok("签到成功") : Reply.fail(error);
        });

        // Feedback_Activity: {contactWay (a mobile number), remark}.
        server.route("POST", "air2/api/feedBack/commit", req -> {
            JSONObject user = req.requireUser();
            String contact = req.param("contactWay", "");
            String remark = req.param("remark", "").trim();
            if (!contact.matches("1[2-9]\\d{9}")) return Reply.fail("请输入正确的手机号");
            if (remark.isEmpty()) return Reply.fail("请输入反馈内容");
            JSONObject rec = new JSONObject(true);
            rec.put("userId", user.get("id"));
            rec.put("contactWay", contact);
            rec.put("remark", remark);
            rec.put("createDate", LocalDate.now().toString());
            req.store().insert("feedback", rec);
            return Reply.ok("提交成功");
        });
        // SetingActivity: ?code= the app's code; s.version = {versionNum, downloadUrl}.
        server.route("GET", "app/app/versionUpdate/getNewVersion", req -> {
            JSONObject v = req.store().first("appVersions", "code", req.param("code"));
            if (v == null) return Reply.fail("没有该应用的版本信息");
            JSONObject version = new JSONObject(true);
            version.put("versionNum", v.getString("versionNum"));
            version.put("downloadUrl", req.server().absUrl(v.getString("downloadUrl")));
            JSONObject s = new JSONObject(true);
            s.put("version", version);
            return Reply.ok().s(s);
        });
        // Aboutme_Activity: r.aboutUs = {content}.
        server.route("GET", "school/comm/im/aboutUs", req -> {
            JSONObject about = req.store().first("aboutUs", r -> true);
            if (about == null) return Reply.fail("暂无内容");
            JSONObject a = new JSONObject(true);
            a.put("content", about.getString("content"));
            return Reply.ok().r("aboutUs", a);
        });
    }

    /** The number in the given parameter, refused unless well formed and signed as the app signs it. */
    /** A player's head image: the one uploaded, else the default picture. */
    static Reply photo(Request req, Object playerId) throws IOException {
        JSONObject user = req.store().first("users", "playerId", playerId);
        String path = user == null ? null : user.getString("headImgUrl");
        if (path == null || path.isEmpty()) return req.server().image("photo/default.png");
        return req.server().upload(path.substring("__files/".length()));
    }

    private static String signedMobile(Request req, String param) {
        String mobile = req.param(param, "").trim();
        if (!MOBILE.matcher(mobile).matches()) throw new Reply.Failure(Reply.fail("请输入正确的手机号"));
        JSONObject gateway = req.store().first("smsGateway", r -> true);
        String key = gateway == null ? "" : gateway.getString("serverKey");
        if (!md5(mobile + key).equalsIgnoreCase(req.param("encryptInfo", ""))) throw new Reply.Failure(Reply.fail("签名错误"));
        return mobile;
    }

    /** Sends a code and opens the session (s.JSESSIONID_M) in which it is checked. */
    private static Reply codeSent(Request req, String mobile) {
        req.server().sms().send(mobile);
        JSONObject session = new JSONObject(true);
        session.put("id", UUID.randomUUID().toString().replace("-", ""));
        session.put("mobile", mobile);
        session.put("verified", false);
        req.store().insert("smsSessions", session);
        JSONObject s = new JSONObject(true);
        s.put("JSESSIONID_M", session.getString("id"));
        return Reply.ok("验证码已发送").s(s);
    }

    /** The session named by the request's JSESSIONID_M cookie, or null. */
    private static JSONObject session(Request req) {
        Matcher m = SESSION.matcher(req.header("cookie") == null ? "" : req.header("cookie"));
        return m.find() ? req.store().byId("smsSessions", m.group(1)) : null;
    }

    /** The user with this number who has a password (registered), or null. */
    private static JSONObject registered(Request req, String mobile) {
        return req.store().first("users", u -> mobile.equals(u.getString("mobile")) && u.getString("password") != null);
    }

    private static Reply boundOrNot(StubServer server, JSONObject user) {
        return user.get("playerId") != null ? AccountRoutes.loginReply(server, user)
                : Reply.ok("该账户未绑定").tuple(AccountRoutes.appUser(user));
    }

    private static JSONObject signState(Store st, JSONObject user) {
        Set<String> days = new HashSet<>();
        for (JSONObject r : st.find("signIns", r -> Store.same(r.get("userId"), user.get("id")))) days.add(r.getString("date"));
        LocalDate today = LocalDate.now();
        boolean signed = days.contains(today.toString());
        int run = 0;
        for (LocalDate d = signed ? today : today.minusDays(1); days.contains(d.toString()); d = d.minusDays(1)) run++;
        List<JSONObject> rewards = new ArrayList<>(st.all("signRewards"));
        rewards.sort(Comparator.comparingInt(r -> r.getIntValue("day")));
        JSONArray list = new JSONArray();
        for (JSONObject r : rewards) {
            JSONObject item = new JSONObject(true);
            item.put("id", String.valueOf(r.get("id")));
            item.put("rewardType", r.getString("rewardType"));
            item.put("rewardCount", r.getString("rewardCount"));
            list.add(item);
        }
        JSONObject state = new JSONObject(true);
        state.put("times", String.valueOf(signed ? (run - 1) % 7 + 1 : run % 7));
        state.put("hasSign", signed ? "1" : "0");
        state.put("rewardList", list);
        return state;
    }

    private static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new BigInteger(1, d));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
