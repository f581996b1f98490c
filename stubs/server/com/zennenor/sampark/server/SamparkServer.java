package com.zennenor.sampark.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's server: the JDK's HTTP server on 127.0.0.1, data in memory, seeded from
 * the plain data files in stubs/server/data (one object, the files' keys merged). Each endpoint
 * does its work from the request; each area of endpoints is a class that adds its routes.
 *   java ... com.zennenor.sampark.server.SamparkServer [port] [data folder]
 */
public class SamparkServer {
    public static final Path DEFAULT_DATA = Path.of("stubs/server/data");

    /** A request as the handlers see it: path parameters, body, headers. */
    public static class Request {
        public final HttpExchange exchange;
        public final Matcher path;
        public final String body;

        Request(HttpExchange exchange, Matcher path, String body) {
            this.exchange = exchange;
            this.path = path;
            this.body = body;
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }
    }

    /** A handler's answer: status and a body that is sent as JSON (a byte[] as it is). */
    public static class Reply {
        final int status;
        final Object body;

        public Reply(int status, Object body) {
            this.status = status;
            this.body = body;
        }
    }

    /** A body sent as plain text, not as JSON (e.g. the reason of a 400 that the app compares). */
    public record Text(String text) { }

    public interface Handler {
        Reply handle(Request request) throws Exception;
    }

    private record Route(String method, Pattern path, Handler handler) { }

    private final HttpServer http;
    private final List<Route> routes = new ArrayList<>();
    private final Gson gson = new Gson();
    /** What was asked, one "METHOD path" a request, in order. */
    public final List<String> requests = new ArrayList<>();
    /** The data, as the file holds it: changes stay in memory. */
    public final JsonObject data;

    public final SignInApi signIn;
    public CourseDetailsApi courseDetails;

    public SamparkServer(int port, Path dataFolder) throws IOException {
        data = new JsonObject();
        try (var files = Files.list(dataFolder)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".json")).sorted().toList()) {
                JsonParser.parseString(Files.readString(file)).getAsJsonObject().entrySet().forEach(e -> data.add(e.getKey(), e.getValue()));
            }
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::dispatch);
        route("GET", "api/v1/Version/GetAndroidVersionV2/true/([^/]+)", r -> versionRecord(r.path.group(1)));
        signIn = new SignInApi(this);
        new PlayerApi(this);
        new AssessmentApi(this);
        new HomeApi(this);
        new ProcessEvalApi(this);
        new ProfileApi(this);
        new LibraryApi(this);
        courseDetails = new CourseDetailsApi(this);
        new CoursesApi(this);
        new ClassroomApi(this);
        new SocialApi(this);
    }

    public void route(String method, String pathRegex, Handler handler) {
        routes.add(new Route(method, Pattern.compile("/+" + pathRegex), handler));
    }

    public SamparkServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    /** The base URL the app's clients take, ending in "/". */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    private Reply versionRecord(String org) {
        JsonObject versions = data.getAsJsonObject("versions");
        return versions.has(org) ? new Reply(200, versions.get(org)) : new Reply(404, null);
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        Reply reply = new Reply(404, null);
        try (InputStream in = exchange.getRequestBody()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            String path = exchange.getRequestURI().getRawPath();
            synchronized (this) {
                requests.add(exchange.getRequestMethod() + " " + path);
            }
            for (Route route : routes) {
                Matcher m = route.path().matcher(path);
                if (route.method().equals(exchange.getRequestMethod()) && m.matches()) {
                    synchronized (this) {
                        reply = route.handler().handle(new Request(exchange, m, body));
                    }
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = new Reply(500, null);
        }
        boolean text = reply.body instanceof Text;
        byte[] out = reply.body == null ? new byte[0] : reply.body instanceof byte[] bytes ? bytes
                : (text ? ((Text) reply.body).text() : gson.toJson(reply.body)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", (text ? "text/plain" : "application/json") + "; charset=utf-8");
        exchange.sendResponseHeaders(reply.status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path file = args.length > 1 ? Path.of(args[1]) : DEFAULT_DATA;
        SamparkServer server = new SamparkServer(port, file).start();
        System.out.println("Server stand-in on " + server.url() + " (data: " + file + ")");
    }
}
