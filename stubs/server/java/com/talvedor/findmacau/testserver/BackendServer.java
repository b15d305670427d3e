/* Backend stand-in (test source): a small working replacement of the app's server, on the JDK's
 * com.sun.net.httpserver and Gson, listening on 127.0.0.1 and a free port. It routes the paths of
 * the app's Retrofit interfaces (data.remote.api) to the handlers of the *Routes classes, answers
 * in the envelope RxHelper.handleResult() unwraps, keeps objects uploaded by the Aliyun OSS SDK
 * (PUT) and serves media (splash ad, photos) under /media/. */
package com.talvedor.findmacau.testserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class BackendServer {

    /** One API call: returns the envelope's data, or throws ApiError for a business error. */
    public interface Handler {
        JsonElement handle(Req req) throws ApiError;
    }

    private static final class Route {
        final String method;
        final String[] segments;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.segments = trim(pattern).split("/");
            this.handler = handler;
        }

        Map<String, String> match(String method, String[] path) {
            if (!"*".equals(this.method) && !this.method.equals(method)) return null;
            if (path.length != segments.length) return null;
            Map<String, String> params = new HashMap<>();
            for (int i = 0; i < segments.length; i++) {
                String s = segments[i];
                if (s.startsWith("{") && s.endsWith("}")) {
                    params.put(s.substring(1, s.length() - 1), path[i]);
                } else if (!s.equals(path[i])) {
                    return null;
                }
            }
            return params;
        }
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService executor;
    private final Store store;
    private final List<Route> routes = new ArrayList<>();
    private boolean stopped;

    private BackendServer(HttpServer http, ExecutorService executor, Store store) {
        this.http = http;
        this.executor = executor;
        this.store = store;
    }

    /** Starts the stand-in on 127.0.0.1 and a port the system picks, with a fresh seed. */
    public static BackendServer start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        String baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        ExecutorService executor = Executors.newFixedThreadPool(4);
        BackendServer server = new BackendServer(http, executor, Store.load(baseUrl));
        server.registerAll();
        http.createContext("/", server::serve);
        http.setExecutor(executor);
        http.start();
        return server;
    }

    private void registerAll() {
        AdvertRoutes.register(this);
        AuthRoutes.register(this);
        CommonRoutes.register(this);
        CouponRoutes.register(this);
        FindRoutes.register(this);
        MapRoutes.register(this);
        PayRoutes.register(this);
        PhoneCardRoutes.register(this);
        StoreRoutes.register(this);
        SubscribeRoutes.register(this);
        OssRoutes.register(this);
    }

    /** Stops listening; later calls do nothing. */
    public synchronized void stop() {
        if (stopped) return;
        stopped = true;
        http.stop(0);
        executor.shutdownNow();
    }

    /** "http://127.0.0.1:PORT/": what the app's base URL setting is pointed at. */
    public String baseUrl() {
        return store.baseUrl();
    }

    /**
     * "localhost:PORT": the OSS endpoint the token hands out. A host name, not the IP: the SDK
     * sends a custom-domain request (PUT /key) to a host name, while an IP needs a Host header.
     */
    public String ossEndpoint() {
        return "localhost:" + http.getAddress().getPort();
    }

    public Store store() {
        return store;
    }

    void get(String path, Handler handler) {
        routes.add(new Route("GET", path, handler));
    }

    void post(String path, Handler handler) {
        routes.add(new Route("POST", path, handler));
    }

    void put(String path, Handler handler) {
        routes.add(new Route("PUT", path, handler));
    }

    void delete(String path, Handler handler) {
        routes.add(new Route("DELETE", path, handler));
    }

    void any(String path, Handler handler) {
        routes.add(new Route("*", path, handler));
    }

    /** The declared paths, "METHOD path" (for a look at what is served). */
    public List<String> routes() {
        List<String> out = new ArrayList<>();
        for (Route r : routes) out.add(r.method + " " + String.join("/", r.segments));
        return out;
    }

    private static String trim(String path) {
        String p = path;
        while (p.startsWith("/")) p = p.substring(1);
        while (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p;
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            java.net.URI uri = exchange.getRequestURI();
            String rawPath = uri.getRawPath();
            // "PUT //key" (the OSS SDK's form for an IP endpoint) parses as an authority: keep it.
            if (uri.getScheme() == null && uri.getRawAuthority() != null) rawPath = uri.getRawAuthority() + rawPath;
            String path = trim(URLDecoder.decode(rawPath, "UTF-8"));
            byte[] body = Req.readAll(exchange.getRequestBody());
            store.log(method + " " + path);

            String[] segments = path.split("/");
            for (Route route : routes) {
                Map<String, String> params = route.match(method, segments);
                if (params == null) continue;
                Req req = new Req(method, path, exchange.getRequestURI().getRawQuery(),
                        exchange.getRequestHeaders(), body, params);
                JsonElement data;
                int code = Envelope.OK;
                String message = "success";
                try {
                    synchronized (store) {
                        data = route.handler.handle(req);
                    }
                } catch (ApiError e) {
                    code = e.code;
                    message = e.getMessage();
                    data = JsonNull.INSTANCE;
                }
                send(exchange, 200, "application/json; charset=utf-8",
                        GSON.toJson(Envelope.wrap(code, message, data)).getBytes(StandardCharsets.UTF_8),
                        req.responseHeaders);
                return;
            }

            if (path.startsWith("media/") && "GET".equals(method)) {
                // Any GET under media/ gets a generated 8x8 PNG of one colour taken from the
                // path's hash code, whatever file the path names, where a real media host would
                // send the stored image, or a 404 for a path it does not hold.
                send(exchange, 200, "image/png", solidPng(path.hashCode()), null);
                return;
            }
            // Any GET or POST under pages/ or share/ gets a placeholder HTML page titled with the
            // path, not the content a real page at that path would have.
            if ((path.startsWith("pages/") || path.startsWith("share/")) && ("GET".equals(method) || "POST".equals(method))) {
                String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + path + "</title></head>"
                        + "<body><h1>" + path + "</h1><p>Page served by the backend stand-in.</p></body></html>";
                send(exchange, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8), null);
                return;
            }
            if ("PUT".equals(method)) {
                putObject(exchange, path, body);
                return;
            }
            byte[] stored = store.objectOrNull(path);
            if (stored != null && "GET".equals(method)) {
                send(exchange, 200, "application/octet-stream", stored, null);
                return;
            }
            send(exchange, 404, "text/plain", ("No such path: " + path).getBytes(StandardCharsets.UTF_8), null);
        } catch (Throwable t) {
            t.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(t).getBytes(StandardCharsets.UTF_8), null);
        } finally {
            exchange.close();
        }
    }

    /** An object upload as the Aliyun OSS SDK sends it (PUT /key or PUT //key for an IP host). */
    private void putObject(HttpExchange exchange, String path, byte[] body) throws IOException {
        // The body is stored under the path whatever the bucket, Authorization signature or other
        // headers say, unlike OSS, which refuses a request whose signature does not match. The
        // answer is an empty 200 with an MD5 ETag and a random request id.
        String key = trim(path);
        store.putObject(key, body);
        Map<String, String> headers = new HashMap<>();
        headers.put("ETag", "\"" + md5Hex(body).toUpperCase() + "\"");
        headers.put("x-oss-request-id", UUID.randomUUID().toString().replace("-", ""));
        send(exchange, 200, "application/xml", new byte[0], headers);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes,
                             Map<String, String> headers) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        if (headers != null) {
            for (Map.Entry<String, String> h : headers.entrySet()) exchange.getResponseHeaders().set(h.getKey(), h.getValue());
        }
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        }
    }

    static String md5Hex(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** An 8x8 PNG of one colour picked from the seed: the media the stand-in serves. */
    static byte[] solidPng(int seed) {
        try {
            int w = 8, h = 8;
            byte r = (byte) (seed >> 16), g = (byte) (seed >> 8), b = (byte) seed;
            byte[] raw = new byte[h * (1 + w * 3)];
            for (int y = 0, i = 0; y < h; y++) {
                raw[i++] = 0;
                for (int x = 0; x < w; x++) {
                    raw[i++] = r;
                    raw[i++] = g;
                    raw[i++] = b;
                }
            }
            Deflater deflater = new Deflater();
            deflater.setInput(raw);
            deflater.finish();
            byte[] buf = new byte[1024];
            int len = deflater.deflate(buf);
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(png, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
            byte[] idat = new byte[len];
            System.arraycopy(buf, 0, idat, 0, len);
            chunk(png, "IDAT", idat);
            chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(java.io.ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(new byte[]{(byte) (data.length >>> 24), (byte) (data.length >>> 16), (byte) (data.length >>> 8), (byte) data.length});
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >>> 24), (byte) (c >>> 16), (byte) (c >>> 8), (byte) c});
    }
}
