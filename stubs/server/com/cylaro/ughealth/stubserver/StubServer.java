/*
 * Replacement for the app's backend server (the real one can't be had): an in-process HTTP server
 * on 127.0.0.1 at a free port, answering the paths the app calls with the {status, message, data}
 * envelope, keeping users, tokens and what the app posts in memory, and serving seed content from
 * the data files under stubs/data. Each *Api class registers the endpoints of one module.
 */
package com.cylaro.ughealth.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class StubServer {

    /** The setting that points the app at a server: scheme and host, e.g. http://127.0.0.1:8080. */
    public static final String PROPERTY = "ughealth.server";

    public interface Handler {
        Reply handle(Request request) throws Exception;
    }

    private static StubServer running;

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer http;
    private final Map<String, Handler> routes = new HashMap<>();
    /** Uploaded and seed files by their URL path. */
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    public final Store store = new Store();
    private final AtomicInteger inFlight = new AtomicInteger();
    private volatile long lastAnswer;

    /** Starts the server once per JVM and points the app at it. */
    public static synchronized StubServer start() throws IOException {
        if (running == null) {
            running = new StubServer();
            System.setProperty(PROPERTY, running.url());
        }
        return running;
    }

    private StubServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.createContext("/", this::serve);
        new TokenApi().register(this);
        new HomeApi().register(this);
        new LayoutApi().register(this);
        new AccountApi().register(this);
        new FileApi().register(this);
        new MessageApi().register(this);
        new QuestionApi().register(this);
        new ReportApi().register(this);
        new FoodApi().register(this);
        new SportApi().register(this);
        new RemindApi().register(this);
        new BodyApi().register(this);
        new CaseApi().register(this);
        new BabyApi().register(this);
        new ToolsApi().register(this);
        new ShopApi().register(this);
        http.start();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void on(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** Stores a file and returns the URL path it is served under. */
    public String putFile(String path, byte[] content) {
        files.put(path, content);
        return path;
    }

    /** Reads a seed data file under stubs/data as JSON. */
    public static JsonElement seed(String name) {
        try {
            return new JsonParser().parse(new String(Files.readAllBytes(dataDir().resolve(name)), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("seed " + name, e);
        }
    }

    static Path dataDir() {
        return Paths.get(System.getProperty("ughealth.stubs", "stubs"), "data");
    }

    /** Calls being answered now; with lastAnswer it tells a driver when the app is quiet. */
    public int inFlight() {
        return inFlight.get();
    }

    public long lastAnswer() {
        return lastAnswer;
    }

    private void serve(HttpExchange exchange) throws IOException {
        inFlight.incrementAndGet();
        try {
            answer(exchange);
        } finally {
            lastAnswer = System.currentTimeMillis();
            inFlight.decrementAndGet();
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        try {
            String rawPath = exchange.getRequestURI().getRawPath();
            String path = URLDecoder.decode(rawPath, "UTF-8");
            int api = path.indexOf("V2.0/");
            if (api < 0) {
                serveFile(exchange, path);
                return;
            }
            Request request = new Request(this, path.substring(api + 5).trim(), exchange.getRequestURI().getRawQuery(),
                    exchange.getRequestHeaders().getFirst("Content-Type"), readAll(exchange.getRequestBody()));
            Handler handler = routes.get(request.path);
            Reply reply;
            if (handler == null && file("/" + request.path) != null) {
                // a picture path joined onto an API base (PicActivity: ".../V2.0" + "/ins/1.png")
                serveFile(exchange, "/" + request.path);
                return;
            } else if (handler == null) {
                reply = Reply.fail(-404, "no such path: " + request.path);
            } else {
                try {
                    reply = handler.handle(request);
                } catch (Reply.Failure failure) {
                    reply = failure.reply;
                }
            }
            send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 200, "application/json; charset=utf-8",
                    GSON.toJson(Reply.fail(-500, String.valueOf(e))).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** An uploaded file, else a seed file under stubs/data/files, by its URL path; null if none. */
    private byte[] file(String path) throws IOException {
        byte[] content = files.get(path);
        if (content == null) {
            Path file = dataDir().resolve("files").resolve(path.replaceFirst("^/+", "")).normalize();
            if (file.startsWith(dataDir().resolve("files")) && Files.isRegularFile(file)) {
                content = Files.readAllBytes(file);
            }
        }
        return content;
    }

    /** The URL paths of the uploaded and seed files in a folder (e.g. "/guide/"), in name order. */
    public List<String> filesUnder(String dir) throws IOException {
        TreeSet<String> paths = new TreeSet<>();
        for (String path : files.keySet()) {
            if (path.startsWith(dir) && path.indexOf('/', dir.length()) < 0) paths.add(path);
        }
        Path folder = dataDir().resolve("files").resolve(dir.replaceFirst("^/+", ""));
        if (Files.isDirectory(folder)) {
            try (DirectoryStream<Path> entries = Files.newDirectoryStream(folder)) {
                for (Path entry : entries) {
                    if (Files.isRegularFile(entry)) paths.add(dir + entry.getFileName());
                }
            }
        }
        return new ArrayList<>(paths);
    }

    private void serveFile(HttpExchange exchange, String path) throws IOException {
        byte[] content = file(path);
        if (content == null) {
            send(exchange, 404, "text/plain", new byte[0]);
        } else {
            send(exchange, 200, path.endsWith(".png") ? "image/png" : "application/octet-stream", content);
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
