/*
 * Holds an orderid, which is null by default, plus time, deposit and uid values.
 */
package com.galretra.live.base.data.model

class SendGiftResult {
    var orderid: String? = null
    var time: Long = 0
    var deposit: Long = 0
    var uid:Int = 0
}
