package com.zennenor.sampark.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zennenor.sampark.server.SamparkServer.Reply;
import com.zennenor.sampark.server.SamparkServer.Request;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Process evaluation: the evaluation's header and the stores of the user's organisation
 * ("processEvalHeaders", "processEvalStores"), supervisor search among its users, a transaction id
 * per evaluation started ("processEvalTransactions"), the checklist ("processEvalQuestions"), and
 * the result, which it scores itself from the answers and records ("processEvalResults").
 */
public class ProcessEvalApi {
    private final SamparkServer server;
    private final Gson gson = new Gson();

    ProcessEvalApi(SamparkServer server) {
        this.server = server;
        String base = "api/v1/c/ProcessEvaluation/";
        server.route("GET", base + "GetProcessManagement", r -> ofOrg(r, "processEvalHeaders", "title", "objective", "createdBy"));
        server.route("GET", "api/v1/user/Configuration/location", r -> ofOrg(r, "processEvalStores", "id", "name"));
        server.route("GET", "api/v1/User/SearchApplicationTypeAhead/([^/]+)", this::searchSupervisor);
        server.route("POST", base + "GetTransactionID", this::transactionId);
        server.route("GET", base + "GetQuestionForEvaluation", r -> server.signIn.user(r) == null ? new Reply(401, null)
                : new Reply(200, server.data.getAsJsonArray("processEvalQuestions")));
        server.route("POST", base + "PostProcessResult", this::postResult);
    }

    private JsonArray array(String key) {
        return server.data.getAsJsonArray(key);
    }

    /** The entries of the user's organisation, with the given keys only. */
    private Reply ofOrg(Request request, String key, String... fields) {
        JsonObject user = server.signIn.user(request);
        if (user == null) return new Reply(401, null);
        List<Map<String, JsonElement>> list = new ArrayList<>();
        for (JsonElement e : array(key)) {
            JsonObject entry = e.getAsJsonObject();
            if (!entry.get("orgCode").getAsString().equals(user.get("orgCode").getAsString())) continue;
            Map<String, JsonElement> item = new LinkedHashMap<>();
            for (String field : fields) item.put(field, entry.get(field));
            list.add(item);
        }
        return new Reply(200, list);
    }

    private JsonObject store(JsonObject user, String field, JsonElement value) {
        for (JsonElement e : array("processEvalStores")) {
            JsonObject store = e.getAsJsonObject();
            if (store.get("orgCode").equals(user.get("orgCode")) && store.get(field).equals(value)) return store;
        }
        return null;
    }

    /** Other active users of the organisation whose id or name holds the text. */
    private Reply searchSupervisor(Request request) {
        JsonObject me = server.signIn.user(request);
        if (me == null) return new Reply(401, null);
        String text = URLDecoder.decode(request.path.group(1), StandardCharsets.UTF_8).trim().toLowerCase();
        List<Map<String, String>> found = new ArrayList<>();
        for (JsonElement e : array("users")) {
            JsonObject user = e.getAsJsonObject();
            String id = user.get("userId").getAsString(), name = user.get("userName").getAsString();
            if (user == me || !user.get("orgCode").equals(me.get("orgCode")) || !"active".equals(user.get("status").getAsString())) continue;
            if (!text.isEmpty() && (id.toLowerCase().contains(text) || name.toLowerCase().contains(text))) {
                found.add(Map.of("userId", id, "userName", name));
            }
        }
        return new Reply(200, found);
    }

    /** A new transaction for an evaluation of one of the organisation's stores on a day not in the future. */
    private Reply transactionId(Request request) {
        JsonObject user = server.signIn.user(request);
        if (user == null) return new Reply(401, null);
        JsonObject body = JsonParser.parseString(request.body).getAsJsonObject();
        JsonObject store = body.has("region") ? store(user, "name", body.get("region")) : null;
        LocalDate date;
        try {
            date = LocalDate.parse(body.get("dateforEvaluation").getAsString());
        } catch (Exception e) {
            return new Reply(400, null);
        }
        if (store == null || date.isAfter(LocalDate.now())) return new Reply(400, null);
        int id = 5001 + array("processEvalTransactions").size();
        JsonObject transaction = new JsonObject();
        transaction.addProperty("transactionId", String.valueOf(id));
        transaction.addProperty("userId", user.get("userId").getAsString());
        transaction.addProperty("storeId", store.get("id").getAsInt());
        transaction.addProperty("storeName", store.get("name").getAsString());
        transaction.addProperty("evalDate", date.toString());
        transaction.addProperty("submitted", false);
        array("processEvalTransactions").add(transaction);
        return new Reply(200, id);
    }

    private JsonObject question(int id) {
        for (JsonElement e : array("processEvalQuestions")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    /**
     * Scores the answers as the checklist says: a selection question earns its marks when the
     * selected options are exactly its answers; in the "Extreme Violation" section the answer
     * earns 0 and any other option the marks of the question's second option, counting one
     * violation; a subjective answer is recorded. The total is the marks of the questions answered
     * (a question left out as not applicable does not count).
     */
    private Reply postResult(Request request) {
        JsonObject user = server.signIn.user(request);
        if (user == null) return new Reply(401, null);
        JsonObject body = JsonParser.parseString(request.body).getAsJsonObject();
        JsonObject transaction = null;
        for (JsonElement e : array("processEvalTransactions")) {
            JsonObject t = e.getAsJsonObject();
            if (body.has("transactionId") && t.get("transactionId").equals(body.get("transactionId"))) transaction = t;
        }
        if (transaction == null || !transaction.get("userId").getAsString().equals(user.get("userId").getAsString())
                || transaction.get("submitted").getAsBoolean() || transaction.get("storeId").getAsInt() != body.get("branchId").getAsInt()) {
            return new Reply(400, null);
        }
        float obtained = 0;
        int total = 0, violations = 0;
        JsonArray answers = new JsonArray();
        Set<Integer> seen = new HashSet<>();
        for (JsonElement e : body.getAsJsonArray("aPIPostQuestionDetails")) {
            JsonObject answer = e.getAsJsonObject();
            JsonObject question = question(answer.get("referenceQuestionID").getAsInt());
            if (question == null || !seen.add(question.get("id").getAsInt())) return new Reply(400, null);
            total += question.get("marks").getAsInt();
            Set<Integer> chosen = new HashSet<>(), right = new HashSet<>();
            if (answer.has("optionAnswerId")) {
                for (JsonElement id : answer.getAsJsonArray("optionAnswerId")) chosen.add(id.getAsInt());
            }
            JsonArray options = question.getAsJsonArray("evalOptionList");
            for (JsonElement o : options) {
                if (o.getAsJsonObject().get("isAnswer").getAsBoolean()) right.add(o.getAsJsonObject().get("processQuestionOptionID").getAsInt());
            }
            if ("Subjective".equalsIgnoreCase(question.get("optionType").getAsString())) {
                if (!answer.has("SelectedAnswer") || answer.get("SelectedAnswer").getAsString().isBlank()) return new Reply(400, null);
            } else if (chosen.isEmpty()) {
                return new Reply(400, null);
            } else if ("Extreme Violation".equalsIgnoreCase(question.get("section").getAsString())) {
                if (!chosen.equals(right)) {
                    obtained += options.get(1).getAsJsonObject().get("devidedMarks").getAsInt();
                    violations++;
                }
            } else if (chosen.equals(right)) {
                obtained += question.get("marks").getAsInt();
            }
            JsonObject recorded = new JsonObject();
            recorded.addProperty("questionId", question.get("id").getAsInt());
            recorded.add("optionAnswerId", gson.toJsonTree(chosen));
            recorded.add("selectedAnswer", answer.get("SelectedAnswer"));
            recorded.add("improvementAnswer", answer.get("improvementAnswer"));
            answers.add(recorded);
        }
        double percentage = total == 0 ? 0 : obtained * 100.0 / total;
        int stars = percentage >= 90 ? 5 : percentage >= 80 ? 4 : percentage >= 70 ? 3 : percentage >= 60 ? 2 : percentage >= 50 ? 1 : 0;
        transaction.addProperty("submitted", true);
        JsonObject result = new JsonObject();
        result.add("transactionId", transaction.get("transactionId"));
        result.addProperty("userId", user.get("userId").getAsString());
        result.add("storeName", transaction.get("storeName"));
        result.add("evalDate", transaction.get("evalDate"));
        result.addProperty("obtainedMarks", obtained);
        result.addProperty("totalMarks", total);
        result.addProperty("percentage", percentage);
        result.addProperty("starRating", stars);
        result.addProperty("countOfExtremeViolation", violations);
        result.add("answers", answers);
        array("processEvalResults").add(result);
        return new Reply(200, Map.of("assessmentResult", stars + " Star", "postAssessmentStatus", "Submitted",
                "marksObtained", obtained, "totalMarks", total));
    }
}
