// Stand-in written for runs and tests here: a small replacement of the fleet-tracking HTTP API
// server and of its camera (VMS / VCS) servers. Listens on 127.0.0.1 only; every port runs the same
// router, which picks the handler by path. Start: java -cp stub-server.jar:gson.jar stubs.server.StubServer
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {
    /** API (90), legacy online check (80), VMS api/web (8008/8088), VCS (8018), VCS video (828), VMS live (6604). */
    public static final int[] DEFAULT_PORTS = {80, 90, 8008, 8088, 8018, 828, 6604};
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    interface Handler { Object handle(Req r) throws Exception; }

    /** A response that is not JSON. */
    static final class Raw {
        final int status; final String type; final byte[] body;
        Raw(int status, String type, byte[] body) { this.status = status; this.type = type; this.body = body; }
        static Raw text(String s) { return new Raw(200, "text/plain; charset=utf-8", s.getBytes(StandardCharsets.UTF_8)); }
    }

    /** One request: query + form fields (keys case-insensitive), raw body, first multipart file. */
    static final class Req {
        final String method, path, host;
        final Map<String, String> q = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        byte[] body = new byte[0], file;
        String fileName, fileType;
        Req(String method, String path, String host) { this.method = method; this.path = path; this.host = host; }

        String s(String... keys) { for (String k : keys) { String v = q.get(k); if (v != null) return v.trim(); } return ""; }
        boolean has(String k) { return q.containsKey(k) && !q.get(k).trim().isEmpty(); }
        int i(String k, int def) { try { return (int) Double.parseDouble(s(k)); } catch (RuntimeException e) { return def; } }
        double d(String k, double def) { try { return Double.parseDouble(s(k)); } catch (RuntimeException e) { return def; } }
        boolean b(String k, boolean def) { String v = s(k); return v.isEmpty() ? def : v.equalsIgnoreCase("true") || v.equals("1"); }
        LocalDateTime t(boolean end, String... keys) { return Store.parseTime(s(keys), end); }
        JsonElement json() { return body.length == 0 ? null : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)); }
        /** "http://host:port" as the client addressed this server (127.0.0.1, vms.example, …). */
        String base() { return "http://" + (host == null || host.isEmpty() ? "127.0.0.1" : host); }
    }

    private final List<HttpServer> servers = new ArrayList<>();
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stub-server"); t.setDaemon(true); return t; });
    private final Map<String, Handler> routes = new HashMap<>();
    private volatile Store store = new Store();

    private StubServer() {
        new Api(this).register();
        new Cams(this).register();
    }

    Store store() { return store; }
    void route(String path, Handler h) { routes.put(path.toLowerCase(Locale.ROOT), h); }

    private static StubServer shared;

    /** Who holds the default ports in this JVM: a stopper, so that it is seen across class loaders. */
    private static final String HOLDER = "stubs.server.holder";
    private final Runnable stopper = this::stop;

    /**
     * One server per JVM on the default ports, started on first use and reset on each later call. A test runner
     * that loads this class again (Robolectric's sandboxes) gets its own server, after the other one stops.
     */
    public static synchronized StubServer shared() {
        Object holder = System.getProperties().get(HOLDER);
        if (shared != null && holder == shared.stopper) {
            shared.reset();
            return shared;
        }
        if (holder instanceof Runnable) ((Runnable) holder).run();
        shared = start();
        System.getProperties().put(HOLDER, shared.stopper);
        Runtime.getRuntime().addShutdownHook(new Thread(shared.stopper));
        return shared;
    }

    /** Starts on every default port. */
    public static StubServer start() { return start(DEFAULT_PORTS); }

    public static StubServer start(int... ports) {
        StubServer s = new StubServer();
        try {
            for (int p : ports) {
                HttpServer h = HttpServer.create(new InetSocketAddress("127.0.0.1", p), 64);
                h.createContext("/", s::serve);
                h.setExecutor(s.pool);
                h.start();
                s.servers.add(h);
            }
        } catch (IOException e) {
            s.stop();
            throw new IllegalStateException("cannot listen: " + e.getMessage(), e);
        }
        return s;
    }

    /** Stops listening; a stopped shared server is started anew by the next shared(). */
    public void stop() {
        synchronized (StubServer.class) { if (shared == this) shared = null; }
        System.getProperties().remove(HOLDER, stopper);
        for (HttpServer h : servers) h.stop(0);
        servers.clear();
        pool.shutdownNow();
    }

    /** Reloads stub-data.json, dropping every write made since start. */
    public void reset() { Store fresh = new Store(); synchronized (this) { store = fresh; } }

    public static void main(String[] args) throws InterruptedException {
        int[] ports = args.length == 0 ? DEFAULT_PORTS : Arrays.stream(args).mapToInt(Integer::parseInt).toArray();
        StubServer s = start(ports);
        System.out.println("stub server on 127.0.0.1 ports " + Arrays.toString(ports));
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- HTTP plumbing
    private void serve(HttpExchange ex) throws IOException {
        try {
            String rawPath = ex.getRequestURI().getRawPath();
            Req r = new Req(ex.getRequestMethod(), URLDecoder.decode(rawPath, "UTF-8"), ex.getRequestHeaders().getFirst("Host"));
            parseForm(ex.getRequestURI().getRawQuery(), r.q);
            r.body = readAll(ex.getRequestBody());
            String ct = Optional.ofNullable(ex.getRequestHeaders().getFirst("Content-Type")).orElse("").toLowerCase(Locale.ROOT);
            if (ct.startsWith("application/x-www-form-urlencoded")) parseForm(new String(r.body, StandardCharsets.UTF_8), r.q);
            else if (ct.startsWith("multipart/")) parseMultipart(r, ex.getRequestHeaders().getFirst("Content-Type"));
            Object out;
            synchronized (this) { out = dispatch(r); }
            if (out instanceof Raw) send(ex, (Raw) out);
            else send(ex, new Raw(200, "application/json; charset=utf-8", (out == null ? "null" : GSON.toJson(out)).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, new Raw(500, "application/json; charset=utf-8", GSON.toJson(Collections.singletonMap("Message", String.valueOf(e))).getBytes(StandardCharsets.UTF_8)));
        } finally {
            ex.close();
        }
    }

    private Object dispatch(Req r) throws Exception {
        String p = r.path.toLowerCase(Locale.ROOT).replaceAll("/+", "/");
        if (p.startsWith("/")) p = p.substring(1);
        if (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        if (p.isEmpty()) return Raw.text("OK");
        if (p.startsWith("api/")) p = p.substring(4);
        else if (p.startsWith("jt808api/")) p = p.substring(9);
        Handler h = routes.get(p);
        if (h == null) { // prefix routes: files/…, rtmp/…
            int slash = p.indexOf('/');
            if (slash > 0) h = routes.get(p.substring(0, slash) + "/*");
        }
        if (h == null) return new Raw(404, "application/json; charset=utf-8",
                ("{\"Message\":\"No HTTP resource was found that matches the request URI '" + r.path + "'.\"}").getBytes(StandardCharsets.UTF_8));
        return h.handle(r);
    }

    private static void send(HttpExchange ex, Raw raw) throws IOException {
        ex.getResponseHeaders().set("Content-Type", raw.type);
        boolean head = ex.getRequestMethod().equalsIgnoreCase("HEAD");
        ex.sendResponseHeaders(raw.status, head || raw.body.length == 0 ? -1 : raw.body.length);
        if (!head && raw.body.length > 0) try (OutputStream os = ex.getResponseBody()) { os.write(raw.body); }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bo.write(buf, 0, n);
        return bo.toByteArray();
    }

    static void parseForm(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) return;
        for (String kv : raw.split("&")) {
            if (kv.isEmpty()) continue;
            int eq = kv.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), "UTF-8");
            into.put(k, v);
        }
    }

    /** multipart/form-data: text parts become fields, the first part with a filename is the file. */
    private static void parseMultipart(Req r, String contentType) {
        String boundary = null;
        for (String part : contentType.split(";")) {
            part = part.trim();
            if (part.toLowerCase(Locale.ROOT).startsWith("boundary=")) boundary = part.substring(9).replace("\"", "");
        }
        if (boundary == null) return;
        byte[] body = r.body, delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            String name = attr(head, "name"), fileName = attr(head, "filename");
            if (fileName != null && r.file == null) {
                r.file = content; r.fileName = fileName;
                for (String line : head.split("\r\n"))
                    if (line.toLowerCase(Locale.ROOT).startsWith("content-type:")) r.fileType = line.substring(13).trim();
            } else if (name != null) r.q.put(name, new String(content, StandardCharsets.UTF_8));
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
