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

    /** Pre-caches a voice message's proxy url (as [cacheVideo]). */
    fun cacheUrl(url: String?) {
        cacheVideo(url)
    }

    /**
     * Drops the cached copy behind a proxy url when it is a local file of the cache that holds
     * nothing (a fetch that failed), so the next play fetches it again.
     */
    fun deleteCache(url: String?) {
        if (url.isNullOrEmpty() || !url.startsWith("file:")) return
        val file = java.io.File(java.net.URI(url))
        if (file.isFile && file.length() == 0L) file.delete()
    }
}
