/*
 * Holds a followed user's profile, with gender codes and an age derived from birthday.
 */
package com.galretra.live.modulehome.data.model

import app.util.AgeCalculator

class FocusUserModel(
    var uid: Int = 0,
    var nickname: String? = "",
    var portrait: String? = "",
    var state: Int = 0,
    var birthday: Long = 0,
    var auth: Int = 0,
    var areaInfo: AreaInfoModel? = null,
    var charge: Int = 0,
    var gender: Int = 0,
    var followState: Int = 0
) {
    companion object {
        /**
         * Codes used in the gender field: 1 means boy and 0 means girl, and 0 is also the field's
         * default.
         */
        const val GENDER_SEX_BOY = 1  // 男
        const val GENDER_SEX_GIRL = 0  // 女
    }

    /**
     * Age comes from AgeCalculator on birthday, returned as text.
     */
    fun getAge() = AgeCalculator.calculateAge(birthday).toString()
}
