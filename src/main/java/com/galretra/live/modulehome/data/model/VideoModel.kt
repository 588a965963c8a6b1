/*
 * Holds a video's path, cover and mid; equals compares all three plus the runtime class, so two
 * models with the same mid but different paths are unequal.
 */
package com.galretra.live.modulehome.data.model

data class VideoModel(
    var path : String? = "",
    var cover : String? = "",
    var mid : Int = 0
)
{
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as VideoModel

        if (path != other.path) return false
        if (cover != other.cover) return false
        if (mid != other.mid) return false

        return true
    }

    // Only mid contributes to the hash; equal models still share it.
    override fun hashCode(): Int {
        return mid.hashCode()
    }
}
