package com.galretra.live.librarynet.interceptor

import com.orhanobut.logger.Logger
import org.json.JSONObject
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class ConvertDataInterceptor : ResponseBodyInterceptor() {

    override fun intercept(resp: Response, url: String, data: String): Response {

        // only logs whether a token came back, never its value
        Logger.i("token " + if (resp.headers.get("X-Auth-Token") != null) "***" else "null")
        // null when the body is not a JSON object
        val jsonObject = runCatching { JSONObject(data) }.getOrNull()
        val contentType = resp.body?.contentType()
        // The new body holds the decoded text and keeps the original content type.
        val result = data.toResponseBody(contentType)
        resp.newBuilder().apply {
            body(result)
        }.apply {
            // The response is returned with its body replaced; status and headers are unchanged.
            return build()
        }
    }
}
