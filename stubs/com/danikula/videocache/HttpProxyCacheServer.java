/*
 * Stand-in for AndroidVideoCache (com.danikula:videocache, not served here). The real library runs
 * a local HTTP proxy that saves what it streams; this one keeps the members the app calls: a url
 * whose file is already in the cache directory (the app's cache dir/video-cache, named by the
 * FileNameGenerator) is answered with that file's address, any other url is played as it is.
 * cacheFile(url) is where a download would be kept; the cache is trimmed to maxCacheSize, oldest
 * files first.
 */
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

public class HttpProxyCacheServer {
    private final File cacheRoot;
    private final long maxCacheSize;
    private final FileNameGenerator fileNameGenerator;

    private HttpProxyCacheServer(Builder builder) {
        this.cacheRoot = builder.cacheRoot;
        this.maxCacheSize = builder.maxCacheSize;
        this.fileNameGenerator = builder.fileNameGenerator;
        cacheRoot.mkdirs();
    }

    /** The cached file's address when the url is cached, else the url itself. */
    public String getProxyUrl(String url) {
        File file = cacheFile(url);
        return file.exists() ? Uri.fromFile(file).toString() : url;
    }

    public boolean isCached(String url) {
        return cacheFile(url).exists();
    }

    public File cacheFile(String url) {
        return new File(cacheRoot, fileNameGenerator.generate(url));
    }

    public File getCacheRoot() {
        return cacheRoot;
    }

    /** Deletes the oldest files until the cache fits in maxCacheSize. */
    public void trim() {
        File[] files = cacheRoot.listFiles();
        if (files == null) return;
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        long total = 0;
        for (File f : files) total += f.length();
        for (File f : files) {
            if (total <= maxCacheSize) break;
            total -= f.length();
            f.delete();
        }
    }

    public void shutdown() {
    }

    public static final class Builder {
        private File cacheRoot;
        private long maxCacheSize = 512L * 1024 * 1024;
        private FileNameGenerator fileNameGenerator = url -> Integer.toHexString(url.hashCode());

        public Builder(Context context) {
            this.cacheRoot = new File(context.getCacheDir(), "video-cache");
        }

        public Builder cacheDirectory(File file) {
            this.cacheRoot = file;
            return this;
        }

        public Builder maxCacheSize(long maxSize) {
            this.maxCacheSize = maxSize;
            return this;
        }

        public Builder fileNameGenerator(FileNameGenerator generator) {
            this.fileNameGenerator = generator;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(this);
        }
    }
}
