/*
 * Stand-in for SVGAPlayer-Android's SVGAParser (not served here): decodeFromInputStream reads the
 * whole file on a worker thread and answers on the main thread, onComplete with an SVGAVideoEntity
 * for a non-empty file, onError for an empty or unreadable one (it does not parse the SVGA format);
 * decodeFromAssets reads a file of the app's assets the same way.
 */
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SVGAParser {
    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;

    public SVGAParser(Context context) {
        this.context = context;
    }

    /** Decodes the named file of the app's assets as decodeFromInputStream does; onError when there is none. */
    public void decodeFromAssets(String name, ParseCompletion callback) {
        InputStream in;
        try {
            in = context.getAssets().open(name);
        } catch (IOException e) {
            MAIN.post(callback::onError);
            return;
        }
        decodeFromInputStream(in, name, callback, true);
    }

    public void decodeFromInputStream(InputStream inputStream, String cacheKey, ParseCompletion callback) {
        decodeFromInputStream(inputStream, cacheKey, callback, false);
    }

    public void decodeFromInputStream(final InputStream inputStream, String cacheKey, final ParseCompletion callback,
                                      final boolean closeInputStream) {
        new Thread(() -> {
            byte[] data = null;
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = inputStream.read(buffer)) != -1) out.write(buffer, 0, n);
                data = out.toByteArray();
                if (closeInputStream) inputStream.close();
            } catch (IOException e) {
                data = null;
            }
            final byte[] read = data;
            MAIN.post(() -> {
                if (read == null || read.length == 0) callback.onError();
                else callback.onComplete(new SVGAVideoEntity(read));
            });
        }, "svga-parser").start();
    }
}
