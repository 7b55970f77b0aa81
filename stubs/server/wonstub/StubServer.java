// Stand-in of the WON app's backend server, for tests and the start command: a small HTTP server on
// 127.0.0.1 that answers every /system/api... call the app makes (see server-contract.md) from the
// in-memory state in Backend, serves the images the app loads, and a payment-gateway stand-in page.
// Run: java -cp <gson.jar>:<classes> wonstub.StubServer <port>
package wonstub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

public final class StubServer {
    static final Set<String> APIS = Set.of("apilogin", "apiregister", "apiwallet", "apinotification",
            "apinavigations", "apitransferwon", "apitopup", "apibuywon", "apideposit", "apiprofithistory",
            "apireferrals", "apiclaimincentive", "apimerchants", "apigenealogy", "apiprofile");

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    private final List<String> log = new ArrayList<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final Backend backend;

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        backend = new Backend("http://127.0.0.1:" + http.getAddress().getPort(), this::log);
        int i = 0;
        for (String path : backend.imagePaths()) images.put(path, png(Color.getHSBColor(i++ * 0.13f, 0.5f, 0.85f)));
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public List<String> log() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    void log(String line) {
        synchronized (log) {
            log.add(line);
        }
        System.out.println("[wonstub] " + line);
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer server = start(Integer.parseInt(args[0]));
        System.out.println("WON stub server listening on http://127.0.0.1:" + server.port());
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if (path.startsWith("/system/") && APIS.contains(path.substring(8))) {
                String api = path.substring(8);
                Map<String, String> form = parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                log(method + " " + path + (form.containsKey("task") ? " task=" + form.get("task") : "") + (form.containsKey("user_id") ? " user_id=" + form.get("user_id") : ""));
                Map<String, Object> reply;
                if (!method.equals("POST")) {
                    reply = Backend.fail("Use POST.");
                } else {
                    try {
                        reply = backend.call(api, form);
                    } catch (RuntimeException e) {
                        log("error in " + api + ": " + e);
                        reply = Backend.fail("Server error: " + e.getMessage());
                    }
                }
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
            } else if (method.equals("GET") && images.containsKey(path)) {
                send(ex, 200, "image/png", images.get(path));
            } else if (method.equals("GET") && path.startsWith("/gateway/") && backend.gatewayPage(path.substring(9)) != null) {
                send(ex, 200, "text/html; charset=utf-8", backend.gatewayPage(path.substring(9)).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    private static byte[] png(Color color) {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 48; y++) for (int x = 0; x < 48; x++) image.setRGB(x, y, color.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
