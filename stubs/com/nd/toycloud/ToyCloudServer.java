// Stand-in for the toy cloud (the maker's server): API, file hosts, version/session URLs and push socket on loopback, state in memory.
package com.nd.toycloud;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

/**
 * One server for the app's toy cloud: {@code POST /v1/...} API calls in the {"code","msg","data"}
 * envelope, uploads and downloads, {@code GET /app/version}, {@code GET /session/<uid>},
 * {@code POST /device/wifi} from the provisioning stand-in,
 * {@code GET /web/upload/<session>} (the web upload page's QR code), and the push socket on port + 1.
 */
public final class ToyCloudServer {

    /** Business error codes; assets/server_error_code.xml names each. */
    static final int ERR_NO_ACCOUNT = 1001, ERR_PASSWORD = 1002, ERR_REGISTERED = 1003, ERR_SMS_CODE = 1004,
            ERR_PARAM = 1005, ERR_NOT_FOUND = 1006, ERR_NO_GROUP = 2101, ERR_NOT_OWNER = 2102,
            ERR_APPLY_EXISTS = 2107, ERR_IN_OTHER_GROUP = 2109, ERR_TOY_OFFLINE = 2111, ERR_THEME_ABSENT = 2116,
            ERR_CHANNEL_TAKEN = 2122, ERR_NO_MEDIA = 2126, ERR_EMPTY_ALBUM = 2128, ERR_PHONE_BOUND = 5014;

    interface Route {
        Object answer(Call c);
    }

    /** A business error: the envelope carries its code. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One API call: the JSON body and the user its token names (null on open paths). */
    static final class Call {
        final JsonObject body;
        final Records.User user;

        Call(JsonObject body, Records.User user) {
            this.body = body;
            this.user = user;
        }

        boolean has(String k) {
            return body.has(k) && !body.get(k).isJsonNull();
        }

        String string(String k) {
            JsonElement e = body.get(k);
            return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        long longValue(String k) {
            String v = string(k).trim();
            return v.isEmpty() ? 0 : new BigDecimal(v).longValue();
        }

        int intValue(String k) {
            return (int) longValue(k);
        }

        /** A list param: a JSON array, a JSON array in a string, or comma-separated text. */
        List<String> list(String k) {
            List<String> out = new ArrayList<>();
            JsonElement e = body.get(k);
            if (e != null && e.isJsonPrimitive() && e.getAsString().trim().startsWith("[")) {
                e = JsonParser.parseString(e.getAsString());
            }
            if (e == null || e.isJsonNull()) {
                return out;
            }
            if (e.isJsonArray()) {
                for (JsonElement x : e.getAsJsonArray()) {
                    out.add(x.isJsonPrimitive() ? x.getAsString() : x.toString());
                }
            } else {
                for (String x : e.getAsString().split(",")) {
                    if (!x.trim().isEmpty()) {
                        out.add(x.trim());
                    }
                }
            }
            return out;
        }

        Records.User user() {
            return user;
        }
    }

    final Gson gson = new Gson();
    final Map<String, Route> routes = new HashMap<>();
    final Set<String> openPaths = new HashSet<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, Long> webUploads = new HashMap<>();
    final Records db = new Records();
    int maxVersion = 1, minVersion = 1, versionRequests;
    PushSocket push;
    String url;

    private ToyCloudServer() {
        new AccountArea(this);
        new GroupArea(this);
        new MailArea(this);
        new ToyArea(this);
        new ContentArea(this);
        db.seed(this);
    }

    /** Starts a stand-in on a free loopback port (push socket on port + 1) and sets {@code toy.server}. */
    public static ToyCloudServer start() {
        InetAddress lo = InetAddress.getLoopbackAddress();
        for (int tries = 0; ; tries++) {
            try {
                HttpServer h = HttpServer.create(new InetSocketAddress(lo, 0), 0);
                int port = h.getAddress().getPort();
                try (ServerSocket probe = new ServerSocket(port + 1, 1, lo)) {
                    probe.setReuseAddress(true);
                } catch (IOException busy) {
                    h.stop(0);
                    continue;
                }
                ToyCloudServer s = new ToyCloudServer();
                h.createContext("/", s::handle);
                h.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "toycloud-http");
                    t.setDaemon(true);
                    return t;
                }));
                h.start();
                s.push = new PushSocket(s, new InetSocketAddress(lo, port + 1));
                s.push.startAndWait();
                s.url = "http://127.0.0.1:" + port;
                System.setProperty("toy.server", s.url);
                return s;
            } catch (IOException | InterruptedException e) {
                if (tries > 20) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    public String url() {
        return url;
    }

    // ---- test hooks -------------------------------------------------------------------------

    /** The last SMS code issued for a phone, or null. */
    public synchronized String lastSmsCode(String phone) {
        return db.smsCodes.get(phone);
    }

    /** Registers an account directly (phone, password as the app sends it); returns its user id. */
    public synchronized long addAccount(String phone, String password, String nickName) {
        if (db.userByPhone(phone) != null) {
            throw new IllegalStateException("phone already registered: " + phone);
        }
        return db.newUser(phone, password, nickName).userId;
    }

    /** The user id of a registered phone, or 0. */
    public synchronized long userId(String phone) {
        Records.User u = db.userByPhone(phone);
        return u == null ? 0 : u.userId;
    }

    /** A user's record as JSON (password and token left out), or null. */
    public synchronized JsonObject user(long userId) {
        Records.User u = db.users.get(userId);
        return u == null ? null : gson.toJsonTree(u).getAsJsonObject();
    }

    /** The group a user is in, as the group/detail answer, or null. */
    public synchronized JsonObject groupOf(long userId) {
        Records.Group g = db.groupOfUser(userId);
        return g == null ? null : db.detail(g);
    }

    /** A toy's record (mode, volume, playing, battery, alive, settings, ...), or null. */
    public synchronized JsonObject toy(long toyId) {
        Records.Toy t = db.toys.get(toyId);
        return t == null ? null : gson.toJsonTree(t).getAsJsonObject();
    }

    /** Ids of the toys bound in the user's group. */
    public synchronized List<Long> toysOf(long userId) {
        Records.Group g = db.groupOfUser(userId);
        return g == null ? new ArrayList<>() : new ArrayList<>(g.toyIds);
    }

    /** Sets a toy's battery (-1 charging) and pushes toy_electricity to its group. */
    public synchronized void setToyBattery(long toyId, int battery) {
        Records.Toy t = db.toys.get(toyId);
        t.battery = battery;
        ToyArea.pushElectricity(this, t);
    }

    /** Sets a toy's alive state (0 offline, 1 online, 2 sleep) and pushes it. */
    public synchronized void setToyAlive(long toyId, int alive) {
        Records.Toy t = db.toys.get(toyId);
        t.alive = alive;
        ToyArea.pushData(this, t, "alive");
    }

    /** Mails stored for a group, oldest first, in the form the mail/query answer gives them. */
    public synchronized JsonArray mails(long groupId) {
        JsonArray out = new JsonArray();
        for (Records.Mail m : db.mails.values()) {
            if (m.receiverId == groupId) {
                out.add(gson.toJsonTree(m));
            }
        }
        return out;
    }

    /** The toy sends a voice mail (the bytes) to its group, as a toy would: stored, listed, pushed. */
    public synchronized long toySendsMail(long toyId, byte[] audio, int duration) {
        Records.Toy t = db.toys.get(toyId);
        String key = storeKvx(audio);
        return MailArea.store(this, t.toyId, 1, t.groupId, "http://storage.example/kvx/toy/audio/" + key, duration, 0);
    }

    /** Records of a table (albums, alarms, bells, favourites, comments, feedback, ...), by id. */
    public synchronized List<JsonObject> table(String name) {
        return new ArrayList<>(db.table(name).values());
    }

    /** Sets the app version record GET /app/version answers. */
    public synchronized void setAppVersion(int max, int min) {
        maxVersion = max;
        minVersion = min;
    }

    /** How many times the version URL was asked. */
    public synchronized int versionRequests() {
        return versionRequests;
    }

    /** The client info the user's app reported (user/setJPushId), or null. */
    public synchronized JsonObject clientInfo(long userId) {
        return db.clients.get(userId);
    }

    /**
     * A message from a sender (0 message center, 1 request center, 431 官方动态, 432 育儿知识) to a user:
     * kept in the user's push log (PushLogMessage keys) and announced by a notice push. Returns its msg_id.
     */
    public synchronized long postNotice(long userId, long sender, String title, String content, String url, String img) {
        JsonObject m = db.insert("pushlog", obj("msg_from", sender, "msg_to", userId, "msg_class", "notice",
                "msg_type", "notice", "msg_title", title, "msg_content", content, "msg_url", url, "msg_img", img,
                "msg_time", now() / 1000, "read", 0));
        m.addProperty("msg_id", m.get("id").getAsLong());
        pushTo(userId, obj("type", "notice", "msg_from", sender));
        return m.get("id").getAsLong();
    }

    /** The user who authorized a web upload page's session (GET /web/upload/<session>), or null. */
    public synchronized Long webUploadUser(String session) {
        return webUploads.get(session);
    }

    /** How many push sockets of the user are open now. */
    public synchronized int openSockets(long userId) {
        return push.count(keysOf(userId));
    }

    /** Pushes sent so far to a user (each the text frame's JSON), oldest first. */
    public synchronized List<String> pushesTo(long userId) {
        List<String> l = db.pushLog.get(userId);
        return l == null ? new ArrayList<>() : new ArrayList<>(l);
    }

    /** The bytes stored at a path (as uploads answer it), or null. */
    public synchronized byte[] file(String path) {
        return files.get(path);
    }

    // ---- framework --------------------------------------------------------------------------

    void route(String path, Route r) {
        routes.put(path, r);
    }

    void open(String path, Route r) {
        routes.put(path, r);
        openPaths.add(path);
    }

    /** Wall-clock ms (under Robolectric, System.currentTimeMillis in sandboxed code is the looper clock). */
    static long now() {
        return new java.util.Date().getTime();
    }

    static Fail fail(int code, String msg) {
        return new Fail(code, msg);
    }

    /** Sends a push to every socket of the user, and keeps it in the push log. */
    void pushTo(long userId, JsonObject msg) {
        String text = msg.toString();
        db.pushLog.computeIfAbsent(userId, k -> new ArrayList<>()).add(text);
        push.send(keysOf(userId), text);
    }

    List<String> keysOf(long userId) {
        List<String> keys = new ArrayList<>();
        for (Map.Entry<String, Long> e : db.socketKeys.entrySet()) {
            if (e.getValue() == userId) {
                keys.add(e.getKey());
            }
        }
        return keys;
    }

    synchronized Long socketUser(String key) {
        return db.socketKeys.get(key);
    }

    String storeFile(String name, byte[] bytes) {
        String path = "/files/" + db.nextId() + "/" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(path, bytes);
        return path;
    }

    String storeKvx(byte[] bytes) {
        String key = "k" + db.nextId();
        files.put("/kvx/toy/audio/" + key, bytes);
        return key;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] in = ex.getRequestBody().readAllBytes();
            synchronized (this) {
                Route r = routes.get(path);
                if (r != null) {
                    api(ex, path, r, in);
                } else if ("/v1/fs/file".equals(path)) {
                    String name = ex.getRequestHeaders().getFirst("X-File-Name");
                    JsonObject data = new JsonObject();
                    data.addProperty("file", storeFile(name == null ? "file" : name, in));
                    JsonObject result = new JsonObject();
                    result.add("data", data);
                    JsonObject ans = new JsonObject();
                    ans.add("result", result);
                    reply(ex, 200, ans.toString());
                } else if (path.matches("/kvx/[^/]+/audio/key/.*")) {
                    String bucket = path.split("/")[2];
                    String key = "k" + db.nextId();
                    files.put("/kvx/" + bucket + "/audio/" + key, in);
                    reply(ex, 200, key);
                } else if ("/app/version".equals(path)) {
                    versionRequests++;
                    JsonObject v = new JsonObject();
                    v.addProperty("max_ver", String.valueOf(maxVersion));
                    v.addProperty("min_ver", String.valueOf(minVersion));
                    reply(ex, 200, v.toString());
                } else if (path.startsWith("/web/upload/")) {
                    Map<String, String> q = query(ex.getRequestURI().getRawQuery());
                    Records.User u = db.userByToken(q.get("token"));
                    boolean live = u != null && String.valueOf(u.userId).equals(q.get("user_id"));
                    if (live) {
                        webUploads.put(path.substring("/web/upload/".length()), u.userId);
                    }
                    reply(ex, live ? 200 : 401, live ? "ok" : "");
                } else if (path.startsWith("/session/")) {
                    Records.User u = db.userByToken(ex.getRequestHeaders().getFirst("token"));
                    boolean live = u != null && path.equals("/session/" + u.userId);
                    reply(ex, live ? 200 : 401, live ? "ok" : "");
                } else if ("/device/wifi".equals(path)) {
                    reply(ex, 200, envelope(0, "", gson.toJsonTree(ToyArea.provision(this, new String(in, StandardCharsets.UTF_8)))));
                } else if (files.containsKey(path)) {
                    send(ex, 200, files.get(path), "application/octet-stream");
                } else {
                    reply(ex, 404, "");
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(ex, 500, String.valueOf(e));
        }
    }

    private void api(HttpExchange ex, String path, Route r, byte[] in) throws IOException {
        String text = new String(in, StandardCharsets.UTF_8).trim();
        JsonObject body = text.startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : form(text);
        Records.User user = db.userByToken(ex.getRequestHeaders().getFirst("token"));
        if (user == null && !openPaths.contains(path)) {
            reply(ex, 401, envelope(401, "未登录", JsonNull.INSTANCE));
            return;
        }
        String answer;
        try {
            answer = envelope(0, "", gson.toJsonTree(r.answer(new Call(body, user))));
        } catch (Fail f) {
            answer = envelope(f.code, f.getMessage(), JsonNull.INSTANCE);
        }
        reply(ex, 200, answer);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        for (Map.Entry<String, JsonElement> e : form(raw == null ? "" : raw).entrySet()) {
            q.put(e.getKey(), e.getValue().getAsString());
        }
        return q;
    }

    /** A body in form encoding (a=1&b=2), for clients that send one. */
    private static JsonObject form(String text) {
        JsonObject o = new JsonObject();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                o.addProperty(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return o;
    }

    static String envelope(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg == null ? "" : msg);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return o.toString();
    }

    private static void reply(HttpExchange ex, int status, String body) throws IOException {
        send(ex, status, body.getBytes(StandardCharsets.UTF_8),
                body.startsWith("{") ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
    }

    private static void send(HttpExchange ex, int status, byte[] bytes, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
        ex.close();
    }

    /** Small helpers for building answers. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        Gson g = new Gson();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], kv[i + 1] == null ? JsonNull.INSTANCE : g.toJsonTree(kv[i + 1]));
        }
        return o;
    }
}
