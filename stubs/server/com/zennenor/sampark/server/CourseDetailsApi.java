/*
 * Registers routes on the SamparkServer that serve one course's details and record a learner's
 * activity in it, reading and writing the JSON held in server.data. Every route first resolves the
 * signed-in user through server.signIn and answers 401 when there is none. A course is looked up
 * in "courseDetails" first and then among the listed courses; a listing found there is copied into
 * "courseDetails" with an empty module list. Each learner's progress is kept under
 * "courseProgress" by user id and course id and is created on first access. courseView derives
 * module and course status and a rounded progress percentage from that record. Ratings and
 * discussion posts are stored by course id, and the replies leave out the stored userId.
 */
package com.zennenor.sampark.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zennenor.sampark.server.SamparkServer.Reply;
import com.zennenor.sampark.server.SamparkServer.Request;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A course as the learner sees it: its modules and sections with the learner's status
 * ("courseDetails", "courseProgress"), content completion, topics, module languages, feedback
 * flags, ratings and reviews ("courseRatings") and discussion ("courseDiscussions").
 * Content paths go out encrypted with the shared cipher, as absolute addresses.
 */
public class CourseDetailsApi {
    private final SamparkServer server;

    CourseDetailsApi(SamparkServer server) {
        this.server = server;
        server.route("GET", "api/v1/mycourses/+Getmodule/(\\d+)", r -> withUser(r, u -> courseReply(r, u, id(r, 1))));
        server.route("POST", "api/v1/ContentCompletionStatus", r -> withUser(r, u -> completion(r, u)));
        server.route("GET", "api/v1/ModuleTopicAssociation/GetTopicDetailsByModuleId/(\\d+)", r -> withUser(r, u -> topics(id(r, 1))));
        server.route("GET", "api/v1/mycourses/GetMultiLangualModules/(\\d+)/(\\d+)/?", r -> withUser(r, u -> languages(r, id(r, 1), id(r, 2), null)));
        server.route("GET", "api/v1/mycourses/GetMultiLangualModules/(\\d+)/(\\d+)/([^/]+)", r -> withUser(r, u -> languages(r, id(r, 1), id(r, 2), r.path.group(3))));
        server.route("POST", "api/v1/MyCourses/AddUserPrefferedCourseLanguage", r -> withUser(r, u -> preferredLanguage(r, u)));
        server.route("GET", "api/v1/CourseFeedback/IsFeedbackSubmited/(\\d+)/([^/]+)", r -> withUser(r, u -> feedbackSubmitted(u, id(r, 1), r.path.group(2))));
        server.route("GET", "api/v1/CourseRating/GetReviewByCourseId/(\\d+)", r -> withUser(r, u -> reviews(id(r, 1))));
        server.route("GET", "api/v1/CourseRating/ExistsCourseRating/(\\d+)", r -> withUser(r, u -> new Reply(200, rating(u, id(r, 1)) != null)));
        server.route("POST", "api/v1/courserating", r -> withUser(r, u -> postRating(r, u)));
        server.route("GET", "api/v1/DiscussionForum/GetDiscussionForumByCourseId/(\\d+)", r -> withUser(r, u -> discussion(id(r, 1))));
        server.route("POST", "api/v1/DiscussionForum", r -> withUser(r, u -> postDiscussion(r, u)));
    }

    private interface UserHandler {
        Reply handle(JsonObject user) throws Exception;
    }

    private Reply withUser(Request request, UserHandler handler) throws Exception {
        JsonObject user = server.signIn.user(request);
        return user == null ? new Reply(401, null) : handler.handle(user);
    }

    private static int id(Request request, int group) {
        return Integer.parseInt(request.path.group(group));
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static boolean flag(JsonObject o, String key) {
        return o.has(key) && o.get(key).getAsBoolean();
    }

    private static boolean done(String status) {
        return "completed".equalsIgnoreCase(status);
    }

    // ---- courses and the learner's progress ----

    public JsonObject course(int courseId) {
        for (JsonElement c : server.data.getAsJsonArray("courseDetails")) {
            if (c.getAsJsonObject().get("courseId").getAsInt() == courseId) return c.getAsJsonObject();
        }
        return catalogueCourse(courseId);
    }

    /** A course of the lists (CoursesApi's "courses", a job role's "roleCourses") without details of its own: no modules. */
    private JsonObject catalogueCourse(int courseId) {
        JsonArray listedCourses = new JsonArray();
        for (String list : new String[]{"courses", "roleCourses"}) {
            if (server.data.has(list)) listedCourses.addAll(server.data.getAsJsonArray(list));
        }
        for (JsonElement c : listedCourses) {
            JsonObject listed = c.getAsJsonObject();
            if (listed.get("courseId").getAsInt() != courseId) continue;
            JsonObject course = new JsonObject();
            course.addProperty("courseId", courseId);
            course.add("courseCode", listed.get("code"));
            course.add("courseTitle", listed.get("title"));
            for (String key : new String[]{"description", "courseType", "duration", "courseCreditPoints"}) course.add(key, listed.get(key));
            course.addProperty("thumbnailPath", "");
            course.add("modulesList", new JsonArray());
            server.data.getAsJsonArray("courseDetails").add(course);
            return course;
        }
        return null;
    }

    /** The course's modules: its own, then its sections'. */
    private static List<JsonObject> modules(JsonObject course) {
        List<JsonObject> modules = new java.util.ArrayList<>();
        course.getAsJsonArray("modulesList").forEach(m -> modules.add(m.getAsJsonObject()));
        if (course.has("sections")) {
            course.getAsJsonArray("sections").forEach(s -> s.getAsJsonObject().getAsJsonArray("modulesList").forEach(m -> modules.add(m.getAsJsonObject())));
        }
        return modules;
    }

    private static JsonObject module(JsonObject course, int moduleId) {
        for (JsonObject m : modules(course)) {
            if (m.get("moduleId").getAsInt() == moduleId) return m;
        }
        return null;
    }

    private static JsonObject child(JsonObject parent, String key) {
        if (!parent.has(key)) parent.add(key, new JsonObject());
        return parent.getAsJsonObject(key);
    }

    /** The learner's record of a course (course steps, and "modules" by id), made when first needed. */
    public JsonObject progress(JsonObject user, int courseId) {
        JsonObject users = child(server.data.getAsJsonObject(), "courseProgress");
        JsonObject record = child(child(users, user.get("userId").getAsString()), String.valueOf(courseId));
        child(record, "modules");
        return record;
    }

    public JsonObject moduleProgress(JsonObject user, int courseId, int moduleId) {
        return child(progress(user, courseId).getAsJsonObject("modules"), String.valueOf(moduleId));
    }

    /** Completed when its content, assessments and feedback are; started when its content is. */
    private static String moduleStatus(JsonObject module, JsonObject record) {
        String content = text(record, "contentStatus");
        if (done(content)) {
            boolean rest = (!flag(module, "isPreAssessment") || done(text(record, "preAssessmentStatus")))
                    && (!flag(module, "isAssessment") || done(text(record, "assessmentStatus")))
                    && (!flag(module, "isFeedback") || done(text(record, "feedbackStatus")));
            return rest ? "completed" : "incompleted";
        }
        return content.isEmpty() ? "" : "inprogress";
    }

    private String absolute(Request request, String path) {
        return path.startsWith("http") ? path : "http://" + request.header("Host") + "/" + path;
    }

    private JsonObject moduleView(Request request, JsonObject user, int courseId, JsonObject module) throws Exception {
        JsonObject record = moduleProgress(user, courseId, module.get("moduleId").getAsInt());
        JsonObject view = module.deepCopy();
        view.remove("topics");
        view.remove("languages");
        String path = text(module, "path"), zip = text(module, "zipPath");
        view.addProperty("path", path.isEmpty() ? "" : server.signIn.encrypt(absolute(request, path)));
        view.addProperty("zipPath", zip.isEmpty() ? "" : server.signIn.encrypt(absolute(request, zip)));
        for (String key : new String[]{"contentStatus", "preAssessmentStatus", "assessmentStatus", "feedbackStatus", "selectedLanguageCode", "location"}) {
            view.addProperty(key, text(record, key));
        }
        view.addProperty("status", moduleStatus(module, record));
        if (!view.has("trainingRequestStatus")) view.addProperty("trainingRequestStatus", "");
        return view;
    }

    /** The course with the learner's status of it and of each module, and its module sequence. */
    public JsonObject courseView(Request request, JsonObject user, int courseId) throws Exception {
        JsonObject course = course(courseId);
        JsonObject record = progress(user, courseId);
        JsonObject view = course.deepCopy();
        JsonArray own = new JsonArray();
        for (JsonElement m : course.getAsJsonArray("modulesList")) own.add(moduleView(request, user, courseId, m.getAsJsonObject()));
        view.add("modulesList", own);
        JsonArray sections = new JsonArray();
        if (course.has("sections")) {
            for (JsonElement s : course.getAsJsonArray("sections")) {
                JsonObject section = s.getAsJsonObject().deepCopy();
                JsonArray list = new JsonArray();
                for (JsonElement m : s.getAsJsonObject().getAsJsonArray("modulesList")) list.add(moduleView(request, user, courseId, m.getAsJsonObject()));
                section.add("modulesList", list);
                sections.add(section);
            }
        }
        view.add("sections", sections);

        int total = 0, completed = 0;
        boolean started = false;
        JsonArray sequence = new JsonArray();
        for (JsonObject m : modules(course)) {
            JsonObject mr = moduleProgress(user, courseId, m.get("moduleId").getAsInt());
            String status = moduleStatus(m, mr);
            total++;
            if (done(status)) completed++;
            started |= !text(mr, "contentStatus").isEmpty();
            if (m.has("sequenceNo") && m.get("sequenceNo").getAsInt() > 0) {
                JsonObject step = new JsonObject();
                step.add("moduleId", m.get("moduleId"));
                step.add("moduleName", m.get("moduleName"));
                step.add("sequenceNo", m.get("sequenceNo"));
                step.addProperty("status", status);
                sequence.add(step);
            }
        }
        view.add("moduleSequenceList", sequence);
        for (String key : new String[]{"preAssessmentStatus", "assessmentStatus", "feedbackStatus", "assignmentStatus"}) {
            view.addProperty(key, text(record, key));
        }
        started |= done(text(record, "preAssessmentStatus"));
        boolean all = completed == total
                && (!flag(course, "isAssessment") || done(text(record, "assessmentStatus")))
                && (!flag(course, "isFeedback") || done(text(record, "feedbackStatus")));
        view.addProperty("status", all && total > 0 ? "completed" : started ? "inprogress" : "");
        view.addProperty("progressPercentage", total == 0 ? 0 : Math.round(100f * completed / total));
        view.addProperty("courseRating", average(courseId));
        return view;
    }

    private Reply courseReply(Request request, JsonObject user, int courseId) throws Exception {
        return course(courseId) == null ? new Reply(404, null) : new Reply(200, courseView(request, user, courseId));
    }

    /** Records a module's content status: "completed" (kept) or "inprogress", with its location. */
    private Reply completion(Request request, JsonObject user) throws Exception {
        JsonObject body = JsonParser.parseString(request.body).getAsJsonObject();
        int courseId = body.get("courseId").getAsInt(), moduleId = body.get("moduleId").getAsInt();
        JsonObject course = course(courseId);
        if (course == null || module(course, moduleId) == null) return new Reply(404, null);
        String status;
        try {
            status = server.signIn.decrypt(text(body, "status"));
        } catch (Exception e) {
            return new Reply(400, null);
        }
        if (!status.startsWith(String.valueOf(courseId))) return new Reply(400, null);
        status = status.substring(String.valueOf(courseId).length());
        if (!done(status) && !"inprogress".equalsIgnoreCase(status)) return new Reply(400, null);
        JsonObject record = moduleProgress(user, courseId, moduleId);
        if (!done(text(record, "contentStatus"))) record.addProperty("contentStatus", status.toLowerCase());
        record.addProperty("location", text(body, "location"));
        return new Reply(200, body);
    }

    private Reply topics(int moduleId) {
        JsonArray topics = new JsonArray();
        for (JsonElement c : server.data.getAsJsonArray("courseDetails")) {
            JsonObject m = module(c.getAsJsonObject(), moduleId);
            if (m != null && m.has("topics")) {
                m.getAsJsonArray("topics").forEach(t -> {
                    JsonObject topic = new JsonObject();
                    topic.add("topicName", t);
                    topics.add(topic);
                });
            }
        }
        return new Reply(200, topics);
    }

    private JsonArray languageList(Request request, int courseId, JsonObject module, String language) {
        JsonArray list = new JsonArray();
        if (!module.has("languages")) return list;
        for (JsonElement l : module.getAsJsonArray("languages")) {
            JsonObject entry = l.getAsJsonObject();
            if (language != null && !language.equalsIgnoreCase(text(entry, "language"))) continue;
            JsonObject view = entry.deepCopy();
            view.addProperty("courseId", courseId);
            view.add("moduleId", module.get("moduleId"));
            view.addProperty("contentPath", absolute(request, text(entry, "contentPath")));
            view.add("youtubeVideoId", module.get("youtubeVideoId"));
            view.add("moduleType ", module.get("moduleType"));
            list.add(view);
        }
        return list;
    }

    private Reply languages(Request request, int courseId, int moduleId, String language) {
        JsonObject course = course(courseId);
        JsonObject module = course == null ? null : module(course, moduleId);
        return module == null ? new Reply(404, null) : new Reply(200, languageList(request, courseId, module, language));
    }

    /** Keeps the learner's language for the module (the one kept, or the first, when none is named). */
    private Reply preferredLanguage(Request request, JsonObject user) {
        JsonObject body = JsonParser.parseString(request.body).getAsJsonObject();
        int courseId = body.get("courseId").getAsInt(), moduleId = body.get("moduleId").getAsInt();
        JsonObject course = course(courseId);
        JsonObject module = course == null ? null : module(course, moduleId);
        if (module == null || !module.has("languages")) return new Reply(404, null);
        JsonObject record = moduleProgress(user, courseId, moduleId);
        String code = text(body, "languageCode");
        if (code.isEmpty()) code = text(record, "selectedLanguageCode");
        JsonArray list = languageList(request, courseId, module, code.isEmpty() ? null : code);
        if (list.size() == 0) return new Reply(404, null);
        JsonArray chosen = new JsonArray();
        chosen.add(list.get(0));
        record.addProperty("selectedLanguageCode", text(list.get(0).getAsJsonObject(), "language"));
        return new Reply(200, chosen);
    }

    /** A module's feedback, or the course's for module 0. */
    private Reply feedbackSubmitted(JsonObject user, int courseId, String moduleId) {
        if (course(courseId) == null) return new Reply(404, null);
        JsonObject record = moduleId.matches("[1-9]\\d*") ? moduleProgress(user, courseId, Integer.parseInt(moduleId)) : progress(user, courseId);
        return new Reply(200, done(text(record, "feedbackStatus")));
    }

    // ---- ratings and reviews ----

    private JsonArray ratings(int courseId) {
        return child(server.data.getAsJsonObject(), "courseRatings").has(String.valueOf(courseId))
                ? server.data.getAsJsonObject("courseRatings").getAsJsonArray(String.valueOf(courseId)) : new JsonArray();
    }

    private float average(int courseId) {
        JsonArray ratings = ratings(courseId);
        float sum = 0;
        for (JsonElement r : ratings) sum += r.getAsJsonObject().get("rating").getAsInt();
        return ratings.size() == 0 ? 0 : sum / ratings.size();
    }

    private JsonObject rating(JsonObject user, int courseId) {
        for (JsonElement r : ratings(courseId)) {
            if (text(r.getAsJsonObject(), "userId").equals(user.get("userId").getAsString())) return r.getAsJsonObject();
        }
        return null;
    }

    private Reply reviews(int courseId) {
        if (course(courseId) == null) return new Reply(404, null);
        JsonArray reviews = new JsonArray();
        JsonArray ratings = ratings(courseId);
        for (int i = ratings.size() - 1; i >= 0; i--) {
            JsonObject review = ratings.get(i).getAsJsonObject().deepCopy();
            review.remove("userId");
            review.addProperty("courseId", courseId);
            reviews.add(review);
        }
        Map<String, Object> reply = new HashMap<>();
        reply.put("averageRating", average(courseId));
        reply.put("totalRatings", ratings.size());
        reply.put("reviews", reviews);
        return new Reply(200, reply);
    }

    /** One rating a learner: 1 to 5 stars and a review that is not blank. */
    private Reply postRating(Request request, JsonObject user) {
        JsonObject body = JsonParser.parseString(request.body).getAsJsonObject();
        int courseId = body.get("courseId").getAsInt();
        int stars = body.has("rating") ? body.get("rating").getAsInt() : 0;
        String review = text(body, "review").trim();
        if (course(courseId) == null) return new Reply(404, null);
        if (stars < 1 || stars > 5 || review.isEmpty()) return new Reply(400, null);
        if (rating(user, courseId) != null) return new Reply(409, null);
        JsonObject entry = new JsonObject();
        entry.add("userId", user.get("userId"));
        entry.add("userName", user.get("userName"));
        entry.addProperty("rating", stars);
        entry.addProperty("review", review);
        entry.addProperty("createdDate", LocalDate.now().toString());
        JsonObject all = child(server.data.getAsJsonObject(), "courseRatings");
        if (!all.has(String.valueOf(courseId))) all.add(String.valueOf(courseId), new JsonArray());
        all.getAsJsonArray(String.valueOf(courseId)).add(entry);
        return new Reply(200, Map.of("courseId", courseId));
    }

    // ---- discussion ----

    private JsonArray posts(int courseId) {
        JsonObject all = child(server.data.getAsJsonObject(), "courseDiscussions");
        if (!all.has(String.valueOf(courseId))) all.add(String.valueOf(courseId), new JsonArray());
        return all.getAsJsonArray(String.valueOf(courseId));
    }

    private Reply discussion(int courseId) {
        if (course(courseId) == null) return new Reply(404, null);
        JsonArray list = new JsonArray();
        for (JsonElement p : posts(courseId)) {
            JsonObject post = p.getAsJsonObject().deepCopy();
            post.remove("userId");
            list.add(post);
        }
        Map<String, Object> reply = new HashMap<>();
        reply.put("CourseId", courseId);
        reply.put("Discussions", list);
        return new Reply(200, reply);
    }

    /** The form's text parts by name (a multipart/form-data body). */
    private static Map<String, String> formParts(Request request) {
        Map<String, String> parts = new HashMap<>();
        String type = request.header("Content-Type");
        if (type == null || !type.contains("boundary=")) return parts;
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        for (String part : request.body.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (head < 0 || name < 0 || name > head) continue;
            String value = part.substring(head + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            parts.put(part.substring(name + 6, part.indexOf('"', name + 6)), value);
        }
        return parts;
    }

    /** A new post (or a reply, when PostId names one) with its text. */
    private Reply postDiscussion(Request request, JsonObject user) {
        Map<String, String> form = formParts(request);
        int courseId = Integer.parseInt(form.getOrDefault("CourseId", "0").trim());
        String text = form.getOrDefault("SubjectText", "").trim();
        if (course(courseId) == null) return new Reply(404, null);
        if (text.isEmpty()) return new Reply(400, null);
        JsonArray posts = posts(courseId);
        int id = 1;
        for (JsonElement p : posts) id = Math.max(id, p.getAsJsonObject().get("Id").getAsInt() + 1);
        JsonObject post = new JsonObject();
        post.addProperty("Id", id);
        post.addProperty("PostId", Integer.parseInt(form.getOrDefault("PostId", "0").trim()));
        post.addProperty("CourseId", courseId);
        post.addProperty("SubjectText", text);
        post.addProperty("FilePath", form.getOrDefault("FilePath", ""));
        post.addProperty("FileType", form.getOrDefault("FileType", ""));
        post.add("userId", user.get("userId"));
        posts.add(post);
        JsonObject reply = post.deepCopy();
        reply.remove("userId");
        return new Reply(200, reply);
    }
}
