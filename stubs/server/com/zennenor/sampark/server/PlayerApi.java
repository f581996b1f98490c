package com.zennenor.sampark.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zennenor.sampark.server.SamparkServer.Reply;
import com.zennenor.sampark.server.SamparkServer.Request;
import com.zennenor.sampark.server.SamparkServer.Text;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Content players: a module's file for download (getcontentfile) and the course content the
 * players load online (assets/courses/...), each made here by its kind: a SCORM 1.2 package (zip
 * with imsmanifest.xml and one SCO), a PDF ("playerContent" pages), a WAV tone, an MP4 holding only
 * its header (no track) and a PNG; the SCORM hosting pages are the app's own raw files. SCORM values
 * a learner's module records ("scormValues") and the module status they give; micro-learning
 * ("authoring") ids, page counts and pages.
 */
public class PlayerApi {
    private static final Path RAW = Path.of("src/main/res/raw");
    private final SamparkServer server;

    PlayerApi(SamparkServer server) {
        this.server = server;
        server.route("GET", "api/v1/mycourses/getcontentfile/(\\d+)/(\\d+)", r -> server.signIn.signedIn(r, u -> contentFile(u, id(r, 1), id(r, 2))));
        server.route("GET", "assets/courses/(.+)", r -> asset("assets/courses/" + r.path.group(1)));
        server.route("GET", "api/v1/Scorm/Mobile/(\\d+)/(\\d+)", r -> server.signIn.signedIn(r, u -> new Reply(200, scormList(u, id(r, 1), id(r, 2)))));
        server.route("POST", "api/v1/Scorm/MobileV3", r -> server.signIn.signedIn(r, u -> record(r, u)));
        server.route("GET", "api/v1/AuthoringMaster/GetAuthoringMasterIdByModuleID/(\\d+)", r -> server.signIn.signedIn(r, u -> authoringId(id(r, 1))));
        server.route("GET", "api/v1/AuthoringMaster/GetPageNumber/(\\d+)", r -> server.signIn.signedIn(r, u -> pageCount(id(r, 1))));
        server.route("GET", "api/v1/AuthoringMaster/GetDetailsByAuthoringId/(\\d+)/(\\d+)/(\\d+)",
                r -> server.signIn.signedIn(r, u -> pages(id(r, 1), id(r, 3), id(r, 2))));
    }

    private static int id(Request request, int group) {
        return Integer.parseInt(request.path.group(group));
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject child(JsonObject parent, String key) {
        if (!parent.has(key)) parent.add(key, new JsonObject());
        return parent.getAsJsonObject(key);
    }

    // ---- modules and their content ----

    /** Every module of every course (their own and their sections'), with its course id as "courseId". */
    private List<JsonObject> modules() {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement c : server.data.getAsJsonArray("courseDetails")) {
            JsonObject course = c.getAsJsonObject();
            List<JsonElement> list = new ArrayList<>();
            course.getAsJsonArray("modulesList").forEach(list::add);
            if (course.has("sections")) course.getAsJsonArray("sections").forEach(s -> s.getAsJsonObject().getAsJsonArray("modulesList").forEach(list::add));
            for (JsonElement m : list) {
                JsonObject module = m.getAsJsonObject().deepCopy();
                module.add("courseId", course.get("courseId"));
                all.add(module);
            }
        }
        return all;
    }

    private JsonObject module(int courseId, int moduleId) {
        for (JsonObject m : modules()) {
            if (m.get("courseId").getAsInt() == courseId && m.get("moduleId").getAsInt() == moduleId) return m;
        }
        return null;
    }

    /** The learner's record of a module in courseProgress (what CourseDetailsApi reads for its status). */
    private JsonObject progress(JsonObject user, int courseId, int moduleId) {
        JsonObject course = child(child(child(server.data, "courseProgress"), user.get("userId").getAsString()), String.valueOf(courseId));
        return child(child(course, "modules"), String.valueOf(moduleId));
    }

    /** The module's file: its zip (SCORM) or its content, in the language the learner chose if it has one. */
    private Reply contentFile(JsonObject user, int courseId, int moduleId) throws IOException {
        JsonObject module = module(courseId, moduleId);
        if (module == null) return new Reply(404, null);
        String path = "SCORM".equalsIgnoreCase(text(module, "moduleType")) ? text(module, "zipPath") : text(module, "path");
        String language = text(progress(user, courseId, moduleId), "selectedLanguageCode");
        if (module.has("languages")) {
            for (JsonElement l : module.getAsJsonArray("languages")) {
                if (text(l.getAsJsonObject(), "language").equalsIgnoreCase(language)) path = text(l.getAsJsonObject(), "contentPath");
            }
        }
        byte[] bytes = path.isEmpty() ? null : content(path, module);
        return bytes == null ? new Reply(404, null) : new Reply(200, bytes);
    }

    /** Course content as the players load it online: the SCORM hosting pages, a file of a SCORM package, a module's file. */
    private Reply asset(String path) throws IOException {
        String name = path.substring("assets/courses/".length());
        if (name.matches("frame\\.html|api\\.htm|api_1484_11\\.htm")) return new Reply(200, Files.readAllBytes(RAW.resolve(name)));
        for (JsonObject m : modules()) {
            String zip = text(m, "zipPath");
            String folder = zip.endsWith(".zip") ? zip.substring(0, zip.length() - 4) + "/" : null;
            if (folder != null && path.startsWith(folder)) {
                byte[] entry = entry(scorm(m), path.substring(folder.length()));
                return entry == null ? new Reply(404, null) : new Reply(200, entry);
            }
            boolean named = path.equals(text(m, "path")) || path.equals(zip);
            if (m.has("languages")) {
                for (JsonElement l : m.getAsJsonArray("languages")) named |= path.equals(text(l.getAsJsonObject(), "contentPath"));
            }
            if (named) {
                byte[] bytes = content(path, m);
                return bytes == null ? new Reply(404, null) : new Reply(200, bytes);
            }
        }
        return new Reply(404, null);
    }

    private JsonObject settings(String path) {
        JsonObject all = server.data.getAsJsonObject("playerContent");
        return all.has(path) ? all.getAsJsonObject(path) : new JsonObject();
    }

    private byte[] content(String path, JsonObject module) throws IOException {
        JsonObject settings = settings(path);
        String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase();
        switch (ext) {
            case "zip": return scorm(module);
            case "pdf": return pdf(text(module, "moduleName"), settings.has("pages") ? settings.get("pages").getAsInt() : 1);
            case "wav": return wav(settings.has("seconds") ? settings.get("seconds").getAsInt() : 1);
            case "mp4": return mp4(settings.has("seconds") ? settings.get("seconds").getAsInt() : 1);
            case "png": return png();
            default: return null;
        }
    }

    /** A SCORM 1.2 package: the manifest names index.html, a SCO that bookmarks its step and completes at the end. */
    private static byte[] scorm(JsonObject module) throws IOException {
        String title = text(module, "moduleName");
        String manifest = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<manifest identifier=\"M" + text(module, "moduleId") + "\" version=\"1.0\" xmlns=\"http://www.imsproject.org/xsd/imscp_rootv1p1p2\""
                + " xmlns:adlcp=\"http://www.adlnet.org/xsd/adlcp_rootv1p2\">\n"
                + "  <organizations default=\"O1\"><organization identifier=\"O1\"><title>" + title + "</title>"
                + "<item identifier=\"I1\" identifierref=\"R1\"><title>" + title + "</title></item></organization></organizations>\n"
                + "  <resources><resource identifier=\"R1\" type=\"webcontent\" adlcp:scormtype=\"sco\" href=\"index.html\">"
                + "<file href=\"index.html\"/></resource></resources>\n</manifest>\n";
        String sco = "<!DOCTYPE html><html><body><h2>" + title + "</h2><p id=\"step\"></p>\n"
                + "<button onclick=\"next()\">Next step</button> <button onclick=\"finish()\">Finish</button>\n<script>\n"
                + "var api = window.parent.API; api.LMSInitialize(\"\");\n"
                + "var step = parseInt(api.LMSGetValue(\"cmi.core.lesson_location\") || \"1\");\n"
                + "function show() { document.getElementById(\"step\").innerHTML = \"Step \" + step + \" of 3\"; }\n"
                + "function next() { if (step < 3) step++; api.LMSSetValue(\"cmi.core.lesson_location\", String(step));"
                + " api.LMSSetValue(\"cmi.core.lesson_status\", \"incomplete\"); api.LMSCommit(\"\"); show(); }\n"
                + "function finish() { api.LMSSetValue(\"cmi.core.lesson_status\", \"completed\"); api.LMSCommit(\"\"); api.LMSFinish(\"\"); }\n"
                + "show();\n</script></body></html>\n";
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("imsmanifest.xml"));
            zip.write(manifest.getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("index.html"));
            zip.write(sco.getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }

    private static byte[] entry(byte[] zipBytes, String name) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(zipBytes))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                if (e.getName().equals(name)) return zip.readAllBytes();
            }
        }
        return null;
    }

    /** A PDF of the given number of pages, each naming its number. */
    private static byte[] pdf(String title, int pages) {
        List<String> objects = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages; i++) kids.append(4 + 2 * i).append(" 0 R ");
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        objects.add("<< /Type /Pages /Kids [" + kids + "] /Count " + pages + " >>");
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
        for (int i = 1; i <= pages; i++) {
            String stream = "BT /F1 24 Tf 72 720 Td (" + title.replaceAll("[()\\\\]", "") + " - page " + i + ") Tj ET";
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Resources << /Font << /F1 3 0 R >> >> /Contents " + (5 + 2 * (i - 1)) + " 0 R >>");
            objects.add("<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream");
        }
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.size(); i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.size() + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) pdf.append(String.format("%010d 00000 n \n", offset));
        pdf.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** A 440 Hz tone, 8 kHz 8-bit mono PCM. */
    private static byte[] wav(int seconds) throws IOException {
        int samples = 8000 * seconds;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeBytes("RIFF");
        out.writeInt(Integer.reverseBytes(36 + samples));
        out.writeBytes("WAVEfmt ");
        out.writeInt(Integer.reverseBytes(16));
        out.writeShort(Short.reverseBytes((short) 1));
        out.writeShort(Short.reverseBytes((short) 1));
        out.writeInt(Integer.reverseBytes(8000));
        out.writeInt(Integer.reverseBytes(8000));
        out.writeShort(Short.reverseBytes((short) 1));
        out.writeShort(Short.reverseBytes((short) 8));
        out.writeBytes("data");
        out.writeInt(Integer.reverseBytes(samples));
        for (int i = 0; i < samples; i++) out.writeByte((int) (128 + 100 * Math.sin(2 * Math.PI * 440 * i / 8000)));
        return bytes.toByteArray();
    }

    /** An MP4 (ISO base media) file with its type and movie header only: the given length, no track. */
    private static byte[] mp4(int seconds) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(20);
        out.writeBytes("ftypisom");
        out.writeInt(512);
        out.writeBytes("isom");
        out.writeInt(116);
        out.writeBytes("moov");
        out.writeInt(108);
        out.writeBytes("mvhd");
        out.writeInt(0);
        out.writeInt(0);
        out.writeInt(0);
        out.writeInt(1000);
        out.writeInt(1000 * seconds);
        out.writeInt(0x00010000);
        out.writeShort(0x0100);
        out.write(new byte[10]);
        for (int v : new int[]{0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000}) out.writeInt(v);
        out.write(new byte[24]);
        out.writeInt(1);
        return bytes.toByteArray();
    }

    private static byte[] png() throws IOException {
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 48; y++) image.setRGB(x, y, y < 24 ? 0x1A4E8A : 0xF28C28);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(image, "png", bytes);
        return bytes.toByteArray();
    }

    // ---- SCORM values ----

    private JsonObject scormValues(JsonObject user, int courseId, int moduleId) {
        return child(child(child(server.data, "scormValues"), user.get("userId").getAsString()), courseId + "_" + moduleId);
    }

    private JsonArray scormList(JsonObject user, int courseId, int moduleId) {
        JsonArray list = new JsonArray();
        scormValues(user, courseId, moduleId).entrySet().forEach(e -> {
            JsonObject value = new JsonObject();
            value.addProperty("varName", e.getKey());
            value.add("varValue", e.getValue());
            value.addProperty("courseId", courseId);
            value.addProperty("moduleId", moduleId);
            list.add(value);
        });
        return list;
    }

    /**
     * Keeps the values (from the player, or its offline ones with their user and time) and gives
     * each module its content status from them: completed once its lesson or completion status is
     * completed or passed, in progress before.
     */
    private Reply record(Request request, JsonObject user) {
        JsonArray body = JsonParser.parseString(request.body).getAsJsonArray();
        List<String> touched = new ArrayList<>();
        for (JsonElement e : body) {
            JsonObject v = e.getAsJsonObject();
            int courseId = v.get("courseId").getAsInt(), moduleId = v.get("moduleId").getAsInt();
            if (module(courseId, moduleId) == null || text(v, "varName").isEmpty()) return new Reply(400, null);
            scormValues(user, courseId, moduleId).addProperty(text(v, "varName"), text(v, "varValue"));
            if (!touched.contains(courseId + "_" + moduleId)) touched.add(courseId + "_" + moduleId);
        }
        for (String key : touched) {
            int courseId = Integer.parseInt(key.split("_")[0]), moduleId = Integer.parseInt(key.split("_")[1]);
            JsonObject values = scormValues(user, courseId, moduleId);
            String status = (text(values, "cmi.core.lesson_status") + " " + text(values, "cmi.completion_status") + " "
                    + text(values, "cmi.success_status")).toLowerCase();
            JsonObject record = progress(user, courseId, moduleId);
            if (status.contains("completed") || status.contains("passed")) record.addProperty("contentStatus", "completed");
            else if (!"completed".equals(text(record, "contentStatus"))) record.addProperty("contentStatus", "inprogress");
        }
        return new Reply(200, new Text("saved " + body.size()));
    }

    // ---- micro-learning ----

    private JsonObject authoring(String key, int value) {
        for (JsonElement a : server.data.getAsJsonArray("authoring")) {
            if (a.getAsJsonObject().get(key).getAsInt() == value) return a.getAsJsonObject();
        }
        return null;
    }

    private Reply authoringId(int moduleId) {
        JsonObject a = authoring("moduleId", moduleId);
        return a == null ? new Reply(404, null) : new Reply(200, a.get("authoringId"));
    }

    private Reply pageCount(int authoringId) {
        JsonObject a = authoring("authoringId", authoringId);
        return a == null ? new Reply(404, null) : new Reply(200, a.getAsJsonArray("pages").size());
    }

    /** Pages from the start page to the given page (numbered from 1). */
    private Reply pages(int authoringId, int startPage, int pageNo) {
        JsonObject a = authoring("authoringId", authoringId);
        if (a == null) return new Reply(404, null);
        JsonArray pages = a.getAsJsonArray("pages");
        if (startPage < 1 || pageNo < startPage || pageNo > pages.size()) return new Reply(400, null);
        JsonArray list = new JsonArray();
        for (int n = startPage; n <= pageNo; n++) {
            JsonObject page = pages.get(n - 1).getAsJsonObject().deepCopy();
            page.addProperty("authoringId", authoringId);
            page.addProperty("pageNo", n);
            list.add(page);
        }
        return new Reply(200, list);
    }
}
