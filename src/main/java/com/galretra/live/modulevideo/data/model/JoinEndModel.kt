/*
 * Serializable video and gift totals as Longs, with a call time string.
 */
package com.galretra.live.modulevideo.data.model

import java.io.Serializable

class JoinEndModel : Serializable {
    var video: Long = 0
    var gift: Long = 0
    var callTime: String = "00:00:00"

    /**
     * The output is labelled JoinEndBean, not JoinEndModel.
     */
    override fun toString(): String {
        return "JoinEndBean(video=$video, gift=$gift ,callTime=$callTime)"
    }
}
