/*
 * Part of the backend stand-in: the object storage (Aliyun OSS) that storage/upload/apply hands the
 * app a key for. Its endpoint is this machine (http://127.0.0.1:<port>); the real Aliyun OSS SDK
 * puts an object there path-style (PUT /<bucket>/<object key>, as it does for an IP endpoint), the
 * bytes are kept in memory and served back by GET on the same path. The signature is not checked.
 * url(key) is where an uploaded object (e.g. a new portrait) can be fetched; object(path) gives a
 * test the bytes put there.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class OssFiles {
    static final String[] BUCKETS = {"public", "private"};
    private static volatile String endpoint;
    private static final Map<String, byte[]> objects = new ConcurrentHashMap<>();

    private OssFiles() {
    }

    static void register(HttpServer server) {
        endpoint = "http://127.0.0.1:" + server.getAddress().getPort();
        for (String bucket : BUCKETS) server.createContext("/" + bucket + "/", OssFiles::serve);
    }

    /** The endpoint the upload keys name. */
    static String endpoint() {
        return endpoint;
    }

    /** The address of an uploaded object's key in any bucket, or null when nothing was put under it. */
    static String url(String key) {
        for (String bucket : BUCKETS) {
            String path = "/" + bucket + "/" + key;
            if (objects.containsKey(path)) return endpoint + path;
        }
        return null;
    }

    /** The bytes put at this address or path (e.g. a portrait URL), or null. */
    public static byte[] object(String urlOrPath) {
        return objects.get(urlOrPath.startsWith(endpoint) ? urlOrPath.substring(endpoint.length()) : urlOrPath);
    }

    private static void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if ("PUT".equals(exchange.getRequestMethod())) {
                objects.put(path, exchange.getRequestBody().readAllBytes());
                exchange.getResponseHeaders().add("ETag", "\"" + Integer.toHexString(path.hashCode()) + "\"");
                exchange.getResponseHeaders().add("x-oss-request-id", Long.toHexString(System.nanoTime()));
                exchange.sendResponseHeaders(200, -1);
                return;
            }
            byte[] body = objects.get(path);
            if (body == null) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } finally {
            exchange.close();
        }
    }
}
