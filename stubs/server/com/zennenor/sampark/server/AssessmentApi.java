/*
 * Registers HTTP routes on SamparkServer for assessments, adaptive assessments, feedback,
 * assignments and certificates; each route answers 401 when server.signIn finds no user for the
 * request. The constructor first merges assessmentCourses and assessmentCourseProgress from
 * server.data into courseDetails and courseProgress, so those arrays must already be loaded. An
 * attempt runs start, then questions, then submit: start appends an open attempt, questions are
 * served only while the last attempt is open, and submit closes it with marks, percentage and Pass
 * or Fail. Results and statuses go into CourseDetailsApi's course or module records, where header,
 * review and certificate read them back.
 */
package com.zennenor.sampark.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.zennenor.sampark.server.SamparkServer.Reply;
import com.zennenor.sampark.server.SamparkServer.Request;
import com.zennenor.sampark.server.SamparkServer.Text;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Assessments of courses and modules ("assessments": header, questions and answer key), adaptive
 * assessments ("adaptiveAssessments": questions of the modules the learner has not completed),
 * feedback forms ("feedbackForms"), assignments ("assignments") and certificates. Attempts, marks,
 * answers and statuses go into the learner's course progress (CourseDetailsApi), where the course
 * rules read them; the courses of this area ("assessmentCourses") join the others at start.
 */
public class AssessmentApi {
    private static final String FLAG = "(true|false)";
    private final SamparkServer server;

    AssessmentApi(SamparkServer server) {
        this.server = server;
        JsonObject data = server.data;
        data.getAsJsonArray("assessmentCourses").forEach(c -> data.getAsJsonArray("courseDetails").add(c));
        if (!data.has("courseProgress")) data.add("courseProgress", new JsonObject());
        data.getAsJsonObject("assessmentCourseProgress").entrySet().forEach(user -> {
            JsonObject progress = data.getAsJsonObject("courseProgress");
            if (!progress.has(user.getKey())) progress.add(user.getKey(), new JsonObject());
            user.getValue().getAsJsonObject().entrySet().forEach(c -> progress.getAsJsonObject(user.getKey()).add(c.getKey(), c.getValue()));
        });

        String questions = "api/v1/AssessmentQuestion/";
        route("GET", "api/v1/Courses/GetAssessmentConfigurationID/(\\d+)/(\\d+)/" + FLAG + "/" + FLAG, (r, u) -> configurationId(r));
        route("GET", questions + "GetAssessmentHeader/(\\d+)/(\\d+)/(\\d+)/" + FLAG + "/" + FLAG + "/" + FLAG, this::header);
        route("GET", questions + "GetQuestions/(\\d+)/(\\d+)/(\\d+)/" + FLAG + "/" + FLAG + "/" + FLAG, this::questions);
        route("POST", questions + "StartAssessment", this::start);
        route("POST", questions + "PostAssessmentQuestion", this::submit);
        route("GET", questions + "GetAssessmentReview/(\\d+)/(\\d+)/(\\d+)/" + FLAG + "/" + FLAG + "/" + FLAG, this::review);
        route("GET", "api/v1/user/GetConfigurableParameterValue/ASSESSMENT_SHOW_ANSWER/?", (r, u) -> new Reply(200, new Text(String.valueOf(showAnswers(u)))));
        route("GET", questions + "GetAdaptiveAssessmentHeader/(\\d+)", this::adaptiveHeader);
        route("GET", questions + "GetAdaptiveQuestions/(\\d+)", this::adaptiveQuestions);
        route("POST", questions + "PostAdaptiveAssessment", this::submitAdaptive);
        route("GET", "api/v1/Courses/GetFeedbackConfigurationID/(\\d+)", (r, u) -> {
            JsonObject form = find("feedbackForms", "feedbackId", id(r, 1));
            return form == null ? new Reply(404, null) : new Reply(200, new Text(form.get("configurationId").getAsString()));
        });
        route("GET", "api/v1/CourseFeedback/GetFeedbackByConfigurationId/(\\d+)", (r, u) -> {
            JsonObject form = find("feedbackForms", "configurationId", id(r, 1));
            return form == null ? new Reply(404, null) : new Reply(200, form.get("questions"));
        });
        route("POST", "api/v1/CourseFeedback/SubmitFeedback", this::submitFeedback);
        route("GET", "api/v1/Courses/GetCoursesAssignment/(\\d+)", (r, u) -> {
            JsonObject assignment = find("assignments", "assignmentId", id(r, 1));
            return assignment == null ? new Reply(404, null) : new Reply(200, assignment);
        });
        route("POST", "api/v1/Courses/CheckAssignmentSubmitted", (r, u) -> {
            JsonObject record = submission(r, u);
            return record == null ? new Reply(404, null) : new Reply(200, record.has("assignment"));
        });
        route("POST", "api/v1/Courses/GetAssignmentDetailsById", (r, u) -> {
            JsonObject record = submission(r, u);
            return record == null || !record.has("assignment") ? new Reply(404, null) : new Reply(200, record.get("assignment"));
        });
        route("POST", "api/v1/Courses/AddAssignmentDetails", this::addAssignment);
        route("GET", "api/v1/CertificateTemplates/GetCertificateTemplateResult/(\\d+)", this::certificate);
    }

    private interface Handler {
        Reply handle(Request request, JsonObject user) throws Exception;
    }

    private void route(String method, String path, Handler handler) {
        server.route(method, path, r -> {
            JsonObject user = server.signIn.user(r);
            return user == null ? new Reply(401, null) : handler.handle(r, user);
        });
    }

    private static int id(Request request, int group) {
        return Integer.parseInt(request.path.group(group));
    }

    private static boolean flag(Request request, int group) {
        return Boolean.parseBoolean(request.path.group(group));
    }

    private static JsonObject body(Request request) {
        return JsonParser.parseString(request.body).getAsJsonObject();
    }

    private static int number(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static boolean isTrue(JsonObject o, String key) {
        return o.has(key) && o.get(key).getAsBoolean();
    }

    private JsonObject find(String list, String key, int value) {
        for (JsonElement e : server.data.getAsJsonArray(list)) {
            if (e.getAsJsonObject().get(key).getAsInt() == value) return e.getAsJsonObject();
        }
        return null;
    }

    private CourseDetailsApi courses() {
        return server.courseDetails;
    }

    /** The learner's record of the course (module 0) or of one of its modules. */
    private JsonObject record(JsonObject user, int courseId, int moduleId) {
        return moduleId == 0 ? courses().progress(user, courseId) : courses().moduleProgress(user, courseId, moduleId);
    }

    private static JsonArray list(JsonObject parent, String key) {
        if (!parent.has(key)) parent.add(key, new JsonArray());
        return parent.getAsJsonArray(key);
    }

    // ---- assessments ----

    private static String kind(boolean isPreAssessment, boolean isContentAssessment) {
        return isPreAssessment ? "pre" : isContentAssessment ? "content" : "post";
    }

    private JsonObject assessment(int courseId, int moduleId, String kind) {
        for (JsonElement e : server.data.getAsJsonArray("assessments")) {
            JsonObject a = e.getAsJsonObject();
            if (number(a, "courseId") == courseId && number(a, "moduleId") == moduleId && text(a, "kind").equals(kind)) return a;
        }
        return null;
    }

    /** The assessment a request names by configuration, course, module and kind; null when they disagree. */
    private JsonObject assessment(int configurationId, int courseId, int moduleId, boolean isPreAssessment, boolean isContentAssessment) {
        JsonObject a = assessment(courseId, moduleId, kind(isPreAssessment, isContentAssessment));
        return a != null && number(a, "configurationId") == configurationId ? a : null;
    }

    private Reply configurationId(Request r) {
        JsonObject a = assessment(id(r, 1), id(r, 2), kind(flag(r, 3), flag(r, 4)));
        return a == null ? new Reply(404, null) : new Reply(200, new Text(a.get("configurationId").getAsString()));
    }

    private JsonArray attempts(JsonObject user, JsonObject a) {
        JsonObject record = record(user, number(a, "courseId"), number(a, "moduleId"));
        if (!record.has("assessmentAttempts")) record.add("assessmentAttempts", new JsonObject());
        return list(record.getAsJsonObject("assessmentAttempts"), a.get("configurationId").getAsString());
    }

    /** The status field of the step the assessment stands for, in the course's or module's record. */
    private static String statusKey(String kind) {
        return kind.equals("pre") ? "preAssessmentStatus" : kind.equals("content") ? "contentStatus" : "assessmentStatus";
    }

    private static int totalMarks(JsonArray questions) {
        int total = 0;
        for (JsonElement q : questions) total += number(q.getAsJsonObject(), "marks");
        return total;
    }

    /** The last attempt that was submitted (one left open and abandoned has no result). */
    private static JsonObject lastFinished(JsonArray attempts) {
        for (int i = attempts.size() - 1; i >= 0; i--) {
            if (attempts.get(i).getAsJsonObject().has("result")) return attempts.get(i).getAsJsonObject();
        }
        return null;
    }

    private Reply header(Request r, JsonObject user) {
        JsonObject a = assessment(id(r, 1), id(r, 2), id(r, 3), flag(r, 4), flag(r, 5));
        if (a == null) return new Reply(404, null);
        JsonObject course = courses().course(number(a, "courseId"));
        JsonArray questions = a.getAsJsonArray("questions");
        JsonArray attempts = attempts(user, a);
        JsonObject last = lastFinished(attempts);
        JsonObject header = new JsonObject();
        header.add("configurationId", a.get("configurationId"));
        header.add("courseTitle", course.get("courseTitle"));
        header.addProperty("moduleTitle", number(a, "moduleId") == 0 ? "" : text(module(course, number(a, "moduleId")), "moduleName"));
        header.addProperty("noofQuestion", questions.size());
        header.addProperty("totalMarks", totalMarks(questions));
        header.add("passingPercentage", a.get("passingPercentage"));
        header.addProperty("passingMarks", (int) Math.ceil(totalMarks(questions) * a.get("passingPercentage").getAsFloat() / 100));
        header.add("durationInMins", a.get("durationInMins"));
        header.add("isNegativeMarking", a.get("isNegativeMarking"));
        header.add("negativeMarkingPercentage", a.get("negativeMarkingPercentage"));
        header.addProperty("noOfAttempts", attempts.size());
        header.add("totalNumberOfAttempts", a.get("totalNumberOfAttempts"));
        header.addProperty("status", last == null ? "" : text(last, "result"));
        header.addProperty("obtainedMarks", last == null ? 0 : last.get("marksObtained").getAsFloat());
        header.addProperty("percentage", last == null ? 0 : last.get("percentage").getAsFloat());
        return new Reply(200, header);
    }

    /** The course's module (its own or a section's), or the course itself for module 0; null when none. */
    private static JsonObject module(JsonObject course, int moduleId) {
        if (moduleId == 0) return course;
        List<JsonElement> modules = new ArrayList<>();
        course.getAsJsonArray("modulesList").forEach(modules::add);
        if (course.has("sections")) course.getAsJsonArray("sections").forEach(s -> s.getAsJsonObject().getAsJsonArray("modulesList").forEach(modules::add));
        for (JsonElement m : modules) {
            if (number(m.getAsJsonObject(), "moduleId") == moduleId) return m.getAsJsonObject();
        }
        return null;
    }

    /** Questions without their answer key, as the learner sees them. */
    private static JsonArray forLearner(JsonArray questions, int courseId) {
        JsonArray list = new JsonArray();
        for (JsonElement e : questions) {
            JsonObject q = e.getAsJsonObject().deepCopy();
            q.remove("answer");
            q.add("aPIassessmentOptions", q.remove("options"));
            q.addProperty("section", "objective");
            q.addProperty("courseId", courseId);
            list.add(q);
        }
        return list;
    }

    /** Served only while the learner has an attempt open (started, not yet submitted). */
    private Reply questions(Request r, JsonObject user) {
        JsonObject a = assessment(id(r, 3), id(r, 1), id(r, 2), flag(r, 4), flag(r, 5));
        if (a == null) return new Reply(404, null);
        JsonArray attempts = attempts(user, a);
        if (attempts.size() == 0 || !isTrue(attempts.get(attempts.size() - 1).getAsJsonObject(), "open")) return new Reply(403, null);
        return new Reply(200, forLearner(a.getAsJsonArray("questions"), number(a, "courseId")));
    }

    /** Opens an attempt while the learner has attempts left; an open attempt that was left counts as used. */
    private Reply start(Request r, JsonObject user) {
        JsonObject body = body(r);
        int courseId = number(body, "courseID");
        JsonArray attempts;
        int allowed;
        if (isTrue(body, "isAdaptiveLearning")) {
            JsonObject adaptive = find("adaptiveAssessments", "courseId", courseId);
            if (adaptive == null) return new Reply(404, null);
            attempts = list(courses().progress(user, courseId), "adaptiveAttempts");
            allowed = number(adaptive, "totalNumberOfAttempts");
        } else {
            JsonObject a = assessment(number(body, "assessmentSheetConfigID"), courseId, number(body, "moduleID"),
                    isTrue(body, "isPreAssessment"), isTrue(body, "isContentAssessment"));
            if (a == null) return new Reply(404, null);
            attempts = attempts(user, a);
            allowed = number(a, "totalNumberOfAttempts");
        }
        if (attempts.size() > 0) attempts.get(attempts.size() - 1).getAsJsonObject().remove("open");
        if (attempts.size() >= allowed) return new Reply(400, new Text("You have used all your attempts at this assessment."));
        JsonObject attempt = new JsonObject();
        attempt.addProperty("open", true);
        attempt.addProperty("startedOn", LocalDate.now().toString());
        attempts.add(attempt);
        return new Reply(200, new Text("Started"));
    }

    /** Option ids chosen per question id, from the answer entries of a submission. */
    private static Map<Integer, Set<Integer>> answers(JsonArray details) {
        Map<Integer, Set<Integer>> answers = new HashMap<>();
        if (details == null) return answers;
        for (JsonElement d : details) {
            JsonObject detail = d.getAsJsonObject();
            Set<Integer> chosen = new HashSet<>();
            if (detail.has("optionAnswerId")) detail.getAsJsonArray("optionAnswerId").forEach(o -> chosen.add(o.getAsInt()));
            answers.put(number(detail, "referenceQuestionID"), chosen);
        }
        return answers;
    }

    private static Set<Integer> key(JsonObject question) {
        Set<Integer> key = new HashSet<>();
        question.getAsJsonArray("answer").forEach(o -> key.add(o.getAsInt()));
        return key;
    }

    /**
     * Marks of the answers against the key: a question's marks when its chosen options are exactly
     * the key's; with negative marking, a wrong answer (not an empty one) takes away that share of
     * its marks; never below 0.
     */
    private static float grade(JsonArray questions, Map<Integer, Set<Integer>> answers, float negativePercentage) {
        float marks = 0;
        for (JsonElement e : questions) {
            JsonObject q = e.getAsJsonObject();
            Set<Integer> chosen = answers.getOrDefault(number(q, "id"), Set.of());
            if (chosen.equals(key(q))) marks += number(q, "marks");
            else if (!chosen.isEmpty()) marks -= number(q, "marks") * negativePercentage / 100;
        }
        return Math.max(0, marks);
    }

    /** Closes the open attempt with its marks and answers; null when no attempt is open. */
    private static JsonObject close(JsonArray attempts, float marks, int total, float passing, Map<Integer, Set<Integer>> answers) {
        if (attempts.size() == 0 || !isTrue(attempts.get(attempts.size() - 1).getAsJsonObject(), "open")) return null;
        JsonObject attempt = attempts.get(attempts.size() - 1).getAsJsonObject();
        float percentage = total == 0 ? 0 : 100 * marks / total;
        attempt.remove("open");
        attempt.addProperty("marksObtained", marks);
        attempt.addProperty("totalMarks", total);
        attempt.addProperty("percentage", percentage);
        attempt.addProperty("result", percentage >= passing ? "Pass" : "Fail");
        JsonObject chosen = new JsonObject();
        answers.forEach((question, options) -> {
            JsonArray ids = new JsonArray();
            options.forEach(ids::add);
            chosen.add(String.valueOf(question), ids);
        });
        attempt.add("answers", chosen);
        return attempt;
    }

    private static Map<String, Object> result(JsonObject attempt, String status) {
        Map<String, Object> reply = new HashMap<>();
        reply.put("assessmentResult", text(attempt, "result"));
        reply.put("postAssessmentStatus", status);
        reply.put("marksObtained", attempt.get("marksObtained").getAsFloat());
        reply.put("totalMarks", attempt.get("totalMarks").getAsInt());
        return reply;
    }

    /**
     * Grades the open attempt and records the step: a pre-assessment is completed once taken;
     * an assessment (or an assessment module's content) when passed, and a pass stays.
     */
    private Reply submit(Request r, JsonObject user) {
        JsonObject body = body(r);
        JsonObject a = assessment(number(body, "AssessmentSheetConfigID"), number(body, "CourseID"), number(body, "ModuleID"),
                isTrue(body, "IsPreAssessment"), isTrue(body, "IsContentAssessment"));
        if (a == null) return new Reply(404, null);
        Map<Integer, Set<Integer>> answers = answers(body.getAsJsonArray("aPIPostQuestionDetails"));
        JsonArray questions = a.getAsJsonArray("questions");
        float negative = isTrue(a, "isNegativeMarking") ? a.get("negativeMarkingPercentage").getAsFloat() : 0;
        JsonObject attempt = close(attempts(user, a), grade(questions, answers, negative), totalMarks(questions),
                a.get("passingPercentage").getAsFloat(), answers);
        if (attempt == null) return new Reply(403, null);

        String kind = text(a, "kind");
        JsonObject record = record(user, number(a, "courseId"), number(a, "moduleId"));
        boolean passed = text(attempt, "result").equals("Pass");
        if (kind.equals("pre") || passed) {
            record.addProperty(statusKey(kind), "completed");
        } else if (!"completed".equals(text(record, statusKey(kind)))) {
            record.addProperty(statusKey(kind), kind.equals("content") ? "inprogress" : "failed");
        }
        if (kind.equals("post") && passed && number(a, "moduleId") == 0) {
            record.add("assessmentPercentage", attempt.get("percentage"));
        }
        return new Reply(200, result(attempt, text(record, statusKey(kind))));
    }

    private String optionTexts(JsonObject question, Set<Integer> ids) {
        List<String> texts = new ArrayList<>();
        question.getAsJsonArray("options").forEach(o -> {
            if (ids.contains(number(o.getAsJsonObject(), "assessmentOptionID"))) texts.add(text(o.getAsJsonObject(), "optionText"));
        });
        return String.join(", ", texts);
    }

    private boolean showAnswers(JsonObject user) {
        JsonObject show = server.data.getAsJsonObject("assessmentShowAnswer");
        return isTrue(show, user.get("orgCode").getAsString().toLowerCase());
    }

    /** The last submitted attempt, question by question, where the organisation shows answers. */
    private Reply review(Request r, JsonObject user) {
        JsonObject a = assessment(id(r, 3), id(r, 1), id(r, 2), flag(r, 4), flag(r, 5));
        if (a == null) return new Reply(404, null);
        JsonObject last = lastFinished(attempts(user, a));
        if (!showAnswers(user) || last == null) return new Reply(403, null);
        JsonArray review = new JsonArray();
        for (JsonElement e : a.getAsJsonArray("questions")) {
            JsonObject q = e.getAsJsonObject();
            Set<Integer> chosen = new HashSet<>();
            JsonObject answers = last.getAsJsonObject("answers");
            if (answers.has(q.get("id").getAsString())) answers.getAsJsonArray(q.get("id").getAsString()).forEach(o -> chosen.add(o.getAsInt()));
            JsonObject item = new JsonObject();
            item.add("questionText", q.get("questionText"));
            item.addProperty("selectedAnswer", optionTexts(q, chosen));
            item.addProperty("correctAnswer", optionTexts(q, key(q)));
            item.addProperty("isCorrect", chosen.equals(key(q)));
            review.add(item);
        }
        return new Reply(200, review);
    }

    // ---- adaptive assessments ----

    /** The adaptive questions of the modules the learner has not completed yet. */
    private JsonArray adaptiveBank(JsonObject user, JsonObject adaptive) {
        int courseId = number(adaptive, "courseId");
        JsonArray bank = new JsonArray();
        for (JsonElement q : adaptive.getAsJsonArray("questions")) {
            JsonObject module = courses().moduleProgress(user, courseId, number(q.getAsJsonObject(), "moduleId"));
            if (!"completed".equals(text(module, "contentStatus"))) bank.add(q);
        }
        return bank;
    }

    private Reply adaptiveHeader(Request r, JsonObject user) {
        JsonObject adaptive = find("adaptiveAssessments", "courseId", id(r, 1));
        if (adaptive == null) return new Reply(404, null);
        JsonArray bank = adaptiveBank(user, adaptive);
        JsonArray attempts = list(courses().progress(user, id(r, 1)), "adaptiveAttempts");
        JsonObject last = lastFinished(attempts);
        JsonObject header = new JsonObject();
        header.add("courseTitle", courses().course(id(r, 1)).get("courseTitle"));
        header.addProperty("noofQuestion", bank.size());
        header.add("durationInMins", adaptive.get("durationInMins"));
        header.addProperty("totalMarks", totalMarks(bank));
        header.add("passingPercentage", adaptive.get("passingPercentage"));
        header.addProperty("passingMarks", (int) Math.ceil(totalMarks(bank) * adaptive.get("passingPercentage").getAsFloat() / 100));
        header.addProperty("noOfAttempts", attempts.size());
        header.add("totalNumberOfAttempts", adaptive.get("totalNumberOfAttempts"));
        header.addProperty("obtainedMarks", last == null ? 0 : last.get("marksObtained").getAsFloat());
        header.addProperty("status", last == null ? "" : text(last, "result"));
        return new Reply(200, header);
    }

    private Reply adaptiveQuestions(Request r, JsonObject user) {
        JsonObject adaptive = find("adaptiveAssessments", "courseId", id(r, 1));
        if (adaptive == null) return new Reply(404, null);
        JsonArray attempts = list(courses().progress(user, id(r, 1)), "adaptiveAttempts");
        if (attempts.size() == 0 || !isTrue(attempts.get(attempts.size() - 1).getAsJsonObject(), "open")) return new Reply(403, null);
        JsonArray bank = adaptiveBank(user, adaptive);
        attempts.get(attempts.size() - 1).getAsJsonObject().add("questions", bank);
        return new Reply(200, forLearner(bank, id(r, 1)));
    }

    /**
     * Grades the open adaptive attempt over the questions it was given; a module whose questions
     * are all answered right counts as completed (the learner knows it already).
     */
    private Reply submitAdaptive(Request r, JsonObject user) {
        JsonArray details = body(r).getAsJsonArray("aPIPostQuestionDetails");
        int courseId = 0;
        for (JsonElement d : details == null ? new JsonArray() : details) courseId = Math.max(courseId, number(d.getAsJsonObject(), "courseId"));
        JsonObject adaptive = find("adaptiveAssessments", "courseId", courseId);
        if (adaptive == null) return new Reply(404, null);
        JsonArray attempts = list(courses().progress(user, courseId), "adaptiveAttempts");
        if (attempts.size() == 0 || !attempts.get(attempts.size() - 1).getAsJsonObject().has("questions")) return new Reply(403, null);
        JsonArray questions = attempts.get(attempts.size() - 1).getAsJsonObject().getAsJsonArray("questions");
        Map<Integer, Set<Integer>> answers = answers(details);
        JsonObject attempt = close(attempts, grade(questions, answers, 0), totalMarks(questions), adaptive.get("passingPercentage").getAsFloat(), answers);
        if (attempt == null) return new Reply(403, null);

        Map<Integer, Boolean> known = new HashMap<>();
        for (JsonElement e : questions) {
            JsonObject q = e.getAsJsonObject();
            known.merge(number(q, "moduleId"), answers.getOrDefault(number(q, "id"), Set.of()).equals(key(q)), Boolean::logicalAnd);
        }
        int finalCourseId = courseId;
        known.forEach((moduleId, all) -> {
            if (all) courses().moduleProgress(user, finalCourseId, moduleId).addProperty("contentStatus", "completed");
        });
        String status = text(attempt, "result").equals("Pass") ? "completed" : "incompleted";
        courses().progress(user, courseId).addProperty("adaptiveStatus", status);
        return new Reply(200, result(attempt, status));
    }

    // ---- feedback ----

    /**
     * Records a course's or module's feedback once: the form is the one the course or module asks
     * for, every answer names it, and each mandatory question has an answer (one of its options for
     * a choice).
     */
    private Reply submitFeedback(Request r, JsonObject user) {
        JsonArray answers = JsonParser.parseString(r.body).getAsJsonArray();
        if (answers.size() == 0) return new Reply(400, null);
        JsonObject first = answers.get(0).getAsJsonObject();
        int courseId = number(first, "courseId"), moduleId = number(first, "moduleId");
        JsonObject form = find("feedbackForms", "feedbackId", number(first, "feedbackId"));
        JsonObject course = courses().course(courseId);
        JsonObject asking = course == null ? null : module(course, moduleId);
        if (form == null || asking == null || !isTrue(asking, "isFeedback") || number(asking, "feedbackId") != number(form, "feedbackId")) {
            return new Reply(404, null);
        }
        Map<Integer, String> given = new HashMap<>();
        for (JsonElement e : answers) {
            JsonObject answer = e.getAsJsonObject();
            if (number(answer, "courseId") != courseId || number(answer, "moduleId") != moduleId
                    || number(answer, "feedbackId") != number(form, "feedbackId")) return new Reply(400, null);
            given.put(number(answer, "questionId"), text(answer, "answer").trim());
        }
        for (JsonElement e : form.getAsJsonArray("questions")) {
            JsonObject q = e.getAsJsonObject();
            String answer = given.getOrDefault(number(q, "id"), "");
            if (isTrue(q, "isMandatory") && answer.isEmpty()) return new Reply(400, null);
            if (!answer.isEmpty() && q.has("options") && !q.getAsJsonArray("options").contains(new JsonPrimitive(answer))) return new Reply(400, null);
        }
        JsonObject record = record(user, courseId, moduleId);
        if ("completed".equals(text(record, "feedbackStatus"))) return new Reply(409, null);
        record.add("feedbackAnswers", answers);
        record.addProperty("feedbackStatus", "completed");
        return new Reply(200, null);
    }

    // ---- assignments ----

    /** The learner's course record for the assignment a request names; null when unknown. */
    private JsonObject submission(Request r, JsonObject user) {
        JsonObject body = body(r);
        JsonObject assignment = find("assignments", "assignmentId", number(body, "assignmentId"));
        if (assignment == null || number(assignment, "courseId") != number(body, "courseId")) return null;
        return courses().progress(user, number(body, "courseId"));
    }

    /** The form's parts by name, a file part as its file name and its bytes' count. */
    private static Map<String, String> formParts(Request request) {
        Map<String, String> parts = new HashMap<>();
        String type = request.header("Content-Type");
        if (type == null || !type.contains("boundary=")) return parts;
        for (String part : request.body.split(java.util.regex.Pattern.quote("--" + type.substring(type.indexOf("boundary=") + 9)))) {
            int head = part.indexOf("\r\n\r\n"), name = part.indexOf("name=\"");
            if (head < 0 || name < 0 || name > head) continue;
            String key = part.substring(name + 6, part.indexOf('"', name + 6));
            String value = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            int file = part.indexOf("filename=\"");
            if (file >= 0 && file < head) {
                parts.put(key + ".name", part.substring(file + 10, part.indexOf('"', file + 10)));
                value = String.valueOf(value.getBytes(java.nio.charset.StandardCharsets.UTF_8).length);
            }
            parts.put(key, value);
        }
        return parts;
    }

    /** One submission a learner (again after a rejection): a text answer, a file or both; it waits for review. */
    private Reply addAssignment(Request r, JsonObject user) {
        Map<String, String> form = formParts(r);
        int courseId = Integer.parseInt(form.getOrDefault("CourseId", "0").trim());
        JsonObject assignment = find("assignments", "assignmentId", Integer.parseInt(form.getOrDefault("assignmentId", "0").trim()));
        if (assignment == null || number(assignment, "courseId") != courseId) return new Reply(404, null);
        String answer = form.getOrDefault("textAnswer", "").trim();
        String file = form.getOrDefault("fileForUpload.name", "");
        if (answer.isEmpty() && file.isEmpty()) return new Reply(400, null);
        JsonObject record = courses().progress(user, courseId);
        if (record.has("assignment") && !"Rejected".equals(text(record.getAsJsonObject("assignment"), "status"))) return new Reply(409, null);
        JsonObject detail = new JsonObject();
        detail.add("assignmentId", assignment.get("assignmentId"));
        detail.addProperty("courseId", courseId);
        detail.addProperty("textAnswer", answer);
        detail.addProperty("filePath", file);
        detail.addProperty("fileType", form.getOrDefault("fileType", ""));
        detail.addProperty("fileSize", Integer.parseInt(form.getOrDefault("fileForUpload", "0")));
        detail.addProperty("status", "Pending");
        detail.addProperty("submittedDate", LocalDate.now().toString());
        record.add("assignment", detail);
        record.addProperty("assignmentStatus", "Pending");
        return new Reply(200, detail);
    }

    // ---- certificates ----

    /** Issued for a course that gives one, once the learner has completed it; dated the first time. */
    private Reply certificate(Request r, JsonObject user) throws Exception {
        int courseId = id(r, 1);
        JsonObject course = courses().course(courseId);
        if (course == null || !isTrue(course, "isCertificateIssued")) return new Reply(404, null);
        if (!"completed".equals(text(courses().courseView(r, user, courseId), "status"))) return new Reply(403, null);
        JsonObject record = courses().progress(user, courseId);
        if (!record.has("completionDate")) record.addProperty("completionDate", LocalDate.now().toString());
        JsonObject certificate = new JsonObject();
        certificate.add("courseTitle", course.get("courseTitle"));
        certificate.add("userName", user.get("userName"));
        certificate.add("completionDate", record.get("completionDate"));
        certificate.addProperty("percentage", record.has("assessmentPercentage") ? record.get("assessmentPercentage").getAsDouble() : 0);
        return new Reply(200, certificate);
    }
}
