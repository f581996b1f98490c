/*
 * Registers the quiz, survey, poll, news, leaderboard and user-setting routes on the given server,
 * wrapping each so that a request without a signed-in user gets 401 and otherwise the handler
 * receives that user's id. Every handler reads and appends to JSON arrays in the server's shared
 * data, so attempts, responses and votes are stored there, and a second submission by the same
 * user for the same quiz, survey or poll gets 406. Listings copy only chosen keys, which keeps
 * correct answers out of them. Marks, poll totals and ranks are worked out from the stored records
 * on each request, and tied points share a rank.
 */
package com.zennenor.sampark.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zennenor.sampark.server.SamparkServer.Reply;
import com.zennenor.sampark.server.SamparkServer.Request;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Quiz corner, surveys, opinion polls, news and leaderboard (data: social.json). A quiz is marked
 * here from its correct options and taken once a user ("quizAttempts"); a survey is answered once
 * ("surveyResponses"), its required questions answered; a poll takes one vote a user ("pollVotes")
 * and its totals are counted from the votes; leaderboard ranks are computed from the points of the
 * group that the filter (attribute shared with the user, house) picks.
 */
public class SocialApi {
    private static final String[] SURVEY_KEYS = {"id", "surveySubject", "surveyPurpose", "startDate", "validityDate", "averageRespondTime", "status"};
    private static final String[] POLL_KEYS = {"id", "question", "optionText1", "optionText2", "optionText3", "optionText4", "optionText5"};

    private final SamparkServer server;

    private interface UserHandler {
        Reply handle(Request request, String userId) throws Exception;
    }

    SocialApi(SamparkServer server) {
        this.server = server;
        String quiz = "api/v1/QuizzesManagement/", survey = "api/v1/SurveyManagement/", poll = "api/v1/PollsManagement/";
        route("GET", quiz + "GetAllQuizzesManagementForEndUser", (r, u) -> ok(project(array("quizzes"), "id", "quizTitle", "description")));
        route("GET", quiz + "GetByQuizId/(\\d+)", this::quizQuestions);
        route("POST", quiz + "QuizResult", this::submitQuiz);
        route("GET", quiz + "GetQuizQuestionOptionDetails/+(\\d+)", this::quizReview);
        route("GET", survey + "GetAllSurveyManagementForEndUser", (r, u) -> ok(project(array("surveys"), SURVEY_KEYS)));
        route("GET", survey + "GetBySurveyId/(\\d+)", this::surveyStatus);
        route("GET", survey + "GetMultipleBySurveyId/(\\d+)", (r, u) -> {
            JsonObject s = byId("surveys", id(r));
            return s == null ? new Reply(404, null) : ok(s.get("questions"));
        });
        route("POST", survey + "SurveyResult/PostMultiple", this::submitSurvey);
        route("GET", poll + "GetAllPollsManagementForEndUser", (r, u) -> ok(project(array("polls"), POLL_KEYS)));
        route("GET", poll + "ExistsPoll/(\\d+)", (r, u) -> byId("polls", id(r)) == null ? new Reply(404, null) : ok(vote(id(r), u) != null));
        route("POST", poll + "PollsResult", this::submitPoll);
        route("GET", poll + "GetTotal/(\\d+)", this::pollTotal);
        route("GET", "api/v1/NewsUpdates", (r, u) -> ok(news(null)));
        route("GET", "api/v1/NewsUpdates/Search/([^/]+)", (r, u) ->
                ok(news(URLDecoder.decode(r.path.group(1).replace("+", "%2B"), StandardCharsets.UTF_8))));
        route("POST", "api/v1/User/GetTopRanking", (r, u) -> ranks(r, u, false));
        route("POST", "api/v1/User/GetMyRanking", (r, u) -> ranks(r, u, true));
        route("GET", "api/v1/User/GetAllHouseMaster", (r, u) -> ok(array("houses")));
        route("GET", "api/v1/user/UserSetting/(\\d+)/(\\d+)", this::userSettings);
    }

    private void route(String method, String path, UserHandler handler) {
        server.route(method, path, r -> {
            JsonObject user = server.signIn.user(r);
            return user == null ? new Reply(401, null) : handler.handle(r, user.get("userId").getAsString());
        });
    }

    private static Reply ok(Object body) {
        return new Reply(200, body);
    }

    private static int id(Request r) {
        return Integer.parseInt(r.path.group(1));
    }

    private JsonArray array(String key) {
        return server.data.getAsJsonArray(key);
    }

    private JsonObject byId(String key, int id) {
        for (JsonElement e : array(key)) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    /** The record of key whose idKey is id and whose user is userId, or null. */
    private JsonObject record(String key, String idKey, int id, String userId) {
        for (JsonElement e : array(key)) {
            JsonObject o = e.getAsJsonObject();
            if (o.get(idKey).getAsInt() == id && o.get("userId").getAsString().equals(userId)) return o;
        }
        return null;
    }

    private static JsonObject copy(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) if (from.has(k)) o.add(k, from.get(k));
        return o;
    }

    private static JsonArray project(JsonArray items, String... keys) {
        JsonArray out = new JsonArray();
        for (JsonElement e : items) out.add(copy(e.getAsJsonObject(), keys));
        return out;
    }

    private static Set<Integer> ints(JsonElement array) {
        Set<Integer> out = new HashSet<>();
        if (array != null && array.isJsonArray()) for (JsonElement e : array.getAsJsonArray()) out.add(e.getAsInt());
        return out;
    }

    private static JsonObject body(Request r) {
        return JsonParser.parseString(r.body).getAsJsonObject();
    }

    // ---- quizzes

    /** The questions without their answers; 406 once the user has taken the quiz. */
    private Reply quizQuestions(Request r, String userId) {
        JsonObject quiz = byId("quizzes", id(r));
        if (quiz == null) return new Reply(404, null);
        if (record("quizAttempts", "quizId", id(r), userId) != null) return new Reply(406, null);
        JsonArray questions = project(quiz.getAsJsonArray("questions"), "id", "questionText", "optionType");
        for (int i = 0; i < questions.size(); i++) {
            JsonArray options = quiz.getAsJsonArray("questions").get(i).getAsJsonObject().getAsJsonArray("options");
            questions.get(i).getAsJsonObject().add("options", project(options, "id", "optionText"));
        }
        return ok(questions);
    }

    /** A question earns its marks when the options chosen are exactly its correct ones. */
    private Reply submitQuiz(Request r, String userId) {
        JsonObject body = body(r);
        int quizId = body.get("quizId").getAsInt();
        JsonObject quiz = byId("quizzes", quizId);
        if (quiz == null) return new Reply(404, null);
        if (record("quizAttempts", "quizId", quizId, userId) != null) return new Reply(406, null);
        JsonObject chosen = new JsonObject();
        if (body.has("answers")) {
            for (JsonElement a : body.getAsJsonArray("answers")) {
                chosen.add(a.getAsJsonObject().get("referenceQuestionID").getAsString(), a.getAsJsonObject().get("optionAnswerId"));
            }
        }
        int obtained = 0, total = 0;
        for (JsonElement q : quiz.getAsJsonArray("questions")) {
            JsonObject question = q.getAsJsonObject();
            int marks = question.get("marks").getAsInt();
            Set<Integer> correct = new HashSet<>();
            for (JsonElement o : question.getAsJsonArray("options")) {
                if (o.getAsJsonObject().get("isCorrectAnswer").getAsBoolean()) correct.add(o.getAsJsonObject().get("id").getAsInt());
            }
            total += marks;
            if (correct.equals(ints(chosen.get(question.get("id").getAsString())))) obtained += marks;
        }
        JsonObject attempt = new JsonObject();
        attempt.addProperty("userId", userId);
        attempt.addProperty("quizId", quizId);
        attempt.add("answers", chosen);
        attempt.addProperty("marksObtained", obtained);
        attempt.addProperty("totalMarks", total);
        array("quizAttempts").add(attempt);
        return ok(Map.of("quizId", quizId, "marksObtained", obtained, "totalMarks", total));
    }

    /** The taken quiz's questions: each option with whether it is correct and whether the user chose it. */
    private Reply quizReview(Request r, String userId) {
        JsonObject attempt = record("quizAttempts", "quizId", id(r), userId);
        if (attempt == null) return new Reply(404, null);
        JsonArray review = new JsonArray();
        for (JsonElement q : byId("quizzes", id(r)).getAsJsonArray("questions")) {
            JsonObject question = q.getAsJsonObject();
            Set<Integer> chosen = ints(attempt.getAsJsonObject("answers").get(question.get("id").getAsString()));
            JsonObject out = copy(question, "id", "questionText", "optionType");
            JsonArray options = project(question.getAsJsonArray("options"), "id", "optionText", "isCorrectAnswer");
            for (JsonElement o : options) o.getAsJsonObject().addProperty("isSelected", chosen.contains(o.getAsJsonObject().get("id").getAsInt()));
            out.add("options", options);
            review.add(out);
        }
        return ok(review);
    }

    // ---- surveys

    private Reply surveyStatus(Request r, String userId) {
        JsonObject survey = byId("surveys", id(r));
        if (survey == null) return new Reply(404, null);
        if (record("surveyResponses", "surveyId", id(r), userId) != null) return new Reply(406, null);
        return ok(List.of(copy(survey, SURVEY_KEYS)));
    }

    /** Records the answers once; refuses unknown questions or options and unanswered required questions. */
    private Reply submitSurvey(Request r, String userId) {
        JsonObject body = body(r);
        int surveyId = body.get("surveyResultId").getAsInt();
        JsonObject survey = byId("surveys", surveyId);
        if (survey == null) return new Reply(404, null);
        if (record("surveyResponses", "surveyId", surveyId, userId) != null) return new Reply(406, null);
        JsonArray answers = body.has("answerDeatils") ? body.getAsJsonArray("answerDeatils") : new JsonArray();
        Set<Integer> answered = new HashSet<>();
        for (JsonElement a : answers) {
            JsonObject answer = a.getAsJsonObject();
            JsonObject question = null;
            for (JsonElement q : survey.getAsJsonArray("questions")) {
                if (q.getAsJsonObject().get("id").getAsInt() == answer.get("surveyQuestionId").getAsInt()) question = q.getAsJsonObject();
            }
            if (question == null) return new Reply(400, Map.of("message", "unknown question"));
            Set<Integer> options = ints(answer.get("surveyOptionId"));
            Set<Integer> known = new HashSet<>();
            for (JsonElement o : question.getAsJsonArray("options")) known.add(o.getAsJsonObject().get("id").getAsInt());
            if (!known.containsAll(options)) return new Reply(400, Map.of("message", "unknown option"));
            boolean text = answer.has("subjectiveAnswer") && !answer.get("subjectiveAnswer").getAsString().isBlank();
            if (!options.isEmpty() || text) answered.add(question.get("id").getAsInt());
        }
        for (JsonElement q : survey.getAsJsonArray("questions")) {
            JsonObject question = q.getAsJsonObject();
            if (question.get("isRequired").getAsBoolean() && !answered.contains(question.get("id").getAsInt())) {
                return new Reply(400, Map.of("message", "question " + question.get("id").getAsInt() + " is required"));
            }
        }
        JsonObject response = new JsonObject();
        response.addProperty("id", array("surveyResponses").size() + 1);
        response.addProperty("userId", userId);
        response.addProperty("surveyId", surveyId);
        response.add("answers", answers);
        array("surveyResponses").add(response);
        return ok(Map.of("id", response.get("id").getAsInt(), "surveyId", surveyId));
    }

    // ---- polls

    private JsonObject vote(int pollId, String userId) {
        return record("pollVotes", "pollId", pollId, userId);
    }

    private Reply submitPoll(Request r, String userId) {
        JsonObject body = body(r);
        int pollId = body.get("pollId").getAsInt();
        JsonObject poll = byId("polls", pollId);
        if (poll == null) return new Reply(404, null);
        int option = body.has("optionNumber") ? body.get("optionNumber").getAsInt() : 0;
        if (option < 1 || option > 5 || !poll.has("optionText" + option)) return new Reply(400, Map.of("message", "no such option"));
        if (vote(pollId, userId) != null) return new Reply(406, null);
        JsonObject vote = new JsonObject();
        vote.addProperty("pollId", pollId);
        vote.addProperty("userId", userId);
        vote.addProperty("optionNumber", option);
        array("pollVotes").add(vote);
        return ok(Map.of("pollId", pollId, "optionNumber", option));
    }

    private Reply pollTotal(Request r, String userId) {
        JsonObject poll = byId("polls", id(r));
        if (poll == null) return new Reply(404, null);
        JsonObject total = new JsonObject();
        for (int n = 1; n <= 5; n++) {
            int count = 0;
            for (JsonElement v : array("pollVotes")) {
                JsonObject vote = v.getAsJsonObject();
                if (vote.get("pollId").getAsInt() == id(r) && vote.get("optionNumber").getAsInt() == n) count++;
            }
            total.addProperty("count" + n, count);
            if (poll.has("optionText" + n)) total.add("optionText" + n, poll.get("optionText" + n));
        }
        JsonArray out = new JsonArray();
        out.add(total);
        return ok(out);
    }

    // ---- news

    /** Newest first; with a query, those whose title or text holds it (any case). */
    private List<JsonObject> news(String query) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : array("news")) {
            JsonObject item = e.getAsJsonObject();
            String text = (item.get("title").getAsString() + " " + item.get("description").getAsString()).toLowerCase();
            if (query == null || text.contains(query.trim().toLowerCase())) out.add(item);
        }
        out.sort(Comparator.comparing((JsonObject o) -> o.get("newsDate").getAsString()).reversed());
        return out;
    }

    // ---- leaderboard

    /**
     * The group the request picks (a configured attribute: those who share the user's value; a
     * house: its members), ranked by points (equal points, equal rank); the first "ranks" of them,
     * or the user's own entry.
     */
    private Reply ranks(Request r, String userId, boolean mine) {
        JsonObject body = body(r);
        String column = body.has("configuredColumnName") ? body.get("configuredColumnName").getAsString() : "";
        String house = body.has("houseCode") ? body.get("houseCode").getAsString() : "";
        JsonObject me = null;
        for (JsonElement e : array("leaderboard")) {
            if (e.getAsJsonObject().get("userId").getAsString().equals(userId)) me = e.getAsJsonObject();
        }
        boolean byColumn = !column.isBlank() && !column.equals("null");
        if (byColumn && !configured(column)) return new Reply(400, Map.of("message", "no such attribute"));
        List<JsonObject> group = new ArrayList<>();
        for (JsonElement e : array("leaderboard")) {
            JsonObject entry = e.getAsJsonObject();
            if (byColumn && (me == null || !me.has(column) || !me.get(column).equals(entry.get(column)))) continue;
            if (!house.isBlank() && !house.equals(entry.get("houseCode").getAsString())) continue;
            group.add(entry);
        }
        group.sort(Comparator.comparingInt((JsonObject o) -> o.get("totalPoint").getAsInt()).reversed());
        List<JsonObject> out = new ArrayList<>();
        int limit = mine ? group.size() : body.get("ranks").getAsInt();
        for (int i = 0, rank = 0; i < group.size() && out.size() < limit; i++) {
            JsonObject entry = group.get(i);
            if (i == 0 || entry.get("totalPoint").getAsInt() != group.get(i - 1).get("totalPoint").getAsInt()) rank = i + 1;
            if (!mine || entry == me) out.add(rankEntry(entry, rank));
        }
        return ok(out);
    }

    private boolean configured(String column) {
        for (JsonElement e : array("userSettings")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("configuredColumnName").getAsString().equals(column) && s.get("isConfigured").getAsBoolean()) return true;
        }
        return false;
    }

    private JsonObject rankEntry(JsonObject entry, int rank) {
        JsonObject out = new JsonObject();
        int points = entry.get("totalPoint").getAsInt();
        out.add("userName", entry.get("userName"));
        out.addProperty("rank", rank);
        out.addProperty("totalPoint", points);
        for (JsonElement e : array("leaderboardLevels")) {
            JsonObject level = e.getAsJsonObject();
            if (points >= level.get("minimumPoint").getAsInt() && points <= level.get("maximumLevelPoint").getAsInt()) {
                out.add("maximumLevelPoint", level.get("maximumLevelPoint"));
                out.add("levelCode", level.get("levelCode"));
                out.add("level", level.get("level"));
            }
        }
        return out;
    }

    /** One page (index from 1) of the user settings. */
    private Reply userSettings(Request r, String userId) {
        int index = Integer.parseInt(r.path.group(1)), size = Integer.parseInt(r.path.group(2));
        JsonArray all = array("userSettings"), page = new JsonArray();
        for (int i = Math.max(index - 1, 0) * size; i < all.size() && page.size() < size; i++) page.add(all.get(i));
        return ok(page);
    }
}
