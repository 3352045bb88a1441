/*
 * Stand-in for the app's own backend server, which can't be had. It serves every path the app
 * calls (http://127.0.0.1:8642/api/ + the endpoint's R.string value) with the request and reply
 * shapes the app's callers build and parse, from the data in stubs/server/data.json, and keeps
 * what users send (accounts, guest ids, reviews, settings, contact messages) while it runs.
 * It also serves the app's web pages and placeholder pictures under /pages/.
 * Run alone: java -cp <classes>:<gson jar> server.StubServer (working directory: the project root).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class StubServer {

    public static final int PORT = 8642;
    public static final String DATA_FILE = "stubs/server/data.json";
    private static final String ORIGIN = "http://127.0.0.1:" + PORT;
    /** The running server is also kept here, so a second class loader (another Robolectric sandbox) finds it. */
    private static final String SHARED_KEY = "server.StubServer";
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.US);
    private static final Pattern RELATIVE_DATE = Pattern.compile("^today([+-]\\d+)?( \\d\\d:\\d\\d:\\d\\d)$");
    private static final String[] KINDS = {"deals", "events", "membership", "personal"};

    private static StubServer running;

    /** Null when this object only forwards to a server started by another class loader. */
    private final HttpServer http;
    /** The server started by another class loader, or null. */
    private final Object shared;

    private JsonObject data;
    private final Map<String, JsonObject> usersByEmail = new HashMap<>();
    private final Map<String, JsonObject> usersById = new HashMap<>();
    /** Social accounts by login field and id, e.g. "facebookToken:123". */
    private final Map<String, JsonObject> usersBySocialId = new HashMap<>();
    private final Set<String> guestIds = new HashSet<>();
    private final List<JsonObject> reviews = new ArrayList<>();
    private final Map<String, JsonObject> settings = new HashMap<>();
    private final List<JsonObject> contacts = new ArrayList<>();
    private int nextUserId;
    /** While true, every connection is dropped unanswered, as by a server that went away. */
    private volatile boolean outage;

    /** A refused request: answered with its status and {"code":status,"message":message}. */
    private static class Refused extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        Refused(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private StubServer(Object shared) throws IOException {
        this.shared = shared;
        if (shared != null) {
            http = null;
            return;
        }
        reset();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts the server on 127.0.0.1:8642 once per JVM and returns the running one. */
    public static synchronized StubServer start() {
        if (running != null) {
            return running;
        }
        synchronized (System.getProperties()) {
            Object other = System.getProperties().get(SHARED_KEY);
            try {
                running = new StubServer(other);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            if (other == null) {
                System.getProperties().put(SHARED_KEY, running);
            }
        }
        return running;
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("Stub server listening on " + ORIGIN + "/api/ (data: " + DATA_FILE + ")");
        new CountDownLatch(1).await();
    }

    /** Reloads the data file and forgets all that users sent. */
    public synchronized void reset() {
        if (shared != null) {
            forward("reset");
            return;
        }
        try {
            String text = new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8);
            data = resolve(JsonParser.parseString(text)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        usersByEmail.clear();
        usersById.clear();
        usersBySocialId.clear();
        guestIds.clear();
        reviews.clear();
        data.getAsJsonArray("reviews").forEach(review -> reviews.add(review.getAsJsonObject()));
        settings.clear();
        contacts.clear();
        nextUserId = 101;
        outage = false;
    }

    /** Drops every connection unanswered while down is "true" (an outage); reset() ends it. */
    public synchronized void outage(String down) {
        if (shared != null) {
            forward("outage", down);
            return;
        }
        outage = Boolean.parseBoolean(down);
    }

    /** The contact messages sent since the last reset (no endpoint returns them). */
    public synchronized List<JsonObject> contactMessages() {
        List<JsonObject> copies = new ArrayList<>();
        for (Object message : shared != null ? (List<?>) forward("contactMessages") : contacts) {
            copies.add(JsonParser.parseString(message.toString()).getAsJsonObject());
        }
        return copies;
    }

    /** The settings last sent for the user (no endpoint returns them), or null. */
    public synchronized JsonObject userSettings(String userId) {
        Object found = shared != null ? forward("userSettings", userId) : settings.get(userId);
        return found == null ? null : JsonParser.parseString(found.toString()).getAsJsonObject();
    }

    /** The device token the account with this email last sent (no endpoint returns it), or null. */
    public synchronized String deviceToken(String email) {
        if (shared != null) {
            return (String) forward("deviceToken", email);
        }
        JsonObject user = usersByEmail.get(email.toLowerCase(Locale.US));
        return user == null ? null : user.get("deviceToken").getAsString();
    }

    /** Calls the method of the server started by another class loader (String arguments only). */
    private Object forward(String method, String... args) {
        try {
            Class<?>[] types = new Class<?>[args.length];
            java.util.Arrays.fill(types, String.class);
            return shared.getClass().getMethod(method, types).invoke(shared, (Object[]) args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- HTTP ----

    private void serve(HttpExchange exchange) throws IOException {
        if (outage) {
            exchange.close();
            return;
        }
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;
        try {
            if (path.startsWith("/api/")) {
                body = answer(path.substring(5), readBody(exchange)).toString().getBytes(StandardCharsets.UTF_8);
            } else if (path.startsWith("/pages/img/") && path.endsWith(".png")) {
                type = "image/png";
                body = png(path.hashCode());
            } else if (path.startsWith("/pages/") && page(path.substring(7)) != null) {
                type = "text/html; charset=utf-8";
                body = page(path.substring(7)).getBytes(StandardCharsets.UTF_8);
            } else {
                throw new Refused(404, "Not found: " + path);
            }
        } catch (RuntimeException e) {
            if (!(e instanceof Refused)) {
                e.printStackTrace();
            }
            status = e instanceof Refused ? ((Refused) e).status : 500;
            type = "application/json; charset=utf-8";
            body = error(status, e instanceof Refused ? e.getMessage() : "Server error: " + e);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private static byte[] error(int status, String message) {
        JsonObject reply = ok(message);
        reply.addProperty("code", status);
        return reply.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static JsonObject readBody(HttpExchange exchange) throws IOException {
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) {
            return new JsonObject();
        }
        try {
            JsonElement parsed = JsonParser.parseString(text);
            if (parsed.isJsonObject()) {
                return parsed.getAsJsonObject();
            }
        } catch (RuntimeException e) {
            // falls through to the refusal below
        }
        throw new Refused(400, "The request body is not a JSON object");
    }

    private synchronized JsonObject answer(String endpoint, JsonObject request) {
        switch (endpoint) {
            case "userRegistraion": return register(request);
            case "userLogin": return login(request);
            case "forgotPassword": return forgotPassword(request);
            case "skip_register": return guest();
            case "logout": knownUser(required(request, "userId")); return ok("Logged out");
            case "contact_us_api": return contact(request);
            case "userSettings": return saveSettings(request);
            case "homeActivities": return lists(request, "deals events membership personal", false, false);
            case "ativo_todays": return lists(request, "deals events", true, true);
            case "ativo_membership": return lists(request, "membership", false, true);
            case "ativo_personals": return lists(request, "personal", false, true);
            case "ativo_deals": return lists(request, "deals", false, true);
            case "ativo_events": return lists(request, "events", false, true);
            case "fetch_services": return ok("Success", "data", data.getAsJsonArray("services").deepCopy());
            case "quotes_api": return quotes();
            case "blogs_api": return blogs();
            case "homeActivitiesDetail": return detail("membership", request);
            case "personalTutorDetail": return detail("personal", request);
            case "dealDetail": return detail("deals", request);
            case "eventDetail": return detail("events", request);
            case "getRating_api": return ratings(request);
            case "rating_api": return rate(request);
            case "searchData": return search(request, "name", "header", "locality", "city");
            case "searchByService": return search(request, "services", "service");
            case "generate_checksum": return checksum(request);
            default: throw new Refused(404, "Unknown endpoint: " + endpoint);
        }
    }

    // ---- accounts ----

    private JsonObject register(JsonObject request) {
        String name = required(request, "name");
        String loginType = text(request, "loginType");
        String social = loginType.equals("Facebook") ? "facebookToken" : loginType.equals("Google") ? "googleToken" : null;
        if (social != null) {
            // a social sign-in makes the account on first use and signs in to it afterwards, found by
            // its social id or its email; one that shares no email is keyed by the social id alone
            String socialId = social + ":" + required(request, social);
            String email = text(request, "email").toLowerCase(Locale.US);
            JsonObject user = usersBySocialId.get(socialId);
            user = user != null ? user : usersByEmail.get(email);
            user = user != null ? user : newUser(request, email, name, "", "");
            usersBySocialId.put(socialId, user);
            return userReply(user, "Signed in with " + loginType);
        }
        String email = required(request, "email").toLowerCase(Locale.US);
        JsonObject user = usersByEmail.get(email);
        String password = required(request, "password");
        String mobile = required(request, "mobileNumber");
        if (user != null) {
            throw new Refused(400, "This email is already registered. Please log in.");
        }
        return userReply(newUser(request, email, name, mobile, hash(password)), "Registered successfully");
    }

    private JsonObject newUser(JsonObject request, String email, String name, String mobile, String passwordHash) {
        JsonObject user = new JsonObject();
        user.addProperty("deviceToken", text(request, "deviceToken"));
        user.addProperty("userid", String.valueOf(nextUserId++));
        user.addProperty("name", name);
        user.addProperty("email", email);
        user.addProperty("mobilenumber", mobile);
        user.addProperty("passwordHash", passwordHash);
        if (!email.isEmpty()) {
            usersByEmail.put(email, user);
        }
        usersById.put(user.get("userid").getAsString(), user);
        return user;
    }

    /** The user's fields as UserModal maps them (userid, name, email, mobilenumber). */
    private static JsonObject userReply(JsonObject user, String message) {
        JsonObject reply = ok(message);
        for (String key : new String[]{"userid", "name", "email", "mobilenumber"}) {
            reply.add(key, user.get(key));
        }
        return reply;
    }

    private JsonObject login(JsonObject request) {
        String email = required(request, "email").toLowerCase(Locale.US);
        String password = required(request, "password");
        JsonObject user = usersByEmail.get(email);
        if (user == null) {
            throw new Refused(400, "No account is registered with this email");
        }
        String stored = user.get("passwordHash").getAsString();
        if (stored.isEmpty()) {
            throw new Refused(400, "This account signs in with Facebook or Google");
        }
        if (!stored.equals(hash(password))) {
            throw new Refused(400, "Incorrect password");
        }
        user.addProperty("deviceToken", text(request, "deviceToken"));
        return userReply(user, "Login successful");
    }

    private JsonObject forgotPassword(JsonObject request) {
        String email = required(request, "email").toLowerCase(Locale.US);
        if (!usersByEmail.containsKey(email)) {
            throw new Refused(400, "No account is registered with this email");
        }
        return ok("A link to reset your password has been sent to " + email);
    }

    private JsonObject guest() {
        String id = String.valueOf(nextUserId++);
        guestIds.add(id);
        return ok("Welcome, guest", "userId", new JsonPrimitive(id));
    }

    private void knownUser(String userId) {
        if (!usersById.containsKey(userId) && !guestIds.contains(userId)) {
            throw new Refused(400, "Unknown user");
        }
    }

    private JsonObject contact(JsonObject request) {
        required(request, "name");
        required(request, "email");
        required(request, "message");
        JsonObject message = request.deepCopy();
        message.addProperty("received", LocalDateTime.now().format(DATE_TIME));
        contacts.add(message);
        return ok("Thank you for contacting us. We will get back to you soon.");
    }

    private JsonObject saveSettings(JsonObject request) {
        String userId = required(request, "userId");
        knownUser(userId);
        JsonObject saved = new JsonObject();
        saved.addProperty("notificationStatus", required(request, "notificationStatus"));
        saved.addProperty("healthStatus", required(request, "healthStatus"));
        settings.put(userId, saved);
        return ok("Settings saved");
    }

    // ---- lists, details, search ----

    /**
     * "data" with the four lists DetailModal maps (deals, events, membership, personal), each item
     * with its distance in km from the request's point, sorted by it; paged by start and length.
     * Deals and events that have ended are left out; today's lists keep only those running now.
     */
    private JsonObject lists(JsonObject request, String wanted, boolean runningNow, boolean paged) {
        int start = paged ? (int) Math.max(0, number(request, "start", 0)) : 0;
        int length = paged ? (int) Math.max(0, number(request, "length", Integer.MAX_VALUE)) : Integer.MAX_VALUE;
        JsonObject lists = new JsonObject();
        for (String kind : KINDS) {
            JsonArray page = new JsonArray();
            if (wanted.contains(kind)) {
                List<JsonObject> items = near(kind, request, item -> !ended(item)
                        && (!runningNow || !date(item, "startDate").isAfter(LocalDateTime.now())));
                for (int j = start; j < items.size() && j - start < length; j++) {
                    page.add(items.get(j));
                }
            }
            lists.add(kind, page);
        }
        return ok("Success", "data", lists);
    }

    /** Copies of the kind's items that pass the test, each with "distance", nearest first. */
    private List<JsonObject> near(String kind, JsonObject request, Predicate<JsonObject> test) {
        double latitude = number(request, "latitude", Double.NaN);
        double longitude = number(request, "longitude", Double.NaN);
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray(kind)) {
            JsonObject item = element.getAsJsonObject();
            if (test.test(item)) {
                JsonObject copy = item.deepCopy();
                copy.addProperty("distance", distance(latitude, longitude, item));
                items.add(copy);
            }
        }
        items.sort(Comparator.comparingDouble(item -> item.get("distance").getAsDouble()));
        return items;
    }

    /**
     * Great-circle (haversine) distance in km, to two decimals. With no point in the request
     * (missing, empty, or the app's 0/0 for "no fix") it is 0 for every item.
     */
    private static double distance(double latitude, double longitude, JsonObject item) {
        if (Double.isNaN(latitude) || Double.isNaN(longitude) || (latitude == 0 && longitude == 0)) {
            return 0;
        }
        double lat2 = number(item, "latitude", 0);
        double lon2 = number(item, "longitude", 0);
        double dLat = Math.toRadians(lat2 - latitude);
        double dLon = Math.toRadians(lon2 - longitude);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(latitude)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        double km = 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        return Math.round(km * 100) / 100.0;
    }

    /** One item with all its fields and its distance, at the top level of the reply. */
    private JsonObject detail(String kind, JsonObject request) {
        String id = required(request, "id");
        List<JsonObject> found = near(kind, request, item -> item.get("id").getAsString().equals(id));
        if (found.isEmpty()) {
            throw new Refused(400, "Nothing found with id " + id);
        }
        JsonObject reply = ok("Success");
        for (Map.Entry<String, JsonElement> field : found.get(0).entrySet()) {
            reply.add(field.getKey(), field.getValue());
        }
        return reply;
    }

    /**
     * "data" with events, deals, membership and personal (as SearchData maps them: id, header or
     * name, locality, distance) whose given fields contain the text; ended deals and events are
     * left out. A search without the user's id (guest or member) is refused.
     */
    private JsonObject search(JsonObject request, String... fields) {
        required(request, "userId");
        String wanted = required(request, "searchdata").toLowerCase(Locale.US);
        JsonObject lists = new JsonObject();
        for (String kind : KINDS) {
            JsonArray matches = new JsonArray();
            for (JsonObject item : near(kind, request, item -> !ended(item) && matches(item, wanted, fields))) {
                JsonObject result = new JsonObject();
                result.add("id", item.get("id"));
                String title = item.has("header") ? "header" : "name";
                result.add(kind.equals("deals") || kind.equals("events") ? "header" : "name", item.get(title));
                result.add("locality", item.get("locality"));
                result.add("distance", item.get("distance"));
                matches.add(result);
            }
            lists.add(kind, matches);
        }
        return ok("Success", "data", lists);
    }

    private static boolean matches(JsonObject item, String wanted, String[] fields) {
        for (String field : fields) {
            if (item.has(field) && item.get(field).getAsString().toLowerCase(Locale.US).contains(wanted)) {
                return true;
            }
        }
        return false;
    }

    // ---- reviews ----

    /** {"reviews":[{name, remark, rating, image, created}]} of the typeId, newest first. */
    private JsonObject ratings(JsonObject request) {
        String typeId = required(request, "typeId");
        JsonArray list = new JsonArray();
        reviews.stream().filter(review -> text(review, "typeId").equals(typeId))
                .sorted(Comparator.comparing((JsonObject review) -> text(review, "created")).reversed())
                .map(JsonObject::deepCopy).forEach(shown -> {
                    shown.remove("typeId");
                    shown.remove("type");
                    shown.remove("userId");
                    list.add(shown);
                });
        return ok("Success", "reviews", list);
    }

    private JsonObject rate(JsonObject request) {
        String userId = text(request, "userId");
        String typeId = required(request, "typeId");
        if (guestIds.contains(userId) || !usersById.containsKey(userId)) {
            throw new Refused(400, "Only registered members can rate. Please log in or sign up.");
        }
        if (near("membership", new JsonObject(), item -> item.get("id").getAsString().equals(typeId)).isEmpty()) {
            throw new Refused(400, "Nothing found with id " + typeId);
        }
        String remark = text(request, "remark");
        if (remark.isEmpty()) {
            throw new Refused(400, "Please mention your remark");
        }
        double rating = number(request, "rating", 0);
        if (!(rating > 0 && rating <= 5)) {
            throw new Refused(400, "The rating must be more than 0 and at most 5");
        }
        JsonObject review = new JsonObject();
        review.addProperty("typeId", typeId);
        review.addProperty("type", text(request, "type"));
        review.addProperty("userId", userId);
        review.addProperty("name", usersById.get(userId).get("name").getAsString());
        review.addProperty("remark", remark);
        review.addProperty("rating", String.valueOf(rating));
        review.addProperty("image", "");
        review.addProperty("created", LocalDateTime.now().format(DATE_TIME));
        reviews.add(review);
        return ok("Thank you for rating");
    }

    // ---- quotes, blogs, payment, pages ----

    /** {"items":[{title, date}]}: the quote of each of the last seven days, oldest first. */
    private JsonObject quotes() {
        JsonArray quotes = data.getAsJsonArray("quotes");
        JsonArray items = new JsonArray();
        LocalDate today = LocalDate.now();
        for (int daysAgo = 6; daysAgo >= 0; daysAgo--) {
            LocalDate day = today.minusDays(daysAgo);
            JsonObject item = new JsonObject();
            item.add("title", quotes.get((int) Math.floorMod(day.toEpochDay(), (long) quotes.size())));
            item.addProperty("date", day + " 09:00:00");
            items.add(item);
        }
        return ok("Success", "items", items);
    }

    /** "data" with the blogs (heading, detail, date, imageUrl), oldest first. */
    private JsonObject blogs() {
        List<JsonObject> blogs = new ArrayList<>();
        data.getAsJsonArray("blogs").forEach(blog -> blogs.add(blog.getAsJsonObject()));
        blogs.sort(Comparator.comparing(blog -> text(blog, "date")));
        JsonArray list = new JsonArray();
        blogs.forEach(list::add);
        return ok("Success", "data", list.deepCopy());
    }

    /** SHA-256 hex of the posted fields (sorted "key=value" joined by "|"), as PaymentOrder maps it. */
    private JsonObject checksum(JsonObject request) {
        String orderId = required(request, "ORDER_ID");
        required(request, "TXN_AMOUNT");
        Map<String, String> sorted = new TreeMap<>();
        for (Map.Entry<String, JsonElement> field : request.entrySet()) {
            sorted.put(field.getKey(), text(request, field.getKey()));
        }
        StringBuilder fields = new StringBuilder();
        for (Map.Entry<String, String> field : sorted.entrySet()) {
            fields.append(fields.length() > 0 ? "|" : "").append(field.getKey()).append('=').append(field.getValue());
        }
        JsonObject reply = ok("Success");
        reply.addProperty("ORDER_ID", orderId);
        reply.addProperty("CHECKSUMHASH", hash(fields.toString()));
        return reply;
    }

    private synchronized String page(String name) {
        JsonObject pages = data.getAsJsonObject("pages");
        if (!pages.has(name)) {
            return null;
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "</head><body style=\"font-family:sans-serif\">" + pages.get(name).getAsString() + "</body></html>";
    }

    /** A 32x32 PNG of one colour (picked from the seed): the placeholder picture of an item. */
    private static byte[] png(int seed) {
        int rgb = 0x303030 + (seed & 0x9F9F9F);
        ByteArrayOutputStream packed = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflater = new DeflaterOutputStream(packed)) {
            for (int i = 0; i < 32 * 97; i++) {
                // each of the 32 rows: filter byte 0, then 32 RGB pixels
                deflater.write(i % 97 == 0 ? 0 : rgb >> (16 - 8 * ((i % 97 - 1) % 3)));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 137, 80, 78, 71, 13, 10, 26, 10}, 0, 8);
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(32).putInt(32).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", packed.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(body);
        out.write(ByteBuffer.allocate(4).putInt(body.length).array(), 0, 4);
        out.write(name, 0, 4);
        out.write(body, 0, body.length);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array(), 0, 4);
    }

    // ---- helpers ----

    private static JsonObject ok(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 200);
        reply.addProperty("message", message);
        return reply;
    }

    private static JsonObject ok(String message, String key, JsonElement value) {
        JsonObject reply = ok(message);
        reply.add(key, value);
        return reply;
    }

    /** The field as trimmed text; "" when missing or null. */
    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        if (value == null || value.isJsonNull()) {
            return "";
        }
        return value.isJsonPrimitive() ? value.getAsString().trim() : value.toString();
    }

    private static String required(JsonObject object, String key) {
        String value = text(object, key);
        if (value.isEmpty()) {
            throw new Refused(400, "Missing field: " + key);
        }
        return value;
    }

    /** The field as a number (sent as a number or as text), or the fallback when missing, empty or not a number. */
    private static double number(JsonObject object, String key, double fallback) {
        try {
            return Double.parseDouble(text(object, key));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static LocalDateTime date(JsonObject item, String key) {
        return LocalDateTime.parse(text(item, key), DATE_TIME);
    }

    /** A deal or event whose end date has passed. */
    private static boolean ended(JsonObject item) {
        return item.has("endDate") && date(item, "endDate").isBefore(LocalDateTime.now());
    }

    /** Turns "today+N HH:mm:ss" texts of the data file into dates and "/pages/..." paths into URLs. */
    private static JsonElement resolve(JsonElement element) {
        if (element.isJsonObject()) {
            JsonObject object = new JsonObject();
            for (Map.Entry<String, JsonElement> field : element.getAsJsonObject().entrySet()) {
                object.add(field.getKey(), resolve(field.getValue()));
            }
            return object;
        }
        if (element.isJsonArray()) {
            JsonArray array = new JsonArray();
            element.getAsJsonArray().forEach(item -> array.add(resolve(item)));
            return array;
        }
        if (!element.isJsonPrimitive() || !element.getAsJsonPrimitive().isString()) {
            return element;
        }
        String value = element.getAsString();
        Matcher relative = RELATIVE_DATE.matcher(value);
        if (relative.matches()) {
            int days = relative.group(1) == null ? 0 : Integer.parseInt(relative.group(1));
            return new JsonPrimitive(LocalDate.now().plusDays(days) + relative.group(2));
        }
        if (value.startsWith("/pages/")) {
            return new JsonPrimitive(ORIGIN + value.replace(",/pages/", "," + ORIGIN + "/pages/"));
        }
        return element;
    }

    private static String hash(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
