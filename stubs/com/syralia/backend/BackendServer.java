// Stand-in for the backend hosts the app and its core library call (api, beacons, bms) and for the
// RockBot kiosk API: a replacement server written from the app's calls, plain HTTP on 127.0.0.1.
// It also stands in for Google's People API (people/me), which takes the Google token instead.
// Every path is served from the root, so each base-URL setting points at http://127.0.0.1:PORT/.
package com.syralia.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

import static com.syralia.backend.BackendState.error;
import static com.syralia.backend.BackendState.ok;
import static com.syralia.backend.BackendState.text;

public class BackendServer {

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "backend");
        t.setDaemon(true);
        return t;
    });
    private final Tokens tokens = new Tokens();
    public final BackendState state;

    private BackendServer(int port, String seedPath) throws IOException {
        state = new BackendState(seedPath);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts on the port (0 = a free one) with the seed file named by backend.seed. */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port, System.getProperty("backend.seed", "stubs/backend-seed.json"));
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("backend.port", "8080"));
        System.out.println("Replacement backend on " + start(port).url());
    }

    private static final class Reply {
        final int status;
        final String type;
        final byte[] bytes;

        Reply(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }

        static Reply of(BackendState.Result r) {
            return new Reply(r.status, "application/json", r.body.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            reply = route(ex);
        } catch (RuntimeException e) {
            reply = Reply.of(error(400, String.valueOf(e.getMessage())));
        }
        byte[] bytes = reply.bytes;
        if (reply.type.equals("application/json")) {
            // Image paths in the seed become addresses on this server, as the client reached it.
            String host = "\"http://" + ex.getRequestHeaders().getFirst("Host") + "/images/";
            bytes = new String(bytes, StandardCharsets.UTF_8).replace("\"/images/", host).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Reply route(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath().substring(1);
        String call = ex.getRequestMethod() + " " + path;
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        JsonElement parsed = new JsonParser().parse(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8));
        JsonObject body = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        String header = ex.getRequestHeaders().getFirst("x-access-token");

        // Open calls: sign-in, the terms (the splash asks for them before sign-in), the jukebox (key
        // in the query), images for image loaders, and the beacon message when no token header is
        // sent (the core's beacon client sends none).
        boolean open = call.equals("POST authenticate") || path.equals("termsandprivacy/")
                || path.equals("get_now_playing") || path.startsWith("add_") || path.startsWith("images/")
                || (path.startsWith("beaconmessage/") && header == null);
        // Unlike Google's People API, which rejects a request without a valid OAuth token, this
        // path skips the x-access-token check and answers from what Tokens.claims gives for the
        // text after "Bearer ".
        open |= path.equals("v1/people/me");
        String user = open ? null : tokens.verify(header);
        if (!open && user == null) return Reply.of(error(401, "invalid x-access-token"));

        if (path.startsWith("images/")) return png(path);
        if (path.startsWith("beaconmessage/") && ex.getRequestMethod().equals("GET")) {
            String[] p = path.split("/");
            if (p.length != 5) return Reply.of(error(404, "no such beacon path"));
            String uid = URLDecoder.decode(p[4], "UTF-8");
            return Reply.of(state.beaconMessage(URLDecoder.decode(p[1], "UTF-8"), Integer.parseInt(p[2]),
                    Integer.parseInt(p[3]), user != null ? user : uid));
        }
        switch (call) {
            case "POST authenticate": return Reply.of(authenticate(body));
            case "GET spinandwinimage": return png("wheel");
            case "GET beaconOfferImage":
                return state.hasWheelOffer(num(q, "clientId"), num(q, "offerId"))
                        ? png("beacon-offer-" + q.get("offerId")) : Reply.of(error(404, "no such image"));
            case "GET offerimage":
                return state.hasImage(q.get("offer_id"))
                        ? png(q.get("offer_id") + "-" + q.get("offerImageType")) : Reply.of(error(404, "no such image"));
            case "GET minimumrequiredversion": return Reply.of(state.minimumVersion(q.get("os")));
            case "GET homeofferads": return Reply.of(state.homeOffers(q.get("since")));
            case "GET neareststorestolocation":
                return Reply.of(state.nearestStores(Double.parseDouble(q.get("user_lat")),
                        Double.parseDouble(q.get("user_lng")), num(q, "rowlimit"), num(q, "offer_row_id"), user));
            case "GET recentdetectedstore": return Reply.of(state.detectedStore(user));
            case "GET sentcampaignoffers":
                return Reply.of(state.campaignOffers(q.get("user_id")));
            case "PUT campaign/redeemoffer": return Reply.of(state.offerEvent(num(q, "row_id"), "redeemed", user));
            case "PUT campaign/dismissoffer": return Reply.of(state.offerEvent(num(q, "row_id"), "dismissed", user));
            case "PUT campaign/offeropened": return Reply.of(state.offerEvent(num(q, "row_id"), "opened", user));
            case "POST userDetails": return Reply.of(state.userDetails(body, false));
            case "POST authUserDetails": return Reply.of(state.userDetails(body, true));
            case "GET wheelspinoffers": return Reply.of(state.spinWheel(user));
            case "PUT wheelspinofferevent": return Reply.of(state.wheelEvent(body, user));
            case "POST feedback": return Reply.of(state.feedback(body, user));
            case "POST gamescore": return Reply.of(state.score(body, user));
            case "GET gamealltimeleaderboard": return Reply.of(state.leaderboard(0));
            case "GET gameleaderboard": return Reply.of(state.leaderboard(state.leaderboardDays()));
            case "POST gameusertopscore": return Reply.of(state.topScore(body, user));
            case "GET gameoffertitles": return Reply.of(state.gameOfferTitles());
            case "POST presence/beaconstrength": return Reply.of(state.beaconStrength(body, user));
            case "GET termsandprivacy/": return Reply.of(state.terms(num(q, "client_id")));
            case "POST devicelocation": return Reply.of(state.log("location", body, user, "lat", "lng"));
            case "POST appevent": return Reply.of(state.log("appevent", body, user, "app_event"));
            case "POST appOpenEvent": return Reply.of(state.appOpened(body, user));
            case "POST survey/feedback": return Reply.of(state.vote(body, user));
            case "GET survey/results": return Reply.of(state.surveyResults(num(q, "survey_id")));
            case "GET get_now_playing": return Reply.of(state.jukebox(q.get("api_key")));
            case "POST add_up_vote": return Reply.of(state.jukeboxVote(q.get("api_key"), q.get("pick"), q.get("device"), 1));
            case "POST add_down_vote": return Reply.of(state.jukeboxVote(q.get("api_key"), q.get("pick"), q.get("device"), -1));
            case "GET v1/people/me":
                String bearer = ex.getRequestHeaders().getFirst("Authorization");
                return Reply.of(BackendState.person(Tokens.claims(bearer == null ? null : bearer.substring(7)), q.get("personFields")));
            default: return Reply.of(error(404, "no such endpoint: " + call));
        }
    }

    /** Exchanges a Firebase ID token (a JWT whose user_id or sub is the user) for an API token. */
    private BackendState.Result authenticate(JsonObject body) {
        JsonObject claims = Tokens.claims(text(body, "token"));
        String uid = text(claims, "user_id") != null ? text(claims, "user_id") : text(claims, "sub");
        if (uid == null || uid.isEmpty()) return error(401, "invalid token");
        if (text(body, "client_id") == null || !state.knownClient(body.get("client_id").getAsInt())) {
            return error(403, "unknown client_id");
        }
        state.userSeen(uid);
        return token(uid, body.get("client_id").getAsInt());
    }

    private BackendState.Result token(String subject, int clientId) {
        JsonObject o = new JsonObject();
        o.addProperty("token", tokens.issue(subject, clientId));
        return ok(o);
    }

    private static int num(Map<String, String> q, String key) {
        return Integer.parseInt(q.get(key));
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) q.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return q;
    }

    /** A plain one-colour 64x64 PNG, its colour taken from the key. */
    private static Reply png(String key) throws IOException {
        System.setProperty("java.awt.headless", "true");
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, key.hashCode() & 0xFFFFFF);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new Reply(200, "image/png", out.toByteArray());
    }
}
