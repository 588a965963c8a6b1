/*
 * Configures Glide for the app. It caps the disk, memory and bitmap-pool sizes and routes all URL
 * image loads through an OkHttp client that adds the token interceptor and uses 15-second
 * timeouts.
 */
package com.galretra.live.base.base

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import com.galretra.live.librarynet.interceptor.TokenInterceptor
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory
import okhttp3.OkHttpClient
import java.io.InputStream
import java.util.concurrent.TimeUnit

@com.bumptech.glide.annotation.GlideModule
class GlideModule : AppGlideModule() {

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        // 100 MB (104,857,600 bytes) of disk cache in the app's internal cache directory, under
        // glide-images.
        builder.setDiskCache(InternalCacheDiskCacheFactory(context, "glide-images", 1024 * 1024 * 100L))
        // 30 MB (31,457,280 bytes) each for decoded resources and reusable bitmaps.
        builder.setMemoryCache(LruResourceCache(1024 * 1024 * 30L))
        builder.setBitmapPool(LruBitmapPool(1024 * 1024 * 30L))
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // Replacing the GlideUrl-to-stream loader sends every network image request through this
        // client instead of Glide's default HTTP stack.
        registry.replace(GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoader.Factory(OkHttpClientFactory.createClient()!!))
    }

    object OkHttpClientFactory {
        fun createClient(): OkHttpClient? {
            return OkHttpClient.Builder().apply {
                connectTimeout(15, TimeUnit.SECONDS)
                readTimeout(15, TimeUnit.SECONDS)
                writeTimeout(15, TimeUnit.SECONDS)
                addInterceptor(TokenInterceptor())
                retryOnConnectionFailure(true)
            }.build()
        }
    }
}
