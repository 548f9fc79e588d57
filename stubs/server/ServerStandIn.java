// Stand-in for the owner's REST server, which cannot be had here. It does that server's work for
// one account read from a JSON file (see stubs/account.json): it verifies the app's keys, answers
// the account's profile, keywords and patterns, stores the SMS the app posts and serves the logo.
// It listens on the loopback address only and prints each request it handles.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ServerStandIn {
    private static final List<String> PROFILE_FIELDS = List.of("company_name", "profile_html", "keywords",
            "include_keywords", "exclude_keywords", "amount_patterns", "trx_patterns", "phone_patterns", "ref_patterns");

    private final JsonObject account;
    private final byte[] logo;
    private final HttpServer server;
    private final Set<String> trxIds = ConcurrentHashMap.newKeySet();
    // Every SMS stored, in the order it arrived.
    public final List<JsonObject> received = new CopyOnWriteArrayList<>();

    // Port 0 takes any free port.
    public ServerStandIn(int port, Path accountFile) throws IOException {
        account = JsonParser.parseString(Files.readString(accountFile)).getAsJsonObject();
        logo = Files.readAllBytes(accountFile.resolveSibling(account.get("logo_file").getAsString()));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/verify", this::verify);
        server.createContext("/api/sms/sync", this::sync);
        server.createContext("/logo.png", exchange -> send(exchange, 200, "image/png", logo, "logo"));
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private boolean authorized(String apiKey, String apiSecret) {
        return account.get("bearer_token").getAsString().equals(apiKey) && account.get("api_secret").getAsString().equals(apiSecret);
    }

    private void verify(HttpExchange exchange) throws IOException {
        JsonObject request = read(exchange);
        String apiKey = text(request, "api_key");
        String apiSecret = text(request, "api_secret");
        JsonObject answer = new JsonObject();
        if (apiKey.isEmpty() || apiSecret.isEmpty()) {
            answer.addProperty("success", false);
            answer.addProperty("is_already_set", true);
            answer.addProperty("message", "This account already has keys; send them to connect.");
        } else if (!authorized(apiKey, apiSecret)) {
            unauthorized(exchange);
            return;
        } else {
            answer.addProperty("success", true);
            answer.addProperty("message", "Connected");
            for (String field : PROFILE_FIELDS) {
                answer.add(field, account.get(field));
            }
            answer.addProperty("logo_url", "http://" + exchange.getRequestHeaders().getFirst("Host") + "/logo.png");
        }
        json(exchange, 200, answer);
    }

    private void sync(HttpExchange exchange) throws IOException {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        String apiKey = authorization != null && authorization.startsWith("Bearer ") ? authorization.substring(7) : "";
        if (!authorized(apiKey, exchange.getRequestHeaders().getFirst("X-Api-Secret"))) {
            unauthorized(exchange);
            return;
        }
        JsonObject sms = read(exchange);
        String trxId = text(sms, "trx_id");
        boolean isNew = trxId.isEmpty() || trxIds.add(trxId);
        JsonObject answer = new JsonObject();
        answer.addProperty("success", isNew);
        if (isNew) {
            received.add(sms);
            answer.addProperty("status", "SUCCESS");
            answer.addProperty("message", "Stored");
        } else {
            answer.addProperty("status", "DUPLICATE");
            answer.addProperty("message", "Transaction " + trxId + " is already stored");
        }
        json(exchange, 200, answer);
    }

    private static String text(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonObject read(HttpExchange exchange) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            JsonElement body = JsonParser.parseReader(reader);
            return body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        }
    }

    private static void unauthorized(HttpExchange exchange) throws IOException {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", false);
        answer.addProperty("message", "Invalid bearer token or API secret");
        json(exchange, 401, answer);
    }

    private static void json(HttpExchange exchange, int code, JsonObject answer) throws IOException {
        String body = answer.toString();
        send(exchange, code, "application/json", body.getBytes(StandardCharsets.UTF_8), body);
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body, String shown) throws IOException {
        System.out.println("[server] " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + code + " " + shown);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    // Arguments: the port, then the account file (stubs/account.json when left out).
    public static void main(String[] args) throws IOException {
        ServerStandIn standIn = new ServerStandIn(Integer.parseInt(args[0]), Path.of(args.length > 1 ? args[1] : "stubs/account.json"));
        System.out.println("[server] listening on " + standIn.baseUrl());
    }
}
