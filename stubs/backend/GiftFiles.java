/*
 * Part of the backend stand-in: the gifts' files, which the real service keeps on its file server.
 * Served from this machine under /files/gifts/ and made from each gift's seed data: <id>.png is the
 * icon (a plain square in the gift's colour), <id>.json a Lottie animation (one solid layer in that
 * colour, two seconds at 24 fps, named after the gift) for the gifts of type 1, <id>.svga a
 * placeholder file for the SVGA gifts (type 2 and up; the SVGA stand-in plays any non-empty file).
 * downloads(name) tells how often a file was fetched.
 */
package backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public final class GiftFiles {
    private static volatile String base;
    private static final Map<String, Integer> downloads = new ConcurrentHashMap<>();

    private GiftFiles() {
    }

    static void register(Backend backend, HttpServer server) {
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/files/gifts/";
        server.createContext("/files/gifts/", exchange -> serve(backend, exchange));
    }

    /** The address of a gift's file, e.g. url(1, ".json"). */
    static String url(int id, String suffix) {
        return base + id + suffix;
    }

    /** How many times the file (e.g. "1.json") has been fetched. */
    public static int downloads(String name) {
        return downloads.getOrDefault(name, 0);
    }

    private static void serve(Backend backend, HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/files/gifts/".length());
        byte[] body = null;
        String type = "application/octet-stream";
        try {
            int dot = name.indexOf('.');
            JsonObject gift = Calls.gift(backend, Integer.parseInt(name.substring(0, dot)));
            int giftType = gift.get("type").getAsInt();
            Color color = Color.getHSBColor((gift.get("id").getAsInt() * 0.13f) % 1f, 0.6f, 0.95f);
            switch (name.substring(dot)) {
                case ".png":
                    body = png(color, 64);
                    type = "image/png";
                    break;
                case ".json":
                    if (giftType == 1) body = lottie(gift.get("name").getAsString(), color).getBytes(StandardCharsets.UTF_8);
                    type = "application/json";
                    break;
                case ".svga":
                    if (giftType > 1) body = ("SVGA stand-in file: " + gift.get("name").getAsString()).getBytes(StandardCharsets.UTF_8);
                    break;
                default:
                    break;
            }
        } catch (RuntimeException e) {
            body = null;
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        downloads.merge(name, 1, Integer::sum);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A PNG of a plain SIZE x SIZE square in COLOR (also the pictures' of ImageFiles). */
    static byte[] png(Color color, int size) throws IOException {
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < size; y++) for (int x = 0; x < size; x++) image.setRGB(x, y, color.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static String lottie(String name, Color color) {
        String rgb = String.format("#%02x%02x%02x", color.getRed(), color.getGreen(), color.getBlue());
        return "{\"v\":\"5.7.4\",\"fr\":24,\"ip\":0,\"op\":48,\"w\":200,\"h\":200,\"nm\":\"" + name.replace("\"", "")
                + "\",\"ddd\":0,\"assets\":[],\"layers\":[{\"ddd\":0,\"ind\":1,\"ty\":1,\"nm\":\"gift\",\"sc\":\"" + rgb
                + "\",\"sw\":200,\"sh\":200,\"ks\":{\"o\":{\"a\":0,\"k\":100},\"r\":{\"a\":0,\"k\":0},"
                + "\"p\":{\"a\":0,\"k\":[100,100,0]},\"a\":{\"a\":0,\"k\":[100,100,0]},\"s\":{\"a\":0,\"k\":[100,100,100]}},"
                + "\"ip\":0,\"op\":48,\"st\":0,\"bm\":0}]}";
    }
}
