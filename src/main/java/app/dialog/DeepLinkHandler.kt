/*
 * Sends a link string to a destination. Play Store links open the store with their "id" query
 * value, and any text containing "http" opens the web route. A few known path fragments map to
 * fixed ARouter routes or to support and share actions, and anything else is built as a route path
 * as it stands. parseUrl splits the text on "?", "&" and "=" into a parameter map, which handleUrl
 * reads for store and user links.
 */
package app.dialog

import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import app.common.KvStore
import app.data.store.UserInfoStore
import app.header.AppHeader
import app.ui.base.ActivityStack

/**
 * Routes in-app and external links, and splits a URL into its path and query parameters.
 */
object DeepLinkHandler {

    fun handleUrl(url: String) {
        // An empty string or a bare "#" is treated as no link, so nothing happens.
        if (TextUtils.isEmpty(url) || url == "#") return
        if (url.contains("play.google.com")) {
            val parsed = parseUrl(url)
            if ((parsed.params?.size ?: 0) > 0) {
                ExternalIntents.openPlayStore(ActivityStack.getInstance().currentActivity(), parsed.params?.get("id"))
            }
            return
        }
        // This test comes after the store test, so store links never reach the web route; a
        // substring match means "http" anywhere in the text qualifies.
        if (url.contains("http") || url.contains("https")) {
            ARouter.getInstance().build("/web/web").withString("web_url", url).navigation()
            return
        }
        // The branches are tested in order, so the first fragment found wins; branches that act on
        // their own return early and skip the navigation at the end.
        val postcard = when {
            url.contains("/app/user?id=") -> {
                val parsed = parseUrl(url)
                // A user link with no query string gives null params, so nothing happens.
                if ((parsed.params?.size ?: 0) <= 0) return
                // A missing or non-numeric "id" gives base_uid 0.
                ARouter.getInstance().build("/details/details").withInt("base_uid", parsed.params?.get("id")?.toIntOrNull() ?: 0)
            }
            url.contains("/app/pay") -> ARouter.getInstance().build("/recharge/diamonds")
            url.contains("/app/sub") -> ARouter.getInstance().build("/recharge/vip")
            url.contains("/message/feedback") -> {
                FeedbackFloatManager.showHumanSupport()
                return
            }
            url.contains("/message/whatsApp") -> {
                val user = UserInfoStore.getCurrentUser()
                val ss = KvStore.getStringOrDefault("sp_whats_app", "")
                ExternalIntents.shareText(
                    ActivityStack.getInstance().currentActivity(), ss,
                    AppHeader.getLanguage() +
                        " \n ID: " + (if (user?.uid == null) "" else user.uid) + "  " +
                        "\nName:" + (if (user?.nickname == null) "" else user.nickname) + " " +
                        " \nVIP: " + user?.subsInfo?.isValid
                )
                return
            }
            else -> ARouter.getInstance().build(url)
        }
        postcard.navigation()
    }

    fun parseUrl(url: String?): ParsedUrl {
        val parsed = ParsedUrl()
        if (url == null) return parsed
        val trimmed = url.trim { it <= ' ' }
        if (trimmed == "") return parsed
        // Example: "a/b?id=7&x" gives the path "a/b" and the params {id=7, x=""}. A key with no
        // "=" maps to an empty string, a repeated key keeps its last value, and any text after a
        // second "?" is ignored.
        val parts = trimmed.split("?").toTypedArray()
        parsed.setPath(parts[0])
        // With no "?" the params stay null, which handleUrl treats as size 0.
        if (parts.size == 1) return parsed
        val params = androidx.collection.ArrayMap<String, String>()
        for (p in parts[1].split("&").toTypedArray()) {
            val kv = p.split("=").toTypedArray()
            params.put(kv[0], kv.getOrElse(1) { "" })
        }
        parsed.params = params
        return parsed
    }

    class ParsedUrl {
        fun setPath(path: String?) {}
        var params: androidx.collection.ArrayMap<String, String>? = null
    }
}
