package com.zennenor.sampark.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zennenor.sampark.server.SamparkServer.Reply;
import com.zennenor.sampark.server.SamparkServer.Request;

import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Profile, team, supervisor, job role and progress (data: stubs/server/data/profile.json).
 * "profiles" adds to each user a number id, role, place, supervisor and job role; team members are
 * the users whose supervisor is the caller; progress counts and course lists come from the user's
 * "learningRecords"; reward points from "rewardPointRecords" and the sign-in points in "loginRewards".
 */
public class ProfileApi {
    private final SamparkServer server;

    ProfileApi(SamparkServer server) {
        this.server = server;
        server.route("GET", "api/v1/user/GetUserProfile", r -> withUser(r, me -> new Reply(200, profile(me))));
        server.route("POST", "api/v1/User/GetUserDetailsById", r -> withVisible(r, "userId", u -> new Reply(200, profile(u))));
        server.route("POST", "api/v1/user/ProfilePictureUpload", r -> withUser(r, me -> {
            String picture = body(r).get("profilePicture").getAsString();
            Base64.getDecoder().decode(picture);
            profileOf(me).addProperty("picture", picture);
            return new Reply(200, true);
        }));
        server.route("POST", "api/v1/User/GetProfilePicture", r -> withUser(r, me -> {
            String id = body(r).get("id").getAsString();
            JsonObject user = id.isEmpty() ? me : userById(Integer.parseInt(id));
            JsonElement picture = user == null ? null : profileOf(user).get("picture");
            return picture == null ? new Reply(404, null) : new Reply(200, Base64.getDecoder().decode(picture.getAsString()));
        }));
        server.route("GET", "api/v1/user/GetUserMyTeam", r -> withUser(r, me -> {
            List<Map<String, Object>> team = new ArrayList<>();
            for (JsonObject member : teamOf(me)) {
                team.add(Map.of("userId", id(member), "userName", member.get("userName").getAsString(),
                        "userRole", profileOf(member).get("changedUserRole").getAsString()));
            }
            return new Reply(200, team);
        }));
        server.route("GET", "api/v1/user/GetUserSupervisor", r -> withUser(r, me -> {
            JsonObject boss = supervisorOf(me);
            if (boss == null) return new Reply(204, null);
            return new Reply(200, Map.of("name", boss.get("userName").getAsString(),
                    "userRole", profileOf(boss).get("changedUserRole").getAsString(), "profilePictureFullPath", ""));
        }));
        server.route("GET", "api/v1/mycourses/GetUserJobRoleByUserId", r -> withUser(r, me -> new Reply(200, Map.of("jobRoleName", jobRoleOf(me).get("jobRoleName")))));
        server.route("GET", "api/v1/mycourses/GetUserCurrentJobRoleCompetencies", r -> withUser(r, me -> new Reply(200, Map.of("competencySkill", jobRoleOf(me).get("competencySkills")))));
        server.route("GET", "api/v1/mycourses/+\\d+/\\d+/null/null/null/null/null/false/recently/null/YourJobRole/null/(\\d+)/null",
                r -> withUser(r, me -> {
                    List<JsonObject> courses = roleCourses(me, Integer.parseInt(r.path.group(1)));
                    return courses.isEmpty() ? new Reply(204, null) : new Reply(200, courses);
                }));
        server.route("GET", "api/v1/KeyAreaSetting/+GetKeyAreaSetting", r -> withUser(r, me -> new Reply(200, jobRoleOf(me).get("keyResultAreas"))));
        server.route("GET", "api/v1/JobResponsibility/GetJobDescription", r -> withUser(r, me -> new Reply(200, jobRoleOf(me).get("jobResponsibilities"))));
        server.route("GET", "api/v1/JobAid", r -> withUser(r, me -> new Reply(200, jobRoleOf(me).get("jobAids"))));
        server.route("GET", "api/v1/mycourses/GetUserProgressStatusCount", r -> withUser(r, me -> new Reply(200, progress(me))));
        server.route("POST", "api/v1/mycourses/GetUserProgress", r -> withVisible(r, "userID", u -> new Reply(200, progress(u))));
        server.route("POST", "api/v1/mycourses/GetAllUserCourses", r -> withVisible(r, "userId", u -> new Reply(200, userCourses(u))));
        server.route("GET", "api/v1/RewardPoints/GetRewarPointUser/(\\d+)/(\\d+)", r -> withUser(r, me -> {
            List<Map<String, Object>> days = rewardDays(me);
            int size = Integer.parseInt(r.path.group(2));
            int from = Math.min(days.size(), (Integer.parseInt(r.path.group(1)) - 1) * size);
            return new Reply(200, days.subList(from, Math.min(days.size(), from + size)));
        }));
        server.route("GET", "api/v1/RewardPoints/GetRewarPointUser/count", r -> withUser(r, me -> new Reply(200, rewardDays(me).size())));
        server.route("GET", "api/v1/RewardPoints/GetRewarPointTotalUser", r -> withUser(r, me -> {
            int total = 0;
            for (JsonElement e : rewards(me)) total += e.getAsJsonObject().get("points").getAsInt();
            return new Reply(200, total);
        }));
    }

    private interface UserHandler {
        Reply handle(JsonObject user) throws Exception;
    }

    /** Runs the handler for the signed-in caller; 401 without a token the server issued. */
    private Reply withUser(Request request, UserHandler handler) throws Exception {
        JsonObject me = server.signIn.user(request);
        return me == null ? new Reply(401, null) : handler.handle(me);
    }

    /** For the user whose number id the body's key names: the caller or a member of the caller's team (403 for others). */
    private Reply withVisible(Request request, String key, UserHandler handler) throws Exception {
        return withUser(request, me -> {
            JsonObject user = userById(body(request).get(key).getAsInt());
            if (user == null) return new Reply(404, null);
            return user == me || teamOf(me).contains(user) ? handler.handle(user) : new Reply(403, null);
        });
    }

    private static JsonObject body(Request request) {
        return JsonParser.parseString(request.body).getAsJsonObject();
    }

    private JsonObject profileOf(JsonObject user) {
        return server.data.getAsJsonObject("profiles").getAsJsonObject(user.get("userId").getAsString());
    }

    private int id(JsonObject user) {
        return profileOf(user).get("id").getAsInt();
    }

    private JsonObject userById(int id) {
        for (JsonElement e : server.data.getAsJsonArray("users")) {
            JsonObject profile = profileOf(e.getAsJsonObject());
            if (profile != null && profile.get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonObject supervisorOf(JsonObject user) {
        JsonElement boss = profileOf(user).get("supervisor");
        return boss == null || boss instanceof JsonNull ? null : server.signIn.findUser(boss.getAsString());
    }

    private List<JsonObject> teamOf(JsonObject boss) {
        List<JsonObject> team = new ArrayList<>();
        for (JsonElement e : server.data.getAsJsonArray("users")) {
            if (profileOf(e.getAsJsonObject()) != null && supervisorOf(e.getAsJsonObject()) == boss) team.add(e.getAsJsonObject());
        }
        return team;
    }

    private JsonObject jobRoleOf(JsonObject user) {
        int role = profileOf(user).get("jobRoleId").getAsInt();
        for (JsonElement e : server.data.getAsJsonArray("jobRoles")) {
            if (e.getAsJsonObject().get("jobRoleId").getAsInt() == role) return e.getAsJsonObject();
        }
        return null;
    }

    /** ModelProfile: e-mail and mobile number encrypted with the shared cipher, as the app decrypts them. */
    private Map<String, Object> profile(JsonObject user) throws Exception {
        JsonObject profile = profileOf(user);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("userId", profile.get("id").getAsInt());
        out.put("userName", user.get("userName").getAsString());
        out.put("emailId", server.signIn.encrypt(user.get("emailId").getAsString()));
        out.put("mobileNumber", server.signIn.encrypt(user.get("mobileNumber").getAsString()));
        for (String key : new String[]{"changedUserRole", "area", "business", "location", "configurationColumn1", "configurationColumn2",
                "configurationColumn4", "configurationColumn5", "configurationColumn8"}) out.put(key, profile.get(key).getAsString());
        return out;
    }

    private JsonArray records(JsonObject user) {
        JsonElement records = server.data.getAsJsonObject("learningRecords").get(user.get("userId").getAsString());
        return records == null ? new JsonArray() : records.getAsJsonArray();
    }

    private JsonObject course(int courseId) {
        for (JsonElement e : server.data.getAsJsonArray("roleCourses")) {
            if (e.getAsJsonObject().get("courseId").getAsInt() == courseId) return e.getAsJsonObject();
        }
        return null;
    }

    /** ModelUserProgress: the user's course records counted by status. */
    private Map<String, Integer> progress(JsonObject user) {
        Map<String, Integer> counts = new LinkedHashMap<>(Map.of("inprogressCount", 0, "completedCount", 0, "notStartedCount", 0));
        for (JsonElement e : records(user)) {
            String key = switch (e.getAsJsonObject().get("status").getAsString()) {
                case "Completed" -> "completedCount";
                case "In Progress" -> "inprogressCount";
                default -> "notStartedCount";
            };
            counts.merge(key, 1, Integer::sum);
        }
        return counts;
    }

    /** ModelUserCourse: each course record with the course's code and title. */
    private List<JsonObject> userCourses(JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : records(user)) {
            JsonObject row = course(e.getAsJsonObject().get("courseId").getAsInt()).deepCopy();
            e.getAsJsonObject().entrySet().forEach(field -> row.add(field.getKey(), field.getValue()));
            out.add(row);
        }
        return out;
    }

    /** ModelCourseDetails of the courses of the user's job role (skill 0) or of one of its skills, with the user's status. */
    private List<JsonObject> roleCourses(JsonObject user, int skillId) {
        List<Integer> skills = new ArrayList<>();
        for (JsonElement e : jobRoleOf(user).getAsJsonArray("competencySkills")) skills.add(e.getAsJsonObject().get("competencySkillId").getAsInt());
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : server.data.getAsJsonArray("roleCourses")) {
            JsonObject course = e.getAsJsonObject().deepCopy();
            int skill = course.get("competencySkillId").getAsInt();
            if (!skills.contains(skill) || (skillId != 0 && skill != skillId)) continue;
            course.addProperty("status", "Not Enrolled");
            course.addProperty("isCourseApplicable", false);
            course.addProperty("courseApprovalStatus", "");
            for (JsonElement record : records(user)) {
                if (record.getAsJsonObject().get("courseId").getAsInt() == course.get("courseId").getAsInt()) {
                    course.add("status", record.getAsJsonObject().get("status"));
                    course.addProperty("isCourseApplicable", true);
                }
            }
            out.add(course);
        }
        return out;
    }

    /** The user's reward point records and the daily sign-in points that SignInApi records. */
    private JsonArray rewards(JsonObject user) {
        JsonElement records = server.data.getAsJsonObject("rewardPointRecords").get(user.get("userId").getAsString());
        JsonArray rewards = records == null ? new JsonArray() : records.getAsJsonArray().deepCopy();
        for (JsonElement e : server.data.has("loginRewards") ? server.data.getAsJsonArray("loginRewards") : new JsonArray()) {
            if (e.getAsJsonObject().get("userId").equals(user.get("userId"))) rewards.add(e);
        }
        return rewards;
    }

    /** ModelRewardList: the user's reward points summed per day, the latest day first. */
    private List<Map<String, Object>> rewardDays(JsonObject user) {
        TreeMap<String, Integer> days = new TreeMap<>();
        for (JsonElement e : rewards(user)) {
            days.merge(e.getAsJsonObject().get("rewardDate").getAsString(), e.getAsJsonObject().get("points").getAsInt(), Integer::sum);
        }
        List<Map<String, Object>> out = new ArrayList<>();
        days.descendingMap().forEach((date, points) -> out.add(Map.of("rewardDate", date, "points", points)));
        return out;
    }
}
