// Replacement of the app's backend, for tests and the start command: the HTTP server and its routes.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Answers the app's requests on 127.0.0.1 from a {@link Store} loaded from a data file. Routes
 * come from every class of this package whose name ends in "Routes" and that has
 * {@code public static void install(StubServer)} (one file per area); they call {@link #route}.
 * The server also acts as the HTTP proxy the app's settings downloads go through: a request line
 * with an absolute URL is routed by its path.
 */
public final class StubServer {
    private static final class Route {
        final String method;
        final String[] parts;
        final Handler handler;
        final int literals;

        Route(String method, String pattern, Handler handler) {
            this.method = method.toUpperCase();
            String p = Request.normalise(pattern);
            this.parts = p.isEmpty() ? new String[0] : p.split("/");
            this.handler = handler;
            int n = 0;
            for (String s : parts) if (!isParam(s)) n++;
            this.literals = n;
        }

        static boolean isParam(String s) { return s.startsWith("{") && s.endsWith("}"); }

        Map<String, String> match(String method, String[] segs) {
            if (!this.method.equals("*") && !this.method.equals(method)) return null;
            if (segs.length != parts.length) return null;
            Map<String, String> params = new LinkedHashMap<>();
            for (int i = 0; i < parts.length; i++) {
                if (isParam(parts[i])) params.put(parts[i].substring(1, parts[i].length() - 1), segs[i]);
                else if (!parts[i].equals(segs[i])) return null;
            }
            return params;
        }
    }

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;
    private final Sms sms = new Sms();
    private final File uploadDir;
    private final File imageDir;
    private final AtomicInteger uploadSeq = new AtomicInteger();
    private final List<Route> routes = new CopyOnWriteArrayList<>();

    private StubServer(HttpServer http, Store store, File uploadDir, File imageDir) {
        this.http = http;
        this.store = store;
        this.uploadDir = uploadDir;
        this.imageDir = imageDir;
        this.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
    }

    /**
     * Starts on 127.0.0.1:port (0 = any free port) with records from the data file (null = none)
     * and the pictures in data/img beside it.
     */
    public static StubServer start(int port, File dataFile) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        StubServer s = new StubServer(http, Store.load(dataFile), Files.createTempDirectory("stubserver-uploads").toFile(),
                dataFile == null ? null : new File(dataFile.getParentFile(), "data/img"));
        s.installAreas();
        http.createContext("/", s::handle);
        http.setExecutor(s.pool);
        http.start();
        return s;
    }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    public Store store() { return store; }

    public Sms sms() { return sms; }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        File[] left = uploadDir.listFiles();
        if (left != null) for (File f : left) f.delete();
        uploadDir.delete();
    }

    /**
     * Registers a handler. Method "GET"/"POST"/"PUT"/"DELETE" or "*" for any; pattern like
     * "school/comm/comment/{id}" (leading and repeated slashes ignored, {name} = one segment).
     * When several match, the one with most literal segments wins, then an exact method, then the
     * earlier registration.
     */
    public StubServer route(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler));
        return this;
    }

    /** Absolute URL of a server path; values already starting with "http" are kept. */
    public String absUrl(String pathOrUrl) {
        if (pathOrUrl == null || pathOrUrl.isEmpty() || pathOrUrl.startsWith("http")) return pathOrUrl;
        return baseUrl() + Request.normalise(pathOrUrl);
    }

    /** Saves an uploaded file under the upload folder; it is served at the returned Upload's url. */
    public Request.Upload saveUpload(String field, String fileName, String contentType, byte[] data) throws IOException {
        String safe = fileName == null || fileName.isEmpty() ? "upload.bin" : fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        String name = uploadSeq.incrementAndGet() + "-" + safe;
        File f = new File(uploadDir, name);
        Files.write(f.toPath(), data);
        return new Request.Upload(field, fileName, contentType, f, baseUrl() + "__files/" + name);
    }

    /** An uploaded file by its name under the upload folder (as saved by {@link #saveUpload}), or 404. */
    public Reply upload(String name) throws IOException {
        File f = new File(uploadDir, name);
        if (!f.isFile() || !f.getParentFile().equals(uploadDir)) return Reply.notFound(name);
        return file(f);
    }

    /** A picture shipped beside the data files by its name under data/img (e.g. "course/safety.png"), or 404. */
    public Reply image(String name) throws IOException {
        File f = imageDir == null ? null : new File(imageDir, name);
        if (f == null || !f.isFile() || !f.getCanonicalPath().startsWith(imageDir.getCanonicalPath() + File.separator)) return Reply.notFound(name);
        return file(f);
    }

    private static Reply file(File f) throws IOException {
        String type = URLConnection.guessContentTypeFromName(f.getName());
        return Reply.bytes(200, type == null ? "application/octet-stream" : type, Files.readAllBytes(f.toPath()));
    }

    // ---- dispatch ----

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        boolean noRoute = false;
        String what = ex.getRequestMethod() + " " + ex.getRequestURI();
        try {
            Request req = Request.read(this, ex);
            what = req.method() + " " + req.path() + (req.query() == null ? "" : "?" + req.query());
            reply = dispatch(req);
            if (reply == null) {
                noRoute = true;
                System.out.println("[stub] 404 no route: " + what);
                reply = Reply.notFound(what);
            }
        } catch (Throwable t) {
            System.out.println("[stub] 500 on " + what + ": " + t);
            t.printStackTrace(System.out);
            reply = Reply.text(500, String.valueOf(t));
        }
        try {
            byte[] bytes = reply.bytes();
            ex.getResponseHeaders().set("Content-Type", reply.contentType());
            ex.sendResponseHeaders(reply.status(), bytes.length == 0 ? -1 : bytes.length);
            if (bytes.length > 0) {
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(bytes);
                }
            }
            if (!noRoute) System.out.println("[stub] " + reply.status() + " " + what);
        } finally {
            ex.close();
        }
    }

    /** Finds and runs the best route; null when none matches. */
    private Reply dispatch(Request req) throws Exception {
        String[] segs = req.path().isEmpty() ? new String[0] : req.path().split("/");
        Route best = null;
        Map<String, String> bestParams = null;
        for (Route r : routes) {
            Map<String, String> p = r.match(req.method(), segs);
            if (p == null) continue;
            if (best == null || r.literals > best.literals
                    || (r.literals == best.literals && best.method.equals("*") && !r.method.equals("*"))) {
                best = r;
                bestParams = p;
            }
        }
        if (best == null) return null;
        req.setPathParams(bestParams);
        try {
            Reply reply = best.handler.handle(req);
            if (reply == null) throw new IllegalStateException("handler gave no reply for " + req.path());
            return reply;
        } catch (Reply.Failure f) {
            return f.reply;
        }
    }

    // ---- routes of this package ----

    private void installAreas() throws IOException {
        route("GET", "__files/{name}", req -> upload(req.pathParam("name")));
        for (String cls : areaClasses()) {
            try {
                Method install = Class.forName("stubserver." + cls).getMethod("install", StubServer.class);
                install.invoke(null, this);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot install stubserver." + cls, e);
            }
        }
    }

    /** Names of the classes stubserver.*Routes on the class path (directory or jar), sorted. */
    private static List<String> areaClasses() throws IOException {
        TreeSet<String> names = new TreeSet<>();
        Enumeration<URL> dirs = StubServer.class.getClassLoader().getResources("stubserver");
        for (URL u : Collections.list(dirs)) {
            if (u.getProtocol().equals("file")) {
                String[] files;
                try {
                    files = new File(u.toURI()).list();
                } catch (URISyntaxException e) {
                    throw new IOException(e);
                }
                if (files != null) for (String f : files) add(names, f);
            } else if (u.getProtocol().equals("jar")) {
                JarURLConnection c = (JarURLConnection) u.openConnection();
                c.setUseCaches(false);
                try (JarFile jf = c.getJarFile()) {
                    for (JarEntry e : Collections.list(jf.entries())) {
                        if (e.getName().startsWith("stubserver/")) add(names, e.getName().substring(11));
                    }
                }
            }
        }
        return new ArrayList<>(names);
    }

    private static void add(TreeSet<String> names, String file) {
        if (file.endsWith("Routes.class") && !file.contains("$")) names.add(file.substring(0, file.length() - 6));
    }

    /** Start command: {@code StubServer [port [dataFile]]}; prints the base URL and keeps running. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        File data = new File(args.length > 1 ? args[1] : "stubs/server/data.json");
        StubServer s = start(port, data);
        System.out.println(s.baseUrl());
    }
}
