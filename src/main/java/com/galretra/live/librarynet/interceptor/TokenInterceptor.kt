/*
 * Adds fixed headers to every outgoing request before proceeding: the saved token (empty when none
 * is stored), user agent, language, device id (empty when null), a constant system value and the
 * current time in milliseconds.
 */
package com.galretra.live.librarynet.interceptor

import app.network.BaseApplication
import app.header.AppHeader
import app.common.DeviceIdManager
import app.common.KvStore
import okhttp3.Interceptor
import okhttp3.Response

class TokenInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(chain.request().newBuilder().apply {
            addHeader("tokens", KvStore.getStringOrDefault("sp_token", ""))
            addHeader("user-Agent", AppHeader.buildHeader())
            addHeader("user-Language", AppHeader.getLanguage())
            // The application reference is force-unwrapped, so this throws if it is still null.
            addHeader("device-id", DeviceIdManager.getDeviceId(BaseApplication.application!!) ?: "")
            addHeader("system", "-1")
            addHeader("request", System.currentTimeMillis().toString())
        }.build())
    }

}
