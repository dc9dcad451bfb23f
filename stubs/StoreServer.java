/*
 * Stand-in for the app's store server, which can't be had. It serves the files kept under
 * stubs/store by path (pack zips, thumbnails) and answers GET /store/get-store with the listing
 * built from the packs it holds: stubs/store/packs/<Category>/<pack_name>.zip, thumbnails in
 * stubs/store/thumbs/<Category>/<pack_name>/. From the project root: java stubs/StoreServer.java [port]
 * then run the app with -Dphotex.base_url=http://127.0.0.1:<port>.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class StoreServer {
    static final Path ROOT = Paths.get("stubs", "store").toAbsolutePath();
    static final Map<String, Integer> DOWNLOADS = new ConcurrentHashMap<>();

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Store stand-in on http://127.0.0.1:" + server.getAddress().getPort());
    }

    /** Starts the server on port (0 picks a free one); stop it with stop(0). */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", StoreServer::handle);
        server.start();
        return server;
    }

    static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Path file = ROOT.resolve(path.substring(1)).normalize();
        byte[] body;
        String type;
        if (path.equals("/store/get-store")) {
            body = listing().getBytes(StandardCharsets.UTF_8);
            type = "application/json";
        } else if (file.startsWith(ROOT) && Files.isRegularFile(file)) {
            body = Files.readAllBytes(file);
            type = URLConnection.guessContentTypeFromName(path);
            if (path.endsWith(".zip") && ex.getRequestMethod().equals("GET")) DOWNLOADS.merge(path, 1, Integer::sum);
        } else {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static String listing() throws IOException {
        List<String> packs = new ArrayList<>();
        for (Path zip : files(ROOT.resolve("packs"), true)) {
            if (!zip.toString().endsWith(".zip")) continue;
            String category = zip.getParent().getFileName().toString();
            String name = zip.getFileName().toString().replaceFirst("\\.zip$", "");
            String url = url(zip);
            List<String> thumbs = files(ROOT.resolve("thumbs").resolve(category).resolve(name), false).stream()
                    .map(p -> "\"" + url(p) + "\"").collect(Collectors.toList());
            packs.add(String.format(Locale.ROOT, "{\"_id\": \"%s\", \"pack_name\": \"%s\", \"pack_url\": \"%s\", "
                            + "\"pack_thumbnail\": %s, \"pack_category\": \"%s\", \"downloads_count\": %d, \"__v\": 0, "
                            + "\"pack_size\": %s, \"pack_thumbnail_urls\": [%s]}",
                    UUID.nameUUIDFromBytes(url.getBytes(StandardCharsets.UTF_8)), name, url,
                    thumbs.isEmpty() ? "\"\"" : thumbs.get(0), category, DOWNLOADS.getOrDefault(url, 0),
                    Math.round(Files.size(zip) / 1048.576) / 1000.0, String.join(", ", thumbs)));
        }
        return "{\"success\": true, \"store\": [" + String.join(", ", packs) + "]}";
    }

    static List<Path> files(Path dir, boolean deep) throws IOException {
        if (!Files.isDirectory(dir)) return new ArrayList<>();
        try (Stream<Path> s = deep ? Files.walk(dir) : Files.list(dir)) {
            return s.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
        }
    }

    static String url(Path p) {
        return "/" + ROOT.relativize(p).toString().replace('\\', '/');
    }
}
