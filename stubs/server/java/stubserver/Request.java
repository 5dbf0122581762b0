// Replacement of the app's backend, for tests and the start command: one parsed request.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Method, normalised path (no leading slash, repeated slashes collapsed; an absolute proxy-style
 * URL is reduced to its path), path parameters, and one parameter map from the query, a form body,
 * a JSON object body (nested values as JSON text; the object itself via {@link #json}) or the text
 * parts of a multipart body, whose file parts are saved and listed in {@link #files}.
 */
public final class Request {
    /** An uploaded file part: saved under the server's upload folder, served at {@link #url}. */
    public static final class Upload {
        public final String field, fileName, contentType, url;
        public final File file;

        Upload(String field, String fileName, String contentType, File file, String url) {
            this.field = field;
            this.fileName = fileName;
            this.contentType = contentType;
            this.file = file;
            this.url = url;
        }
    }

    private static final Pattern NAME = Pattern.compile("[;\\s]name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    private final StubServer server;
    private final String method, path, query;
    private final Headers headers;
    private final byte[] body;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final List<Upload> files = new ArrayList<>();
    private Map<String, String> pathParams = Collections.emptyMap();
    private Object json;

    private Request(StubServer server, String method, String path, String query, Headers headers, byte[] body) {
        this.server = server;
        this.method = method;
        this.path = path;
        this.query = query;
        this.headers = headers;
        this.body = body;
    }

    static Request read(StubServer server, HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        String rawPath = uri.getRawPath() == null ? "" : uri.getRawPath();
        // "//school/x" parses as authority "school" + path "/x": put the authority back.
        if (uri.getScheme() == null && uri.getRawAuthority() != null) rawPath = "/" + uri.getRawAuthority() + rawPath;
        Request req = new Request(server, ex.getRequestMethod().toUpperCase(), normalise(rawPath),
                uri.getRawQuery(), ex.getRequestHeaders(), readAll(ex.getRequestBody()));
        req.parseForm(req.query);
        req.parseBody();
        return req;
    }

    /** Collapses slashes, drops leading/trailing ones and percent-decodes each segment. */
    static String normalise(String rawPath) {
        StringBuilder sb = new StringBuilder();
        for (String seg : rawPath.split("/+")) {
            if (seg.isEmpty()) continue;
            if (sb.length() > 0) sb.append('/');
            sb.append(decode(seg.replace("+", "%2B")));
        }
        return sb.toString();
    }

    // ---- accessors ----

    public StubServer server() { return server; }

    public Store store() { return server.store(); }

    public String method() { return method; }

    /** Normalised path, e.g. "school/comm/comment" for "//school/comm/comment?x=1". */
    public String path() { return path; }

    /** Raw query string or null. */
    public String query() { return query; }

    public String pathParam(String name) { return pathParams.get(name); }

    public int pathInt(String name, int dflt) { return Store.asInt(pathParams.get(name), dflt); }

    /** Query, form, JSON-object and multipart text values (body values win over the query). */
    public Map<String, String> params() { return Collections.unmodifiableMap(params); }

    public String param(String name) { return params.get(name); }

    public String param(String name, String dflt) {
        String v = params.get(name);
        return v == null ? dflt : v;
    }

    public int intParam(String name, int dflt) { return Store.asInt(params.get(name), dflt); }

    /** The JSON body when it was a JSON object (values may be nested), else null. */
    public JSONObject json() { return json instanceof JSONObject ? (JSONObject) json : null; }

    /** The parsed JSON body of any kind (object or array), else null. */
    public Object jsonBody() { return json; }

    public byte[] body() { return body; }

    public String bodyText() { return new String(body, StandardCharsets.UTF_8); }

    public List<Upload> files() { return Collections.unmodifiableList(files); }

    /** First uploaded file of this part name ("file", "files"), or null. */
    public Upload file(String field) {
        for (Upload u : files) if (u.field.equals(field)) return u;
        return null;
    }

    public String header(String name) { return headers.getFirst(name); }

    /**
     * The caller's token: the raw "authorization" header, else a cookie value or "access_token"
     * parameter that is a known token.
     */
    public String token() {
        String auth = header("authorization");
        if (auth != null && auth.startsWith("Bearer ")) auth = auth.substring(7);
        if (auth != null && !auth.trim().isEmpty() && !"null".equals(auth.trim())) return auth.trim();
        String cookie = header("cookie");
        if (cookie != null) {
            for (String pair : cookie.split(";")) {
                int eq = pair.indexOf('=');
                String v = eq < 0 ? pair.trim() : pair.substring(eq + 1).trim();
                if (store().userByToken(v) != null) return v;
            }
        }
        return param("access_token");
    }

    /** The logged-in user record (a copy), or null. */
    public JSONObject user() { return store().userByToken(token()); }

    /** The logged-in user, or throws so the client gets code 2 with login_status "2". */
    public JSONObject requireUser() {
        JSONObject u = user();
        if (u == null) throw new Reply.Failure(Reply.expired());
        return u;
    }

    void setPathParams(Map<String, String> p) { pathParams = p; }

    // ---- body parsing ----

    private void parseBody() throws IOException {
        if (body.length == 0) return;
        String type = header("content-type") == null ? "" : header("content-type").toLowerCase();
        String text = bodyText().trim();
        if (type.contains("multipart/form-data")) {
            parseMultipart(boundary(header("content-type")));
        } else if (type.contains("json") || (!type.contains("x-www-form-urlencoded") && (text.startsWith("{") || text.startsWith("[")))) {
            json = JSON.parse(text);
            if (json instanceof JSONObject) {
                for (Map.Entry<String, Object> e : ((JSONObject) json).entrySet()) {
                    Object v = e.getValue();
                    params.put(e.getKey(), v == null ? null : v instanceof String ? (String) v : JSON.toJSONString(v));
                }
            }
        } else {
            parseForm(text);
        }
    }

    private void parseForm(String text) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = formDecode(eq < 0 ? pair : pair.substring(0, eq));
            params.put(k, eq < 0 ? "" : formDecode(pair.substring(eq + 1)));
        }
    }

    private void parseMultipart(String boundary) throws IOException {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = {'\r', '\n', '\r', '\n'};
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            if (start + 1 < body.length && body[start] == '\r' && body[start + 1] == '\n') start += 2;
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int end = next >= 2 && body[next - 2] == '\r' && body[next - 1] == '\n' ? next - 2 : next;
            int headEnd = indexOf(body, blank, start);
            if (headEnd >= 0 && headEnd <= end) {
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(end, headEnd + 4));
                String partType = headerLine(head, "content-type");
                Matcher n = NAME.matcher(head), f = FILENAME.matcher(head);
                String name = n.find() ? n.group(1) : "";
                if (f.find()) {
                    files.add(server.saveUpload(name, f.group(1), partType, content));
                } else {
                    params.put(name, new String(content, charsetOf(partType)));
                }
            }
            pos = next;
        }
    }

    // ---- small helpers ----

    private static String boundary(String contentType) {
        for (String p : contentType.split(";")) {
            p = p.trim();
            if (p.toLowerCase().startsWith("boundary=")) {
                String b = p.substring(9);
                return b.startsWith("\"") && b.endsWith("\"") && b.length() > 1 ? b.substring(1, b.length() - 1) : b;
            }
        }
        throw new IllegalArgumentException("multipart without boundary");
    }

    private static String headerLine(String head, String name) {
        for (String line : head.split("\r\n")) {
            int c = line.indexOf(':');
            if (c > 0 && line.substring(0, c).trim().equalsIgnoreCase(name)) return line.substring(c + 1).trim();
        }
        return null;
    }

    private static Charset charsetOf(String contentType) {
        if (contentType != null) {
            for (String p : contentType.split(";")) {
                p = p.trim();
                if (p.toLowerCase().startsWith("charset=")) {
                    try {
                        return Charset.forName(p.substring(8).replace("\"", ""));
                    } catch (Exception ignored) {
                        // fall back to UTF-8
                    }
                }
            }
        }
        return StandardCharsets.UTF_8;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) if (data[i + j] != what[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static String formDecode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    /** Percent-decoding without the form rule "+" = space. */
    private static String decode(String s) {
        return s.indexOf('%') < 0 ? s : formDecode(s);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
