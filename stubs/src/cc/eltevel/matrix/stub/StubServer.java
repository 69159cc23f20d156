/*
 * Stand-in for the Matrix platform backend, which is not rebuilt here: the real server commands
 * other machines (IoT gateways, Modbus buses, meters and storage). This small HTTP server answers
 * every endpoint of the app's Retrofit services (data/api) from a project world held in memory,
 * seeded from one JSON file (stubs/seed.json), and applies the writes the app sends to it. Sign-in
 * stands in for WeChat too: any non-blank code gets a fresh token.
 *
 * Run alone: java ... cc.eltevel.matrix.stub.StubServer <port> [seed file]. In tests:
 * StubServer.start(0, path) or StubServer.shared(). Every reply is {success, data, message};
 * refused input is HTTP 200 with success false, a call without a valid token HTTP 401.
 */
package cc.eltevel.matrix.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {

    public static final Path DEFAULT_SEED = Paths.get("stubs", "seed.json");
    /** The app's setting that names the server (RetrofitClient.BASE_URL_PROPERTY). */
    public static final String BASE_URL_PROPERTY = "matrix.baseUrl";

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static StubServer shared;

    private final HttpServer http;
    private final ExecutorService executor;
    private final Store store;
    private final Router router = new Router();

    private StubServer(int port, Store store) throws IOException {
        this.store = store;
        routes(router);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "matrix-stub");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::exchange);
        http.start();
    }

    /** Each domain registers its own routes; a new domain adds one line here. */
    private static void routes(Router r) {
        AuthRoutes.register(r);
        SpaceRoutes.register(r);
        ModbusRoutes.register(r);
        DashboardRoutes.register(r);
        EnergyRoutes.register(r);
        ProductRoutes.register(r);
    }

    /** Starts a server on 127.0.0.1:[port] (0: any free port) seeded from [seed]. */
    public static StubServer start(int port, Path seed) throws IOException {
        return new StubServer(port, new Store(Store.readSeed(seed)));
    }

    /** Starts a server seeded from stubs/seed.json (tests run from the project root). */
    public static StubServer start(int port) throws IOException {
        return start(port, DEFAULT_SEED);
    }

    /**
     * One server for the whole test run, started on first use on a free port from the default seed,
     * with matrix.baseUrl pointed at it (the app reads that setting once). Call [Store.reset] through
     * [store] to give a test the seed's data back.
     */
    public static synchronized StubServer shared() throws IOException {
        if (shared == null) {
            shared = start(0);
            System.setProperty(BASE_URL_PROPERTY, shared.baseUrl());
        }
        return shared;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: StubServer <port> [seed.json]");
            System.exit(2);
        }
        StubServer s = start(Integer.parseInt(args[0]), args.length > 1 ? Paths.get(args[1]) : DEFAULT_SEED);
        System.out.println("Matrix stand-in backend on " + s.baseUrl() + " (Ctrl-C stops it)");
        Thread.currentThread().join();
    }

    // -- HTTP --

    private void exchange(HttpExchange ex) throws IOException {
        int status = 200;
        JsonObject reply;
        try {
            String method = ex.getRequestMethod();
            String raw = ex.getRequestURI().getRawPath().replaceAll("^/+|/+$", "");
            String[] segments = raw.split("/");
            for (int i = 0; i < segments.length; i++) segments[i] = URLDecoder.decode(segments[i], StandardCharsets.UTF_8);
            boolean[] otherMethod = {false};
            Router.Match m = router.match(method, segments, otherMethod);
            if (m == null) {
                status = otherMethod[0] ? 405 : 404;
                reply = failure(otherMethod[0] ? "不支持的请求方法: " + method : "接口不存在: /" + raw);
            } else {
                String userId = store.tokens.get(bearer(ex));
                if (userId == null && !m.route().open()) {
                    status = 401;
                    reply = failure("未登录或登录已过期");
                } else {
                    Call call = new Call(method, m.params(), query(ex.getRequestURI().getRawQuery()), body(ex), userId, store);
                    JsonElement data;
                    synchronized (store) {
                        data = m.route().handler().handle(call);
                    }
                    reply = new JsonObject();
                    reply.addProperty("success", true);
                    reply.add("data", data);
                }
            }
        } catch (Fail f) {
            reply = failure(f.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            reply = failure("服务器内部错误: " + e);
        }
        byte[] bytes = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject failure(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("message", message);
        return o;
    }

    private static String bearer(HttpExchange ex) {
        String h = ex.getRequestHeaders().getFirst("Authorization");
        return h != null && h.startsWith("Bearer ") ? h.substring(7).trim() : "";
    }

    private static Map<String, List<String>> query(String raw) {
        Map<String, List<String>> q = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
            q.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
        return q;
    }

    private static JsonElement body(HttpExchange ex) throws IOException {
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (text.isBlank()) return null;
        try {
            return JsonParser.parseString(text);
        } catch (JsonSyntaxException e) {
            throw new Fail("请求体不是有效的 JSON");
        }
    }
}
