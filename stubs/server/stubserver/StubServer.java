// Stand-in for the app's HTTP API and push server; answers from a JSON data file (users, systems, device types,
// transmissions, banners, version) and serves files from the "files" folder next to it.
package stubserver;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;

public class StubServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final JsonObject data;
    private final Path filesDir;
    private final HttpServer http;
    private final ExecutorService httpPool;
    private final PushServer push;

    private StubServer(int httpPort, int pushPort, Path dataFile) throws IOException {
        data = JsonParser.parseString(Files.readString(dataFile, StandardCharsets.UTF_8)).getAsJsonObject();
        filesDir = dataFile.toAbsolutePath().getParent().resolve("files");
        push = new PushServer(pushPort);
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), httpPort), 0);
        } catch (IOException e) {
            push.stop();
            throw e;
        }
        httpPool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "http"); t.setDaemon(true); return t; });
        http.setExecutor(httpPool);
        http.createContext("/", this::handle);
        http.start();
    }

    public static StubServer start(int httpPort, int pushPort, Path dataFile) throws IOException {
        return new StubServer(httpPort, pushPort, dataFile);
    }

    public int httpPort() { return http.getAddress().getPort(); }
    public int pushPort() { return push.port(); }
    public String baseUrl() { return "http://127.0.0.1:" + httpPort(); }
    public void dropPushConnections() { push.dropConnections(); }

    public void stop() {
        http.stop(0);
        httpPool.shutdownNow();
        push.stop();
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 2) {
            System.err.println("usage: StubServer <httpPort> <pushPort> [dataFile]");
            System.exit(2);
        }
        Path dataFile = Paths.get(args.length > 2 ? args[2] : "stubs/server/data.json");
        StubServer s = start(Integer.parseInt(args[0]), Integer.parseInt(args[1]), dataFile);
        System.out.println("stub server: http 127.0.0.1:" + s.httpPort() + " push 127.0.0.1:" + s.pushPort());
        Thread.currentThread().join();
    }

    // ---- HTTP ----

    /** A request that ends with a ResultBean refusal. */
    private static class Refusal extends Exception {
        final int code;
        Refusal(int code, String msg) { super(msg); this.code = code; }
    }

    private void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        // One request a connection, so that a stopped server refuses the next request at once.
        ex.getResponseHeaders().set("Connection", "close");
        Map<String, String> q = parseForm(ex.getRequestURI().getRawQuery());
        System.out.println("http: " + method + " " + ex.getRequestURI());
        try {
            if (path.startsWith("/files/") && method.equals("GET")) {
                serveFile(ex, path.substring("/files/".length()), q.get("point"));
                return;
            }
            JsonElement result;
            String msg = "成功";
            switch (method + " " + path) {
                case "POST /login" -> { result = login(parseForm(readBody(ex))); msg = "登录成功"; }
                case "GET /exit" -> { result = JsonNull.INSTANCE; msg = "退出成功"; }
                case "GET /systype" -> result = systemsOf(user(ex));
                case "GET /deviceType/options" -> result = deviceTypes(intParam(q, "sysTypeCode"));
                case "GET /net/list" -> result = page(data.getAsJsonArray("transmissions"),
                        q.containsKey("pageNumber") ? intParam(q, "pageNumber") : 1,
                        q.containsKey("pageSize") ? intParam(q, "pageSize") : 10);
                case "GET /banner/list" -> result = banners(ex);
                case "GET /version/latest" -> result = version(ex);
                case "POST /push" -> {
                    String topic = q.get("topic");
                    if (topic == null || topic.isEmpty()) throw new Refusal(400, "缺少参数 topic");
                    result = new JsonPrimitive(push.push(topic, readBytes(ex)));
                }
                default -> { sendJson(ex, 404, bean(404, "接口不存在", JsonNull.INSTANCE)); return; }
            }
            sendJson(ex, 200, bean(200, msg, result));
        } catch (Refusal r) {
            sendJson(ex, 200, bean(r.code, r.getMessage(), JsonNull.INSTANCE));
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(ex, 500, bean(500, "服务器错误", JsonNull.INSTANCE));
        }
    }

    private JsonElement login(Map<String, String> form) throws Refusal {
        JsonObject u = find("users", "username", form.getOrDefault("username", ""));
        if (u == null) throw new Refusal(1002, "用户不存在");
        if (!u.get("password").getAsString().equals(form.getOrDefault("password", "")))
            throw new Refusal(1001, "用户名或密码错误");
        JsonObject out = new JsonObject();
        for (String k : List.of("username", "realName", "phone", "sex", "cellphone", "jbfid", "topic", "roleId"))
            out.add(k, u.has(k) ? u.get(k) : JsonNull.INSTANCE);
        return out;
    }

    private JsonObject user(HttpExchange ex) throws Refusal {
        String jbfid = ex.getRequestHeaders().getFirst("jbfid");
        JsonObject u = jbfid == null ? null : find("users", "jbfid", jbfid);
        if (u == null) throw new Refusal(401, "未登录");
        return u;
    }

    private JsonElement systemsOf(JsonObject user) {
        JsonArray out = new JsonArray();
        for (JsonElement code : user.getAsJsonArray("systems")) {
            JsonObject sys = find("systems", "code", code.getAsString());
            if (sys != null) out.add(sys);
        }
        return out;
    }

    private JsonElement deviceTypes(int sysTypeCode) {
        JsonElement list = data.getAsJsonObject("deviceTypes").get(String.valueOf(sysTypeCode));
        return list != null ? list : new JsonArray();
    }

    private static JsonElement page(JsonArray all, int pageNumber, int pageSize) throws Refusal {
        if (pageNumber < 1 || pageSize < 1) throw new Refusal(400, "分页参数错误");
        JsonArray rows = new JsonArray();
        long from = (long) (pageNumber - 1) * pageSize;
        for (long i = from; i < Math.min(all.size(), from + pageSize); i++) rows.add(all.get((int) i));
        JsonObject out = new JsonObject();
        out.add("rows", rows);
        out.addProperty("total", all.size());
        return out;
    }

    private JsonElement banners(HttpExchange ex) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("banners")) {
            JsonObject b = e.getAsJsonObject().deepCopy();
            b.addProperty("img", base(ex) + b.get("img").getAsString());
            out.add(b);
        }
        return out;
    }

    private JsonElement version(HttpExchange ex) {
        JsonObject v = data.getAsJsonObject("version").deepCopy();
        v.addProperty("updateUrl", base(ex) + v.get("updateUrl").getAsString());
        return v;
    }

    /** Base URL as the client reached us (same as baseUrl() for clients using 127.0.0.1). */
    private String base(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return host != null && !host.isEmpty() ? "http://" + host : baseUrl();
    }

    private void serveFile(HttpExchange ex, String name, String point) throws IOException, Refusal {
        Path file = filesDir.resolve(name);
        if (name.isEmpty() || name.contains("/") || name.contains("..") || !Files.isRegularFile(file)) {
            sendJson(ex, 404, bean(404, "文件不存在", JsonNull.INSTANCE));
            return;
        }
        long size = Files.size(file);
        long from = 0;
        if (point != null) {
            try { from = Long.parseLong(point); } catch (NumberFormatException e) { throw new Refusal(400, "参数 point 错误"); }
        }
        from = Math.max(0, Math.min(from, size));
        ex.getResponseHeaders().set("Content-Type", name.endsWith(".png") ? "image/png" : "application/octet-stream");
        long remaining = size - from;
        ex.sendResponseHeaders(200, remaining == 0 ? -1 : remaining);
        // Sent at a phone network's pace, 16 KB a second, so that a download takes a while.
        try (InputStream in = Files.newInputStream(file); OutputStream out = ex.getResponseBody()) {
            in.skipNBytes(from);
            byte[] chunk = new byte[8192];
            for (int n; (n = in.read(chunk)) > 0; ) {
                out.write(chunk, 0, n);
                out.flush();
                Thread.sleep(500);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    // ---- helpers ----

    private JsonObject find(String table, String key, String value) {
        for (JsonElement e : data.getAsJsonArray(table)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && o.get(key).getAsString().equals(value)) return o;
        }
        return null;
    }

    private static int intParam(Map<String, String> q, String name) throws Refusal {
        try {
            return Integer.parseInt(q.get(name));
        } catch (NumberFormatException e) {
            throw new Refusal(400, "参数 " + name + " 缺失或不是数字");
        }
    }

    private static Map<String, String> parseForm(String s) {
        Map<String, String> m = new HashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    private static byte[] readBytes(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            return in.readAllBytes();
        }
    }

    private static String readBody(HttpExchange ex) throws IOException {
        return new String(readBytes(ex), StandardCharsets.UTF_8);
    }

    private static JsonObject bean(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data);
        return o;
    }

    private static void sendJson(HttpExchange ex, int status, JsonObject body) throws IOException {
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
