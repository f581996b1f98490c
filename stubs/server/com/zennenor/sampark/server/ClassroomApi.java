package com.zennenor.sampark.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zennenor.sampark.server.SamparkServer.Reply;
import com.zennenor.sampark.server.SamparkServer.Request;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Classroom (ILT) modules: their schedules, the users' requests (registered, or unavailable with a
 * reason), their schedules paged, attendance days, attendance marked with the session day's QR code
 * or an OTP sent to the user's mobile number; the to-do list and the calendar of session days.
 * Data: stubs/server/data/classroom.json ("iltModules", "iltRequests", "iltAttendance", "todoList").
 */
public class ClassroomApi {
    private static final List<String> PRIORITIES = List.of("High", "Medium", "Low");

    private static final SecureRandom RANDOM = new SecureRandom();

    private final SamparkServer server;
    /** "scheduleID|day" → the code the trainer's QR shows for that session day (data key "iltQrCodes") */
    private final JsonObject qrCodes;
    /** "user|scheduleID|day" → the OTP last sent for it (data key "iltOtps") */
    private final JsonObject otps;
    /** The SMS the server sent, {mobileNumber, otp} (data key "iltSentMessages") */
    private final JsonArray sentMessages;

    ClassroomApi(SamparkServer server) {
        this.server = server;
        server.data.add("iltQrCodes", qrCodes = new JsonObject());
        server.data.add("iltOtps", otps = new JsonObject());
        server.data.add("iltSentMessages", sentMessages = new JsonArray());
        server.route("GET", "api/v1/ILTRequestResponse/GetByModuleID/+(\\d+)/(\\d+)", r -> withUser(r, u -> moduleSchedules(u, r)));
        server.route("POST", "api/v1/ILTRequestResponse/PostRequest", r -> withUser(r, u -> postRequest(u, body(r))));
        server.route("GET", "api/v1/ILTTrainingAttendance/Count", r -> withUser(r, u -> new Reply(200, userSchedules(u).size())));
        server.route("GET", "api/v1/ILTTrainingAttendance/(\\d+)/(\\d+)", r -> withUser(r, u -> page(u, r)));
        server.route("POST", "api/v1/ILTTrainingAttendance/GetDetailsForUserAttendance", r -> withUser(r, u -> attendanceDays(u, body(r))));
        server.route("PUT", "api/v1/ILTTrainingAttendance", r -> withUser(r, u -> markAttendance(u, JsonParser.parseString(r.body).getAsJsonArray())));
        server.route("POST", "api/v1/ILTTrainingAttendance/RegenerateOTP", r -> withUser(r, u -> sendOtp(u, body(r))));
        server.route("GET", "api/v1/ToDoPriorityList/GetToDoList", r -> withUser(r, this::toDoList));
        server.route("POST", "api/v1/calendar", r -> withUser(r, this::calendar));
    }

    private interface UserHandler {
        Reply handle(String userId) throws Exception;
    }

    private Reply withUser(Request request, UserHandler handler) throws Exception {
        JsonObject user = server.signIn.user(request);
        return user == null ? new Reply(401, null) : handler.handle(user.get("userId").getAsString());
    }

    private static JsonObject body(Request request) {
        return JsonParser.parseString(request.body).getAsJsonObject();
    }

    private static int intOf(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
    }

    private static String stringOf(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** The code that the trainer's screen shows as a QR code for that session day (issued once). */
    public static String qrCode(SamparkServer server, int scheduleID, String day) {
        JsonObject qrCodes = server.data.getAsJsonObject("iltQrCodes");
        if (!qrCodes.has(scheduleID + "|" + day)) qrCodes.addProperty(scheduleID + "|" + day, Long.toString(RANDOM.nextLong() & Long.MAX_VALUE, 36));
        String code = qrCodes.get(scheduleID + "|" + day).getAsString();
        JsonObject payload = new JsonObject();
        payload.addProperty("scheduleID", scheduleID);
        payload.addProperty("attendanceDate", day);
        payload.addProperty("code", code);
        return payload.toString();
    }

    private JsonArray modules() {
        return server.data.getAsJsonArray("iltModules");
    }

    private JsonObject module(int moduleID) {
        for (JsonElement m : modules()) {
            if (intOf(m.getAsJsonObject(), "moduleID") == moduleID) return m.getAsJsonObject();
        }
        return null;
    }

    private JsonObject schedule(JsonObject module, int scheduleID) {
        for (JsonElement s : module.getAsJsonArray("schedules")) {
            if (intOf(s.getAsJsonObject(), "scheduleID") == scheduleID) return s.getAsJsonObject();
        }
        return null;
    }

    private JsonObject request(String userId, int moduleID, int scheduleID) {
        for (JsonElement e : server.data.getAsJsonArray("iltRequests")) {
            JsonObject r = e.getAsJsonObject();
            if (stringOf(r, "userId").equalsIgnoreCase(userId) && intOf(r, "moduleID") == moduleID && intOf(r, "scheduleID") == scheduleID) return r;
        }
        return null;
    }

    private static JsonObject scheduleOut(JsonObject schedule, String status) {
        JsonObject out = schedule.deepCopy();
        out.remove("holidays");
        if (status != null) out.addProperty("trainingRequestStatus", status);
        return out;
    }

    private Reply moduleSchedules(String userId, Request request) {
        JsonObject module = module(Integer.parseInt(request.path.group(1)));
        if (module == null || intOf(module, "courseID") != Integer.parseInt(request.path.group(2))) return new Reply(204, null);
        JsonObject out = new JsonObject();
        out.addProperty("moduleID", intOf(module, "moduleID"));
        out.addProperty("moduleName", stringOf(module, "moduleName"));
        out.addProperty("moduleDescription", stringOf(module, "moduleDescription"));
        out.addProperty("isNominated", nominated(module, userId));
        JsonArray schedules = new JsonArray();
        for (JsonElement e : module.getAsJsonArray("schedules")) {
            JsonObject s = e.getAsJsonObject();
            JsonObject r = request(userId, intOf(module, "moduleID"), intOf(s, "scheduleID"));
            String status = r == null ? "" : stringOf(r, "status");
            schedules.add(scheduleOut(s, status));
            if (status.equals("Registered")) out.add("apiRequestScheduleDetailsForRegistered", scheduleOut(s, status));
        }
        out.add("apiRequestScheduleDetails", schedules);
        return new Reply(200, out);
    }

    private static boolean nominated(JsonObject module, String userId) {
        for (JsonElement n : module.getAsJsonArray("nominees")) {
            if (n.getAsString().equalsIgnoreCase(userId)) return true;
        }
        return false;
    }

    /** Records availability ("Registered": one schedule a module, while registration is open) or unavailability with a reason: 1, else 0. */
    private Reply postRequest(String userId, JsonObject body) {
        JsonObject module = module(intOf(body, "moduleID"));
        JsonObject schedule = module == null ? null : schedule(module, intOf(body, "scheduleID"));
        String status = stringOf(body, "trainingRequesStatus");
        String reason = stringOf(body, "reason").trim();
        if (schedule == null || intOf(module, "courseID") != intOf(body, "courseID") || !nominated(module, userId)) return new Reply(200, 0);
        if (status.equals("Registered")) {
            if (LocalDate.now().isAfter(day(stringOf(schedule, "registrationEndDate")))) return new Reply(200, 0);
            for (JsonElement e : server.data.getAsJsonArray("iltRequests")) {
                JsonObject r = e.getAsJsonObject();
                if (stringOf(r, "userId").equalsIgnoreCase(userId) && intOf(r, "moduleID") == intOf(module, "moduleID") && stringOf(r, "status").equals("Registered")) {
                    r.addProperty("status", "");
                }
            }
        } else if (!status.equals("Unavailable") || reason.isEmpty()) {
            return new Reply(200, 0);
        }
        JsonObject r = request(userId, intOf(module, "moduleID"), intOf(schedule, "scheduleID"));
        if (r == null) {
            r = new JsonObject();
            r.addProperty("userId", userId);
            r.addProperty("moduleID", intOf(module, "moduleID"));
            r.addProperty("scheduleID", intOf(schedule, "scheduleID"));
            server.data.getAsJsonArray("iltRequests").add(r);
        }
        r.addProperty("status", status);
        r.addProperty("reason", reason);
        return new Reply(200, 1);
    }

    private static LocalDate day(String serverDate) {
        return LocalDate.parse(serverDate.substring(0, 10));
    }

    /** The user's registered schedules, one entry a module, in the data's order. */
    private List<JsonObject> userSchedules(String userId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : modules()) {
            JsonObject module = e.getAsJsonObject();
            JsonArray mine = new JsonArray();
            for (JsonElement s : module.getAsJsonArray("schedules")) {
                JsonObject r = request(userId, intOf(module, "moduleID"), intOf(s.getAsJsonObject(), "scheduleID"));
                if (r != null && stringOf(r, "status").equals("Registered")) mine.add(scheduleOut(s.getAsJsonObject(), null));
            }
            if (mine.isEmpty()) continue;
            JsonObject details = new JsonObject();
            for (String key : List.of("courseID", "courseName", "moduleID", "moduleName")) details.add(key, module.get(key));
            details.add("scheduleList", mine);
            list.add(details);
        }
        return list;
    }

    /** Page index (from 1) of pageSize entries. */
    private Reply page(String userId, Request request) {
        int index = Integer.parseInt(request.path.group(1)), size = Integer.parseInt(request.path.group(2));
        List<JsonObject> all = userSchedules(userId);
        int from = Math.max(0, (index - 1) * size);
        return new Reply(200, from >= all.size() ? List.of() : all.subList(from, Math.min(all.size(), from + size)));
    }

    /** The registered schedule of that user (userId 0: the caller), or null. */
    private JsonObject registeredSchedule(String userId, int moduleID, int scheduleID) {
        JsonObject module = module(moduleID);
        JsonObject schedule = module == null ? null : schedule(module, scheduleID);
        JsonObject r = schedule == null ? null : request(userId, moduleID, scheduleID);
        return r != null && stringOf(r, "status").equals("Registered") ? schedule : null;
    }

    /** Each day of the schedule: "Holiday", "Present" or "NA" (not marked yet). */
    private Map<String, String> days(String userId, JsonObject schedule) {
        Map<String, String> days = new LinkedHashMap<>();
        for (LocalDate d = day(stringOf(schedule, "startDate")); !d.isAfter(day(stringOf(schedule, "endDate"))); d = d.plusDays(1)) {
            days.put(d.toString(), "NA");
        }
        for (JsonElement h : schedule.getAsJsonArray("holidays")) days.put(h.getAsString(), "Holiday");
        for (JsonElement e : server.data.getAsJsonArray("iltAttendance")) {
            JsonObject a = e.getAsJsonObject();
            if (stringOf(a, "userId").equalsIgnoreCase(userId) && intOf(a, "scheduleID") == intOf(schedule, "scheduleID")) days.put(stringOf(a, "date"), "Present");
        }
        return days;
    }

    private Reply attendanceDays(String userId, JsonObject info) {
        JsonObject schedule = registeredSchedule(userId, intOf(info, "moduleId"), intOf(info, "scheduleID"));
        if (schedule == null || module(intOf(info, "moduleId")).get("courseID").getAsInt() != intOf(info, "courseId")) return new Reply(204, null);
        List<Map<String, String>> out = new ArrayList<>();
        days(userId, schedule).forEach((d, status) -> out.add(Map.of("attendanceDate", d + "T00:00:00", "attendanceStatus", status)));
        return new Reply(200, out);
    }

    /** The session day the request names, when the user is registered there and it is a working day; else null. */
    private JsonObject sessionDay(String userId, JsonObject body) {
        JsonObject schedule = registeredSchedule(userId, intOf(body, "moduleID"), intOf(body, "scheduleID"));
        String date = stringOf(body, "attendanceDate");
        if (schedule == null || date.length() < 10 || !"NA".equals(days(userId, schedule).get(date.substring(0, 10)))) return null;
        return schedule;
    }

    /** Marks every listed day present when each carries its session day's QR code or OTP: true; else records none: false. */
    private Reply markAttendance(String userId, JsonArray list) {
        for (JsonElement e : list) {
            JsonObject a = e.getAsJsonObject();
            int scheduleID = intOf(a, "scheduleID");
            if (sessionDay(userId, a) == null) return new Reply(200, false);
            String day = stringOf(a, "attendanceDate").substring(0, 10);
            boolean qrOk = qrCodes.has(scheduleID + "|" + day) && stringOf(a, "qrCode").equals(qrCode(server, scheduleID, day));
            boolean otpOk = otps.has(userId + "|" + scheduleID + "|" + day) && stringOf(otps, userId + "|" + scheduleID + "|" + day).equals(stringOf(a, "otp"));
            if (!qrOk && !otpOk) return new Reply(200, false);
        }
        for (JsonElement e : list) {
            JsonObject a = e.getAsJsonObject();
            JsonObject record = new JsonObject();
            record.addProperty("userId", userId);
            record.addProperty("scheduleID", intOf(a, "scheduleID"));
            record.addProperty("date", stringOf(a, "attendanceDate").substring(0, 10));
            server.data.getAsJsonArray("iltAttendance").add(record);
            otps.remove(userId + "|" + intOf(a, "scheduleID") + "|" + record.get("date").getAsString());
        }
        return new Reply(200, true);
    }

    /** Sends a new OTP for the session day to the user's own mobile number (the last one sent is the one that counts). */
    private Reply sendOtp(String userId, JsonObject body) {
        String mobile = stringOf(server.signIn.findUser(userId), "mobileNumber");
        if (sessionDay(userId, body) == null || !mobile.equals(stringOf(body, "mobileNumber").trim())) return new Reply(200, false);
        String otp = String.format("%06d", RANDOM.nextInt(1_000_000));
        otps.addProperty(userId + "|" + intOf(body, "scheduleID") + "|" + stringOf(body, "attendanceDate").substring(0, 10), otp);
        JsonObject message = new JsonObject();
        message.addProperty("mobileNumber", mobile);
        message.addProperty("otp", otp);
        sentMessages.add(message);
        return new Reply(200, true);
    }

    /** The user's open to-do items, by priority, then due date. */
    private Reply toDoList(String userId) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : server.data.getAsJsonArray("todoList")) {
            JsonObject item = e.getAsJsonObject();
            if (stringOf(item, "userId").equalsIgnoreCase(userId) && !item.get("done").getAsBoolean()) items.add(item);
        }
        items.sort(Comparator.comparingInt((JsonObject i) -> PRIORITIES.indexOf(stringOf(i, "priority"))).thenComparing(i -> stringOf(i, "dueDate")));
        return items.isEmpty() ? new Reply(204, null) : new Reply(200, items);
    }

    /** The user's classroom session days (holidays left out), one event a day, by date. */
    private Reply calendar(String userId) {
        List<Map<String, String>> events = new ArrayList<>();
        for (JsonObject details : userSchedules(userId)) {
            for (JsonElement s : details.getAsJsonArray("scheduleList")) {
                JsonObject schedule = schedule(module(intOf(details, "moduleID")), intOf(s.getAsJsonObject(), "scheduleID"));
                days(userId, schedule).forEach((d, status) -> {
                    if (!status.equals("Holiday")) events.add(Map.of("date", d, "title", stringOf(details, "moduleName")));
                });
            }
        }
        events.sort(Comparator.comparing(e -> e.get("date")));
        return new Reply(200, events);
    }
}
