/*
 * Flat settings record where every field has a default: strings are empty, aiHelpisShow is 0 and
 * jeruklive is 2, so any value that is never set keeps these.
 */
package com.galretra.live.base.data.model

class Data(
    var email: String = "",
    var whatsapp: String = "",
    var aiHelp: String = "",
    var aiHelpisShow: Int = 0,
    var agoraAppId: String = "",
    var jeruklive: Int = 2,
    var facebook_app_id: String = "",
    var rongLibFig: String = "",
    var AppsFlyerKey: String = "",
    var scale: String = "",
    var adJustConfig: String = ""
)
