package app.network

import app.common.JsonUtils
import com.galretra.live.librarynet.interceptor.TokenInterceptor
import okhttp3.logging.HttpLoggingInterceptor
import p.c0
import s.u
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

class NetworkClient private constructor() {

    private var retrofit: u? = null
    private val retrofitByClass: HashMap<Class<*>, u?> = HashMap()
    /**
     * Services are keyed by class name, so every later call for that class returns the same cached
     * object.
     */
    private val serviceCache = ConcurrentHashMap<String, Any>()

    companion object {
        val instance: NetworkClient = NetworkClient()
    }

    fun <T> registerService(clazz: Class<T>) {
        // One shared instance is built on the first registration and reused for every service
        // class.
        if (retrofit == null) {
            createRetrofit()
        }
        putRetrofit(clazz, retrofit)
    }

    fun <T> putRetrofit(clazz: Class<T>, retrofit: u?) {
        retrofitByClass[clazz] = retrofit
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> castTo(obj: Any): T {
        return obj as T
    }

    fun <T> getService(clazz: Class<T>): T? {
        // The cache is checked first, so a putRetrofit for a class that was already fetched has no
        // effect on it.
        val svc = serviceCache[clazz.name]
        return if (svc != null) {
            castTo(svc)
        } else {
            if (retrofitByClass[clazz] == null) {
                registerService(clazz)
            }
            val r = retrofitByClass[clazz]
            if (r != null) {
                val newSvc = r.b(clazz)
                // This throws if creation returns null, so a null is never stored in the cache.
                serviceCache[clazz.name] = newSvc!!
                newSvc
            } else {
                null
            }
        }
    }

    private fun createRetrofit() {
        val httpBuilder = c0.a()
        httpBuilder.e(15, TimeUnit.SECONDS)
        httpBuilder.Q(15, TimeUnit.SECONDS)
        httpBuilder.U(15, TimeUnit.SECONDS)
        httpBuilder.R(true)

        httpBuilder.a(TokenInterceptor())
        // Body-level logging is added only when DebugFlags enables it, after TokenInterceptor.
        if (DebugFlags.isLoggingEnabled()) {
            val loggingInterceptor = HttpLoggingInterceptor()
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY)
            httpBuilder.a(loggingInterceptor)
        }

        val builder = u.b()
        builder.c("https://www.api-host.example/base/")
        builder.b(s.z.a.a.a(JsonUtils.instance.getGson()))
        builder.a(g.k.a.a.a.a.a.a())
        builder.g(httpBuilder.c())
        retrofit = builder.e()
    }
}
