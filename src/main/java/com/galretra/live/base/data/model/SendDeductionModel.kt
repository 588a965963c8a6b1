/*
 * Mutable record of a uid, a Long time and a Long deposit, all starting at zero.
 */
package com.galretra.live.base.data.model

class SendDeductionModel {
    var uid = 0
    var time: Long = 0
    var deposit: Long = 0

}
