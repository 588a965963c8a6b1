/*
 * Order result holding diamonds, an order id that Gson reads from the JSON key "uid", and a status
 * in which 1 means success.
 */
package com.galretra.live.moduleRecharge.bean

import com.google.gson.annotations.SerializedName

class OrderState {
    companion object {
        /**
         * 充值成功
         */
        const val STATUS_OK = 1;
    }

    var diamonds: Int = 0;
    @SerializedName("uid")
    var oid: Long = 0L;
    var status: Int = 0;
}
