/*
 * Holds two server strings and an app id, empty by default, with a toString that quotes each.
 */
package com.galretra.live.base.data.model

class RongLibFig(
    var naviServer: String = "",
    var fileServer: String = "",
    var rongCloudAppId: String = "",

    ) {
    override fun toString(): String {
        return "RongLibFig(naviServer='$naviServer', fileServer='$fileServer', rongCloudAppId='$rongCloudAppId')"
    }
}
