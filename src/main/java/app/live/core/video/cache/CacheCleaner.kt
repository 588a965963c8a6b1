package app.live.core.video.cache

import android.content.Context

/**
 * Deletes a video's file from the proxy cache (after a playback error, so the next try downloads it
 * again).
 */
class CacheCleaner private constructor(private val context: Context) {

    fun clean(url: String) {
        ProxyServerHolder.getProxy(context)?.cacheFile(url)?.delete()
    }

    companion object {
        @Volatile
        private var instance: CacheCleaner? = null

        @JvmStatic
        fun getInstance(context: Context): CacheCleaner =
            instance ?: synchronized(this) {
                instance ?: CacheCleaner(context.applicationContext).also { instance = it }
            }
    }
}
