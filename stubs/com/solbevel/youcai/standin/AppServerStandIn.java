// Stand-in for the app's HTTP server (the real one cannot be had), written for this project's tests and start command.
package com.solbevel.youcai.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solbevel.youcai.utils.AESUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Answers the app on 127.0.0.1 from a folder of canned replies.
 * <ul>
 * <li>A request to a handler, {@code /service/<handler>.ashx?action=<action>} (also {@code /tools/upload_ajax.ashx}),
 * gets the file {@code <folder>/<action>.json}, or {@link #DEFAULT_REPLY} when the folder has none. The action comes
 * from the query, else from a form field "action", else from the "action" key of the decoded "param".</li>
 * <li>Any other path gets the file {@code <folder>/<path>}, or 404.</li>
 * </ul>
 * Every request is recorded (see {@link Recorded}); the form field "param" (query field for pages) is decoded with the
 * app's own {@code AESUtil.getInstance().decrypt(String)}.
 */
public class AppServerStandIn {

    public static final String DEFAULT_REPLY = "{\"status\":1,\"msg\":\"ok\"}";

    private final int mPort;
    private final File mFolder;
    private final List<Recorded> mRequests = new CopyOnWriteArrayList<>();
    private HttpServer mServer;
    private ExecutorService mExecutor;

    /**
     * @param port   port on 127.0.0.1; 0 picks a free one (see {@link #port()} after start).
     * @param folder the folder of replies.
     */
    public AppServerStandIn(int port, File folder) {
        this.mPort = port;
        this.mFolder = folder;
    }

    /**
     * Starts listening; returns this.
     */
    public synchronized AppServerStandIn start() throws IOException {
        if (mServer != null) return this;
        mExecutor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, "AppServerStandIn");
                thread.setDaemon(true);
                return thread;
            }
        });
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", mPort), 0);
        mServer.setExecutor(mExecutor);
        mServer.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    AppServerStandIn.this.handle(exchange);
                } catch (RuntimeException | IOException e) {
                    e.printStackTrace();
                    throw e;
                } finally {
                    exchange.close();
                }
            }
        });
        mServer.start();
        return this;
    }

    /**
     * The port listened on (the real one when 0 was given), or the given port before start.
     */
    public synchronized int port() {
        return mServer == null ? mPort : mServer.getAddress().getPort();
    }

    /**
     * "http://127.0.0.1:&lt;port&gt;", the server prefix to give the app.
     */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /**
     * All requests so far, oldest first (a copy).
     */
    public List<Recorded> requests() {
        return new ArrayList<>(mRequests);
    }

    /**
     * The newest request for that action, or null.
     */
    public Recorded last(String action) {
        for (int i = mRequests.size() - 1; i >= 0; i--) {
            Recorded recorded = mRequests.get(i);
            if (action == null ? recorded.action == null : action.equals(recorded.action)) return recorded;
        }
        return null;
    }

    public void clear() {
        mRequests.clear();
    }

    public synchronized void stop() {
        if (mServer == null) return;
        mServer.stop(0);
        mExecutor.shutdownNow();
        mServer = null;
        mExecutor = null;
    }

    /**
     * {@code AppServerStandIn <port> <folder>}: serves until the process is ended.
     */
    public static void main(String[] args) throws IOException {
        if (args.length < 2) {
            System.err.println("usage: AppServerStandIn <port> <folder>");
            System.exit(2);
        }
        AppServerStandIn server = new AppServerStandIn(Integer.parseInt(args[0]), new File(args[1])).start();
        System.out.println("AppServerStandIn listening on " + server.baseUrl() + ", replies from "
                + new File(args[1]).getAbsolutePath());
    }

    private void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String path = uri.getPath() == null ? "/" : uri.getPath();
        Map<String, List<String>> query = new LinkedHashMap<>();
        parseUrlEncoded(uri.getRawQuery(), query);

        byte[] body = readAll(exchange.getRequestBody());
        Map<String, List<String>> form = new LinkedHashMap<>();
        List<Upload> uploads = new ArrayList<>();
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        String boundary = contentType == null ? null : headerParam(contentType, "boundary");
        if (contentType != null && contentType.toLowerCase(Locale.ROOT).startsWith("multipart/") && boundary != null) {
            parseMultipart(body, boundary, form, uploads);
        } else if (body.length > 0) {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8), form);
        }

        String param = first(form, "param");
        if (param == null) param = first(query, "param");
        String paramJson = null;
        if (param != null) {
            try {
                paramJson = AESUtil.getInstance().decrypt(param);
            } catch (Exception e) {
                System.err.println("AppServerStandIn: cannot decode param of " + uri + ": " + e);
            }
        }

        String lastSegment = path.substring(path.lastIndexOf('/') + 1);
        boolean isHandler = lastSegment.toLowerCase(Locale.ROOT).endsWith(".ashx");
        String handler = isHandler ? lastSegment.substring(0, lastSegment.length() - 5) : null;
        String action = null;
        if (isHandler) {
            action = first(query, "action");
            if (action == null) action = first(form, "action");
            if (action == null) action = jsonString(paramJson, "action");
        }

        mRequests.add(new Recorded(exchange.getRequestMethod(), path, handler, action, query, form, uploads, paramJson));

        if (isHandler && action != null) {
            File reply = isPlainName(action) ? new File(mFolder, action + ".json") : null;
            byte[] bytes = reply != null && reply.isFile() ? Files.readAllBytes(reply.toPath())
                    : DEFAULT_REPLY.getBytes(StandardCharsets.UTF_8);
            send(exchange, 200, "application/json; charset=utf-8", bytes);
            return;
        }

        Path root = mFolder.toPath().toAbsolutePath().normalize();
        Path file = root.resolve(path.replaceFirst("^/+", "")).normalize();
        if (file.startsWith(root) && Files.isRegularFile(file)) {
            send(exchange, 200, contentTypeOf(file.getFileName().toString()), Files.readAllBytes(file));
        } else {
            send(exchange, 404, "text/plain; charset=utf-8", ("Not found: " + path).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int code, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        boolean hasBody = bytes.length > 0 && !"HEAD".equalsIgnoreCase(exchange.getRequestMethod());
        exchange.sendResponseHeaders(code, hasBody ? bytes.length : -1);
        if (hasBody) {
            try (OutputStream outputStream = exchange.getResponseBody()) {
                outputStream.write(bytes);
            }
        }
    }

    private static String contentTypeOf(String fileName) {
        String lower = fileName.toLowerCase(Locale.ROOT);
        if (lower.endsWith(".aspx") || lower.endsWith(".html") || lower.endsWith(".htm")) return "text/html; charset=utf-8";
        if (lower.endsWith(".json")) return "application/json; charset=utf-8";
        if (lower.endsWith(".js")) return "application/javascript; charset=utf-8";
        if (lower.endsWith(".css")) return "text/css; charset=utf-8";
        if (lower.endsWith(".txt")) return "text/plain; charset=utf-8";
        String guessed = URLConnection.guessContentTypeFromName(fileName);
        return guessed == null ? "application/octet-stream" : guessed;
    }

    private static boolean isPlainName(String name) {
        return name.length() > 0 && !name.startsWith(".") && name.indexOf('/') < 0 && name.indexOf('\\') < 0;
    }

    private static String jsonString(String json, String key) {
        if (json == null) return null;
        try {
            JsonElement element = JsonParser.parseString(json);
            if (!element.isJsonObject()) return null;
            JsonElement value = element.getAsJsonObject().get(key);
            return value != null && value.isJsonPrimitive() ? value.getAsString() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String first(Map<String, List<String>> map, String key) {
        List<String> values = map.get(key);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    private static void put(Map<String, List<String>> map, String key, String value) {
        List<String> values = map.get(key);
        if (values == null) {
            values = new ArrayList<>();
            map.put(key, values);
        }
        values.add(value);
    }

    private static void parseUrlEncoded(String text, Map<String, List<String>> into) {
        if (text == null || text.length() == 0) return;
        for (String pair : text.split("&")) {
            if (pair.length() == 0) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                put(into, URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
                put(into, key, value);
            }
        }
    }

    /**
     * The value of name=value (optionally quoted) in a header such as Content-Type or Content-Disposition.
     */
    private static String headerParam(String header, String name) {
        for (String part : header.split(";")) {
            String item = part.trim();
            int eq = item.indexOf('=');
            if (eq > 0 && item.substring(0, eq).trim().equalsIgnoreCase(name)) {
                String value = item.substring(eq + 1).trim();
                if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\""))
                    value = value.substring(1, value.length() - 1);
                return value;
            }
        }
        return null;
    }

    private static void parseMultipart(byte[] body, String boundary, Map<String, List<String>> form, List<Upload> uploads) {
        byte[] first = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, first, 0);
        if (pos < 0) return;
        pos += first.length;
        while (pos + 1 < body.length && !(body[pos] == '-' && body[pos + 1] == '-')) {
            int start = pos + 2; // after CRLF
            int end = indexOf(body, next, start);
            if (end < 0) return;
            int split = indexOf(body, headerEnd, start);
            if (split >= 0 && split < end) {
                String headers = new String(body, start, split - start, StandardCharsets.UTF_8);
                String disposition = null;
                String partType = null;
                for (String line : headers.split("\r\n")) {
                    int colon = line.indexOf(':');
                    if (colon < 0) continue;
                    String name = line.substring(0, colon).trim();
                    if (name.equalsIgnoreCase("Content-Disposition")) disposition = line.substring(colon + 1);
                    else if (name.equalsIgnoreCase("Content-Type")) partType = line.substring(colon + 1).trim();
                }
                String field = disposition == null ? null : headerParam(disposition, "name");
                String fileName = disposition == null ? null : headerParam(disposition, "filename");
                byte[] content = new byte[end - split - headerEnd.length];
                System.arraycopy(body, split + headerEnd.length, content, 0, content.length);
                if (field != null) {
                    if (fileName != null) uploads.add(new Upload(field, fileName, partType, content));
                    else put(form, field, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = end + next.length;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream inputStream) throws IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len;
        while ((len = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, len);
        }
        return outputStream.toByteArray();
    }

    private static Map<String, List<String>> frozen(Map<String, List<String>> map) {
        Map<String, List<String>> copy = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> entry : map.entrySet()) {
            copy.put(entry.getKey(), Collections.unmodifiableList(new ArrayList<>(entry.getValue())));
        }
        return Collections.unmodifiableMap(copy);
    }

    /**
     * One request as the stand-in received it.
     */
    public static final class Recorded {
        /** "GET", "POST", ... */
        public final String method;
        /** The decoded URL path, e.g. "/service/userApi.ashx". */
        public final String path;
        /** The .ashx name without extension, e.g. "userApi"; null for other paths. */
        public final String handler;
        /** The action (query, form field, or "action" in the decoded param); null for other paths. */
        public final String action;
        /** The URL query fields. */
        public final Map<String, List<String>> query;
        /** The body's form fields (url-encoded, or the text parts of a multipart body), raw. */
        public final Map<String, List<String>> form;
        /** The file parts of a multipart body. */
        public final List<Upload> uploads;
        /** "param" decoded with AESUtil (the JSON text of the parameters), or null. */
        public final String paramJson;

        Recorded(String method, String path, String handler, String action, Map<String, List<String>> query,
                 Map<String, List<String>> form, List<Upload> uploads, String paramJson) {
            this.method = method;
            this.path = path;
            this.handler = handler;
            this.action = action;
            this.query = frozen(query);
            this.form = frozen(form);
            this.uploads = Collections.unmodifiableList(new ArrayList<>(uploads));
            this.paramJson = paramJson;
        }

        /**
         * The first value of a body form field, or null.
         */
        public String form(String key) {
            return first(form, key);
        }

        /**
         * A value of the decoded param JSON as text (objects and arrays as JSON), or null.
         */
        public String param(String key) {
            if (paramJson == null) return null;
            try {
                JsonElement element = JsonParser.parseString(paramJson);
                if (!element.isJsonObject()) return null;
                JsonObject object = element.getAsJsonObject();
                JsonElement value = object.get(key);
                if (value == null || value.isJsonNull()) return null;
                return value.isJsonPrimitive() ? value.getAsString() : value.toString();
            } catch (RuntimeException e) {
                return null;
            }
        }

        @Override
        public String toString() {
            return method + " " + path + " action=" + action + " form=" + form + " param=" + paramJson
                    + (uploads.isEmpty() ? "" : " uploads=" + uploads);
        }
    }

    /**
     * A file part of a multipart request.
     */
    public static final class Upload {
        public final String field;
        public final String fileName;
        /** The part's Content-Type, or null. */
        public final String contentType;
        public final byte[] data;

        Upload(String field, String fileName, String contentType, byte[] data) {
            this.field = field;
            this.fileName = fileName;
            this.contentType = contentType;
            this.data = data;
        }

        @Override
        public String toString() {
            return field + "=" + fileName + " (" + contentType + ", " + data.length + " bytes)";
        }
    }
}
