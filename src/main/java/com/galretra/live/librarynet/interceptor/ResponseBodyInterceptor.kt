package com.galretra.live.librarynet.interceptor

import java.nio.charset.StandardCharsets
import p.Interceptor
import p.Response
import q.Buffer
import q.GzipSource

abstract class ResponseBodyInterceptor : Interceptor {
    abstract fun intercept(resp: Response, url: String, data: String): Response

    override fun intercept(chain: Interceptor.Chain): Response {
        val req = chain.i()
        val url = req.j().toString()
        var resp = chain.a(req)
        val body = resp.a()
        if (body != null) {
            val contentLength = body!!.contentLength()
            val source = body!!.source()
            // Buffers the whole body so it can be read here while later readers still get the full
            // content.
            source.R(Long.MAX_VALUE)
            var buffer = source.b()
            if ("gzip".equals(resp.t().c("Content-Encoding"), ignoreCase = true)) {
                // Decompresses a clone so the buffered gzip bytes behind the response stay
                // untouched.
                GzipSource(buffer.clone()).use { gzipSource ->
                    buffer = Buffer()
                    buffer.N(gzipSource)
                }
            }
            var charset = StandardCharsets.UTF_8
            val contentType = body!!.contentType()
            if (contentType != null) {
                // Falls back to UTF-8 when the content type names no charset.
                charset = contentType.c(StandardCharsets.UTF_8) ?: StandardCharsets.UTF_8
            }
            // Only an empty body is skipped; an unknown length of -1 is still read.
            if (contentLength != 0L) {
                // Reads from a clone so the buffer is not drained.
                val data = buffer.clone().J(charset)
                resp = intercept(resp, url, data)
            }
        }
        return resp
    }
}
