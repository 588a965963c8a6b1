/*
 * Carries three string keys, empty by default, with a toString that prints each one in quotes.
 */
package com.galretra.live.base.data.model

class AiHelpKey(
    var appKey: String = "",
    var domain: String = "",
    var appID: String = "",
) {
    override fun toString(): String {
        return "AiHelpKey(appKey='$appKey', domain='$domain', appID='$appID')"
    }
}
