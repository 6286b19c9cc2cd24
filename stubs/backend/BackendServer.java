package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's backend server, which can't be had: a small JDK HTTP server that answers
 * the app's form posts (field "params", JSON) from the request and a data file of schools and
 * accounts, in the shape the app parses ({state, meg, result}).
 * <ul>
 * <li>POST /sites {code}: the school's SiteName, SiteUrl (this server's /s/{code}/) and Logo, or an
 * empty list; POST /version and /s/{code}/version: the data file's versions.</li>
 * <li>POST /s/{code}/logina and /loginJxn {account, passwd, type}: Login {type, user_id}, or state 0
 * with a message.</li>
 * <li>POST /s/{code}/mobileModelAdd, studentLocationAdd, locationStateAdd, huaweiPush: kept, state 1;
 * GET on the same path lists what was kept.</li>
 * <li>GET /logo.png: the placeholder logo.</li>
 * </ul>
 * Start: mvn -q compile exec:java -Dexec.mainClass=backend.BackendServer [-Dexec.args="port [data file]"]
 */
public class BackendServer {
    private static final List<String> KEPT = List.of("mobileModelAdd", "studentLocationAdd", "locationStateAdd", "huaweiPush");

    private final HttpServer server;
    private final JsonObject data;
    private final Map<String, List<JsonObject>> received = new ConcurrentHashMap<>();

    /**
     * @param port 0 for a free port
     */
    public BackendServer(int port, Path dataFile) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path dataFile = Paths.get(args.length > 1 ? args[1] : "stubs/backend/data.json");
        System.out.println("backend at " + new BackendServer(port, dataFile).baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /**
     * The params kept for one endpoint, oldest first.
     */
    public List<JsonObject> received(String endpoint) {
        return new ArrayList<>(received.getOrDefault(endpoint, Collections.emptyList()));
    }

    public void clearReceived() {
        received.clear();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().substring(1).split("/");
        String endpoint = path[path.length - 1];
        JsonObject school = path.length == 3 && path[0].equals("s") ? findSchool(path[1]) : null;
        if (path.length == 1 && endpoint.equals("logo.png")) {
            send(exchange, 200, "image/png", Files.readAllBytes(Paths.get("src/main/res/drawable/logo.png")));
        } else if (!exchange.getRequestMethod().equals("POST")) {
            if (school != null && KEPT.contains(endpoint)) {
                sendJson(exchange, new Gson().toJsonTree(received(endpoint)));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } else if (endpoint.equals("version") && (path.length == 1 || school != null)) {
            sendJson(exchange, answer(1, "", data.get("versions")));
        } else if (path.length == 1 && endpoint.equals("sites")) {
            sendJson(exchange, answer(1, "", sites(readParams(exchange))));
        } else if (school != null && (endpoint.equals("logina") || endpoint.equals("loginJxn"))) {
            sendJson(exchange, login(school, readParams(exchange)));
        } else if (school != null && KEPT.contains(endpoint)) {
            received.computeIfAbsent(endpoint, k -> Collections.synchronizedList(new ArrayList<>())).add(readParams(exchange));
            sendJson(exchange, answer(1, "提交成功", null));
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonArray sites(JsonObject params) {
        JsonArray result = new JsonArray();
        JsonObject school = findSchool(string(params, "code"));
        if (school != null) {
            JsonObject site = new JsonObject();
            site.addProperty("SiteName", school.get("name").getAsString());
            site.addProperty("SiteUrl", baseUrl() + "s/" + school.get("code").getAsString() + "/");
            site.addProperty("Logo", baseUrl() + "logo.png");
            result.add(site);
        }
        return result;
    }

    private JsonObject login(JsonObject school, JsonObject params) {
        for (JsonElement element : school.getAsJsonArray("accounts")) {
            JsonObject account = element.getAsJsonObject();
            if (account.get("account").getAsString().equals(string(params, "account"))) {
                if (!account.get("passwd").getAsString().equals(string(params, "passwd"))) {
                    return answer(0, "密码错误！", null);
                }
                JsonObject login = new JsonObject();
                login.add("type", account.get("type"));
                login.add("user_id", account.get("user_id"));
                return answer(1, "登录成功", login);
            }
        }
        return answer(0, "账号不存在！", null);
    }

    private JsonObject findSchool(String code) {
        for (JsonElement element : data.getAsJsonArray("schools")) {
            if (element.getAsJsonObject().get("code").getAsString().equals(code)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static String string(JsonObject params, String key) {
        return params.has(key) && !params.get(key).isJsonNull() ? params.get(key).getAsString() : null;
    }

    private static JsonObject readParams(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String field : body.split("&")) {
            if (field.startsWith("params=")) {
                String params = URLDecoder.decode(field.substring("params=".length()), "UTF-8");
                JsonElement json = params.isEmpty() ? null : JsonParser.parseString(params);
                return json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
            }
        }
        return new JsonObject();
    }

    private static JsonObject answer(int state, String meg, JsonElement result) {
        JsonObject answer = new JsonObject();
        answer.addProperty("state", state);
        answer.addProperty("meg", meg);
        answer.add("result", result);
        return answer;
    }

    private static void sendJson(HttpExchange exchange, JsonElement json) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
