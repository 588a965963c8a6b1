package app.live.core.video.cache

import java.net.URL
import kotlin.concurrent.thread

/**
 * Pre-caches media through the video proxy: reading a proxy URL once is what stores it in the
 * cache.
 */
object CacheFileUtil {
    fun cacheVideo(url: String?) {
        if (url.isNullOrEmpty()) return
        thread(isDaemon = true) {
            try {
                URL(url).openStream().use { input ->
                    val buffer = ByteArray(8192)
                    while (input.read(buffer) != -1) {
                    }
                }
            } catch (e: Exception) {
                // a failed pre-cache is retried when the video is played
            }
        }
    }
}
