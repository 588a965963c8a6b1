/*
 * Holds one user's profile fields, with an optional video and optional area info.
 */
package com.galretra.live.modulehome.data.model

import app.util.AgeCalculator

class DiscoverModel(
    var uid: Int,
    var portrait: String?,
    var portraitSmall: String?,
    var nickname: String?,
    var gender: Int,
    var charge: Int,
    var video: VideoModel? = null,
    var areaInfo: AreaInfoModel? = null,
    var birthday: Long = 0,
    var state: Int = 0
) {
    /**
     * Age is worked out from birthday by AgeCalculator and returned as text; birthday is 0 unless
     * supplied.
     */
    fun getAge() = AgeCalculator.calculateAge(birthday).toString()
}
