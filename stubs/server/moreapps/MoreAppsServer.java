// Stand-in for the more-apps server that the app calls on http://moreapps.example/webix/, for runs and
// tests on this machine: the app's HTTP reaches it as its proxy (http.proxyHost/http.proxyPort).
// It answers splash_7/<id> with apps.json beside it, serves images/<file> from images/ there,
// and records and logs each registration. Run: java stubs/server/moreapps/MoreAppsServer.java [port]
package moreapps;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MoreAppsServer {
    static final Path DIR = Paths.get("stubs", "server");
    /** Each request as "METHOD path", in order. */
    public static final List<String> requests = new CopyOnWriteArrayList<>();
    /** The body of each registration received. */
    public static final List<String> registrations = new CopyOnWriteArrayList<>();
    private static HttpServer server;

    /** Starts the server on the port unless it runs already. */
    public static synchronized void start(int port) throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/", MoreAppsServer::handle);
            server.start();
            System.out.println("more-apps server on 127.0.0.1:" + port);
        }
    }

    static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        requests.add(exchange.getRequestMethod() + " " + path);
        int status = 200;
        String type = "application/json";
        byte[] answer;
        Path image = DIR.resolve("images" + path.substring(path.lastIndexOf('/')));
        if (path.startsWith("/webix/splash_7/")) {
            answer = Files.readAllBytes(DIR.resolve("apps.json"));
        } else if (path.startsWith("/webix/images/") && Files.isRegularFile(image)) {
            answer = Files.readAllBytes(image);
            type = "image/png";
        } else if (path.equals("/webix/register") && exchange.getRequestMethod().equals("POST")) {
            registrations.add(body);
            System.out.println("more-apps server: registered " + body);
            answer = "{\"status\":\"registered\"}".getBytes(StandardCharsets.UTF_8);
        } else {
            status = 404;
            answer = "{\"error\":\"not found\"}".getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("http.proxyPort", 18089));
    }
}
