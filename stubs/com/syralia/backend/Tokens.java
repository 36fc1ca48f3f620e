// Stand-in for the backend's token service (replacement server, no vendor code): reads the
// Firebase ID token's user id and issues/verifies the API token, an HS256 JWT (sub = user id,
// aud = client id) signed with a key made at start.
package com.syralia.backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Issues API tokens as HS256 JWTs signed with a random key made per instance and remembers each
 * one, so verify accepts only tokens issued by this same instance; claims only decodes a JWT's
 * payload segment.
 */
class Tokens {

    private final byte[] key = new byte[32];
    private final Set<String> issued = ConcurrentHashMap.newKeySet();

    Tokens() {
        new SecureRandom().nextBytes(key);
    }

    /** The claims of any JWT, unverified (the Firebase ID token), or null when it is not one. */
    static JsonObject claims(String jwt) {
        String[] parts = jwt == null ? new String[0] : jwt.split("\\.");
        if (parts.length < 2) return null;
        try {
            String json = new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8);
            return new JsonParser().parse(json).getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
    }

    String issue(String subject, int clientId) {
        JsonObject claims = new JsonObject();
        claims.addProperty("sub", subject);
        claims.addProperty("aud", String.valueOf(clientId));
        claims.addProperty("iat", System.currentTimeMillis() / 1000);
        claims.addProperty("jti", UUID.randomUUID().toString());
        String body = b64("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64(claims.toString().getBytes(StandardCharsets.UTF_8));
        String token = body + "." + b64(sign(body));
        issued.add(token);
        return token;
    }

    /** The subject of a token this server issued, or null. */
    String verify(String token) {
        if (token == null || !issued.contains(token)) return null;
        int dot = token.lastIndexOf('.');
        byte[] given = Base64.getUrlDecoder().decode(token.substring(dot + 1));
        if (!MessageDigest.isEqual(given, sign(token.substring(0, dot)))) return null;
        JsonObject claims = claims(token);
        return claims == null || !claims.has("sub") ? null : claims.get("sub").getAsString();
    }

    private byte[] sign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String b64(byte[] bytes) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }
}
