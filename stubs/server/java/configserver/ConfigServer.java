// Stand-in for the maker's online config server and its CDN (not the real service): a small HTTPS
// server on 127.0.0.1 that answers the config POST (https://olc.acme.example/config/getData/) and the
// CDN GET (https://ocd.acme.example/configfiles/<md5 of app key>.json) from the configs it holds per
// app key in stubs/server/configs.json. Runs map both hosts to 127.0.0.1 (-Djdk.net.hosts.file=stubs/hosts)
// and trust its keytool-made certificate (-Djavax.net.ssl.trustStore=stubs/server/truststore.jks).
package configserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.Iterator;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class ConfigServer {
    private static HttpsServer server;
    private static JSONObject apps;

    private ConfigServer() {
    }

    /** Starts the server once per process (port 443, or -Dconfigserver.port). */
    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        String dir = System.getProperty("configserver.dir", "stubs/server");
        apps = new JSONObject(new String(Files.readAllBytes(Paths.get(dir, "configs.json")), StandardCharsets.UTF_8));
        KeyStore keyStore = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(Paths.get(dir, "server.jks").toFile())) {
            keyStore.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        int port = Integer.getInteger("configserver.port", 443);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/config/getData/", ConfigServer::getData);
        server.createContext("/configfiles/", ConfigServer::cdnFile);
        server.start();
    }

    /** POST: the app's config, error_code 10 when the client's data_identifer is current, an error for an unknown key. */
    private static void getData(HttpExchange exchange) throws IOException {
        JSONObject answer = new JSONObject();
        try {
            try {
                JSONObject request = new JSONObject(read(exchange.getRequestBody()));
            JSONObject app = apps.optJSONObject(request.optString("game_appkey"));
            if (app == null || !app.optBoolean("online", true)) {
                answer.put("error_code", 1).put("error", "unknown_app_key");
            } else if (app.getString("data_identifer").equals(request.optString("data_identifer"))) {
                answer.put("error_code", 10);
            } else {
                answer.put("error_code", 0)
                        .put("data_identifer", app.getString("data_identifer"))
                        .put("data", app.getJSONObject("data"))
                        .put("location_identifer", "local")
                        .put("location_identifer_ttl", "24");
            }
            } catch (JSONException e) {
                answer = new JSONObject().put("error_code", 3).put("error", "bad_request");
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        send(exchange, 200, answer.toString());
    }

    /** GET /configfiles/<md5 of app key>.json: the app's config file, 404 when there is none. */
    private static void cdnFile(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/configfiles/".length());
        try {
            for (Iterator<String> keys = apps.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (name.equals(md5(key) + ".json")) {
                JSONObject app = apps.getJSONObject(key);
                send(exchange, 200, new JSONObject()
                        .put("data_identifer", app.getString("data_identifer"))
                        .put("data", app.getJSONObject("data")).toString());
                return;
            }
        }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        send(exchange, 404, "");
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return out.toString("UTF-8");
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
