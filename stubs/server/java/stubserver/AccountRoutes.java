// Replacement of the app's backend, for tests and the start command: password login and the settings file.
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.Collections;

/** Routes of the account area (users in collection "users", settings in "appSettings"). */
public final class AccountRoutes {
    private AccountRoutes() {}

    public static void install(StubServer server) {
        // LoginActivity.userLogin: POST form {username, code, password}; JsonParse "bdinfo" reads
        // d = [appUser, player, token{id}, [serverArea...]] and LoginActivity stores token.id as access_token.
        server.route("POST", "app/app/passwordLogin", req -> {
            String account = req.param("username", "").trim();
            String password = req.param("password", "");
            if (account.isEmpty() || password.isEmpty()) return Reply.fail("请输入账号和密码");
            JSONObject user = req.store().first("users", "account", account);
            if (user == null || !password.equals(user.getString("password"))) return Reply.fail("账号或密码错误");
            return loginReply(server, user);
        });

        // FirstActivity / LoginActivity download http://<placeholder host>/app/setting.json (through
        // the proxy settings) and parse it as Versions {version, passLogin}; the password form shows
        // when version equals the app's versionName and passLogin is "0".
        server.route("GET", "app/setting.json", req -> {
            JSONObject settings = req.store().first("appSettings", r -> true);
            if (settings == null) return Reply.notFound("appSettings record");
            settings.remove("id");
            return Reply.json(settings);
        });
    }

    /** A new token for the user in the 4-part login reply (password, phone code, bind query). */
    public static Reply loginReply(StubServer server, JSONObject user) {
        JSONObject tokenPart = new JSONObject(true);
        tokenPart.put("id", server.store().issueToken(user.get("id")));
        return Reply.ok("登录成功").tuple(appUser(user), player(server, user), tokenPart,
                Collections.singletonList(serverArea(user)));
    }

    /** The app user part of the login reply; alone in d when no player is bound to it. */
    public static JSONObject appUser(JSONObject user) {
        JSONObject appUser = new JSONObject(true);
        appUser.put("id", user.get("id"));
        appUser.put("username", user.getString("account"));
        return appUser;
    }

    /**
     * The player object the app maps onto LoginReturn (login d[1], user-centre rows): id is the
     * player id; username is the name the app shows (it stores it as "Truename"); huanxinId is the
     * player's chat user (chatUsers record of the player), which the app logs the chat client in as.
     */
    public static JSONObject player(StubServer server, JSONObject user) {
        JSONObject p = new JSONObject(true);
        p.put("id", user.get("playerId"));
        p.put("playerId", user.get("playerId"));
        p.put("username", user.getString("truename"));
        p.put("truename", user.getString("truename"));
        p.put("openId", user.getString("mobile"));
        p.put("gold", user.getIntValue("gold"));
        p.put("crystal", user.getIntValue("crystal"));
        p.put("diamond", user.getIntValue("diamond"));
        p.put("lvl", user.getIntValue("lvl"));
        p.put("lvlPercent", user.getString("lvlPercent") == null ? "0%" : user.getString("lvlPercent"));
        p.put("sex", user.getString("sex"));
        p.put("headImgUrl", server.absUrl(user.getString("headImgUrl") == null ? "" : user.getString("headImgUrl")));
        p.put("orgName", user.getString("orgName"));
        JSONObject chatUser = server.store().byId("chatUsers", user.get("playerId"));
        p.put("huanxinId", chatUser == null ? "" : chatUser.getString("huanxinId"));
        return p;
    }

    /** The user's organisation as the one server area of the login reply. */
    public static JSONObject serverArea(JSONObject user) {
        JSONObject a = new JSONObject(true);
        a.put("id", user.get("orgId"));
        a.put("name", user.getString("orgName"));
        return a;
    }
}
