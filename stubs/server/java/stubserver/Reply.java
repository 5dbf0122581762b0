// Replacement of the app's backend, for tests and the start command: replies in the app's envelope.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;

/**
 * A reply. Envelope replies ({@link #ok}, {@link #fail}, {@link #expired}) are
 * {"r":{"code":1,"desc":"..","count":0,"login_status":"1"},"d":[],"s":{}} and are changed with
 * {@link #d}, {@link #tuple}, {@link #s}, {@link #r}, {@link #count}, {@link #put}. On sending, r's
 * "count" is forced to an int and "login_status" to a string (the app's parser needs both).
 * {@link #json} is the no-envelope variant. Status is 200 unless made with {@link #status}.
 */
public final class Reply {
    public static final String JSON_TYPE = "application/json;charset=UTF-8";
    private static final SerializerFeature[] FEATURES = {
            SerializerFeature.DisableCircularReferenceDetect, SerializerFeature.WriteMapNullValue};

    private final int status;
    private final String contentType;
    private final byte[] raw;
    private final Object body;          // JSON body (the envelope or a no-envelope object/array)
    private final JSONObject envelope;  // same as body for envelope replies, else null

    private Reply(int status, String contentType, byte[] raw, Object body, JSONObject envelope) {
        this.status = status;
        this.contentType = contentType;
        this.raw = raw;
        this.body = body;
        this.envelope = envelope;
    }

    /** Envelope with the given code, desc and login_status, empty d and s. */
    public static Reply envelope(int code, String desc, String loginStatus) {
        JSONObject r = new JSONObject(true);
        r.put("code", code);
        r.put("desc", desc);
        r.put("count", 0);
        r.put("login_status", loginStatus);
        JSONObject env = new JSONObject(true);
        env.put("r", r);
        env.put("d", new JSONArray());
        env.put("s", new JSONObject(true));
        return new Reply(200, JSON_TYPE, null, env, env);
    }

    public static Reply ok() { return ok("ok"); }

    public static Reply ok(String desc) { return envelope(1, desc, "1"); }

    /** Code 2 with the text the app shows. */
    public static Reply fail(String desc) { return envelope(2, desc, "1"); }

    /** Unknown or expired token: code 2, login_status "2" (the app goes back to the login screen). */
    public static Reply expired() { return envelope(2, "登录已失效，请重新登录", "2"); }

    /** No-envelope reply: any JSON value (object or array) as the whole body. */
    public static Reply json(Object body) { return new Reply(200, JSON_TYPE, null, body, null); }

    public static Reply bytes(int status, String contentType, byte[] data) {
        return new Reply(status, contentType, data, null, null);
    }

    public static Reply text(int status, String text) {
        return bytes(status, "text/plain;charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
    }

    public static Reply notFound(String what) { return text(404, "no route: " + what + "\n"); }

    /** d := the rows as a list. */
    public Reply d(Collection<?> rows) { return put("d", new JSONArray(new java.util.ArrayList<Object>(rows))); }

    /** d := the parts in order (positional tuples such as [appUser, player, token, [areas]]). */
    public Reply tuple(Object... parts) { return put("d", new JSONArray(new java.util.ArrayList<Object>(Arrays.asList(parts)))); }

    public Reply s(Object s) { return put("s", s); }

    /** Sets a key inside r (page, address, praiseId, t, ...). */
    public Reply r(String key, Object value) { env().getJSONObject("r").put(key, value); return this; }

    public Reply count(int n) { return r("count", n); }

    /** Sets a top-level key of the envelope (e.g. "list"). */
    public Reply put(String key, Object value) { env().put(key, value); return this; }

    public int status() { return status; }

    public String contentType() { return contentType; }

    /** The JSON body (for tests), or null for byte replies. */
    public Object body() { return body; }

    public byte[] bytes() {
        if (raw != null) return raw;
        if (envelope != null) fixEnvelope(envelope.getJSONObject("r"));
        return JSON.toJSONString(body, FEATURES).getBytes(StandardCharsets.UTF_8);
    }

    private JSONObject env() {
        if (envelope == null) throw new IllegalStateException("not an envelope reply");
        return envelope;
    }

    private static void fixEnvelope(JSONObject r) {
        Object c = r.get("count");
        if (!(c instanceof Integer)) r.put("count", Store.asInt(c, 0));
        Object ls = r.get("login_status");
        r.put("login_status", ls == null ? "1" : String.valueOf(ls));
        if (r.get("desc") == null) r.put("desc", "");
    }

    /** Thrown by handlers (or {@link Request#requireUser}) to answer with this reply at once. */
    public static final class Failure extends RuntimeException {
        public final Reply reply;

        public Failure(Reply reply) {
            super(null, null, false, false);
            this.reply = reply;
        }
    }
}
