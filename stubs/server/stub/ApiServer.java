/*
 * Stand-in for the app's remote API server, which can't be had here: a small HTTP server on a
 * free loopback port. A POST on any path is answered by its form fields: artist_id gives that
 * artist's songs, album_id that album's songs (both need a key that a catalogue answer gave out),
 * anything else the catalogue with a new key. It reads stubs/server/catalogue.json and serves
 * song.wav and image.png beside it; relative song and image links are made absolute from the
 * request's Host header.
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class ApiServer {
    public static final Path DIR = Paths.get("stubs", "server");

    private final ServerSocket socket;
    private final JsonObject catalogue;
    private final Set<String> keys = ConcurrentHashMap.newKeySet();
    /** The form fields and key header of the last POST. */
    public volatile Map<String, String> lastRequest = new HashMap<>();

    public ApiServer(Path catalogueFile) throws IOException {
        catalogue = new JsonParser().parse(new String(Files.readAllBytes(catalogueFile), StandardCharsets.UTF_8)).getAsJsonObject();
        socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket client = socket.accept();
                    Thread worker = new Thread(() -> serve(client));
                    worker.setDaemon(true);
                    worker.start();
                } catch (IOException closed) {
                    return;
                }
            }
        });
        accept.setDaemon(true);
        accept.start();
    }

    public static ApiServer start() throws IOException {
        return new ApiServer(DIR.resolve("catalogue.json"));
    }

    /** The base URL, for the api.host setting. */
    public String url() {
        return "http://127.0.0.1:" + socket.getLocalPort() + "/";
    }

    public void stop() throws IOException {
        socket.close();
    }

    /** One request a connection: the request line is taken as it comes, whatever its path holds. */
    private void serve(Socket client) {
        try (Socket c = client; InputStream in = new BufferedInputStream(c.getInputStream()); OutputStream out = c.getOutputStream()) {
            String[] request = line(in).split(" ");
            Map<String, String> headers = new HashMap<>();
            for (String h = line(in); !h.isEmpty(); h = line(in)) {
                int colon = h.indexOf(':');
                headers.put(h.substring(0, colon).trim().toLowerCase(Locale.ROOT), h.substring(colon + 1).trim());
            }
            if (request[0].equals("POST")) {
                byte[] body = in.readNBytes(Integer.parseInt(headers.getOrDefault("content-length", "0")));
                Map<String, String> form = parseForm(new String(body, StandardCharsets.UTF_8));
                form.put("key", String.valueOf(headers.get("key")));
                lastRequest = form;
                String json = answer(form).toString();
                String base = "http://" + headers.get("host") + "/";
                json = json.replaceAll("\"(url|songimage|image)\":\"(?!http)", "\"$1\":\"" + base);
                send(out, "200 OK", "application/json", json.getBytes(StandardCharsets.UTF_8));
            } else {
                String path = request[1].split("\\?")[0].substring(1);
                Path file = DIR.resolve(path).normalize();
                if (file.startsWith(DIR) && Files.isRegularFile(file)) {
                    send(out, "200 OK", path.endsWith(".png") ? "image/png" : "audio/wav", Files.readAllBytes(file));
                } else {
                    send(out, "404 Not Found", "text/plain", new byte[0]);
                }
            }
        } catch (IOException | RuntimeException e) {
            // the client went away or sent no request: nothing to answer
        }
    }

    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b != '\n'; b = in.read()) {
            if (b == -1) {
                throw new IOException("connection closed");
            }
            if (b != '\r') {
                line.write(b);
            }
        }
        return line.toString(StandardCharsets.ISO_8859_1);
    }

    private JsonObject answer(Map<String, String> form) {
        JsonObject out = new JsonObject();
        String id = form.containsKey("artist_id") ? form.get("artist_id") : form.get("album_id");
        if (id == null) {
            String key = UUID.randomUUID().toString();
            keys.add(key);
            out.add("ResponseCode", catalogue.get("ResponseCode"));
            out.addProperty("key", key);
            JsonObject all = new JsonObject();
            for (String list : new String[]{"New Songs", "Top Charts", "Artist", "Album"}) {
                if (catalogue.has(list)) {
                    all.add(list, catalogue.get(list));
                }
            }
            out.add("AllDetails", all);
            return out;
        }
        JsonElement songs = catalogue.getAsJsonObject("songs").get(id);
        boolean found = keys.contains(form.get("key")) && songs != null && songs.getAsJsonArray().size() > 0;
        out.addProperty("ResponseCode", found ? "1" : "0");
        out.add("AllDetails", found ? songs : new JsonArray());
        return out;
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static void send(OutputStream out, String status, String type, byte[] body) throws IOException {
        out.write(("HTTP/1.1 " + status + "\r\nContent-Type: " + type + "\r\nContent-Length: " + body.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.write(body);
        out.flush();
    }
}
