/*
 * Holds one user's profile as mutable fields and derives two read-only values from them. The age
 * shown is computed from the birthday timestamp on every read, and the like icon is picked from
 * the follow state. The nullable area and tag fields stay null until they are assigned.
 */
package com.galretra.live.moduledetails.data.model

import app.util.AgeCalculator.calculateAge
import app.util.RateRounder
import app.databinding2.DrawableResources

class DetailsModel {
    companion object {
        /** 女 */
        const val GENDER_SEX_GIRL = 0

        /**  男 */
        const val GENDER_SEX_BOY = 1
    }

    var uid = 0
    var nickname: String = ""
    var gender = 0
    var intro: String = ""
    var portrait: String = ""
    var state = 0
    /**
     * Rounded to 2 decimals by RateRounder.roundTo on every read; the stored value keeps full
     * precision.
     */
    var connectRate = 0f
        get() = RateRounder.roundTo(field, 2)
    var charge = 0
        get() = field
    var birthday: Long = 0L
    var likeCount = 0
    var auth = 0

    /**
     * Recomputed on each read by passing the birthday to calculateAge, so it follows later changes
     * to birthday; a birthday left at 0L is passed through as it is.
     */
    val age: String
        get() = calculateAge(birthday).toString()

    var areaInfo: AreaInfoModel? = null
    var followState = 0
    var tags: List<TagsModel>? = null

    /**
     * followState 1 or 3 gives the like drawable; any other value, such as 0 or 2, gives the
     * dislike drawable.
     */
    val likeIcon: Int
        get() = if (followState == 1 || followState == 3) {
            DrawableResources.details_icon_like
        } else DrawableResources.details_icon_dislike
}
