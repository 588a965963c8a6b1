/*
 * Top-level container for two lists of SubCountrys, both null until assigned.
 */
package com.galretra.live.moduleRecharge.bean

class SubPayMethod {
    var countrys: List<SubCountrys>? = null
    var offlineChannels: List<SubCountrys>? = null
    override fun toString(): String {
        return "PayMethod(countrys=$countrys, offlineChannels=$offlineChannels)"
    }
}
