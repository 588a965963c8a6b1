/*
 * Payment method entry holding a name, an icon path, integer pay and channel type codes (default
 * 0) and its product list. Its products feed the expandable payment groups.
 */
package com.galretra.live.moduleRecharge.bean

class PayMentModel {

    var paymentName //支付方式
            : String? = null
    var payIconPath //支付方式的图标
            : String? = null
    var payType //支付类型
            = 0
    var channelType //渠道类型
            = 0
    var commodities //产品列表
            : List<Commoditie>? = null

    /**
     * Defaults to -1 and is not part of toString.
     */
    var outside = -1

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
