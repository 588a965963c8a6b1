/*
 * Part of the backend stand-in: the pictures, which the real service keeps on its file server (the
 * portraits of anchors and users, banners, flags, tags, album and moment pictures, covers, icons).
 * The seed and the endpoints name them under PLACE (https://img.example/), which can't be reached
 * here; the server's answers give them as addresses of this machine under /files/images/ instead
 * (Backend.handle), where every name is served as a plain picture: a square in a colour of its own
 * (from the name), a PNG whatever the name's ending. url(name) is a picture's address.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.io.IOException;
import java.io.OutputStream;

public final class ImageFiles {
    /** Where the seed and the endpoints name the pictures. */
    static final String PLACE = "https://img.example/";
    private static volatile String base;

    private ImageFiles() {
    }

    static void register(HttpServer server) {
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/files/images/";
        server.createContext("/files/images/", ImageFiles::serve);
    }

    /** The address of a picture, e.g. url("album/20001/2.jpg"). */
    public static String url(String name) {
        return base + name;
    }

    /** TEXT with the pictures' addresses of this machine in place of PLACE. */
    static String served(String text) {
        return text.replace(PLACE, base);
    }

    private static void serve(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/files/images/".length());
        Color color = Color.getHSBColor((name.hashCode() & 0xffff) / 65536f, 0.5f, 0.9f);
        byte[] body = GiftFiles.png(color, 200);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
