// Stand-in for the club's web servers, which can't be had here. It answers every endpoint the app
// calls from stubs/server/club-data.json, by the request's path and parameters, and serves plain
// placeholder pictures. The app's URLs stay as they are: start() points the JVM's HTTP proxy
// setting at this server, which answers the absolute-URI requests by their path.
package clubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

import org.json.JSONException;
import org.json.JSONObject;

public class ClubServer {

    private static HttpServer server;

    /**
     * Starts the server once per JVM on a free loopback port and routes plain HTTP through it.
     */
    public static synchronized void start() throws Exception {
        if (server == null) {
            System.setProperty("java.awt.headless", "true");
            JSONObject data = new JSONObject(new String(
                    Files.readAllBytes(Paths.get("stubs/server/club-data.json")), StandardCharsets.UTF_8));
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                try {
                    answer(exchange, data);
                } catch (JSONException e) {
                    throw new IOException(e);
                }
            });
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", Integer.toString(server.getAddress().getPort()));
    }

    private static void answer(HttpExchange exchange, JSONObject data) throws IOException, JSONException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        String type;
        if (data.has(path)) {
            Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
            params.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            body = find(data.getJSONObject(path), params).toString().getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        } else if (path.matches(".*\\.(png|jpg|ashx)")) {
            body = picture(exchange.getRequestURI().toString());
            type = "image/png";
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }

    /**
     * An entry with "by" holds one answer per value of that parameter ("" when it is absent);
     * any other entry is the answer itself. Where nothing matches, the answer says so.
     */
    static JSONObject find(JSONObject entry, Map<String, String> params) throws JSONException {
        if (!entry.has("by"))
            return entry;
        String value = params.getOrDefault(entry.getString("by"), "");
        JSONObject found = entry.optJSONObject(value);
        return found != null ? found : new JSONObject().put("success", 0).put("resultado", "ERROR");
    }

    private static Map<String, String> parse(String query) throws IOException {
        Map<String, String> params = new HashMap<>();
        if (query == null || query.isEmpty())
            return params;
        for (String pair : query.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return params;
    }

    /**
     * A plain picture in one colour, which the path and query pick, so that different pictures differ.
     */
    private static byte[] picture(String address) throws IOException {
        BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor(Math.floorMod(address.hashCode() * 37, 360) / 360f, 0.6f, 0.8f);
        for (int x = 0; x < image.getWidth(); x++)
            for (int y = 0; y < image.getHeight(); y++)
                image.setRGB(x, y, color.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
