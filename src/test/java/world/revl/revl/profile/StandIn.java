package world.revl.revl.profile;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import world.revl.revl.AppDriver;

/** Reads from the REVL API stand-in as another client holding that token would. */
final class StandIn {

    private StandIn() {
    }

    /** The HTTP status the stand-in answers a GET of this path with. */
    static int status(AppDriver app, String token, String path) {
        try {
            return open(app, token, path).getResponseCode();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    static byte[] bytes(AppDriver app, String token, String path) {
        try {
            HttpURLConnection connection = open(app, token, path);
            if (connection.getResponseCode() >= 400) {
                throw new AssertionError("GET " + path + " answered " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                return in.readAllBytes();
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private static HttpURLConnection open(AppDriver app, String token, String path) throws IOException {
        URL url = path.startsWith("http") ? new URL(path) : new URL(app.server.getBaseUrl() + "/" + path);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestProperty("Authorization", "Token " + token);
        return connection;
    }
}
