/*
 * Describes one payment option and the commodities sold through it. Its toString includes every
 * field except outside.
 */
package com.galretra.live.moduleRecharge.bean

class SubPayMentModel {
    var paymentName: String? = null
    var payIconPath: String? = null
    var payType = 0
    var channelType = 0
    /**
     * Starts at -1, unlike the other numeric fields, which start at 0.
     */
    var outside = -1
    var commodities: List<SubCommoditie>? = null

    override fun toString(): String {
        return "PayMentModel{" +
                "paymentName='" + paymentName + '\'' +
                ", payIconPath='" + payIconPath + '\'' +
                ", payType=" + payType +
                ", channelType=" + channelType +
                ", commodities=" + commodities +
                '}'
    }
}
