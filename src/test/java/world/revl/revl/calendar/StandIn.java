package world.revl.revl.calendar;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import world.revl.revl.AppDriver;

/** Reads and sets up what the REVL API stand-in stores, as another signed-in client would. */
final class StandIn {

    private StandIn() {
    }

    static String get(AppDriver app, String token, String path) {
        return call(app, token, "GET", path, null);
    }

    static String post(AppDriver app, String token, String path, String json) {
        return call(app, token, "POST", path, json);
    }

    private static String call(AppDriver app, String token, String method, String path, String json) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(app.server.getBaseUrl() + "/" + path).openConnection();
            connection.setRequestMethod(method);
            connection.setRequestProperty("Authorization", "Token " + token);
            if (json != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(json.getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            try (InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                String body = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
                if (status >= 400) {
                    throw new AssertionError(method + " " + path + " answered " + status + ": " + body);
                }
                return body;
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
