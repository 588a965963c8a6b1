/*
 * Serializable join key record; only key is nullable, and the other fields start at zero or empty.
 */
package com.galretra.live.modulevideo.data.model

import java.io.Serializable

class JoinKeyModel : Serializable {
    var key: String? = null
    var deposit: Long = 0
    var sustain: Int = 0
    var peerSustain: Int = 0
    var expireAt: String = ""

    /**
     * Only expireAt is quoted in the output.
     */
    override fun toString(): String {
        return "JoinKey(key=$key, deposit=$deposit, sustain=$sustain, peerSustain=$peerSustain, expireAt='$expireAt')"
    }
}
