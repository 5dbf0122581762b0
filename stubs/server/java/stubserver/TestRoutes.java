// Replacement of the app's backend, for tests and the start command: read calls for tests (paths under __test/).
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/** Calls the app never makes: they let tests read what the server keeps or parsed. */
public final class TestRoutes {
    private TestRoutes() {}

    public static void install(StubServer server) {
        // The SMS code last sent to ?mobile= as {"mobile","code"} (code null if none); without mobile, all codes.
        server.route("GET", "__test/sms", req -> {
            String mobile = req.param("mobile");
            JSONObject out = new JSONObject(true);
            if (mobile == null) {
                out.put("codes", req.server().sms().all());
            } else {
                out.put("mobile", mobile);
                out.put("code", req.server().sms().last(mobile));
            }
            return Reply.json(out);
        });

        // What the server made of a request: method, path, params, JSON body, uploads, caller.
        server.route("*", "__test/echo", req -> {
            JSONObject out = new JSONObject(true);
            out.put("method", req.method());
            out.put("path", req.path());
            out.put("params", req.params());
            out.put("json", req.jsonBody());
            JSONArray files = new JSONArray();
            for (Request.Upload u : req.files()) {
                JSONObject f = new JSONObject(true);
                f.put("field", u.field);
                f.put("fileName", u.fileName);
                f.put("size", u.file.length());
                f.put("url", u.url);
                files.add(f);
            }
            out.put("files", files);
            JSONObject user = req.user();
            out.put("user", user == null ? null : user.getString("account"));
            return Reply.json(out);
        });

        // The logged-in player in the envelope's s; an unknown token gives code 2 / login_status "2".
        server.route("GET", "__test/whoami", req -> Reply.ok().s(AccountRoutes.player(req.server(), req.requireUser())));
    }
}
