/*
 * Stand-in for AndroidVideoCache (com.danikula:videocache, not served here): the name a cached
 * file gets for a url.
 */
package com.danikula.videocache;

public interface FileNameGenerator {
    String generate(String url);
}
