/*
 * Hands out Retrofit service proxies and caches them by interface name. getService looks in the
 * cache first. On a miss it makes sure the class has a Retrofit registered, creates the proxy and
 * stores it. registerService builds one shared Retrofit lazily and maps every registered class to
 * it, while putRetrofit lets a caller map a class to any other instance.
 */
package app.network

import app.common.JsonUtils
import app.debug.Config
import com.galretra.live.librarynet.interceptor.TokenInterceptor
import okhttp3.logging.HttpLoggingInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

class NetworkClient private constructor() {

    private var retrofit: Retrofit? = null
    /**
     * Retrofit per service interface; a missing or null entry makes getService register the class
     * again.
     */
    private val retrofitByClass: HashMap<Class<*>, Retrofit?> = HashMap()
    private val serviceCache = ConcurrentHashMap<String, Any>()

    companion object {
        val instance: NetworkClient = NetworkClient()
    }

    fun <T> registerService(clazz: Class<T>) {
        if (retrofit == null) {
            createRetrofit()
        }
        putRetrofit(clazz, retrofit)
    }

    fun <T> putRetrofit(clazz: Class<T>, retrofit: Retrofit?) {
        retrofitByClass[clazz] = retrofit
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> castTo(obj: Any): T {
        return obj as T
    }

    fun <T> getService(clazz: Class<T>): T? {
        // The cache is keyed by the class name string, so a hit skips the Retrofit map entirely.
        val svc = serviceCache[clazz.name]
        return if (svc != null) {
            castTo(svc)
        } else {
            if (retrofitByClass[clazz] == null) {
                registerService(clazz)
            }
            val r = retrofitByClass[clazz]
            if (r != null) {
                val newSvc = r.create(clazz)
                serviceCache[clazz.name] = newSvc!!
                newSvc
            } else {
                null
            }
        }
    }

    /**
     * Uses 15-second connect, read and write timeouts with connection-failure retries,
     * TokenInterceptor on every request, Gson from JsonUtils for bodies and a coroutine call
     * adapter.
     */
    private fun createRetrofit() {
        val httpBuilder = OkHttpClient.Builder()
        httpBuilder.connectTimeout(15, TimeUnit.SECONDS)
        httpBuilder.readTimeout(15, TimeUnit.SECONDS)
        httpBuilder.writeTimeout(15, TimeUnit.SECONDS)
        httpBuilder.retryOnConnectionFailure(true)

        httpBuilder.addInterceptor(TokenInterceptor())
        // Body-level logging is added only when Config.instance.isDebug() is true, after TokenInterceptor.
        if (Config.instance.isDebug()) {
            val loggingInterceptor = HttpLoggingInterceptor()
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY)
            httpBuilder.addInterceptor(loggingInterceptor)
        }

        val builder = Retrofit.Builder()
        // The base URL is read from the app.api.baseUrl system property only when this first runs,
        // so setting it later has no effect; Retrofit rejects a base URL that does not end in a
        // slash.
        builder.baseUrl(System.getProperty("app.api.baseUrl", "https://www.api-host.example/base/"))
        builder.addConverterFactory(GsonConverterFactory.create(JsonUtils.gson))
        builder.addCallAdapterFactory(CoroutineCallAdapterFactory())
        builder.client(httpBuilder.build())
        // Every later registerService call reuses this instance instead of building another.
        retrofit = builder.build()
    }
}
