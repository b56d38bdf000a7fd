// Part of the replacement backend (stubs/server): starts the HTTP listeners (127.0.0.1 ports 80,
// 3000 and, given a keystore, 443), routes every request by path alone and writes the replies.
package tutorserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class TutorServer {

    interface Route {
        Reply handle(Request r) throws Exception;
    }

    /** What goes back: an HTTP code, a body and its type, extra headers. */
    static final class Reply {
        int http = 200;
        String type = "application/json;charset=UTF-8";
        byte[] body = new byte[0];
        final Map<String, String> headers = new LinkedHashMap<>();
    }

    /** Thrown to answer with a bare HTTP status (401 signed in elsewhere, 403 go to login). */
    static final class HttpError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        HttpError(int code) {
            super("HTTP " + code);
            this.code = code;
        }
    }

    static final Gson GSON = new Gson();

    /** Sign-in paths: a stale token in their common params is expected, not refused. */
    private static final Set<String> SIGN_IN = new HashSet<>(Arrays.asList(
            "/api/user/getUserByMobile_v2_0", "/api/user/getSaltcodeByMobile", "/api/user/login_v2_0",
            "/api/user/logout", "/api/user/verifycode_image", "/api/user/register_v2_0",
            "/api/user/setpassword_v2.0", "/api/user/islogin", "/smssec/verifyCodeService/genVerifyCodeImage"));

    static volatile Store store;
    static volatile SmsGateway sms;
    static volatile Captcha captcha;
    static volatile Questions questions;
    static volatile Teaching teaching;
    static volatile Study study;
    static volatile Circle circle;
    static volatile Social social;
    static volatile Board board;
    static volatile JsonObject seedJson;
    static volatile PayRoutes.Wallet wallet;
    private static final Map<String, Route> routes = new LinkedHashMap<>();
    private static final List<HttpServer> servers = new ArrayList<>();
    private static ExecutorService pool;

    private TutorServer() {
    }

    /** Loads the seed and starts listening; does nothing if already started. */
    public static synchronized void start() throws IOException {
        if (!servers.isEmpty()) return;
        if (System.getProperty("java.awt.headless") == null) System.setProperty("java.awt.headless", "true");
        reset();
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "tutor-server");
            t.setDaemon(true);
            return t;
        });
        listen();
        Push.startServer();
    }

    /** Opens the listeners on 127.0.0.1 ports 80, 3000 and, given a keystore, 443. */
    private static synchronized void listen() throws IOException {
        try {
            listen(HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0));
            listen(HttpServer.create(new InetSocketAddress("127.0.0.1", 3000), 0));
            String keystore = System.getProperty("tutor.server.keystore");
            if (keystore != null && !keystore.isEmpty()) {
                HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
                https.setHttpsConfigurator(new HttpsConfigurator(sslContext(keystore,
                        System.getProperty("tutor.server.storepass", "").toCharArray())));
                listen(https);
            }
        } catch (IOException e) {
            stop();
            throw e;
        }
    }

    public static synchronized void stop() {
        for (HttpServer s : servers) s.stop(0);
        servers.clear();
        if (pool != null) pool.shutdownNow();
        pool = null;
        Push.stopServer();
    }

    /** The backend goes down (its listeners close) for that long, keeping its state, then comes back. */
    static void down(long millis) {
        Thread t = new Thread(() -> {
            try {
                Thread.sleep(200);
                synchronized (TutorServer.class) {
                    for (HttpServer s : servers) s.stop(0);
                    servers.clear();
                }
                Thread.sleep(millis);
                listen();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, "tutor-server-down");
        t.setDaemon(true);
        t.start();
    }

    /** Throws away all state and reloads the seed (tests call it between cases). */
    public static synchronized void reset() throws IOException {
        Path seed = Paths.get(System.getProperty("tutor.server.seed", "stubs/server/seed.json"));
        store = new Store(seed);
        JsonObject json = new JsonParser().parse(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8)).getAsJsonObject();
        questions = new Questions(json, seed.getParent());
        teaching = new Teaching(json);
        study = new Study(json);
        circle = new Circle(json);
        social = new Social(json);
        board = new Board(json);
        seedJson = json;
        wallet = new PayRoutes.Wallet(json);
        UpdateRoutes.release = json.getAsJsonObject("release");
        sms = new SmsGateway();
        captcha = new Captcha();
    }

    static {
        UserRoutes.register(routes);
        AreaRoutes.register(routes);
        QuestionRoutes.register(routes);
        HomeRoutes.register(routes);
        TeachingRoutes.register(routes);
        StudyRoutes.register(routes);
        CircleRoutes.register(routes);
        FriendRoutes.register(routes);
        TrendRoutes.register(routes);
        TeacherRoutes.register(routes);
        ExerciseRoutes.register(routes);
        PayRoutes.register(routes);
        MediaRoutes.register(routes);
        FileRoutes.register(routes);
        UpdateRoutes.register(routes);
        Push.register(routes);
        // Test hooks: what the stand-in SMS gateway sent, the answer of an image code, an outage, a fresh state.
        routes.put("/__sms", r -> ok(sms.messages(r.param("mobile"))));
        routes.put("/__captcha", r -> {
            String cipher = r.param("cipher").isEmpty() ? captcha.lastCipher() : r.param("cipher");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("cipher", cipher);
            m.put("code", captcha.codeFor(cipher));
            return ok(m);
        });
        routes.put("/__down", r -> {
            down((long) (Double.parseDouble(r.param("seconds")) * 1000));
            return ok(null);
        });
        routes.put("/__reset", r -> {
            reset();
            return ok(null);
        });
    }

    /** The latest SMS code the stand-in gateway sent to this number, or null. */
    public static String smsCode(String mobile) {
        return sms.lastCode(mobile);
    }

    /** The answer of an image code (null cipher: the latest one drawn), or null. */
    public static String captchaCode(String cipher) {
        return captcha.codeFor(cipher);
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        start();
        System.out.println("tutor server on 127.0.0.1:80, :3000"
                + (System.getProperty("tutor.server.keystore") != null ? ", :443" : ""));
        Thread.currentThread().join();
    }

    private static void listen(HttpServer s) {
        s.createContext("/", TutorServer::serve);
        s.setExecutor(pool);
        s.start();
        servers.add(s);
    }

    private static SSLContext sslContext(String file, char[] pass) throws IOException {
        try {
            KeyStore ks = KeyStore.getInstance(new File(file), pass);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, pass);
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            // Builds the JDK's TLS tables now, before a Robolectric sandbox puts Conscrypt first
            // among the providers (its EC parameters can't build them: the first handshake failed).
            ctx.createSSLEngine();
            return ctx;
        } catch (Exception e) {
            throw new IOException("keystore " + file + ": " + e, e);
        }
    }

    private static void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Request r = new Request(ex);
            Route route = routes.get(r.path);
            if (route == null) route = routes.get(r.path.substring(0, r.path.lastIndexOf('/') + 1) + "*");
            if (route == null) {
                System.err.println("tutor server: no route for " + r.method + " " + r.path);
                reply = json(fail(-404, "no such path: " + r.path));
                reply.http = 404;
            } else {
                synchronized (TutorServer.class) {
                    if (!SIGN_IN.contains(r.path)) checkToken(r);
                    reply = route.handle(r);
                }
            }
        } catch (HttpError e) {
            reply = new Reply();
            reply.http = e.code;
            reply.type = "text/plain";
            reply.body = e.getMessage().getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            reply = json(fail(-1, "server error: " + e));
            reply.http = 500;
        }
        addHeader(ex.getResponseHeaders(), "Content-Type", reply.type);
        for (Map.Entry<String, String> h : reply.headers.entrySet()) addHeader(ex.getResponseHeaders(), h.getKey(), h.getValue());
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(reply.http, head ? -1 : reply.body.length);
        if (!head) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply.body);
            }
        }
        ex.close();
    }

    /**
     * HttpServer writes header names as "Set-cookie", but the app's saveLoginCookie looks for
     * "Set-Cookie" or "set-cookie" exactly (and its GIF check for "Content-Type"). The name is kept as given when the JVM opens the
     * package (--add-opens jdk.httpserver/com.sun.net.httpserver=ALL-UNNAMED).
     */
    @SuppressWarnings("unchecked")
    private static void addHeader(Headers headers, String name, String value) {
        try {
            Field f = Headers.class.getDeclaredField("map");
            f.setAccessible(true);
            ((Map<String, List<String>>) f.get(headers)).computeIfAbsent(name, k -> new ArrayList<>()).add(value);
        } catch (Exception e) {
            if (!warned) System.err.println("tutor server: header names are sent as HttpServer spells them (" + e + ")");
            warned = true;
            headers.add(name, value);
        }
    }

    private static boolean warned;

    /** The session named by the request's token param, or null (none, or unknown). */
    static Store.Session session(Request r) {
        String token = r.param("token");
        if (token.isEmpty() && !r.has("token")) token = r.cookies.getOrDefault("calsazo_club", "");
        return token.isEmpty() ? null : store.sessions.get(token);
    }

    /** An ended token gets 403, a token replaced by a sign-in elsewhere gets 401. */
    private static void checkToken(Request r) {
        String token = r.param("token");
        Store.Session s = token.isEmpty() ? null : store.sessions.get(token);
        if (s == null) return;
        if (s.state == Store.ENDED) throw new HttpError(403);
        if (s.state == Store.ELSEWHERE) throw new HttpError(401);
    }

    /** The signed-in user, or 403 (401 if the session was replaced by a sign-in elsewhere). */
    static Store.User requireUser(Request r) {
        Store.Session s = session(r);
        if (s != null && s.state == Store.ELSEWHERE) throw new HttpError(401);
        if (s == null || s.state != Store.LIVE || s.userId == null) throw new HttpError(403);
        Store.User u = store.usersById.get(s.userId);
        if (u == null) throw new HttpError(403);
        return u;
    }

    static Reply ok(Object result) {
        return ok("", result);
    }

    static Reply ok(String msg, Object result) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", 0);
        m.put("msg", msg);
        m.put("result", result == null ? new LinkedHashMap<String, Object>() : result);
        return json(m);
    }

    /** A business error: HTTP 200, the status and msg, no result (models read it as null). */
    static Map<String, Object> fail(int status, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        m.put("msg", msg);
        return m;
    }

    static Reply error(int status, String msg) {
        return json(fail(status, msg));
    }

    static Reply json(Object o) {
        Reply reply = new Reply();
        reply.body = GSON.toJson(o).getBytes(StandardCharsets.UTF_8);
        return reply;
    }
}
