/*
 * Base OkHttp interceptor that runs the request, buffers the whole response body, gunzips a copy
 * when Content-Encoding is gzip, and decodes the text with the content type's charset, falling
 * back to UTF-8. The text goes to the subclass's three-argument intercept, and the response it
 * returns replaces the original. A missing body or a declared length of zero skips the hook.
 */
package com.galretra.live.librarynet.interceptor

import java.nio.charset.StandardCharsets
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer
import okio.GzipSource

abstract class ResponseBodyInterceptor : Interceptor {
    abstract fun intercept(resp: Response, url: String, data: String): Response

    override fun intercept(chain: Interceptor.Chain): Response {
        val req = chain.request()
        val url = req.url.toString()
        var resp = chain.proceed(req)
        val body = resp.body
        if (body != null) {
            val contentLength = body!!.contentLength()
            val source = body!!.source()
            // Long.MAX_VALUE pulls the entire body into the source's buffer so it can be read as a
            // whole.
            source.request(Long.MAX_VALUE)
            var buffer = source.buffer
            if ("gzip".equals(resp.headers.get("Content-Encoding"), ignoreCase = true)) {
                GzipSource(buffer.clone()).use { gzipSource ->
                    buffer = Buffer()
                    buffer.writeAll(gzipSource)
                }
            }
            var charset = StandardCharsets.UTF_8
            val contentType = body!!.contentType()
            if (contentType != null) {
                charset = contentType.charset(StandardCharsets.UTF_8) ?: StandardCharsets.UTF_8
            }
            // An unknown length is -1, so those bodies still reach the hook.
            if (contentLength != 0L) {
                // Reading from a clone leaves the buffered bytes in place, so the body can still
                // be consumed later.
                val data = buffer.clone().readString(charset)
                resp = intercept(resp, url, data)
            }
        }
        return resp
    }
}
