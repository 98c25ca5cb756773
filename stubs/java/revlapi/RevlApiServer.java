package revlapi;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the REVL backend: a small HTTP server on 127.0.0.1 that keeps its state in memory,
 * seeded from a JSON data file, and answers the REST calls of REVLApiInterface (under /api/) and
 * the Spotify top-artists call of SpotifyApiInterface (under /spotify/v1/).
 *
 * The data file is the system property "revlapi.data" when set, else stubs/revlapi/data.json
 * relative to the working directory.
 */
public class RevlApiServer {

    public static final String DATA_PROPERTY = "revlapi.data";
    public static final String DEFAULT_DATA_FILE = "stubs/revlapi/data.json";

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer server;
    private final ExecutorService executor;
    private final RevlStore store;

    private RevlApiServer(HttpServer server, ExecutorService executor, RevlStore store) {
        this.server = server;
        this.executor = executor;
        this.store = store;
    }

    /** Starts the server on 127.0.0.1; port 0 picks a free port. */
    public static RevlApiServer start(int port) {
        return start(port, null);
    }

    /** Starts the server on 127.0.0.1 with the given data file (null = property or default). */
    public static RevlApiServer start(int port, String dataFile) {
        try {
            return open(port, dataFile);
        } catch (IOException error) {
            throw new UncheckedIOException(error);
        }
    }

    private static RevlApiServer open(int port, String dataFile) throws IOException {
        File file = findDataFile(dataFile);
        RevlStore store = RevlStore.load(file);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "revlapi");
            thread.setDaemon(true);
            return thread;
        });
        RevlApiServer api = new RevlApiServer(server, executor, store);
        server.createContext("/", api.new Handler());
        server.setExecutor(executor);
        server.start();
        return api;
    }

    static File findDataFile(String dataFile) throws IOException {
        String path = dataFile != null ? dataFile : System.getProperty(DATA_PROPERTY, DEFAULT_DATA_FILE);
        File file = new File(path);
        if (!file.isFile()) {
            // Tests may run from a module subdirectory: look upwards for the same relative path.
            File dir = new File(System.getProperty("user.dir")).getAbsoluteFile();
            while (dir != null && !file.isFile()) {
                file = new File(dir, path);
                dir = dir.getParentFile();
            }
        }
        if (!file.isFile()) {
            throw new IOException("REVL API data file not found: " + path);
        }
        return file;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The value for the app's "ApiHostUrl" setting (no trailing slash). */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/api";
    }

    /** The base URL SpotifyService must use (its setBaseUrl appends the slash). */
    public String getSpotifyBaseUrl() {
        // Spotify's Web API is served over HTTPS from its own host, while this base is plain HTTP
        // on the loopback address, and only the top-artists path under it answers.
        return "http://127.0.0.1:" + getPort() + "/spotify/v1";
    }

    /** A token every seeded user can be reached with, e.g. for tests that skip login. */
    public String tokenFor(String email) {
        synchronized (store) {
            return store.issueToken(email);
        }
    }

    /** Revokes a session token: later calls with it get 403 {"force_logout": true}. */
    public void revokeToken(String token) {
        synchronized (store) {
            store.revoke(token);
        }
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8000;
        String data = args.length > 1 ? args[1] : null;
        RevlApiServer api = start(port, data);
        System.out.println("REVL API stand-in listening on " + api.getBaseUrl()
                + " (Spotify: " + api.getSpotifyBaseUrl() + ")");
    }

    // region HTTP

    /** One parsed request. */
    static class Req {
        String method;
        String path;
        List<String> seg = new ArrayList<>();
        Map<String, String> query = new LinkedHashMap<>();
        byte[] raw;
        String contentType;
        String authorization;
        String host;
        Object body;

        String q(String key) {
            return query.get(key);
        }

        boolean has(String key) {
            return query.containsKey(key);
        }

        String seg(int index) {
            return index < seg.size() ? seg.get(index) : null;
        }

        /** http://host:port/ as the client reached this server, for absolute image URLs. */
        String origin() {
            return "http://" + (host != null ? host : "127.0.0.1") + "/";
        }
    }

    /** One response: a JSON body or raw bytes. */
    static class Resp {
        final int code;
        final Object json;
        final byte[] bytes;
        final String contentType;

        Resp(int code, Object json) {
            this(code, json, null, null);
        }

        Resp(int code, Object json, byte[] bytes, String contentType) {
            this.code = code;
            this.json = json;
            this.bytes = bytes;
            this.contentType = contentType;
        }
    }

    /** Thrown by handlers for a 4xx answer with {"error": message}. */
    static class ApiError extends RuntimeException {
        final int code;
        final Map<String, Object> body;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
            this.body = new LinkedHashMap<>();
            this.body.put("error", message);
        }

        ApiError(int code, Map<String, Object> body) {
            super(String.valueOf(body));
            this.code = code;
            this.body = body;
        }
    }

    private class Handler implements HttpHandler {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            Resp resp;
            try {
                Req req = parse(exchange);
                synchronized (store) {
                    resp = store.handle(req);
                }
            } catch (ApiError error) {
                resp = new Resp(error.code, error.body);
            } catch (RuntimeException error) {
                error.printStackTrace();
                Map<String, Object> body = new LinkedHashMap<>();
                body.put("error", "Server error: " + error);
                resp = new Resp(500, body);
            }
            send(exchange, resp);
        }
    }

    private static Req parse(HttpExchange exchange) throws IOException {
        Req req = new Req();
        req.method = exchange.getRequestMethod().toUpperCase();
        req.path = exchange.getRequestURI().getRawPath();
        for (String part : req.path.split("/")) {
            if (part.length() > 0) {
                req.seg.add(decode(part));
            }
        }
        String rawQuery = exchange.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                if (pair.length() == 0) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String key = decode(eq >= 0 ? pair.substring(0, eq) : pair);
                String value = eq >= 0 ? decode(pair.substring(eq + 1)) : "";
                // The first value of a repeated name wins.
                if (!req.query.containsKey(key)) {
                    req.query.put(key, value);
                }
            }
        }
        req.contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        req.authorization = exchange.getRequestHeaders().getFirst("Authorization");
        req.host = exchange.getRequestHeaders().getFirst("Host");
        req.raw = readAll(exchange.getRequestBody());
        if (req.raw.length > 0 && !isBinary(req.contentType)) {
            String text = new String(req.raw, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{") || text.startsWith("[")) {
                try {
                    req.body = RevlStore.toJava(new JsonParser().parse(text));
                } catch (RuntimeException error) {
                    throw new ApiError(400, "Malformed JSON body.");
                }
            }
        }
        return req;
    }

    private static boolean isBinary(String contentType) {
        return contentType != null && (contentType.startsWith("application/octet-stream")
                || contentType.startsWith("multipart/") || contentType.startsWith("image/"));
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (Exception error) {
            return text;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) > 0) {
            out.write(buffer, 0, count);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, Resp resp) throws IOException {
        byte[] bytes;
        String contentType;
        if (resp.bytes != null) {
            bytes = resp.bytes;
            contentType = resp.contentType;
        } else {
            bytes = GSON.toJson(resp.json != null ? resp.json : new LinkedHashMap<>()).getBytes(StandardCharsets.UTF_8);
            contentType = "application/json; charset=utf-8";
        }
        exchange.getResponseHeaders().set("Content-Type", contentType);
        boolean head = "HEAD".equalsIgnoreCase(exchange.getRequestMethod());
        exchange.sendResponseHeaders(resp.code, head ? -1 : bytes.length);
        if (!head) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }

    // endregion
}
