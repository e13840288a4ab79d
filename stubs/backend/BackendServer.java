/*
 * Stand-in for the app's back end, for local runs and tests: a small HTTP server on loopback
 * (127.0.0.1) that speaks the protocol of com.pelridor.smartagent.api.ServerApi. Its state is
 * loaded from sample-data.json (class-path resource /backend/sample-data.json) and kept in memory;
 * every answer is computed from that state. See README.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

public final class BackendServer {

    private static final String RESOURCE = "/backend/sample-data.json";
    private static final DateTimeFormatter WIRE_DATE =
            DateTimeFormatter.ofPattern("uuuu-MM-dd HH:mm:ss").withResolverStyle(ResolverStyle.STRICT);
    private static final Pattern PHONE = Pattern.compile("^\\+?\\d{6,15}$");
    private static final Pattern EMAIL =
            Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
    private static final String[] COUNT_GROUPS = {"TICKETING_DUE", "WAITLIST", "RESCHEDULE", "ADM", "REPRICE"};
    /** Keys of a sample notification that are not part of the wire header. */
    private static final Set<String> NOT_HEADER = Set.of("minutes_ago", "payload", "data", "pq_data");
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();

    private final HttpServer http;
    private final ExecutorService executor;
    private final Object lock = new Object();

    // ---- state, guarded by lock ----
    /** By id, in file order. Each is the sample object (header fields plus payload/data/pq_data). */
    private final Map<Long, JsonObject> notifications = new LinkedHashMap<>();
    private final Map<Long, Long> notificationTimes = new HashMap<>();
    private final JsonArray farebasis;
    private final List<JsonObject> profits = new ArrayList<>();
    private final List<Long> profitTimes = new ArrayList<>();
    /** Accounts by phone. */
    private final Map<String, JsonObject> accounts = new HashMap<>();
    /** Registration token to phone. */
    private final Map<String, String> tokens = new HashMap<>();

    private BackendServer(int port, JsonObject data) throws IOException {
        long now = Instant.now().truncatedTo(ChronoUnit.SECONDS).toEpochMilli();
        for (JsonElement e : array(data, "notifications")) {
            JsonObject n = e.getAsJsonObject();
            long id = n.get("notification_id").getAsLong();
            if (notifications.put(id, n) != null) {
                throw new IllegalArgumentException("Duplicate notification_id " + id);
            }
            notificationTimes.put(id, now - Math.round(number(n, "minutes_ago") * 60_000d));
        }
        farebasis = array(data, "farebasis");
        for (JsonElement e : array(data, "profits")) {
            JsonObject p = e.getAsJsonObject();
            profits.add(p);
            profitTimes.add(now - Math.round(number(p, "hours_ago") * 3_600_000d));
        }

        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        AtomicInteger threads = new AtomicInteger();
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-stub-" + threads.incrementAndGet());
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
    }

    // ------------------------------------------------------------------ public API

    /** Starts on 127.0.0.1:port (0 = any free port) with the class-path sample data. */
    public static BackendServer start(int port) {
        InputStream in = BackendServer.class.getResourceAsStream(RESOURCE);
        if (in == null) {
            throw new IllegalStateException("Resource " + RESOURCE + " not found on the class path");
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return start(port, reader);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Starts on 127.0.0.1:port (0 = any free port) with the given JSON data (same shape as sample-data.json). */
    public static BackendServer start(int port, Reader data) {
        try {
            return new BackendServer(port, JsonParser.parseReader(data).getAsJsonObject());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        BackendServer server = start(port);
        System.out.println(server.getUrl());
    }

    // ------------------------------------------------------------------ dispatch

    private static final class Reply {
        final int status;
        final String body; // null = empty body

        Reply(int status, String body) {
            this.status = status;
            this.body = body;
        }
    }

    private static final class ApiError extends Exception {
        private static final long serialVersionUID = 1L;
        final int status;
        final String code;

        ApiError(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            byte[] body;
            try (InputStream in = ex.getRequestBody()) {
                body = in.readAllBytes();
            }
            synchronized (lock) {
                reply = route(ex, new String(body, StandardCharsets.UTF_8));
            }
        } catch (ApiError e) {
            reply = error(e.status, e.code, e.getMessage());
        } catch (RuntimeException e) {
            reply = error(500, "internal_error", "The stand-in server failed: " + e);
        }
        try {
            if (reply.body == null) {
                ex.sendResponseHeaders(reply.status, -1);
            } else {
                byte[] out = reply.body.getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                ex.sendResponseHeaders(reply.status, out.length);
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(out);
                }
            }
        } finally {
            ex.close();
        }
    }

    private Reply route(HttpExchange ex, String body) throws ApiError {
        String method = ex.getRequestMethod().toUpperCase();
        String path = ex.getRequestURI().getPath();
        Map<String, List<String>> query = parseForm(ex.getRequestURI().getRawQuery());
        Map<String, List<String>> form = parseForm(body);

        if (method.equals("POST") && path.equals("/registerDevice")) {
            return register(form);
        }
        boolean known = switch (method + " " + path) {
            case "DELETE /xapi/unregister/v1", "GET /v2/getNotificationList", "GET /v2/getUnreadNotificationsCount",
                    "GET /getNotificationData", "POST /executePendingOperation", "POST /getNotificationShare",
                    "POST /deleteNotifications", "GET /getNotificationPQData", "GET /getFarebasisPenalties",
                    "GET /dashboard/profits" -> true;
            default -> method.equals("POST") && path.endsWith("/setNotificationToken");
        };
        if (!known) {
            throw new ApiError(404, "not_found", "No such endpoint: " + method + " " + path);
        }
        String phone = authenticate(ex);
        if (path.endsWith("/setNotificationToken")) {
            throw new ApiError(403, "not_activated", "This device is not activated");
        }
        switch (path) {
            case "/xapi/unregister/v1":
                accounts.remove(phone);
                tokens.values().removeIf(phone::equals);
                return new Reply(200, null);
            case "/v2/getNotificationList":
                return json(list(query));
            case "/v2/getUnreadNotificationsCount":
                return json(unreadCount());
            case "/getNotificationData": {
                JsonObject n = find(longParam(query, "notification_id"));
                n.addProperty("status", "READ");
                return json(details(n));
            }
            case "/executePendingOperation":
                return json(execute(longParam(form, "notification_id"), param(form, "op_code")));
            case "/getNotificationShare":
                return json(share(find(longParam(form, "id"))));
            case "/deleteNotifications":
                return json(delete(form));
            case "/getNotificationPQData": {
                JsonObject n = find(longParam(query, "notification_id"));
                JsonObject out = new JsonObject();
                out.add("pq_data", n.has("pq_data") ? n.get("pq_data").deepCopy() : new JsonArray());
                return json(out);
            }
            case "/getFarebasisPenalties":
                return json(farebasis(query));
            case "/dashboard/profits":
                return json(profits(param(query, "from")));
            default:
                throw new ApiError(404, "not_found", "No such endpoint: " + method + " " + path);
        }
    }

    // ------------------------------------------------------------------ endpoints

    private Reply register(Map<String, List<String>> form) throws ApiError {
        String phone = trimToEmpty(param(form, "device_number"));
        String email = trimToEmpty(param(form, "email"));
        String first = trimToEmpty(param(form, "first_name"));
        String last = trimToEmpty(param(form, "last_name"));
        if (!PHONE.matcher(phone).matches()) {
            throw new ApiError(400, "invalid_phone", "The phone number must have 6 to 15 digits");
        }
        if (!EMAIL.matcher(email).matches()) {
            throw new ApiError(400, "invalid_email", "The e-mail address is not valid");
        }
        if (first.isEmpty()) {
            throw new ApiError(400, "invalid_name", "The first name is required");
        }
        JsonObject account = new JsonObject();
        account.addProperty("phone", phone);
        account.addProperty("email", email);
        account.addProperty("first_name", first);
        account.addProperty("last_name", last);
        accounts.put(phone, account);
        byte[] raw = new byte[24];
        RANDOM.nextBytes(raw);
        String token = Base64.getUrlEncoder().withoutPadding().encodeToString(raw);
        tokens.put(token, phone);
        JsonObject out = new JsonObject();
        out.addProperty("registration_token", token);
        return json(out);
    }

    /** Returns the account's phone, or fails with 401. */
    private String authenticate(HttpExchange ex) throws ApiError {
        String token = ex.getRequestHeaders().getFirst("SA-REGID");
        String phone = ex.getRequestHeaders().getFirst("SA-DN");
        String owner = token == null ? null : tokens.get(token);
        if (owner == null || !owner.equals(phone) || !accounts.containsKey(owner)) {
            throw new ApiError(401, "not_authorized", "The request is not authorized");
        }
        return owner;
    }

    private JsonArray list(Map<String, List<String>> query) throws ApiError {
        String group = param(query, "group");
        String type = param(query, "type");
        String subtype = param(query, "subtype");
        int offset = intParam(query, "offset", 0);
        int chunk = intParam(query, "chunk", 20);
        if (offset < 0 || chunk <= 0) {
            throw new ApiError(400, "invalid_parameter", "offset must be >= 0 and chunk > 0");
        }
        List<JsonObject> matching = new ArrayList<>();
        for (JsonObject n : notifications.values()) {
            if (isDeleted(n)) {
                continue;
            }
            String nType = str(n, "type");
            if (group != null && !group.isEmpty()) {
                boolean ok = group.equals("RC") ? !"SYS".equals(nType)
                        : group.equals(str(n, "group")) || group.equals(nType);
                if (!ok) {
                    continue;
                }
            }
            if (type != null && !type.isEmpty() && !type.equals(nType)) {
                continue;
            }
            if (subtype != null && !subtype.isEmpty() && !subtype.equals(str(n, "subtype"))) {
                continue;
            }
            matching.add(n);
        }
        matching.sort(Comparator.<JsonObject>comparingLong(n -> notificationTimes.get(id(n))).reversed()
                .thenComparing(Comparator.<JsonObject>comparingLong(BackendServer::id).reversed()));
        JsonArray out = new JsonArray();
        long from = (long) offset * chunk;
        for (long i = from; i < Math.min(matching.size(), from + chunk); i++) {
            out.add(header(matching.get((int) i)));
        }
        return out;
    }

    private JsonObject unreadCount() {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (String g : COUNT_GROUPS) {
            counts.put(g, 0);
        }
        int total = 0;
        for (JsonObject n : notifications.values()) {
            String status = str(n, "status");
            if (isDeleted(n) || !("NEW".equals(status) || "EXISTS".equals(status))) {
                continue;
            }
            total++;
            counts.computeIfPresent(str(n, "group"), (k, v) -> v + 1);
        }
        JsonObject out = new JsonObject();
        counts.forEach(out::addProperty);
        out.addProperty("total", total);
        return out;
    }

    private JsonObject execute(long id, String op) throws ApiError {
        JsonObject n = find(id);
        String type = str(n, "type");
        Set<String> allowed = switch (type == null ? "" : type) {
            case "RP" -> Set.of("RP", "CR", "SR");
            case "C", "ADM" -> Set.of("C", "A");
            case "SC", "CW", "HL", "TD" -> Set.of("A");
            default -> Set.of();
        };
        if (!"PENDING".equals(str(n, "subtype")) || op == null || !allowed.contains(op)) {
            throw new ApiError(400, "operation_not_allowed",
                    "Operation " + op + " is not allowed on notification " + id + " (" + type + ", "
                            + str(n, "subtype") + ")");
        }
        n.addProperty("subtype", op.equals("SR") ? "FAILED" : "COMPLETE");
        n.addProperty("status", "READ");
        n.addProperty("type_status", switch (op) {
            case "A" -> "Approved";
            case "C" -> "Cancelled";
            case "RP" -> "Repriced";
            case "CR" -> "Reprice continued";
            case "SR" -> "Reprice stopped";
            default -> op;
        });
        return details(n);
    }

    private static JsonObject share(JsonObject n) {
        List<String> lines = new ArrayList<>();
        addLine(lines, "", str(n, "title"));
        addLine(lines, "", str(n, "title_message"));
        addLine(lines, "PNR: ", str(n, "pnr_summary"));
        addLine(lines, "Contact: ", str(n, "contact_name"));
        JsonObject out = new JsonObject();
        out.addProperty("messageText", String.join("\n", lines));
        return out;
    }

    private JsonArray delete(Map<String, List<String>> form) throws ApiError {
        Set<Long> ids = new LinkedHashSet<>();
        for (String v : form.getOrDefault("notification_id", List.of())) {
            ids.add(parseLong("notification_id", v));
        }
        JsonArray out = new JsonArray();
        for (long id : ids) {
            JsonObject n = notifications.get(id);
            if (n != null && !isDeleted(n)) {
                n.addProperty("status", "DEL");
                out.add(id);
            }
        }
        return out;
    }

    private JsonObject farebasis(Map<String, List<String>> query) throws ApiError {
        long id = longParam(query, "notification_id");
        String seq = param(query, "seq_num");
        String segment = param(query, "segment_id");
        String cls = param(query, "flight_class");
        JsonElement found = JsonNull.INSTANCE;
        for (JsonElement e : farebasis) {
            JsonObject f = e.getAsJsonObject();
            if (f.has("notification_id") && f.get("notification_id").getAsLong() == id
                    && eq(seq, str(f, "seq_num")) && eq(segment, str(f, "segment_id"))
                    && eq(cls, str(f, "flight_class"))) {
                JsonObject fb = new JsonObject();
                fb.addProperty("farebasis", str(f, "farebasis"));
                fb.addProperty("penalty", str(f, "penalty"));
                found = fb;
                break;
            }
        }
        JsonObject out = new JsonObject();
        out.add("farebasis_penalty", found);
        return out;
    }

    private JsonObject profits(String from) throws ApiError {
        long fromMillis;
        try {
            if (from == null) {
                throw new DateTimeParseException("missing", "", 0);
            }
            fromMillis = LocalDateTime.parse(from.trim(), WIRE_DATE).atZone(ZoneId.systemDefault())
                    .toInstant().toEpochMilli();
        } catch (DateTimeParseException e) {
            throw new ApiError(400, "invalid_date", "from must be a date as yyyy-MM-dd HH:mm:ss, got " + from);
        }
        List<Integer> picked = new ArrayList<>();
        for (int i = 0; i < profits.size(); i++) {
            if (profitTimes.get(i) >= fromMillis) {
                picked.add(i);
            }
        }
        picked.sort(Comparator.<Integer>comparingLong(i -> profitTimes.get(i)).reversed());
        JsonArray list = new JsonArray();
        for (int i : picked) {
            JsonObject p = profits.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("datetime", format(profitTimes.get(i)));
            o.add("profit", p.get("profit"));
            o.add("currency", p.get("currency"));
            o.add("pnr_id", p.get("pnr_id"));
            o.add("orig_price", p.get("orig_price"));
            list.add(o);
        }
        JsonObject out = new JsonObject();
        out.add("potential_profits", list);
        return out;
    }

    // ------------------------------------------------------------------ helpers

    private JsonObject find(long id) throws ApiError {
        JsonObject n = notifications.get(id);
        if (n == null || isDeleted(n)) {
            throw new ApiError(404, "not_found", "Notification " + id + " not found");
        }
        return n;
    }

    private JsonObject header(JsonObject n) {
        JsonObject h = new JsonObject();
        for (Map.Entry<String, JsonElement> e : n.entrySet()) {
            if (!NOT_HEADER.contains(e.getKey())) {
                h.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        h.addProperty("notification_time", format(notificationTimes.get(id(n))));
        return h;
    }

    private JsonObject details(JsonObject n) {
        JsonObject out = new JsonObject();
        out.add("header", header(n));
        out.add("payload", n.has("payload") ? n.get("payload").deepCopy() : JsonNull.INSTANCE);
        out.add("data", n.has("data") ? n.get("data").deepCopy() : JsonNull.INSTANCE);
        return out;
    }

    private static boolean isDeleted(JsonObject n) {
        return "DEL".equals(str(n, "status"));
    }

    private static long id(JsonObject n) {
        return n.get("notification_id").getAsLong();
    }

    private static String format(long millis) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.systemDefault()).format(WIRE_DATE);
    }

    private static void addLine(List<String> lines, String prefix, String value) {
        if (value != null && !value.trim().isEmpty()) {
            lines.add(prefix + value.trim());
        }
    }

    private static boolean eq(String a, String b) {
        return a != null && a.equals(b);
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static double number(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    private static JsonArray array(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? new JsonArray() : e.getAsJsonArray();
    }

    private static String trimToEmpty(String s) {
        return s == null ? "" : s.trim();
    }

    private static Reply json(JsonElement e) {
        return new Reply(200, GSON.toJson(e));
    }

    private static Reply error(int status, String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", String.valueOf(status));
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.addProperty("dev_message", "backend stand-in: " + code + " (" + message + ")");
        o.add("more_info", JsonNull.INSTANCE);
        return new Reply(status, GSON.toJson(o));
    }

    /** Parses an application/x-www-form-urlencoded string (also used for query strings). */
    private static Map<String, List<String>> parseForm(String raw) {
        Map<String, List<String>> out = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return out;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            out.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
        return out;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private static String param(Map<String, List<String>> params, String name) {
        List<String> values = params.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    private static long longParam(Map<String, List<String>> params, String name) throws ApiError {
        return parseLong(name, param(params, name));
    }

    private static long parseLong(String name, String value) throws ApiError {
        try {
            return Long.parseLong(value == null ? "" : value.trim());
        } catch (NumberFormatException e) {
            throw new ApiError(400, "invalid_parameter", name + " must be a number, got " + value);
        }
    }

    private static int intParam(Map<String, List<String>> params, String name, int fallback) throws ApiError {
        String v = param(params, name);
        if (v == null || v.isEmpty()) {
            return fallback;
        }
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw new ApiError(400, "invalid_parameter", name + " must be a number, got " + v);
        }
    }
}
