/*
 * Top-level payment data holding country entries and offline channel entries, both as nullable
 * lists.
 */
package com.galretra.live.moduleRecharge.bean

class PayMethod {
    var countrys: List<Countrys>? = null
    var offlineChannels: List<Countrys>? = null

    override fun toString(): String {
        return "PayMethod(countrys=$countrys, offlineChannels=$offlineChannels)"
    }
}
