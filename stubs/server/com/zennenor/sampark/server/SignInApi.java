package com.zennenor.sampark.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zennenor.sampark.server.SamparkServer.Reply;
import com.zennenor.sampark.server.SamparkServer.Request;

import java.io.IOException;
import java.io.Reader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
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
 * and the cipher it shares with the app (stubs/native/native.properties); the user's organisation,
 * terms, configuration and permissions; forgotten (OTP) and changed passwords.
 */
public class SignInApi {
    public static final Path CIPHER_SETTINGS = Path.of("stubs/native/native.properties");

    private final SamparkServer server;
    private final Properties cipher = new Properties();
    /** token → user id */
    private final Map<String, String> tokens = new HashMap<>();
    /** user id → the one-time password last sent for a forgotten password */
    public final Map<String, String> otps = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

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
        server.route("GET", "api/v1/user/GetOrganizationDetails", r -> signedIn(r, this::organizationDetails));
        server.route("GET", "api/v1/User/TermsConditionsAccepted", r -> signedIn(r, user -> new Reply(200, Map.of(
                "termsConditionsAccepted", user.get("termsConditionsAccepted").getAsBoolean(),
                "isPasswordModified", user.get("isPasswordModified").getAsBoolean()))));
        server.route("POST", "api/v1/User/TermsConditionsAccepted", r -> signedIn(r, user -> {
            user.addProperty("termsConditionsAccepted", true);
            user.addProperty("termsAcceptedOn", LocalDate.now().toString());
            return new Reply(200, Map.of("termsConditionsAccepted", true));
        }));
        server.route("GET", "api/v1/Version/GetTermsAndConditions", r -> signedIn(r, user ->
                new Reply(200, Map.of("termsAndConditions", organization(user).get("termsAndConditions").getAsString()))));
        server.route("GET", "api/v1/user/GetUserConfiguration", r -> signedIn(r, this::userConfiguration));
        server.route("GET", "api/v1/User/GetMobilePermissions", r -> signedIn(r, user -> new Reply(200, organization(user).get("mobilePermissions"))));
        server.route("POST", "api/v1/User/UserLoginRewardPoints", r -> signedIn(r, this::loginRewardPoints));
        server.route("POST", "api/v1/user/ForgotPassword", this::forgotPassword);
        server.route("POST", "api/v1/user/ForgotPasswordotp", this::verifyOtp);
        server.route("POST", "api/v1/user/NewPassword", this::newPassword);
        server.route("POST", "api/v1/User/ChangeUserPassword", r -> signedIn(r, user -> changePassword(user, r)));
    }

    /** A handler of a signed-in user's request. */
    public interface UserHandler {
        Reply handle(JsonObject user) throws Exception;
    }

    /** Runs the handler for the user whose token the request carries; 401 without one. */
    public Reply signedIn(Request request, UserHandler handler) throws Exception {
        JsonObject user = user(request);
        return user == null ? new Reply(401, null) : handler.handle(user);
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

    public JsonObject organization(JsonObject user) {
        return organization(user.get("orgCode").getAsString());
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

    private Reply organizationDetails(JsonObject user) {
        JsonObject org = organization(user);
        Map<String, Object> details = new HashMap<>();
        for (String key : new String[]{"customerCode", "subOrgValue", "theme", "logoname"}) details.put(key, org.get(key).getAsString());
        return new Reply(200, details);
    }

    /** The user's settings; the e-mail goes out encrypted, as the app decrypts it. */
    private Reply userConfiguration(JsonObject user) throws Exception {
        Map<String, Object> details = new HashMap<>();
        details.put("userName", user.get("userName").getAsString());
        details.put("emailId", encrypt(user.get("emailId").getAsString()));
        details.put("languageCode", user.get("languageCode").getAsString());
        details.put("profilePictureFullPath", user.has("profilePicture") ? server.url() + user.get("profilePicture").getAsString() : "");
        return new Reply(200, details);
    }

    /** Awards the organisation's sign-in points once a day and records them ("loginRewards"). */
    private Reply loginRewardPoints(JsonObject user) {
        if (!server.data.has("loginRewards")) server.data.add("loginRewards", new JsonArray());
        JsonArray rewards = server.data.getAsJsonArray("loginRewards");
        String userId = user.get("userId").getAsString();
        String today = LocalDate.now().toString();
        int total = 0;
        boolean awarded = false;
        for (JsonElement e : rewards) {
            JsonObject reward = e.getAsJsonObject();
            if (!reward.get("userId").getAsString().equals(userId)) continue;
            total += reward.get("points").getAsInt();
            awarded |= reward.get("rewardDate").getAsString().equals(today);
        }
        int points = awarded ? 0 : organization(user).get("loginRewardPoints").getAsInt();
        if (points > 0) {
            JsonObject reward = new JsonObject();
            reward.addProperty("userId", userId);
            reward.addProperty("rewardDate", today);
            reward.addProperty("points", points);
            rewards.add(reward);
        }
        return new Reply(200, Map.of("rewardPoints", points, "totalRewardPoints", total + points));
    }

    /** Sends (keeps) a new one-time password for the user and answers where it went, masked. */
    private Reply forgotPassword(Request request) throws Exception {
        JsonObject body = JsonParser.parseString(request.body).getAsJsonObject();
        JsonObject user = findUser(decrypt(body.get("userId").getAsString()));
        if (user == null || !user.get("orgCode").getAsString().equalsIgnoreCase(decrypt(body.get("orgCode").getAsString()))) {
            return new Reply(400, null);
        }
        otps.put(user.get("userId").getAsString(), String.format("%06d", random.nextInt(1_000_000)));
        String email = user.get("emailId").getAsString();
        String mobile = user.get("mobileNumber").getAsString();
        return new Reply(200, Map.of("maskEmail", email.substring(0, 2) + "****" + email.substring(email.indexOf('@')),
                "maskMobileNumber", "******" + mobile.substring(mobile.length() - 4)));
    }

    /** The user the one-time password was sent to, when the request's user, organisation and OTP match it; else null. */
    private JsonObject otpUser(JsonObject body) throws Exception {
        JsonObject user = findUser(decrypt(body.get("userID").getAsString()));
        if (user == null || !user.get("orgCode").getAsString().equalsIgnoreCase(decrypt(body.get("organizationCode").getAsString()))) return null;
        String otp = otps.get(user.get("userId").getAsString());
        return otp != null && otp.equals(decrypt(body.get("otp").getAsString())) ? user : null;
    }

    private Reply verifyOtp(Request request) throws Exception {
        return new Reply(200, otpUser(JsonParser.parseString(request.body).getAsJsonObject()) != null);
    }

    /** Sets the password chosen after the OTP; the OTP is used up. */
    private Reply newPassword(Request request) throws Exception {
        JsonObject body = JsonParser.parseString(request.body).getAsJsonObject();
        JsonObject user = otpUser(body);
        if (user == null) return new Reply(400, new SamparkServer.Text("Invalid OTP"));
        Reply refused = setPassword(user, decrypt(body.get("newPassword").getAsString()), decrypt(body.get("confirmPassword").getAsString()));
        if (refused == null) otps.remove(user.get("userId").getAsString());
        return refused != null ? refused : new Reply(200, true);
    }

    /** Changes the signed-in user's password after checking the current one. */
    private Reply changePassword(JsonObject user, Request request) throws Exception {
        JsonObject body = JsonParser.parseString(request.body).getAsJsonObject();
        if (!sha512(decrypt(body.get("currentPassword").getAsString())).equals(user.get("passwordHash").getAsString())) {
            return new Reply(400, new SamparkServer.Text("Password doesn't match"));
        }
        Reply refused = setPassword(user, decrypt(body.get("newPassword").getAsString()), decrypt(body.get("repeatPassword").getAsString()));
        return refused != null ? refused : new Reply(200, true);
    }

    /** Keeps the new password's hash, or answers why it is refused. */
    private Reply setPassword(JsonObject user, String password, String repeated) throws Exception {
        if (!password.equals(repeated)) return new Reply(400, new SamparkServer.Text("Password doesn't match"));
        if (password.toLowerCase().contains(user.get("userId").getAsString().toLowerCase())) {
            return new Reply(400, new SamparkServer.Text("Password Does not Contain UserName"));
        }
        user.addProperty("passwordHash", sha512(password));
        user.addProperty("isPasswordModified", true);
        return null;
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
