package com.zennenor.sampark.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zennenor.sampark.server.SamparkServer.Reply;
import com.zennenor.sampark.server.SamparkServer.Request;

import java.io.IOException;
import java.io.Reader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Sign-in: users of the data file ("users", passwords kept as SHA-512 hex), the tokens it issued,
 * and the cipher it shares with the app (stubs/native/native.properties).
 */
public class SignInApi {
    public static final Path CIPHER_SETTINGS = Path.of("stubs/native/native.properties");

    private final SamparkServer server;
    private final Properties cipher = new Properties();
    /** token → user id */
    private final Map<String, String> tokens = new HashMap<>();

    SignInApi(SamparkServer server) throws IOException {
        this.server = server;
        try (Reader in = Files.newBufferedReader(CIPHER_SETTINGS)) {
            cipher.load(in);
        }
        server.route("GET", "api/v1/AccountConfiguration/IsOnPremise/([^/]+)", r -> {
            JsonObject org = organization(r.path.group(1));
            return org == null ? new Reply(404, null) : new Reply(200, Map.of("onPremise", org.get("onPremise").getAsBoolean()));
        });
        server.route("POST", "connect/token", this::token);
        server.route("POST", "api/v1/user/CheckUserToken", r -> user(r) == null ? new Reply(401, null) : new Reply(200, 1));
    }

    /** The user whose token the request's Authorization header carries, or null. */
    public JsonObject user(Request request) {
        String header = request.header("Authorization");
        String token = header == null ? null : header.substring(header.indexOf(' ') + 1);
        String userId = tokens.get(token);
        return userId == null ? null : findUser(userId);
    }

    public JsonObject findUser(String userId) {
        for (JsonElement user : server.data.getAsJsonArray("users")) {
            if (user.getAsJsonObject().get("userId").getAsString().equalsIgnoreCase(userId)) return user.getAsJsonObject();
        }
        return null;
    }

    public JsonObject organization(String code) {
        JsonElement org = server.data.getAsJsonObject("organizations").get(code.toLowerCase());
        return org == null ? null : org.getAsJsonObject();
    }

    /** Checks the user id and password (both encrypted, the password as the app sends it) and issues a token. */
    private Reply token(Request request) throws Exception {
        Map<String, String> form = new HashMap<>();
        for (String pair : request.body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        String userId = decrypt(form.get("username"));
        JsonObject user = findUser(userId);
        JsonObject org = organization(form.getOrDefault("display", ""));
        if (user == null || org == null) return new Reply(400, Map.of("error", "invalid_grant"));
        String password;
        try {
            password = decrypt(form.get("password"));
        } catch (Exception e) {
            return new Reply(400, Map.of("error", "invalid_grant"));
        }
        if (org.get("onPremise").getAsBoolean()) {
            password = password.startsWith(userId) ? sha512(password.substring(userId.length())) : "";
        }
        if (!password.equals(user.get("passwordHash").getAsString())) return new Reply(400, Map.of("error", "invalid_grant"));
        switch (user.get("status").getAsString()) {
            case "expired": return new Reply(412, Map.of("error", "expired"));
            case "locked": return new Reply(413, Map.of("error", "locked"));
            default: break;
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, user.get("userId").getAsString());
        return new Reply(200, Map.of("access_token", token, "token_type", "Bearer", "expires_in", 86400));
    }

    public static String sha512(String text) throws Exception {
        byte[] hash = MessageDigest.getInstance("SHA-512").digest(text.getBytes(StandardCharsets.UTF_8));
        return HexFormat.of().withUpperCase().formatHex(hash);
    }

    public String encrypt(String text) throws Exception {
        return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(charset())));
    }

    public String decrypt(String text) throws Exception {
        return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getMimeDecoder().decode(text)), charset());
    }

    private String charset() {
        return cipher.getProperty("decodeKey");
    }

    private Cipher cipher(int mode) throws Exception {
        Cipher c = Cipher.getInstance(cipher.getProperty("getEncryptionDescritionMethod"));
        c.init(mode, new SecretKeySpec(cipher.getProperty("getKEY").getBytes(charset()), cipher.getProperty("getAlgorithmMethod")),
                new IvParameterSpec(HexFormat.of().parseHex(cipher.getProperty("hexKey"))));
        return c;
    }

    /** Forgets the token the request carries: later calls with it are refused. */
    public void signOut(Request request) {
        String header = request.header("Authorization");
        if (header != null) tokens.remove(header.substring(header.indexOf(' ') + 1));
    }
}
