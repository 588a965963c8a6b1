/*
 * Holds a user's account profile as a mutable, Java-serializable object, with named integer codes
 * for login systems, subscription levels and gender next to the fields that carry those codes.
 */
package com.galretra.live.base.data.model

import app.util.AgeCalculator
import java.io.Serializable

class UserInfo : Serializable {

    /**
     * The level codes 0 to 4 and SUB_GPPAY/SUB_QUIT share the values 3 and 4, so which group a
     * number belongs to depends on the field it is read from.
     */
    companion object{
        const val LOGIN_DEVICE = 16
        const val LOGIN_EMAIL = 14
        const val LOGIN_FACEBOOK = 3
        const val LOGIN_GOOGLE = 4
        const val SUB_LEVEL_0 = 0
        const val SUB_LEVEL_1 = 1
        const val SUB_LEVEL_2 = 2
        const val SUB_LEVEL_3 = 3
        const val SUB_LEVEL_4 = 4
        const val SUB_GPPAY = 3
        const val SUB_QUIT = 4
        const val SUB_VALID = true // 是否已经订阅
        const val USER_IS_SHOW = 2
        const val GENDER_SEX_GIRL = 0
        const val GENDER_SEX_BOY = 1
    }

    var uid: Int = 0
    var portrait: String = ""
    var nickname: String = ""
    var created: Boolean = false
    var auth: Int = 0
    var loginSystem: Int  = 0
    var intro: String? = null
    var gender = 0
    var birthday = 0L
    var phone: String? = null
    var email: String? = null
    /**
     * Balances and SubsInfo must also be Serializable, or serializing a UserInfo with either one
     * set throws NotSerializableException.
     */
    var balances: Balances? = null
    var subsSystem: Int = 0
    var subsInfo: SubsInfo? = null
    var isDND = false
    var geoCountry = ""
    var geoProvince = ""
    var charge = 0

    /**
     * Passes birthday to AgeCalculator and returns the age as text, not as a number.
     */
    fun getAge() = AgeCalculator.calculateAge(birthday).toString()

    /**
     * Renders every field, phone and email included, with balances and subsInfo shown through
     * their own toString.
     */
    override fun toString(): String {
        return "UserInfo(uid=$uid, portrait='$portrait', nickname='$nickname', created=$created, auth=$auth, loginSystem=$loginSystem, intro=$intro, gender=$gender, phone=$phone, email=$email, birthday=$birthday,  balances=$balances,subsInfo = $subsInfo, subsSystem=$subsSystem,   isDND=$isDND, geoCountry='$geoCountry', geoProvince='$geoProvince', charge=$charge)"
    }


}
