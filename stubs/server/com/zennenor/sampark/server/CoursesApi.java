/*
 * Registers routes for course lists, counts, categories, sub-categories, the enrol mode,
 * self-enrolment and course requests, and each of them answers 401 when server.signIn finds no
 * user. The list and count routes share filter, which walks "courses" and keeps either the user's
 * enrolled courses or, with the catalogue flag, the catalogue ones. It builds rows that carry the
 * user's status from "userCourses". The list route then sorts and pages those rows and answers 204
 * when the page is empty. Enrolment and requests are allowed only for catalogue courses under the
 * organisation's matching enrol mode, and they answer 409 for duplicates.
 */
package com.zennenor.sampark.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zennenor.sampark.server.SamparkServer.Reply;
import com.zennenor.sampark.server.SamparkServer.Request;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Course lists: the catalogue ("courses"), its categories and sub-categories, each user's courses
 * ("userCourses": status, progress, last access), the organisation's enrol mode
 * ("courseEnrollConfiguration") and the requests for courses ("courseRequests").
 */
public class CoursesApi {
    private final SamparkServer server;

    CoursesApi(SamparkServer server) {
        this.server = server;
        server.route("GET", "api/v1/mycourses//(.*)", r -> signedIn(r, user -> courses(user, segments(r.path.group(1)))));
        server.route("GET", "api/v1/myCourses/GetUserCoursesCount/(\\d+)/(.*)", r -> signedIn(r, user -> count(user, r)));
        server.route("GET", "api/v1/Category", r -> signedIn(r, user -> new Reply(200, server.data.getAsJsonArray("courseCategories"))));
        server.route("GET", "api/v1/SubCategory/(-?\\d+)/(-?\\d+)/([^/]+)/(\\d+)", r -> signedIn(r, user -> subcategories(r)));
        server.route("GET", "api/v1/ConfigurableParameters/GetValue/COURSE_ENROLL", r -> signedIn(r, user -> {
            String mode = enrolMode(user);
            return mode == null ? new Reply(404, null) : new Reply(200, Map.of("value", mode));
        }));
        server.route("GET", "api/v1/mycourses/enrollCourse/(\\d+)", r -> signedIn(r, user -> enrol(user, Integer.parseInt(r.path.group(1)))));
        server.route("GET", "api/v1/CourseRequest/RequestForCourse/(\\d+)", r -> signedIn(r, user -> request(user, Integer.parseInt(r.path.group(1)))));
    }

    private interface UserHandler {
        Reply handle(JsonObject user) throws Exception;
    }

    private Reply signedIn(Request request, UserHandler handler) throws Exception {
        JsonObject user = server.signIn.user(request);
        return user == null ? new Reply(401, null) : handler.handle(user);
    }

    private static List<String> segments(String path) {
        List<String> segments = new ArrayList<>();
        for (String segment : path.split("/", -1)) {
            segments.add(URLDecoder.decode(segment.replace("+", "%2B"), StandardCharsets.UTF_8));
        }
        return segments;
    }

    /** "null", "undefined", "All", "0" and "" leave a filter unset. */
    private static String value(List<String> segments, int i) {
        String v = i < segments.size() ? segments.get(i).trim() : "";
        return v.isEmpty() || v.equalsIgnoreCase("null") || v.equalsIgnoreCase("undefined") || v.equalsIgnoreCase("All") || v.equals("0") ? null : v;
    }

    private static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text);
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    /**
     * Path segments: index, page size, category, search, status, course type, sub-category,
     * catalogue flag, sort, then segments no filter reads. The user's courses, or with the flag
     * "true" the whole catalogue, each row with the user's status.
     */
    private Reply courses(JsonObject user, List<String> s) {
        List<JsonObject> rows = filter(user, value(s, 2), value(s, 3), value(s, 4), value(s, 5), value(s, 6), "true".equalsIgnoreCase(value(s, 7)));
        sort(rows, value(s, 8));
        int index = Math.max(1, number(s.get(0), 1));
        int size = number(s.size() > 1 ? s.get(1) : "", 0);
        int from = size > 0 ? (index - 1) * size : 0;
        int to = size > 0 ? Math.min(rows.size(), from + size) : rows.size();
        if (from >= to) return new Reply(204, null);
        return new Reply(200, rows.subList(from, to));
    }

    /** The user's courses in category {id} (0: every one), the later segments as in the list. */
    private Reply count(JsonObject user, Request r) {
        List<String> s = segments(r.path.group(2));
        String category = r.path.group(1).equals("0") ? null : r.path.group(1);
        return new Reply(200, filter(user, category, value(s, 0), value(s, 1), value(s, 2), value(s, 3), "true".equalsIgnoreCase(value(s, s.size() - 1))).size());
    }

    private List<JsonObject> filter(JsonObject user, String category, String search, String status, String type, String subcategory, boolean catalogue) {
        Map<Integer, JsonObject> mine = userCourses(user);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : server.data.getAsJsonArray("courses")) {
            JsonObject course = e.getAsJsonObject();
            int id = course.get("courseId").getAsInt();
            JsonObject record = mine.get(id);
            if (catalogue ? !course.get("catalogue").getAsBoolean() : record == null) continue;
            if (category != null && course.get("categoryId").getAsInt() != number(category, -1)) continue;
            if (subcategory != null && course.get("subCategoryId").getAsInt() != number(subcategory, -1)) continue;
            if (type != null && !course.get("courseType").getAsString().equalsIgnoreCase(type)) continue;
            if (status != null && (record == null || !record.get("status").getAsString().equalsIgnoreCase(status))) continue;
            if (search != null) {
                String text = search.toLowerCase(Locale.ROOT);
                if (!course.get("title").getAsString().toLowerCase(Locale.ROOT).contains(text)
                        && !course.get("code").getAsString().toLowerCase(Locale.ROOT).contains(text)) continue;
            }
            rows.add(row(user, course, record));
        }
        return rows;
    }

    private JsonObject row(JsonObject user, JsonObject course, JsonObject record) {
        JsonObject row = new JsonObject();
        for (String key : new String[]{"courseId", "code", "title", "description", "courseType", "courseRating", "duration", "courseCreditPoints"}) {
            row.add(key, course.get(key));
        }
        row.addProperty("thumbnailPath", "");
        row.addProperty("language", "English");
        row.addProperty("isCourseApplicable", record != null);
        row.addProperty("status", record == null ? "" : record.get("status").getAsString());
        row.addProperty("progressPercentage", record == null ? 0 : record.get("progressPercentage").getAsInt());
        row.addProperty("courseApprovalStatus", record != null ? "Enrolled" : requested(user, course.get("courseId").getAsInt()) != null ? "Requested" : "");
        // kept for sorting, unknown to the app's model
        row.addProperty("lastAccessed", record == null ? course.get("createdDate").getAsString() : record.get("lastAccessed").getAsString());
        row.add("createdDate", course.get("createdDate"));
        row.add("expiryDate", course.get("expiryDate"));
        return row;
    }

    private void sort(List<JsonObject> rows, String sortBy) {
        Comparator<JsonObject> order;
        switch (sortBy == null ? "" : sortBy.toLowerCase(Locale.ROOT)) {
            case "recently": order = Comparator.comparing((JsonObject r) -> r.get("lastAccessed").getAsString()).reversed(); break;
            case "toprated": order = Comparator.comparingDouble((JsonObject r) -> r.get("courseRating").getAsDouble()).reversed(); break;
            case "new": order = Comparator.comparing((JsonObject r) -> r.get("createdDate").getAsString()).reversed(); break;
            case "a-z": order = Comparator.comparing((JsonObject r) -> r.get("title").getAsString(), String.CASE_INSENSITIVE_ORDER); break;
            case "z-a": order = Comparator.comparing((JsonObject r) -> r.get("title").getAsString(), String.CASE_INSENSITIVE_ORDER).reversed(); break;
            case "expiringsoon": order = Comparator.comparing((JsonObject r) -> r.get("expiryDate").getAsString()); break;
            case "trending": order = Comparator.comparingInt((JsonObject r) -> learners(r.get("courseId").getAsInt())).reversed(); break;
            default: order = Comparator.comparingInt((JsonObject r) -> r.get("courseId").getAsInt()); break;
        }
        rows.sort(order.thenComparingInt(r -> r.get("courseId").getAsInt()));
    }

    private int learners(int courseId) {
        int n = 0;
        for (Map.Entry<String, JsonElement> e : server.data.getAsJsonObject("userCourses").entrySet()) {
            for (JsonElement record : e.getValue().getAsJsonArray()) {
                if (record.getAsJsonObject().get("courseId").getAsInt() == courseId) n++;
            }
        }
        return n;
    }

    /** The user's course records by course id (an empty map for a user with none). */
    private Map<Integer, JsonObject> userCourses(JsonObject user) {
        Map<Integer, JsonObject> mine = new LinkedHashMap<>();
        JsonElement records = server.data.getAsJsonObject("userCourses").get(user.get("userId").getAsString());
        if (records != null) {
            for (JsonElement record : records.getAsJsonArray()) {
                mine.put(record.getAsJsonObject().get("courseId").getAsInt(), record.getAsJsonObject());
            }
        }
        return mine;
    }

    private Reply subcategories(Request r) {
        int index = Integer.parseInt(r.path.group(1));
        int size = Integer.parseInt(r.path.group(2));
        String search = value(segments(r.path.group(3)), 0);
        int categoryId = Integer.parseInt(r.path.group(4));
        String categoryName = "";
        for (JsonElement c : server.data.getAsJsonArray("courseCategories")) {
            if (c.getAsJsonObject().get("id").getAsInt() == categoryId) categoryName = c.getAsJsonObject().get("name").getAsString();
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : server.data.getAsJsonArray("courseSubcategories")) {
            JsonObject sub = e.getAsJsonObject();
            if (sub.get("categoryId").getAsInt() != categoryId) continue;
            if (search != null && !sub.get("name").getAsString().toLowerCase(Locale.ROOT).contains(search.toLowerCase(Locale.ROOT))) continue;
            JsonObject row = sub.deepCopy();
            row.addProperty("categoryName", categoryName);
            rows.add(row);
        }
        if (index > 0 && size > 0) {
            int from = Math.min(rows.size(), (index - 1) * size);
            rows = rows.subList(from, Math.min(rows.size(), from + size));
        }
        return new Reply(200, rows);
    }

    private String enrolMode(JsonObject user) {
        JsonElement mode = server.data.getAsJsonObject("courseEnrollConfiguration").get(user.get("orgCode").getAsString());
        return mode == null ? null : mode.getAsString();
    }

    private JsonObject catalogueCourse(int courseId) {
        for (JsonElement e : server.data.getAsJsonArray("courses")) {
            JsonObject course = e.getAsJsonObject();
            if (course.get("courseId").getAsInt() == courseId && course.get("catalogue").getAsBoolean()) return course;
        }
        return null;
    }

    private JsonObject requested(JsonObject user, int courseId) {
        for (JsonElement e : server.data.getAsJsonArray("courseRequests")) {
            JsonObject request = e.getAsJsonObject();
            if (request.get("userId").getAsString().equals(user.get("userId").getAsString()) && request.get("courseId").getAsInt() == courseId
                    && request.get("status").getAsString().equals("Requested")) return request;
        }
        return null;
    }

    /** Self-enrolment: a catalogue course the user does not have yet becomes theirs, not started. */
    private Reply enrol(JsonObject user, int courseId) {
        if (!"SelfEnroll".equals(enrolMode(user)) || catalogueCourse(courseId) == null) return new Reply(400, null);
        if (userCourses(user).containsKey(courseId)) return new Reply(409, null);
        JsonObject userCourses = server.data.getAsJsonObject("userCourses");
        String userId = user.get("userId").getAsString();
        if (!userCourses.has(userId)) userCourses.add(userId, new JsonArray());
        JsonObject record = new JsonObject();
        record.addProperty("courseId", courseId);
        record.addProperty("status", "notstarted");
        record.addProperty("progressPercentage", 0);
        record.addProperty("lastAccessed", LocalDate.now().toString());
        userCourses.getAsJsonArray(userId).add(record);
        return new Reply(200, 1);
    }

    /** Training approval: one open request a user and course, for a catalogue course not theirs yet. */
    private Reply request(JsonObject user, int courseId) {
        if (!"TrainingApproval".equals(enrolMode(user)) || catalogueCourse(courseId) == null) return new Reply(400, null);
        if (userCourses(user).containsKey(courseId) || requested(user, courseId) != null) return new Reply(409, null);
        JsonObject request = new JsonObject();
        request.addProperty("userId", user.get("userId").getAsString());
        request.addProperty("courseId", courseId);
        request.addProperty("status", "Requested");
        request.addProperty("requestedOn", LocalDate.now().toString());
        server.data.getAsJsonArray("courseRequests").add(request);
        return new Reply(200, 1);
    }
}
