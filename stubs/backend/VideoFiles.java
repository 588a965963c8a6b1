/*
 * Part of the backend stand-in: the videos, which the real service keeps on its file server (the
 * anchors' album videos, the video moments, the anchors' pre-recorded calls). Served from this machine
 * under /files/videos/: every NAME.mp4 there is an MP4 file of SECONDS seconds that holds its header
 * only (ftyp, and moov with the movie header mvhd: time scale and length), no frames; the host's
 * player reads its length from that header (host.Mp4Video). url(name) is a video's address.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public final class VideoFiles {
    /** Every video's length. */
    public static final int SECONDS = 8;
    private static volatile String base;

    private VideoFiles() {
    }

    static void register(HttpServer server) {
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/files/videos/";
        server.createContext("/files/videos/", VideoFiles::serve);
    }

    /** The address of a video, e.g. url("calls/20010.mp4"). */
    public static String url(String name) {
        return base + name;
    }

    private static void serve(HttpExchange exchange) throws IOException {
        if (!exchange.getRequestURI().getPath().endsWith(".mp4")) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = mp4(SECONDS * 1000);
        exchange.getResponseHeaders().set("Content-Type", "video/mp4");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** ftyp, then moov holding a version-0 mvhd with a time scale of 1000 and the given length. */
    private static byte[] mp4(int millis) {
        ByteBuffer mp4 = ByteBuffer.allocate(20 + 8 + 108);
        mp4.putInt(20).put("ftypisom".getBytes(StandardCharsets.US_ASCII)).putInt(0x200).put("isom".getBytes(StandardCharsets.US_ASCII));
        mp4.putInt(8 + 108).put("moov".getBytes(StandardCharsets.US_ASCII));
        mp4.putInt(108).put("mvhd".getBytes(StandardCharsets.US_ASCII)).putInt(0).putInt(0).putInt(0).putInt(1000).putInt(millis);
        mp4.putInt(0x10000).putShort((short) 0x100).put(new byte[10]);
        for (int m : new int[]{0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000}) mp4.putInt(m);
        mp4.put(new byte[24]).putInt(1);
        return mp4.array();
    }
}
