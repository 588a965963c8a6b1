/*
 * Stand-in for AndroidVideoCache (com.danikula.videocache, not served): the members the app calls.
 * There is no local proxy here, so getProxyUrl hands back the original URL (what the real server
 * does when its proxy is not reachable); reading that URL is the caching.
 */
package com.danikula.videocache;

import android.content.Context;

import com.danikula.videocache.file.FileNameGenerator;

public class HttpProxyCacheServer {
    private HttpProxyCacheServer() {
    }

    public String getProxyUrl(String url) {
        return url;
    }

    public static final class Builder {
        public Builder(Context context) {
        }

        public Builder maxCacheSize(long maxSize) {
            return this;
        }

        public Builder fileNameGenerator(FileNameGenerator generator) {
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer();
        }
    }
}
