package stubs.adconfig;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Stand-in for the ad-config service SplashActivity posts to. A POST carrying the form field
 * "packagename" is answered with {"success":1,"data":[CONFIG]}, where CONFIG is the JSON object in
 * the file given to the constructor (read on every request); without the field the answer is
 * 400 {"success":0}.
 */
public class AdConfigServer {

    static final String PATH = "/appmanage/adserviceapi.php";

    private final String configPath;
    private final HttpServer server;

    /** port 0 picks a free port; the server listens on 127.0.0.1 only. */
    public AdConfigServer(String configPath, int port) throws IOException {
        this.configPath = configPath;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(PATH, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The full URL to post to. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    private void answer(HttpExchange exchange) throws IOException {
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        String packageName = null;
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8).equals("packagename")) {
                packageName = URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        int status;
        String json;
        if (packageName == null || packageName.isEmpty()) {
            status = 400;
            json = "{\"success\":0}";
        } else {
            status = 200;
            String config = new String(Files.readAllBytes(Paths.get(configPath)), StandardCharsets.UTF_8).trim();
            json = "{\"success\":1,\"data\":[" + config + "]}";
        }
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
