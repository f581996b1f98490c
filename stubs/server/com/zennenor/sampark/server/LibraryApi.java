package com.zennenor.sampark.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zennenor.sampark.server.SamparkServer.Handler;
import com.zennenor.sampark.server.SamparkServer.Reply;
import com.zennenor.sampark.server.SamparkServer.Request;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Articles, media library, publications, central library and policy documents (data keys
 * "library..."). The files they name ("files/library/...") are made here in memory: a one-page
 * PDF, a plain PNG, silent MP3 frames, an MP4 container without frames. Files are plain downloads
 * (the app fetches them without its token); every list needs the token.
 */
public class LibraryApi {
    private final SamparkServer server;
    /** path → content, for every file the data names */
    private final Map<String, byte[]> files = new HashMap<>();

    LibraryApi(SamparkServer server) {
        this.server = server;
        for (String key : new String[]{"libraryMediaItems", "libraryPublications", "libraryBooks", "libraryPolicyDocuments"}) {
            for (JsonElement item : list(key)) {
                for (Map.Entry<String, JsonElement> field : item.getAsJsonObject().entrySet()) {
                    String value = field.getValue().isJsonPrimitive() ? field.getValue().getAsString() : "";
                    if (value.startsWith("files/library/")) files.put(value, makeFile(value));
                }
            }
        }
        String articles = "api/v1/InterestingArticles/";
        route("GET", articles + "ArticleCategoryGetAll/?", (r, user) -> ok(list("libraryArticleCategories")));
        route("GET", articles + "ArticleCategoryById/(\\d+)", (r, user) -> ok(topics(r, "")));
        route("GET", articles + "ArticleSearch/(\\d+)/([^/]*)", (r, user) -> ok(topics(r, segment(r, 2))));

        route("GET", "api/v1/MediaLibrary/Album", (r, user) -> ok(filter("libraryMediaAlbums", a -> visible(a, user, "showToAll"))));
        route("GET", "api/v1/MediaLibrary/Album/(\\d+)", (r, user) -> {
            int id = Integer.parseInt(r.path.group(1));
            if (filter("libraryMediaAlbums", a -> a.get("id").getAsInt() == id && visible(a, user, "showToAll")).size() == 0) {
                return new Reply(404, null);
            }
            return ok(filter("libraryMediaItems", m -> m.get("albumId").getAsInt() == id));
        });

        route("GET", "api/v1/Publications", (r, user) -> ok(list("libraryPublications")));
        route("GET", "api/v1/Publications/search/([^/]*)", (r, user) -> ok(filter("libraryPublications", p -> contains(p, segment(r, 1), "title"))));
        route("POST", "api/v1/Publications/GetSocialFile", (r, user) -> {
            JsonElement url = JsonParser.parseString(r.body).getAsJsonObject().get("socialUrl");
            byte[] file = url == null ? null : files.get(url.getAsString());
            return new Reply(file == null ? 404 : 200, file);
        });

        String books = "api/v1/CentralBookLibrary";
        route("GET", books, (r, user) -> ok(list("libraryBooks")));
        route("GET", books + "/GetAllCategory", (r, user) -> ok(list("libraryBookCategories")));
        route("GET", books + "/GetBookByCategory/([^/]*)", (r, user) -> ok(filter("libraryBooks", b -> b.get("category").getAsString().equalsIgnoreCase(segment(r, 1)))));
        route("GET", books + "/SearchBookByCategory/([^/]*)", (r, user) -> ok(filter("libraryBooks", b -> contains(b, segment(r, 1), "bookName", "author"))));

        route("GET", "api/v1/PolicyDocument", (r, user) -> ok(filter("libraryPolicyDocuments", d -> !d.get("isDeleted").getAsBoolean() && visible(d, user, "commanToAllUser"))));

        server.route("GET", "(files/library/.+)", r -> {
            byte[] file = files.get(r.path.group(1));
            return new Reply(file == null ? 404 : 200, file);
        });
    }

    private interface UserHandler {
        Reply handle(Request request, JsonObject user) throws Exception;
    }

    /** A route that answers 401 without a signed-in user's token. */
    private void route(String method, String path, UserHandler handler) {
        Handler checked = r -> {
            JsonObject user = server.signIn.user(r);
            return user == null ? new Reply(401, null) : handler.handle(r, user);
        };
        server.route(method, path, checked);
    }

    private static Reply ok(Object body) {
        return new Reply(200, body);
    }

    private JsonArray list(String key) {
        return server.data.getAsJsonArray(key);
    }

    private JsonArray filter(String key, Predicate<JsonObject> keep) {
        JsonArray result = new JsonArray();
        for (JsonElement item : list(key)) {
            if (keep.test(item.getAsJsonObject())) result.add(item);
        }
        return result;
    }

    /** A category's topics whose title or text holds the search (all of them for ""). */
    private JsonArray topics(Request r, String search) {
        int id = Integer.parseInt(r.path.group(1));
        return filter("libraryArticleTopics", t -> t.get("categoryId").getAsInt() == id
                && contains(t, search, "article", "description"));
    }

    private static boolean contains(JsonObject item, String search, String... fields) {
        for (String field : fields) {
            JsonElement value = item.get(field);
            if (value != null && value.getAsString().toLowerCase(Locale.ROOT).contains(search.toLowerCase(Locale.ROOT))) return true;
        }
        return false;
    }

    /** Shown to all, or to the users the item names. */
    private static boolean visible(JsonObject item, JsonObject user, String toAllField) {
        if (item.get(toAllField).getAsBoolean()) return true;
        JsonArray userIds = item.getAsJsonArray("userIds");
        return userIds != null && userIds.toString().toLowerCase(Locale.ROOT).contains("\"" + user.get("userId").getAsString().toLowerCase(Locale.ROOT) + "\"");
    }

    private static String segment(Request r, int group) {
        return URLDecoder.decode(r.path.group(group).replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    private static byte[] makeFile(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1, path.lastIndexOf('.'));
        switch (path.substring(path.lastIndexOf('.') + 1)) {
            case "pdf": return pdf(name);
            case "png":
            case "jpg": return png(name.hashCode());
            case "mp3": return mp3();
            default: return mp4();
        }
    }

    /** A one-page PDF that shows the text. */
    static byte[] pdf(String text) {
        String content = "BT /F1 18 Tf 20 100 Td (" + text + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 400 200] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** A 32 x 24 PNG of one colour. */
    static byte[] png(int rgb) {
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream out = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < 24; y++) {
                out.write(0);
                for (int x = 0; x < 32; x++) out.write(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(32).putInt(24).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(png, "IDAT", pixels.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        png.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        png.writeBytes(type.getBytes(StandardCharsets.US_ASCII));
        png.writeBytes(data);
        png.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** About a second of silent MPEG-1 Layer III frames (128 kbit/s, 44.1 kHz, mono). */
    static byte[] mp3() {
        ByteBuffer frames = ByteBuffer.allocate(38 * 417);
        for (int i = 0; i < 38; i++) {
            frames.position(i * 417);
            frames.put(new byte[]{(byte) 0xFF, (byte) 0xFB, (byte) 0x90, (byte) 0xC0});
        }
        return frames.array();
    }

    /** An MP4 container (file type box and an empty media box): no encoder makes frames here. */
    static byte[] mp4() {
        return ByteBuffer.allocate(32).putInt(24).put("ftypisom".getBytes(StandardCharsets.US_ASCII)).putInt(0x200)
                .put("isommp41".getBytes(StandardCharsets.US_ASCII)).putInt(8).put("mdat".getBytes(StandardCharsets.US_ASCII)).array();
    }
}
