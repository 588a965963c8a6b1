/*
 * Holds one moment post as mutable fields and derives two display strings from them. One is a like
 * count shortened with a K suffix above 1000. The other is a relative release time computed from
 * createdAt by DateUtils.timeAgo. hashCode uses only fields that equals also compares, so equal
 * objects hash equally.
 */
package com.galretra.live.modulemoment.data.model

import app.dialog.DateUtils
import java.math.BigDecimal

class MomentInfo {
    var id = 0
    var nickname = ""
    var portrait = ""
    var uid = 0
    var content = ""
    var type = 0
    var img_urls: List<String>? = null
    var img_urls_small: List<String>? = null
    var video_url = ""
    var cover_url = ""
    var liked_times = 0
    var isLike = false
    var createdAt = 0L
    var updatedAt = 0L
    val realLikes: String
        get() {
            // For example, 1234 likes becomes 1.234, rounded half-up to two places, giving
            // "1.23K". Exactly 1000 is not above the limit and shows "1000".
            return if (liked_times > 1000) {
                BigDecimal(liked_times.toDouble() / 1000).setScale(2, BigDecimal.ROUND_HALF_UP).toString() + "K";
            } else liked_times.toString();
        }

    val releaseTime: String
        get() {
            val timeAgo = DateUtils.timeAgo(createdAt)
            return timeAgo;
        }

    override fun equals(obj: Any?): Boolean {
        if (this === obj)
            return true
        // Requires an exact class match, so an instance of a subclass never equals a MomentInfo.
        if (obj?.javaClass != MomentInfo::class.java)
            return false
        val momentInfo: MomentInfo = obj as MomentInfo
        if (id != momentInfo.id)
            return false
        if (nickname != momentInfo.nickname)
            return false
        if (uid != momentInfo.uid)
            return false
        if (content != momentInfo.content)
            return false
        if (type != momentInfo.type)
            return false
        // This is list equality: two posts match only if both lists are null or hold the same URLs
        // in the same order. portrait, img_urls_small and isLike are not compared.
        if (img_urls != momentInfo.img_urls)
            return false
        if (video_url != momentInfo.video_url)
            return false
        if (cover_url != momentInfo.cover_url)
            return false
        if (liked_times != momentInfo.liked_times)
            return false
        if (createdAt != momentInfo.createdAt)
            return false
        return updatedAt == momentInfo.updatedAt
    }

    override fun hashCode(): Int {
        var result = id
        result = 31 * result + nickname.hashCode()
        result = 31 * result + uid
        result = 31 * result + content.hashCode()
        result = 31 * result + type
        return result
    }


    /**
     * value is only a constructor parameter, not a property, so it cannot be read back from a
     * constant.
     */
    enum class Type(value: Int) {
        TYPE_IMAGE(0),
        TYPE_VIDEO(1),
        TYPE_TEXT(2)
    }
}
