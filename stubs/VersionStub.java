/*
 * Stand-in for the version-check server (version.check.url in app.properties): not the real
 * service, a small local server for development and tests.
 *
 *   java stubs/VersionStub.java <port> [newest-version]
 *
 * Listens on 127.0.0.1:<port>. For every POST it reads the form the client posts
 * (IP, AppId, InternalVersion, Version; ISO-8859-1 URL-encoded) and answers, as plain text, the
 * newer of the posted Version and the newest version it was started with (none: the posted one).
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class VersionStub {

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        String newest = args.length > 1 ? args[1] : null;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> handle(exchange, newest));
        server.start();
        System.out.println("VersionStub on http://127.0.0.1:" + server.getAddress().getPort()
                + "/ (newest version: " + (newest == null ? "the posted one" : newest) + ")");
    }

    static void handle(HttpExchange exchange, String newest) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.ISO_8859_1));
        }
        String posted = form.get("Version");
        System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + form);
        if (!"POST".equals(exchange.getRequestMethod()) || posted == null) {
            reply(exchange, 400, "Version em falta\n");
            return;
        }
        reply(exchange, 200, (newest != null && compare(newest, posted) > 0 ? newest : posted) + "\n");
    }

    /** Compares dotted versions part by part, numerically where both parts are numbers. */
    static int compare(String a, String b) {
        String[] pa = a.split("\\."), pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            String x = i < pa.length ? pa[i] : "0", y = i < pb.length ? pb[i] : "0";
            int c = x.matches("\\d+") && y.matches("\\d+") ? Long.compare(Long.parseLong(x), Long.parseLong(y)) : x.compareTo(y);
            if (c != 0)
                return c;
        }
        return 0;
    }

    static void reply(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.ISO_8859_1);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=ISO-8859-1");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }
}
