/*
 * Serializable record of level, status, an isValid flag and beginDate and endDate Longs, which
 * start at zero or false.
 */
package com.galretra.live.base.data.model

import java.io.Serializable

class SubsInfo : Serializable {
    var level = 0

    var status = 0

    var isValid = false

    var beginDate: Long = 0

    var endDate: Long = 0

    override fun toString(): String {
        return "SubsInfo(level=$level, status=$status, isValid=$isValid, beginDate=$beginDate, endData=$endDate)"
    }
}
