// Stands in for the app's servers: the Parse backend, the JSON and image hosts and the
// connectivity probe. A small local HTTP server that the app reaches through the JVM's proxy
// setting; it answers by path whatever the host, from the data under stubs/backend/.
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer {

    private static final String[] PROXY_PROPERTIES = {"http.proxyHost", "http.proxyPort"};

    private final Path files;
    private final JSONObject data;
    private final ServerSocket serverSocket;
    private final ExecutorService workers = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "backend-server");
        thread.setDaemon(true);
        return thread;
    });
    private final Map<String, String> savedProperties = new HashMap<>();

    private BackendServer(Path root) throws IOException {
        files = root.resolve("files").toAbsolutePath().normalize();
        try {
            data = new JSONObject(new String(Files.readAllBytes(root.resolve("data.json")), StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException("bad data.json", e);
        }
        serverSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        workers.execute(this::acceptLoop);
    }

    /** Serves stubs/backend/ (relative to the working directory, the repo root) on a free port. */
    public static BackendServer start() throws IOException {
        return new BackendServer(Paths.get("stubs", "backend"));
    }

    private int getPort() {
        return serverSocket.getLocalPort();
    }

    /** Sends every HttpURLConnection of this JVM here; stop() puts the previous setting back. */
    public void useAsProxy() {
        for (String name : PROXY_PROPERTIES) {
            savedProperties.put(name, System.getProperty(name));
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(getPort()));
    }

    public void stop() {
        try {
            serverSocket.close();
        } catch (IOException ignored) {
        }
        workers.shutdownNow();
        for (Map.Entry<String, String> property : savedProperties.entrySet()) {
            if (property.getValue() == null) {
                System.clearProperty(property.getKey());
            } else {
                System.setProperty(property.getKey(), property.getValue());
            }
        }
        savedProperties.clear();
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                final Socket socket = serverSocket.accept();
                workers.execute(() -> handle(socket));
            } catch (IOException | java.util.concurrent.RejectedExecutionException e) {
                return;
            }
        }
    }

    private void handle(Socket socket) {
        try (Socket s = socket) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
            String requestLine = reader.readLine();
            String header;
            do {
                header = reader.readLine();
            } while (header != null && !header.isEmpty());
            if (requestLine == null) {
                return;
            }
            // e.g. "GET http://backend.example:1337/parse/classes/AppXML?where=.. HTTP/1.1"
            URI uri = URI.create(requestLine.split(" ")[1]);
            String path = uri.getPath();
            OutputStream out = s.getOutputStream();
            // The method is not read, so any request here is a query, and the whole rest of the
            // path is the class name; Parse creates or updates on POST and PUT and answers
            // /classes/Name/objectId with one object.
            int classes = path.lastIndexOf("/classes/");
            if (classes >= 0) {
                String className = path.substring(classes + "/classes/".length());
                byte[] body = query(className, parseQuery(uri.getRawQuery())).toString().getBytes(StandardCharsets.UTF_8);
                respond(out, 200, "application/json", body);
            } else if (path.equals("/generate_204")) {
                respond(out, 204, null, new byte[0]);
            } else {
                Path file = files.resolve(path.replaceFirst("^/+", "")).normalize();
                if (Files.isRegularFile(file)) {
                    String type = file.toString().endsWith(".png") ? "image/png" : "application/json";
                    respond(out, 200, type, Files.readAllBytes(file));
                } else {
                    respond(out, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (IOException | RuntimeException | JSONException e) {
            e.printStackTrace();
        }
    }

    /** The rows of the class that meet every equality condition of where, with only the asked keys. */
    private JSONObject query(String className, Map<String, String> parameters) throws JSONException {
        // A class missing from data.json throws here; Parse returns empty results.
        JSONArray rows = data.getJSONArray(className);
        // All of where, keys and limit must be sent, or this throws, the trace is printed and the
        // connection closes with no response; Parse treats each as optional, returning all fields
        // and at most 100 rows.
        JSONObject where = new JSONObject(parameters.get("where"));
        String[] keys = parameters.get("keys").split(",");
        int limit = Integer.parseInt(parameters.get("limit"));
        JSONArray results = new JSONArray();
        for (int i = 0; i < rows.length() && results.length() < limit; i++) {
            JSONObject row = rows.getJSONObject(i);
            if (!matches(row, where)) {
                continue;
            }
            JSONObject selected = new JSONObject();
            selected.put("objectId", row.opt("objectId"));
            for (String key : keys) {
                if (row.has(key)) {
                    selected.put(key, row.get(key));
                }
            }
            results.put(selected);
        }
        return new JSONObject().put("results", results);
    }

    private static boolean matches(JSONObject row, JSONObject where) {
        java.util.Iterator<String> names = where.keys();
        while (names.hasNext()) {
            String name = names.next();
            // Only plain equality: a condition value that is an object, such as a Parse operator
            // like $in or a pointer, never equals the row's value, as JSONObject does not override
            // equals.
            if (!where.opt(name).equals(row.opt(name))) {
                return false;
            }
        }
        return true;
    }

    private static Map<String, String> parseQuery(String rawQuery) throws IOException {
        Map<String, String> parameters = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    parameters.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"),
                            URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
                }
            }
        }
        return parameters;
    }

    private static void respond(OutputStream out, int code, String type, byte[] body) throws IOException {
        String reason = code == 200 ? "OK" : code == 204 ? "No Content" : "Not Found";
        StringBuilder head = new StringBuilder("HTTP/1.1 ").append(code).append(' ').append(reason).append("\r\n");
        if (type != null) {
            head.append("Content-Type: ").append(type).append("\r\n");
        }
        head.append("Content-Length: ").append(body.length).append("\r\n");
        head.append("Connection: close\r\n\r\n");
        out.write(head.toString().getBytes(StandardCharsets.ISO_8859_1));
        out.write(body);
        out.flush();
    }
}
