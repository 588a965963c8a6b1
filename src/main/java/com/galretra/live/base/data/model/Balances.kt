/*
 * Serializable holder of two Long counters, totalInpour and remainDiamonds, both starting at zero
 * and printed by toString.
 */
package com.galretra.live.base.data.model

import java.io.Serializable

class Balances : Serializable {
    var totalInpour: Long = 0
    var remainDiamonds: Long = 0

    override fun toString(): String {
        return "Balances( totalInpour=$totalInpour, remainDiamonds=$remainDiamonds)"
    }
}
