/*
 * Mutable holder for one rank entry. Each field starts at zero, false, empty or null.
 */
package com.galretra.live.rank.data.model

class RankBean {
    var uid = 0
    var nickname: String? = ""
    var portrait: String? = null
    var diamonds: Long = 0
    var score: Long = 0
    var level = 0
    var state = 0
    var isValid = false
}
