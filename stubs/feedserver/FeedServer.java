// Stand-in for the news feed server, which can't be had here. It serves on a loopback port what the
// app reads, from the data files beside this file: feed_api.php?action=fetch_channels answers the
// JSON array in channels.json (any other action is an error), images/NAME serves images/NAME, and
// rss builds an RSS 2.0 feed from news.tsv (title, link, pubDate, image, text; tab-separated).
package feedserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class FeedServer {
    private static final Path DATA = Paths.get("stubs", "feedserver");

    /**
     * Starts the server on the loopback port given, or on a free one for 0.
     */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/newsfeed/api/feed_api.php", exchange -> {
            if ("action=fetch_channels".equals(exchange.getRequestURI().getQuery())) {
                send(exchange, 200, "application/json", Files.readAllBytes(DATA.resolve("channels.json")));
            } else {
                send(exchange, 400, "text/plain", "unknown action".getBytes(StandardCharsets.UTF_8));
            }
        });
        server.createContext("/images/", exchange -> {
            Path image = DATA.resolve("images").resolve(Paths.get(exchange.getRequestURI().getPath()).getFileName());
            if (Files.isRegularFile(image)) {
                send(exchange, 200, "image/png", Files.readAllBytes(image));
            } else {
                send(exchange, 404, "text/plain", "no such image".getBytes(StandardCharsets.UTF_8));
            }
        });
        server.createContext("/rss", exchange -> {
            String images = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/images/";
            StringBuilder rss = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                    + "<rss version=\"2.0\"><channel><title>News</title>\n");
            for (String line : Files.readAllLines(DATA.resolve("news.tsv"), StandardCharsets.UTF_8)) {
                String[] item = line.split("\t");
                rss.append("<item><title>").append(escape(item[0]))
                        .append("</title><link>").append(escape(item[1]))
                        .append("</link><pubDate>").append(escape(item[2]))
                        .append("</pubDate><description>")
                        .append(escape("<img src=\"" + images + item[3] + "\"> " + item[4]))
                        .append("</description></item>\n");
            }
            send(exchange, 200, "application/rss+xml", rss.append("</channel></rss>\n").toString()
                    .getBytes(StandardCharsets.UTF_8));
        });
        server.start();
        return server;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
