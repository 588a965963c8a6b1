/*
 * Carries an order's id, total fee and payment info as mutable fields.
 */
package com.galretra.live.moduleRecharge.bean

class SubOrderEntity {
    var totalFee = 0
    var payInfo: PayInfoBean? = null
    var oid: Long = 0
}
