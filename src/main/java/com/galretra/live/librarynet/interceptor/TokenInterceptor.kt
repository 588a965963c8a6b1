package com.galretra.live.librarynet.interceptor

import app.network.BaseApplication
import app.header.AppHeader
import app.common.DeviceIdManager
import app.common.KvStore
import p.Interceptor
import p.Response

class TokenInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // These headers go on every request; a missing stored token is sent as an empty string.
        return chain.a(chain.i().h().apply {
            a("tokens", KvStore.getStringOrDefault("sp_token", ""))
            a("user-Agent", AppHeader.buildHeader())
            a("user-Language", AppHeader.getLanguage())
            // Throws if the application instance is null.
            a("device-id", DeviceIdManager.getDeviceId(BaseApplication.getInstance()!!) ?: "")
            a("system", "-1")
            // Request time in epoch milliseconds.
            a("request", System.currentTimeMillis().toString())
        }.b())
    }

}
