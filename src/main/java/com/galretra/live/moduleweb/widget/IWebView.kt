/*
 * A WebView subclass that wraps its context before handing it to WebView and looks up its default
 * style attribute by name at runtime.
 */
package com.galretra.live.moduleweb.widget

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.util.AttributeSet
import android.webkit.WebView

class IWebView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = Resources.getSystem().getIdentifier("webViewStyle", "attr", "android")
) : WebView(wrapContext(context), attrs, defStyleAttr, 0) {

    companion object {
        // On API 21-22 the WebView is created with a context that has a fresh Configuration
        private fun wrapContext(context: Context): Context {
            return if (Build.VERSION.SDK_INT in 21..22) {
                context.createConfigurationContext(Configuration())
            } else {
                context
            }
        }
    }
}
