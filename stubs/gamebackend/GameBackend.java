// Stand-in for the game's backend, which is not part of this project: a small HTTP server on 127.0.0.1
// that answers payment, status and withdraw from what it is sent. Nothing is ever paid here.
package gamebackend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Binds an HTTP server to a free loopback port, which baseUrl reports, and serves three JSON
 * endpoints. /payment reads the paymentConfig object, rejects amounts below 1, stores the config
 * in a shared map under its merchantTransactionId, and answers with the config's Base64 text and a
 * SHA-256 hex checksum ending in ###1. /status reads a form body, looks up transactionId in that
 * map and reports a found one as PAYMENT_PENDING. /withdraw only checks three fields and echoes a
 * pending message.
 */
public class GameBackend {
    private static final String SALT_KEY = "stand-in-salt-key";
    private final Map<String, JsonObject> transactions = new ConcurrentHashMap<>();
    private final HttpServer server;

    public GameBackend() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/payment", this::payment);
        server.createContext("/status", this::status);
        server.createContext("/withdraw", this::withdraw);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void payment(HttpExchange exchange) throws IOException {
        JsonObject config = JsonParser.parseString(body(exchange)).getAsJsonObject().getAsJsonObject("paymentConfig");
        if (config.get("amount").getAsInt() < 1) {
            send(exchange, 400, "{\"message\":\"The amount must be at least 1.\"}");
            return;
        }
        transactions.put(config.get("merchantTransactionId").getAsString(), config);
        String encoded = Base64.getEncoder().encodeToString(config.toString().getBytes(StandardCharsets.UTF_8));
        JsonObject answer = new JsonObject();
        answer.addProperty("encoded", encoded);
        answer.addProperty("finalXHeader", sha256(encoded + "/pg/v1/pay" + SALT_KEY) + "###1");
        send(exchange, 200, answer.toString());
    }

    private void status(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body(exchange).split("&")) {
            String[] keyValue = pair.split("=", 2);
            form.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
                    keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
        }
        JsonObject config = transactions.get(form.get("transactionId"));
        if (config == null) {
            send(exchange, 404, "{\"message\":\"Unknown transaction.\"}");
            return;
        }
        JsonObject transaction = new JsonObject();
        transaction.add("amount", config.get("amount"));
        transaction.add("merchantId", config.get("merchantId"));
        transaction.add("merchantTransactionId", config.get("merchantTransactionId"));
        transaction.addProperty("status", "PAYMENT_PENDING");
        JsonObject data = new JsonObject();
        data.addProperty("user", form.get("userId"));
        data.add("transaction", transaction);
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        send(exchange, 200, answer.toString());
    }

    private void withdraw(HttpExchange exchange) throws IOException {
        JsonObject request = JsonParser.parseString(body(exchange)).getAsJsonObject();
        for (String field : new String[] {"userId", "amount", "accountNumber"}) {
            if (!request.has(field) || request.get(field).getAsString().isEmpty()) {
                send(exchange, 400, "{\"message\":\"" + field + " is missing.\"}");
                return;
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "Withdrawal of " + request.get("amount").getAsString() + " to account "
                + request.get("accountNumber").getAsString() + " is pending.");
        send(exchange, 200, answer.toString());
    }

    private static String body(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
