package com.galretra.live.librarynet.interceptor

import g.n.a.Logger
import org.json.JSONObject
import p.Response
import p.ResponseBody

class ConvertDataInterceptor : ResponseBodyInterceptor() {

    override fun intercept(resp: Response, url: String, data: String): Response {

        // only logs whether a token came back, never its value
        Logger.f("token " + if (resp.t().c("X-Auth-Token") != null) "***" else "null")
        // throws when the body is not a JSON object
        val jsonObject = JSONObject(data)
        val contentType = resp.a()?.contentType()
        // The new body holds the decoded text and keeps the original content type.
        val result = ResponseBody.create(data, contentType)
        resp.H().apply {
            body(result)
        }.apply {
            // The response is returned with its body replaced; status and headers are unchanged.
            return c()
        }
    }
}
