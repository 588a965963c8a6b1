/*
 * Stand-in for the app's backend REST server, which can't be had here. A small HTTP server on this
 * machine: it answers under /base/ in the app's envelope {result, message, data}, keeps its state
 * (accounts, their tokens and balances ...) in memory, seeded from stubs/backend/seed.json, and does
 * each endpoint's work from its input. A request that needs a session and carries an unknown
 * "tokens" header gets result 2, which sends the app back to login.
 * Start it with Backend.start(0) (a free port) and point the app at baseUrl() through the system
 * property app.api.baseUrl. The public methods below the routing let the host and the tests act as
 * the other side (an anchor, the payment provider); nothing else marks an order paid.
 * The endpoints live by area in Accounts, Home, Details, Moments, Chat, Calls, Pay and Mine.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

public final class Backend {
    /** Result codes of the envelope. */
    public static final int OK = 0;
    public static final int SESSION_INVALID = 2;
    public static final int BAD_REQUEST = 1;
    public static final int NO_DIAMONDS = 8;

    private static Backend running;

    final Gson gson = new Gson();
    final JsonObject seed;
    private final HttpServer server;
    private final Map<String, Function<Request, Object>> routes = new HashMap<>();

    /** Accounts by uid, and the uid of each session token. */
    final Map<Integer, Account> accounts = new ConcurrentHashMap<>();
    final Map<String, Integer> sessions = new ConcurrentHashMap<>();
    private int nextUid = 100001;
    private long nextId = 1;
    /** Who follows whom (follower uid to the uids followed). */
    final Map<Integer, Set<Integer>> follows = new ConcurrentHashMap<>();
    final Map<Integer, Moments.Moment> moments = new ConcurrentHashMap<>();
    final Map<String, Calls.Call> calls = new ConcurrentHashMap<>();
    final Map<Long, Pay.Order> orders = new ConcurrentHashMap<>();
    /** Reports, user events and feedback messages, as sent. */
    final List<JsonObject> reports = new ArrayList<>();
    final List<JsonObject> events = new ArrayList<>();
    final List<JsonObject> feedback = new ArrayList<>();
    private long clockOffset;

    private Backend(int port, File seedFile) throws IOException {
        seed = JsonParser.parseString(new String(Files.readAllBytes(seedFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/base/", this::handle);
        VideoFiles.register(server);
        ImageFiles.register(server);
        Accounts.register(this);
        Home.register(this);
        Details.register(this);
        Moments.register(this);
        Chat.register(this);
        Calls.register(this);
        Pay.register(this);
        Mine.register(this);
        GiftFiles.register(this, server);
        OssFiles.register(server);
        server.start();
    }

    /** Starts the server once for this JVM, on the given port (0 for a free one). */
    public static synchronized Backend start(int port) throws IOException {
        if (running == null) {
            running = new Backend(port, new File(System.getProperty("backend.seed", "stubs/backend/seed.json")));
        }
        return running;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.server.stop(0);
            running = null;
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/base/";
    }

    /** Registers the work of one endpoint, e.g. "GET config". */
    void route(String verbAndPath, Function<Request, Object> work) {
        routes.put(verbAndPath, work);
    }

    synchronized int newUid() {
        return nextUid++;
    }

    synchronized long newId() {
        return nextId++;
    }

    /** The server's time in ms; tests move it on with advanceClock. */
    long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    Account account(int uid) {
        Account account = accounts.get(uid);
        if (account == null) throw new Failure(BAD_REQUEST, "No such user");
        return account;
    }

    /** The request's page of a list: begin (or page) is the page number, count its size. */
    static <T> List<T> page(List<T> all, Request request, String pageParam, String countParam, int count) {
        int page = Math.max(0, Integer.parseInt(request.params.getOrDefault(pageParam, "0")));
        int size = Math.max(1, Integer.parseInt(request.params.getOrDefault(countParam, String.valueOf(count))));
        int from = (int) Math.min(all.size(), (long) page * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** Only the named keys of a map, in that order (the fields one model reads). */
    static Map<String, Object> pick(Map<String, Object> full, String... keys) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String key : keys) out.put(key, full.get(key));
        return out;
    }

    // ---- for the host and the tests: acting as the other side ----

    /** The user signed in with this token (its UserInfo), or null. */
    public synchronized JsonObject accountOf(String token) {
        Integer uid = sessions.get(token == null ? "" : token);
        return uid == null ? null : accounts.get(uid).view(now()).deepCopy();
    }

    /** A new session token for any user, e.g. to act as an anchor. */
    public synchronized String sessionFor(int uid) {
        return newSession(account(uid));
    }

    public synchronized long balanceOf(int uid) {
        return account(uid).diamonds();
    }

    public synchronized void setBalance(int uid, long diamonds) {
        account(uid).setDiamonds(diamonds);
    }

    public synchronized void setOnline(int uid, boolean online) {
        account(uid).online = online;
    }

    /** Marks an order paid and credits its diamonds or VIP days; nothing else pays an order. */
    public synchronized void markOrderPaid(long orderId) {
        Pay.Order order = orders.get(orderId);
        if (order == null) throw new IllegalArgumentException("no order " + orderId);
        Pay.pay(this, order);
    }

    public synchronized boolean isOrderPaid(long orderId) {
        Pay.Order order = orders.get(orderId);
        return order != null && order.paid;
    }

    /** The Play purchase token that the app's verification (pay/gppay/notify) tied to an order, or null. */
    public synchronized String purchaseTokenOf(long orderId) {
        Pay.Order order = orders.get(orderId);
        return order == null ? null : order.purchaseToken;
    }

    /** The channel of a call ringing at this user, or null. */
    public synchronized String pendingCallFor(int uid) {
        return calls.values().stream().filter(c -> c.callee == uid && c.state == Calls.State.RINGING)
                .max(java.util.Comparator.comparingLong(c -> c.createdAt)).map(c -> c.channel).orElse(null);
    }

    /** ringing, talking, cancelled, refused or ended; null for an unknown channel. */
    public synchronized String callState(String channel) {
        Calls.Call call = calls.get(channel);
        return call == null ? null : call.state.name().toLowerCase();
    }

    /** The duration the caller's call records reported for this call, -1 if none. */
    public synchronized long reportedDuration(String channel) {
        Calls.Call call = calls.get(channel);
        return call == null ? -1 : call.reportedDuration;
    }

    /** The durations the call records (POST chat/video/report) reported for this user's calls, by channel. */
    public synchronized Map<String, Long> callRecordsOf(int uid) {
        Map<String, Long> records = new java.util.TreeMap<>();
        calls.values().stream().filter(c -> c.has(uid) && c.reportedDuration >= 0).forEach(c -> records.put(c.channel, c.reportedDuration));
        return records;
    }

    /** Lets time pass on the server (call minutes, VIP days). */
    public synchronized void advanceClock(long ms) {
        clockOffset += ms;
    }

    public synchronized List<JsonObject> reports() {
        return new ArrayList<>(reports);
    }

    /** The uids this user follows (liked). */
    public synchronized java.util.Set<Integer> followsOf(int uid) {
        return new java.util.HashSet<>(follows.getOrDefault(uid, java.util.Collections.emptySet()));
    }

    /** User events as posted (POST user/event: from, uid, kind, path, time). */
    public synchronized List<JsonObject> userEvents() {
        return new ArrayList<>(events);
    }

    public synchronized List<JsonObject> feedbackMessages() {
        return new ArrayList<>(feedback);
    }

    /** The push token the app registered for this user (POST firebasetoken/receive), or null. */
    public synchronized String firebaseTokenOf(int uid) {
        return account(uid).firebaseToken;
    }

    /** How many heartbeats (POST account/heartbeat) this user's app sent. */
    public synchronized int heartbeatsOf(int uid) {
        return account(uid).heartbeats;
    }

    /** What this user's app reported about itself (user/adInfo: adInfo; user/info: afInfo, price_currency_code ...). */
    public synchronized Map<String, String> reportedBy(int uid) {
        return new java.util.HashMap<>(account(uid).reported);
    }

    /** The app's latest version as `GET version` answers it from now on (a forced one blocks the app). */
    public synchronized void setLatestVersion(int version, boolean force, String summary, String url) {
        JsonObject latest = seed.getAsJsonObject("version");
        latest.addProperty("version", version);
        latest.addProperty("force", force);
        latest.addProperty("summary", summary);
        latest.addProperty("url", url);
    }

    String newSession(Account account) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, account.info.get("uid").getAsInt());
        return token;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/base/".length());
        Function<Request, Object> work = routes.get(exchange.getRequestMethod() + " " + path);
        Map<String, Object> envelope = new LinkedHashMap<>();
        if (work == null) {
            send(exchange, 404, "{}");
            return;
        }
        Request request = new Request(this, exchange);
        try {
            Object data;
            synchronized (this) {
                data = work.apply(request);
            }
            if (data instanceof Page) {
                send(exchange, 200, "text/html; charset=utf-8", ((Page) data).html);
                return;
            }
            envelope.put("result", OK);
            envelope.put("message", "ok");
            envelope.put("data", data);
        } catch (Failure failure) {
            envelope.put("result", failure.code);
            envelope.put("message", failure.getMessage());
            envelope.put("data", null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            envelope.put("result", BAD_REQUEST);
            envelope.put("message", "bad request: " + e);
            envelope.put("data", null);
        }
        send(exchange, 200, ImageFiles.served(gson.toJson(envelope)));
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", body);
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** An answer that is a web page, not the envelope. */
    static final class Page {
        final String html;

        Page(String html) {
            this.html = html;
        }
    }

    /** An answer with a result code other than 0. */
    static final class Failure extends RuntimeException {
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One call: its query, form or JSON parameters, and the caller's session. */
    static final class Request {
        private final Backend backend;
        private final HttpExchange exchange;
        final Map<String, String> params = new HashMap<>();
        JsonObject json;

        Request(Backend backend, HttpExchange exchange) throws IOException {
            this.backend = backend;
            this.exchange = exchange;
            parse(exchange.getRequestURI().getRawQuery());
            byte[] body;
            try (InputStream in = exchange.getRequestBody()) {
                body = in.readAllBytes();
            }
            String text = new String(body, StandardCharsets.UTF_8);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/json") && !text.isEmpty()) {
                JsonElement element = JsonParser.parseString(text);
                if (element.isJsonObject()) {
                    json = element.getAsJsonObject();
                    json.entrySet().forEach(e -> params.put(e.getKey(),
                            e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString()));
                }
            } else {
                parse(text);
            }
        }

        private void parse(String encoded) {
            if (encoded == null || encoded.isEmpty()) return;
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                params.put(key, value);
            }
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        int intParam(String name) {
            return Integer.parseInt(param(name).trim());
        }

        String param(String name) {
            String value = params.get(name);
            if (value == null) throw new Failure(BAD_REQUEST, "missing " + name);
            return value;
        }

        /** The signed-in account; result 2 when the token is unknown. */
        Account account() {
            Integer uid = backend.sessions.get(header("tokens") == null ? "" : header("tokens"));
            if (uid == null) throw new Failure(SESSION_INVALID, "Please log in again");
            return backend.accounts.get(uid);
        }
    }
}
