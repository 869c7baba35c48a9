/*
 * Stand-in for the update feed server, which cannot be had here (README): serves on this machine
 * the JSON that util.Utils.fetchUpdateInfo reads (versionCode, versionName, sourceUrl) at
 * /update.json. Start it with
 *     java stubs/feed/UpdateFeedServer.java <versionCode> <versionName> <sourceUrl> [port]
 * The port defaults to 8765, the one that the app's update_feed_url setting names.
 */
package feed;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public final class UpdateFeedServer {

    private final HttpServer server;

    public UpdateFeedServer(int port, long versionCode, String versionName, String sourceUrl) throws IOException {
        byte[] body = ("{\"versionCode\":" + versionCode + ",\"versionName\":" + quote(versionName)
                + ",\"sourceUrl\":" + quote(sourceUrl) + "}").getBytes(StandardCharsets.UTF_8);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/update.json", exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /** The feed's address, for the app's update_feed_url setting. */
    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/update.json";
    }

    public void stop() {
        server.stop(0);
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    public static void main(String[] args) throws IOException {
        UpdateFeedServer feed = new UpdateFeedServer(args.length > 3 ? Integer.parseInt(args[3]) : 8765,
                Long.parseLong(args[0]), args[1], args[2]);
        System.out.println("Serving " + feed.url());
    }
}
