/*
 * Describes one media item with its URLs, its price in diamonds and its lock state.
 */
package com.galretra.live.base.data.model

import com.google.gson.annotations.SerializedName

class Media {
    var mid: Long = 0

    var type = 0

    var url: String? = null

    /**
     * Gson reads either the cover_small or the coverUrl key into this field and writes it back as
     * cover_small.
     */
    @SerializedName(value = "cover_small", alternate = ["coverUrl"])
    var cover_small: String? = null

    var url_small: String? = null

    var userId = 0

    var diamonds = 0

    /**
     * Starts as LOCK_TRUE, so an item is locked unless it is set otherwise.
     */
    var locked = LOCK_TRUE

    companion object {
        const val TYPE_IMAGE = 0
        const val TYPE_VIDEO = 1
        const val LOCK_FALSE = 0
        const val LOCK_TRUE = 1
    }
}
