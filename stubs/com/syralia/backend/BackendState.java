// Stand-in for the backend's data store and rules (replacement server, no vendor code): holds in
// memory what the seed file gives and what the app sends, and answers from it.
package com.syralia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.TreeMap;

/**
 * Keeps the JSON seed file and everything the app posts in memory, and answers each endpoint from
 * those maps and lists. Nearly every method is synchronized on the instance, so calls run one at a
 * time. The constructor must succeed first. It copies the wheel prizes, jukeboxes and scores that
 * later calls edit, and turns each seed score's days_ago into an absolute time. Campaign rows are
 * made per user on first sight by userSeen, which userDetails and campaignOffers both call. The
 * offer, wheel and vote methods then change those rows and copies, and every reply is a Result
 * built by ok, error or googleError.
 */
public class BackendState {

    /** A reply: HTTP status and a JSON body. */
    static final class Result {
        final int status;
        final JsonElement body;

        Result(int status, JsonElement body) {
            this.status = status;
            this.body = body;
        }
    }

    private final JsonObject seed;
    private final List<JsonObject> stores = new ArrayList<>();
    private final Map<Integer, JsonObject> clients = new HashMap<>();
    private final Map<Integer, JsonObject> wheel = new LinkedHashMap<>();
    private final Map<String, JsonObject> jukeboxes = new HashMap<>();
    private final List<JsonObject> rows = new ArrayList<>();          // campaign offers sent to users
    private final List<JsonObject> scores = new ArrayList<>();
    private final Map<String, Integer> wheelDraws = new HashMap<>();    // user -> prize id
    private final Map<Integer, Map<String, Integer>> surveys = new HashMap<>();
    private final Map<String, JsonObject> presence = new HashMap<>();
    private final Map<String, Long> deliveries = new HashMap<>();       // user|message -> time
    private final Map<String, Integer> votes = new HashMap<>();         // key|pick|device -> +1/-1
    private final Map<String, JsonObject> profiles = new HashMap<>();
    private final Map<String, String> pushTokens = new HashMap<>();
    private final Map<String, List<JsonObject>> log = new HashMap<>();
    private final Random random = new Random();
    private int nextRowId = 1;

    public BackendState(String seedPath) throws IOException {
        try (Reader in = Files.newBufferedReader(Paths.get(seedPath), StandardCharsets.UTF_8)) {
            seed = new JsonParser().parse(in).getAsJsonObject();
        }
        for (JsonElement e : seed.getAsJsonArray("stores")) stores.add(e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("clients")) {
            clients.put(e.getAsJsonObject().get("client_id").getAsInt(), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("wheel_offers")) {
            wheel.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject().deepCopy());
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("jukeboxes").entrySet()) {
            jukeboxes.put(e.getKey(), e.getValue().getAsJsonObject().deepCopy());
        }
        long now = System.currentTimeMillis();
        for (JsonElement e : seed.getAsJsonArray("scores")) {
            JsonObject s = e.getAsJsonObject().deepCopy();
            s.addProperty("time", now - s.remove("days_ago").getAsLong() * 86_400_000L);
            scores.add(s);
        }
    }

    /** What the server recorded under a kind (location, appevent, feedback, ...), oldest first. */
    public synchronized List<JsonObject> recorded(String kind) {
        return new ArrayList<>(log.getOrDefault(kind, new ArrayList<>()));
    }

    public synchronized String pushToken(String userId) {
        return pushTokens.get(userId);
    }

    public synchronized JsonObject profile(String userId) {
        return profiles.get(userId);
    }

    private JsonObject record(String kind, JsonObject body, String userId) {
        JsonObject r = body.deepCopy();
        r.addProperty("received_by", userId);
        r.addProperty("received_at", iso(System.currentTimeMillis()));
        log.computeIfAbsent(kind, k -> new ArrayList<>()).add(r);
        return r;
    }

    // ---- sign-in ----

    boolean knownClient(int clientId) {
        return clients.containsKey(clientId);
    }

    /** Sends every campaign aimed at this user once, on first sight (sent_seconds_ago: sent that much earlier). */
    synchronized void userSeen(String userId) {
        for (JsonObject r : rows) if (r.get("user").getAsString().equals(userId)) return;
        for (JsonElement e : seed.getAsJsonArray("campaigns")) {
            JsonObject c = e.getAsJsonObject();
            if (c.has("users") && !c.getAsJsonArray("users").contains(new JsonPrimitive(userId))) continue;
            JsonObject row = new JsonObject();
            row.addProperty("row_id", nextRowId++);
            row.addProperty("user", userId);
            row.add("campaign", c);
            long before = c.has("sent_seconds_ago") ? c.get("sent_seconds_ago").getAsLong() * 1000L : 0L;
            row.addProperty("sent", System.currentTimeMillis() - before);
            rows.add(row);
        }
    }

    synchronized Result userDetails(JsonObject user, boolean linked) {
        String id = text(user, "FIREBASE_ID");
        if (id == null || id.isEmpty()) return error(400, "FIREBASE_ID missing");
        JsonObject p = profiles.computeIfAbsent(id, k -> new JsonObject());
        for (Map.Entry<String, JsonElement> e : user.entrySet()) p.add(e.getKey(), e.getValue());
        p.addProperty("last_seen", iso(System.currentTimeMillis()));
        if (linked) p.addProperty("linked", true);
        userSeen(id);
        return ok(p);
    }

    synchronized Result appOpened(JsonObject body, String userId) {
        String token = text(body, "firebase_token");
        if (token != null) pushTokens.put(userId, token);
        return ok(record("appopen", body, userId));
    }

    // ---- plain records ----

    synchronized Result log(String kind, JsonObject body, String userId, String... required) {
        for (String key : required) if (text(body, key) == null) return error(400, key + " missing");
        return ok(record(kind, body, userId));
    }

    synchronized Result feedback(JsonObject body, String userId) {
        if (text(body, "rating") == null) return error(400, "rating missing");
        JsonObject store = storeForBeacon(body.has("beaconMinor") ? body.get("beaconMinor").getAsInt() : -1);
        JsonObject r = record("feedback", body, userId);
        if (store != null) r.add("store_id", store.get("storeId"));
        return ok(r);
    }

    // ---- stores and presence ----

    synchronized Result nearestStores(double lat, double lng, int limit, int offerRowId, String userId) {
        JsonArray only = null;
        if (offerRowId != 0) {
            JsonObject row = row(offerRowId);
            if (row == null) return error(404, "no such offer");
            only = row.getAsJsonObject("campaign").getAsJsonArray("stores");
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject s : stores) {
            if (only != null && !only.contains(s.get("storeId"))) continue;
            JsonObject b = s.deepCopy();
            b.remove("beacon_minor");
            b.addProperty("distance", miles(lat, lng, s.get("lat").getAsDouble(), s.get("lng").getAsDouble()));
            found.add(b);
        }
        found.sort(Comparator.comparingDouble(b -> b.get("distance").getAsDouble()));
        return ok(array(found.subList(0, Math.max(0, Math.min(limit, found.size())))));
    }

    static double miles(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 3958.8 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private JsonObject storeForBeacon(int minor) {
        for (JsonObject s : stores) if (s.has("beacon_minor") && s.get("beacon_minor").getAsInt() == minor) return s;
        return null;
    }

    synchronized Result beaconStrength(JsonObject body, String userId) {
        if (text(body, "beacon_id") == null) return error(400, "beacon_id missing");
        JsonObject r = record("beacon", body, userId);
        JsonObject store = storeForBeacon(body.get("beacon_id").getAsInt());
        if (store != null) {
            JsonObject p = new JsonObject();
            p.add("store_id", store.get("storeId"));
            p.addProperty("time", System.currentTimeMillis());
            p.addProperty("date_time", iso(System.currentTimeMillis()));
            p.addProperty("from_source", "beacon");
            p.add("rockbot_api_key", store.get("rockbotApiKey"));
            presence.put(userId, p);
            r.add("store_id", store.get("storeId"));
        }
        return ok(r);
    }

    synchronized Result detectedStore(String userId) {
        JsonArray out = new JsonArray();
        JsonObject p = presence.get(userId);
        long window = seed.get("presence_minutes").getAsLong() * 60_000L;
        if (p != null && System.currentTimeMillis() - p.get("time").getAsLong() <= window) {
            JsonObject in = p.deepCopy();
            in.remove("time");
            out.add(in);
        }
        return ok(out);
    }

    synchronized Result beaconMessage(String uuid, int major, int minor, String userId) {
        for (JsonElement e : seed.getAsJsonArray("beacon_messages")) {
            JsonObject m = e.getAsJsonObject();
            if (!m.get("uuid").getAsString().equalsIgnoreCase(uuid) || m.get("major").getAsInt() != major
                    || m.get("minor").getAsInt() != minor) continue;
            String key = userId + "|" + minor;
            Long last = deliveries.get(key);
            long now = System.currentTimeMillis();
            if (last != null && now - last < seed.get("beacon_message_cap_minutes").getAsLong() * 60_000L) break;
            deliveries.put(key, now);
            JsonObject out = m.deepCopy();
            out.remove("uuid");
            out.remove("major");
            // the message's id is its beacon's minor: the app keeps it as the beacon last seen
            out.add("id", out.remove("minor"));
            record("beaconmessage", out, userId);
            return ok(out);
        }
        JsonObject none = new JsonObject();
        none.addProperty("id", 0);
        none.addProperty("title", "");
        return ok(none);
    }

    // ---- offers ----

    synchronized Result homeOffers(String since) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("home_offers")) {
            JsonObject o = e.getAsJsonObject();
            if (since == null || o.get("modified_time").getAsString().compareTo(since) > 0) out.add(o);
        }
        out.sort(Comparator.comparingInt(o -> o.get("position").getAsInt()));
        return ok(array(out));
    }

    private JsonObject row(int rowId) {
        for (JsonObject r : rows) {
            if (r.get("row_id").getAsInt() == rowId) return r;
        }
        return null;
    }

    private static boolean expired(JsonObject row, long now) {
        int minutes = row.getAsJsonObject("campaign").get("expiry_timeout").getAsInt();
        return row.get("sent").getAsLong() + minutes * 60_000L < now;
    }

    synchronized Result campaignOffers(String userId) {
        userSeen(userId);
        long now = System.currentTimeMillis();
        JsonArray out = new JsonArray();
        for (JsonObject r : rows) {
            if (!r.get("user").getAsString().equals(userId) || r.has("dismissed") || expired(r, now)) continue;
            JsonObject c = r.getAsJsonObject("campaign");
            if (r.has("redeemed")
                    && r.get("redeemed").getAsLong() + c.get("redeem_timeout").getAsInt() * 60_000L <= now) continue;
            JsonObject o = c.deepCopy();
            o.remove("users");
            o.remove("stores");
            o.remove("sent_seconds_ago");
            o.add("row_id", r.get("row_id"));
            o.addProperty("message_sent", iso(r.get("sent").getAsLong()));
            out.add(o);
        }
        return ok(out);
    }

    /** opened / redeemed / dismissed: on the offer's row; redeem once and before expiry. */
    synchronized Result offerEvent(int rowId, String event, String userId) {
        JsonObject r = row(rowId);
        long now = System.currentTimeMillis();
        if (r == null) return error(404, "no such offer");
        if (r.has("dismissed") || (event.equals("redeemed") && r.has("redeemed"))) return error(409, "offer closed");
        if (event.equals("redeemed") && expired(r, now)) return error(410, "offer expired");
        if (!r.has(event)) r.addProperty(event, now);
        JsonObject out = new JsonObject();
        out.add("row_id", r.get("row_id"));
        out.addProperty(event, iso(r.get(event).getAsLong()));
        record("offerevent", out, userId);
        return ok(out);
    }

    synchronized boolean hasImage(String imageId) {
        for (JsonElement e : seed.getAsJsonArray("campaigns")) {
            if (imageId != null && imageId.equals(text(e.getAsJsonObject(), "image_id"))) return true;
        }
        return false;
    }

    synchronized boolean hasWheelOffer(int clientId, int offerId) {
        return clients.containsKey(clientId) && wheel.containsKey(offerId);
    }

    /** Draws a prize among those in stock by weight, keeps the draw, marks it the winner. */
    synchronized Result spinWheel(String userId) {
        int total = 0;
        for (JsonObject p : wheel.values()) if (p.get("stock").getAsInt() > 0) total += p.get("weight").getAsInt();
        int pick = total > 0 ? random.nextInt(total) : -1;
        Integer won = null;
        JsonArray out = new JsonArray();
        for (JsonObject p : wheel.values()) {
            if (won == null && p.get("stock").getAsInt() > 0 && (pick -= p.get("weight").getAsInt()) < 0) {
                won = p.get("id").getAsInt();
            }
            JsonObject o = new JsonObject();
            o.add("id", p.get("id"));
            o.add("short_description", p.get("short_description"));
            o.add("long_description", p.get("long_description"));
            o.addProperty("is_winner", won != null && won == p.get("id").getAsInt() ? 1 : 0);
            out.add(o);
        }
        if (won != null) wheelDraws.put(userId, won);
        return ok(out);
    }

    /** received / opened / claimed for the user's drawn prize (offer_id 0: the wheel itself). */
    synchronized Result wheelEvent(JsonObject body, String userId) {
        int offerId = body.has("offer_id") ? body.get("offer_id").getAsInt() : 0;
        if (offerId != 0) {
            Integer drawn = wheelDraws.get(userId);
            if (drawn == null || drawn != offerId) return error(409, "not this user's prize");
            if (text(body, "claimed") != null) {
                JsonObject prize = wheel.get(offerId);
                prize.addProperty("stock", prize.get("stock").getAsInt() - 1);
                wheelDraws.remove(userId);
            }
        }
        return ok(record("wheelevent", body, userId));
    }

    // ---- surveys and scores ----

    synchronized Result vote(JsonObject body, String userId) {
        if (text(body, "survey_id") == null || text(body, "rating") == null) return error(400, "survey_id and rating");
        surveys.computeIfAbsent(body.get("survey_id").getAsInt(), k -> new HashMap<>())
                .put(userId, body.get("rating").getAsInt());
        return ok(record("survey", body, userId));
    }

    synchronized Result surveyResults(int surveyId) {
        Map<Integer, Integer> counts = new TreeMap<>();
        for (int rating : surveys.getOrDefault(surveyId, new HashMap<>()).values()) counts.merge(rating, 1, Integer::sum);
        JsonArray out = new JsonArray();
        for (Map.Entry<Integer, Integer> e : counts.entrySet()) {
            JsonObject v = new JsonObject();
            v.addProperty("rating", e.getKey());
            v.addProperty("num_votes", e.getValue());
            out.add(v);
        }
        return ok(out);
    }

    synchronized Result score(JsonObject body, String userId) {
        if (text(body, "score") == null) return error(400, "score missing");
        JsonObject s = body.deepCopy();
        if (text(s, "user_id") == null) s.addProperty("user_id", userId);
        s.addProperty("time", System.currentTimeMillis());
        scores.add(s);
        return ok(entry(s));
    }

    /** Each player's best score, highest first; days > 0 counts only that many recent days. */
    synchronized Result leaderboard(int days) {
        long from = days > 0 ? System.currentTimeMillis() - days * 86_400_000L : Long.MIN_VALUE;
        Map<String, JsonObject> best = new HashMap<>();
        for (JsonObject s : scores) {
            if (s.get("time").getAsLong() < from) continue;
            best.merge(s.get("user_id").getAsString(), s,
                    (a, b) -> b.get("score").getAsInt() > a.get("score").getAsInt() ? b : a);
        }
        List<JsonObject> top = new ArrayList<>(best.values());
        top.sort((a, b) -> b.get("score").getAsInt() - a.get("score").getAsInt());
        JsonArray out = new JsonArray();
        for (JsonObject s : top.subList(0, Math.min(top.size(), seed.get("leaderboard_size").getAsInt()))) out.add(entry(s));
        return ok(out);
    }

    int leaderboardDays() {
        return seed.get("leaderboard_days").getAsInt();
    }

    synchronized Result topScore(JsonObject body, String userId) {
        String user = text(body, "user_id") != null ? text(body, "user_id") : userId;
        String platform = text(body, "platform");
        JsonObject best = null;
        for (JsonObject s : scores) {
            if (!s.get("user_id").getAsString().equals(user)) continue;
            if (platform != null && !platform.equals(text(s, "platform"))) continue;
            if (best == null || s.get("score").getAsInt() > best.get("score").getAsInt()) best = s;
        }
        JsonArray out = new JsonArray();
        if (best != null) out.add(entry(best));
        return ok(out);
    }

    private static JsonObject entry(JsonObject s) {
        JsonObject e = new JsonObject();
        e.add("player_name", s.get("player_name"));
        e.add("platform", s.get("platform"));
        e.add("score", s.get("score"));
        return e;
    }

    // ---- configuration ----

    synchronized Result minimumVersion(String os) {
        JsonArray out = new JsonArray();
        JsonElement v = seed.getAsJsonObject("minimum_versions").get(os == null ? "" : os);
        if (v != null) {
            JsonObject o = new JsonObject();
            o.add("version", v);
            out.add(o);
        }
        return ok(out);
    }

    synchronized Result terms(int clientId) {
        JsonArray out = new JsonArray();
        if (clients.containsKey(clientId)) out.add(clients.get(clientId).get("terms"));
        return ok(out);
    }

    synchronized Result gameOfferTitles() {
        JsonArray out = new JsonArray();
        out.add(seed.get("game_offer"));
        return ok(out);
    }

    // ---- Google People API (people/me), for the account a Google token names ----

    static Result person(JsonObject token, String personFields) {
        if (token == null || text(token, "email") == null) return googleError(401, "UNAUTHENTICATED");
        if (personFields == null || personFields.isEmpty()) return googleError(400, "personFields mask is required");
        JsonObject p = new JsonObject();
        // The resource name here is people/ plus the hex hash code of the token's email, unlike
        // the People API, whose people/me reply names the account by its numeric Google id.
        p.addProperty("resourceName", "people/" + Integer.toHexString(text(token, "email").hashCode()));
        // A requested field other than names or emailAddresses is silently left out here, unlike
        // the People API, which rejects an unknown personFields path with a 400 error; names is
        // also left out when the token carries no name.
        for (String field : personFields.split(",")) {
            JsonObject value = new JsonObject();
            if (field.equals("names") && text(token, "name") != null) value.addProperty("displayName", text(token, "name"));
            if (field.equals("emailAddresses")) value.addProperty("value", text(token, "email"));
            if (value.size() == 0) continue;
            JsonArray values = new JsonArray();
            values.add(value);
            p.add(field, values);
        }
        return ok(p);
    }

    /**
     * The error body holds only code and message, unlike Google's API errors, which also carry a
     * status string such as UNAUTHENTICATED; here that string is put into message instead.
     */
    private static Result googleError(int status, String message) {
        JsonObject e = new JsonObject();
        e.addProperty("code", status);
        e.addProperty("message", message);
        JsonObject o = new JsonObject();
        o.add("error", e);
        return new Result(status, o);
    }

    // ---- jukebox (RockBot kiosk API) ----

    synchronized Result jukebox(String apiKey) {
        JsonObject box = jukeboxes.get(apiKey);
        if (box == null) return error(404, "unknown api_key");
        JsonObject out = new JsonObject();
        out.add("aData", box);
        return ok(out);
    }

    /** One vote per (pick, device); a new vote replaces that device's old one. Queue: best first. */
    synchronized Result jukeboxVote(String apiKey, String pick, String device, int vote) {
        JsonObject box = jukeboxes.get(apiKey);
        if (box == null) return error(404, "unknown api_key");
        if (device == null || device.isEmpty()) return error(400, "device missing");
        JsonObject song = null;
        List<JsonObject> queue = new ArrayList<>();
        for (JsonElement e : box.getAsJsonArray("aQueue")) queue.add(e.getAsJsonObject());
        for (JsonObject s : queue) if (s.get("idPick").getAsString().equals(pick)) song = s;
        if (song == null) return error(404, "unknown pick");
        Integer old = votes.put(apiKey + "|" + pick + "|" + device, vote);
        if (old == null || old != vote) {
            if (old != null) song.addProperty(old > 0 ? "iLikes" : "iDislikes", song.get(old > 0 ? "iLikes" : "iDislikes").getAsInt() - 1);
            song.addProperty(vote > 0 ? "iLikes" : "iDislikes", song.get(vote > 0 ? "iLikes" : "iDislikes").getAsInt() + 1);
        }
        queue.sort(Comparator.comparingInt(s -> s.get("iDislikes").getAsInt() - s.get("iLikes").getAsInt()));
        box.add("aQueue", array(queue));
        return jukebox(apiKey);
    }

    // ---- helpers ----

    static Result ok(JsonElement body) {
        return new Result(200, body);
    }

    static Result error(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", message);
        return new Result(status, o);
    }

    static String text(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? null : o.get(key).getAsString();
    }

    private static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) a.add(o);
        return a;
    }

    static String iso(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(millis));
    }
}
