package com.zennenor.sampark.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zennenor.sampark.server.SamparkServer.Reply;
import com.zennenor.sampark.server.SamparkServer.Request;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Home screen, settings and user administration (data: stubs/server/data/home.json): the
 * organisation's dashboard configuration with the caller's course to master (the first course of
 * "learningRecords" in progress) and time spent, the organisation's languages and the caller's
 * choice, sign-out, the dashboard's progress counts (the caller's "learningRecords" by status, as
 * ProfileApi counts them), user categories, and the users a manager registers, searches and
 * deactivates (kept in "users"; a user's manager is its "reportsTo" e-mail, or its profile's supervisor).
 */
public class HomeApi {
    private final SamparkServer server;

    HomeApi(SamparkServer server) {
        this.server = server;
        server.route("GET", "api/v1/User/GetUserDashboardConfiguration", r -> withUser(r, this::dashboard));
        server.route("POST", "api/v1/MyCourses/RefreshCourseProgressStatus", r -> withUser(r, me -> new Reply(200, progress(me))));
        server.route("GET", "api/v1/Customer/GetSelectedLanguages", r -> withUser(r, me -> new Reply(200, orgList("languages", me))));
        server.route("POST", "api/v1/MyPreferences", r -> withUser(r, me -> {
            String code = body(r).get("languageCode").getAsString();
            boolean offered = code.equals("en-US");
            for (JsonElement language : orgList("languages", me)) offered |= language.getAsJsonObject().get("code").getAsString().equals(code);
            if (!offered) return new Reply(400, null);
            me.addProperty("languageCode", code);
            return new Reply(200, null);
        }));
        server.route("PUT", "api/v1/user/userlogout", r -> withUser(r, me -> {
            server.signIn.signOut(r);
            return new Reply(200, null);
        }));
        server.route("GET", "api/v1/user/ConfigurationGroup/grouplist", r -> withUser(r, me -> {
            List<Map<String, String>> categories = new ArrayList<>();
            for (JsonElement name : orgList("userCategories", me)) categories.add(Map.of("name", name.getAsString()));
            return new Reply(200, categories);
        }));
        server.route("POST", "api/v1/user", r -> withUser(r, me -> register(me, body(r))));
        server.route("POST", "api/v1/user/GetAllUser", r -> withUser(r, me -> search(me, body(r))));
        server.route("GET", "api/v1/user/UpdateUserStatus/(\\d+)", r -> withUser(r, me -> {
            JsonObject user = userById(Integer.parseInt(r.path.group(1)));
            if (user == null || !sameOrg(user, me)) return new Reply(404, null);
            if (!reportsTo(user).equalsIgnoreCase(me.get("emailId").getAsString())) return new Reply(403, null);
            user.addProperty("isActive", false);
            return new Reply(200, true);
        }));
    }

    private interface UserHandler {
        Reply handle(JsonObject user) throws Exception;
    }

    private Reply withUser(Request request, UserHandler handler) throws Exception {
        JsonObject me = server.signIn.user(request);
        return me == null ? new Reply(401, null) : handler.handle(me);
    }

    private static JsonObject body(Request request) {
        return JsonParser.parseString(request.body).getAsJsonObject();
    }

    private JsonArray orgList(String key, JsonObject user) {
        return server.data.getAsJsonObject(key).getAsJsonArray(user.get("orgCode").getAsString());
    }

    /** ModelDashboardConfiguration (its field names are the keys). */
    private Reply dashboard(JsonObject me) {
        JsonObject config = server.data.getAsJsonObject("dashboardConfigurations").getAsJsonObject(me.get("orgCode").getAsString()).deepCopy();
        JsonObject mastery = null;
        JsonElement records = server.data.getAsJsonObject("learningRecords").get(me.get("userId").getAsString());
        for (JsonElement record : records == null ? new JsonArray() : records.getAsJsonArray()) {
            if (mastery == null && record.getAsJsonObject().get("status").getAsString().equals("In Progress")) {
                for (JsonElement course : server.data.getAsJsonArray("roleCourses")) {
                    if (course.getAsJsonObject().get("courseId").equals(record.getAsJsonObject().get("courseId"))) mastery = course.getAsJsonObject();
                }
            }
        }
        config.addProperty("isAchieveMastery", config.get("isAchieveMastery").getAsBoolean() && mastery != null);
        if (mastery != null) {
            config.add("achieveMasteryCourseID", mastery.get("courseId"));
            config.add("achieveMasteryCourseTitle", mastery.get("title"));
        }
        JsonElement minutes = server.data.getAsJsonObject("timeSpentMinutes").get(me.get("userId").getAsString());
        int spent = minutes == null ? 0 : minutes.getAsInt();
        config.addProperty("timeSpent", spent / 60 + " h " + spent % 60 + " min");
        return new Reply(200, config);
    }

    /** ModelUserProgress: the caller's course records counted by status. */
    private Map<String, Integer> progress(JsonObject me) {
        Map<String, Integer> counts = new LinkedHashMap<>(Map.of("inprogressCount", 0, "completedCount", 0, "notStartedCount", 0));
        JsonElement records = server.data.getAsJsonObject("learningRecords").get(me.get("userId").getAsString());
        for (JsonElement record : records == null ? new JsonArray() : records.getAsJsonArray()) {
            String status = record.getAsJsonObject().get("status").getAsString();
            counts.merge(status.equals("Completed") ? "completedCount" : status.equals("In Progress") ? "inprogressCount" : "notStartedCount", 1, Integer::sum);
        }
        return counts;
    }

    /** Creates the user the body describes in the caller's organisation; a user id or mobile number in use is a duplicate. */
    private Reply register(JsonObject me, JsonObject request) {
        String userId = text(request, "userId"), mobile = text(request, "mobileNumber"), name = text(request, "userName");
        if (userId.isEmpty() || mobile.isEmpty() || name.isEmpty()) return new Reply(400, Map.of("message", "Invalid"));
        int id = 0;
        for (JsonElement e : server.data.getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject();
            if (user.get("userId").getAsString().equalsIgnoreCase(userId) || user.get("mobileNumber").getAsString().equals(mobile)) {
                return new Reply(400, Map.of("message", "Duplicate"));
            }
            id = Math.max(id, numberId(user));
        }
        JsonObject user = new JsonObject();
        user.addProperty("id", id + 1);
        user.addProperty("userId", userId);
        user.addProperty("orgCode", me.get("orgCode").getAsString());
        user.addProperty("passwordHash", "");
        user.addProperty("status", "active");
        user.addProperty("isActive", request.get("isActive").getAsBoolean());
        user.addProperty("userName", name);
        user.addProperty("emailId", text(request, "emailId"));
        user.addProperty("mobileNumber", mobile);
        user.addProperty("languageCode", "en");
        user.addProperty("termsConditionsAccepted", false);
        user.addProperty("isPasswordModified", false);
        for (String key : new String[]{"userType", "userRole", "group", "reportsTo", "area", "business", "location", "configurationColumn1",
                "configurationColumn2", "configurationColumn4", "configurationColumn5", "configurationColumn8"}) {
            user.addProperty(key, text(request, key));
        }
        server.data.getAsJsonArray("users").add(user);
        return new Reply(200, userRequest(user));
    }

    /** The caller's organisation's users whose column (encrypted name) holds the search text (encrypted), by status, one page. */
    private Reply search(JsonObject me, JsonObject request) throws Exception {
        String column = server.signIn.decrypt(request.get("columnName").getAsString());
        String text = server.signIn.decrypt(request.get("search").getAsString()).trim().toLowerCase();
        String status = text(request, "status");
        List<Map<String, Object>> found = new ArrayList<>();
        for (JsonElement e : server.data.getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject();
            boolean active = !user.has("isActive") || user.get("isActive").getAsBoolean();
            if (!sameOrg(user, me) || status.equals("active") && !active || status.equals("inactive") && active) continue;
            for (String key : user.keySet()) {
                if (key.equalsIgnoreCase(column) && user.get(key).getAsString().toLowerCase().contains(text)) found.add(userRequest(user));
            }
        }
        int size = request.get("pageSize").getAsInt();
        int from = Math.min(found.size(), (request.get("page").getAsInt() - 1) * size);
        return new Reply(200, found.subList(from, Math.min(found.size(), from + size)));
    }

    /** ModelUserRequest of a stored user. */
    private Map<String, Object> userRequest(JsonObject user) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("id", numberId(user));
        out.put("customerCode", user.get("orgCode").getAsString());
        for (String key : new String[]{"userId", "userName", "emailId", "mobileNumber", "userType", "userRole", "area", "business", "location"}) {
            out.put(key, text(user, key));
        }
        JsonObject profile = profileOf(user);
        out.put("group", user.has("group") ? text(user, "group") : profile == null ? "" : text(profile, "changedUserRole"));
        out.put("reportsTo", reportsTo(user));
        out.put("isActive", !user.has("isActive") || user.get("isActive").getAsBoolean());
        return out;
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value instanceof JsonNull ? "" : value.getAsString().trim();
    }

    private static boolean sameOrg(JsonObject user, JsonObject me) {
        return user.get("orgCode").getAsString().equalsIgnoreCase(me.get("orgCode").getAsString());
    }

    private JsonObject profileOf(JsonObject user) {
        JsonElement profile = server.data.getAsJsonObject("profiles").get(user.get("userId").getAsString());
        return profile == null ? null : profile.getAsJsonObject();
    }

    /** The user's number id: its profile's, or the one given at registration. */
    private int numberId(JsonObject user) {
        JsonObject profile = profileOf(user);
        return profile != null ? profile.get("id").getAsInt() : user.has("id") ? user.get("id").getAsInt() : 0;
    }

    private JsonObject userById(int id) {
        for (JsonElement e : server.data.getAsJsonArray("users")) {
            if (numberId(e.getAsJsonObject()) == id) return e.getAsJsonObject();
        }
        return null;
    }

    /** The e-mail of the user's manager. */
    private String reportsTo(JsonObject user) {
        if (user.has("reportsTo")) return text(user, "reportsTo");
        JsonObject profile = profileOf(user);
        String boss = profile == null ? "" : text(profile, "supervisor");
        JsonObject manager = boss.isEmpty() ? null : server.signIn.findUser(boss);
        return manager == null ? "" : manager.get("emailId").getAsString();
    }
}
