/*
 * Stand-in for Instagram's service (it cannot be had here): an HTTP server on loopback that serves
 * a user's feed ({"items": [...]}) and the stories tray ({"tray": [...]}) in the shape the app's
 * Gson models read, built from a folder of media files, with media URLs back to itself.
 * In the folder, feed/<user>/<file> is a post (".mp4" a video, else an image) and
 * feed/<user>/<folder>/ a carousel of its files; stories/<user>/ is a story of its files, the
 * first of them the avatar, with the full name in full_name.txt. An unknown user gets 404.
 */
package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InstagramServer {
    private static final Pattern FEED = Pattern.compile("/api/v1/feed/user/([^/]+)/username/");
    private final File root;
    private final HttpServer server;

    public InstagramServer(File root) throws IOException {
        this.root = root;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * The address to give the app as its base address.
     */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/v1/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Matcher feed = FEED.matcher(path);
        byte[] body = null;
        if (feed.matches() && new File(root, "feed/" + feed.group(1)).isDirectory()) {
            List<Object> items = new ArrayList<>();
            for (File file : files(new File(root, "feed/" + feed.group(1)))) {
                if (file.isDirectory()) {
                    List<Object> carousel = new ArrayList<>();
                    for (File media : files(file)) {
                        carousel.add(media(media));
                    }
                    Map<String, Object> item = new HashMap<>();
                    item.put("media_type", 8);
                    item.put("carousel_media", carousel);
                    items.add(item);
                } else {
                    items.add(media(file));
                }
            }
            body = new Gson().toJson(Collections.singletonMap("items", items)).getBytes("UTF-8");
        } else if (path.equals("/api/v1/feed/reels_tray/")) {
            List<Object> tray = new ArrayList<>();
            for (File story : files(new File(root, "stories"))) {
                List<Object> items = new ArrayList<>();
                for (File media : files(story)) {
                    items.add(media(media));
                }
                Map<String, Object> user = new HashMap<>();
                user.put("username", story.getName());
                user.put("full_name", new String(Files.readAllBytes(new File(story, "full_name.txt").toPath()), "UTF-8").trim());
                user.put("profile_pic_url", url(files(story).get(0)));
                Map<String, Object> trail = new HashMap<>();
                trail.put("user", user);
                trail.put("items", items);
                tray.add(trail);
            }
            body = new Gson().toJson(Collections.singletonMap("tray", tray)).getBytes("UTF-8");
        } else if (path.startsWith("/media/") && new File(root, path.substring(7)).isFile()) {
            body = Files.readAllBytes(new File(root, path.substring(7)).toPath());
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
        }
        exchange.close();
    }

    /**
     * The folder's media files by name (full_name.txt left out).
     */
    private static List<File> files(File folder) {
        List<File> files = new ArrayList<>();
        File[] all = folder.listFiles();
        if (all != null) {
            Arrays.sort(all);
            for (File file : all) {
                if (!file.getName().equals("full_name.txt")) {
                    files.add(file);
                }
            }
        }
        return files;
    }

    /**
     * One media: media_type 2 with video_versions for a video, 1 for an image; the file itself is
     * its image candidate.
     */
    private Map<String, Object> media(File file) {
        String url = url(file);
        List<Object> versions = Collections.<Object>singletonList(Collections.singletonMap("url", url));
        Map<String, Object> media = new HashMap<>();
        media.put("image_versions2", Collections.singletonMap("candidates", versions));
        boolean video = file.getName().endsWith(".mp4");
        media.put("media_type", video ? 2 : 1);
        if (video) {
            media.put("video_versions", versions);
        }
        return media;
    }

    private String url(File file) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/media/" + root.toPath().relativize(file.toPath()).toString().replace(File.separatorChar, '/');
    }
}
