package com.galretra.live.moduleRecharge.bean

/**
 * The outside payment of an order: the page to open to pay it.
 */
class PayInfoBean {
    var url: String? = null
}
