/*
 * Keeps one AndroidVideoCache proxy server for the process, built lazily from the application
 * context. getProxy builds the server on its first call and returns the stored instance after
 * that.
 */
package app.live.core.video.cache

import android.content.Context

import com.danikula.videocache.HttpProxyCacheServer

/**
 * Description: 基于AndroidVideoCache 的封装
 */
object ProxyServerHolder {

    private var proxyServer: HttpProxyCacheServer? = null

    fun getProxy(context: Context): HttpProxyCacheServer? {
        val app: Context = context.applicationContext
        var pxy: HttpProxyCacheServer? = proxyServer
        return if (pxy == null) {
            pxy = buildProxy(app)
            proxyServer = pxy
            pxy
        } else {
            pxy
        }
    }


    private fun buildProxy(context: Context): HttpProxyCacheServer {
        val builder: HttpProxyCacheServer.Builder = HttpProxyCacheServer.Builder(context)
        // 缓存大小 2GB
        builder.maxCacheSize(2147483648L)
        // Cached files are named by FileNameGenerator instead of the library's default naming.
        builder.fileNameGenerator(FileNameGenerator())
        return builder.build()
    }
}
