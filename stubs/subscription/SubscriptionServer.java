// Stand-in for the subscription server that MainActivity.checkSubscription asks for a device's state
// (the real server can't be had). It answers from its own records, kept in memory; main() starts it
// with no device subscribed.
package subscription;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Answers GET /subscription?uuid=DEVICE&version=VERSION on the loopback address with 200 and the
 * JSON {"code":"CODE"}, CODE being the device's record. A device without a record gets one holding
 * NOT_SUBSCRIBED. The app counts "10" and "11" as subscribed and any other code as not. A query
 * without uuid gets 400, another method 405, both without a body.
 */
public final class SubscriptionServer {
    public static final String NOT_SUBSCRIBED = "0";

    private final Map<String, String> records;
    private final HttpServer server;

    /** records maps device uuid to code; port 0 takes a free port. */
    public SubscriptionServer(int port, Map<String, String> records) throws IOException {
        this.records = new ConcurrentHashMap<>(records);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/subscription", this::answer);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The records as they stand, read-only: a device that has asked has one. */
    public Map<String, String> records() {
        return Collections.unmodifiableMap(records);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String uuid = query(exchange.getRequestURI().getRawQuery()).get("uuid");
        if (!"GET".equals(exchange.getRequestMethod())) {
            exchange.sendResponseHeaders(405, -1);
        } else if (uuid == null || uuid.isEmpty()) {
            exchange.sendResponseHeaders(400, -1);
        } else {
            String code = records.computeIfAbsent(uuid, device -> NOT_SUBSCRIBED);
            byte[] body = ("{\"code\":\"" + code + "\"}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> params = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(name, StandardCharsets.UTF_8),
                        URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    /** Usage: SubscriptionServer [port] (default 8089). Runs until the process is stopped. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        SubscriptionServer server = new SubscriptionServer(port, Collections.emptyMap());
        server.start();
        System.out.println("subscription stand-in: http://localhost:" + server.port() + "/subscription?uuid=");
    }
}
