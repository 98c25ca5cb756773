package world.revl.revl.playlists;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import world.revl.revl.AppDriver;

/** Reads (and seeds) what the REVL API stand-in stores, as a seeded user. */
final class StandIn {

    private StandIn() {
    }

    static String get(AppDriver app, String email, String path) {
        return call(app, email, "GET", path, null);
    }

    static String call(AppDriver app, String email, String method, String path, String json) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(app.server.getBaseUrl() + "/" + path).openConnection();
            connection.setRequestMethod(method);
            connection.setRequestProperty("Authorization", "Token " + app.server.tokenFor(email));
            if (json != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(json.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                in.transferTo(body);
                in.close();
            }
            return code + " " + body.toString(StandardCharsets.UTF_8.name());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
