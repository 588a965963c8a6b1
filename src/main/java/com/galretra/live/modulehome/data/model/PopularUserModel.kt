/*
 * Holds one listed user's profile and stats. connectRate is rounded on every read. equals and
 * hashCode look only at uid, nickname, gender, portrait, portraitSmall, charge and state.
 */
package com.galretra.live.modulehome.data.model

import app.util.RateRounder

class PopularUserModel {
    var uid: Int = 0
    var nickname: String = ""
    var portrait: String = ""
    var portraitSmall: String = ""

    var gender: Int = 0
    var charge: Int = 0
    var state: Int = 0
    var likeCount: Int = 0

    var auth: Int = 0
    var connectRate   //接通率
            = 0f
        get() = RateRounder.roundTo(field, 2)
    var areaInfo: AreaInfoModel? = null

    /**
     * likeCount, auth, connectRate and areaInfo are ignored, so two users that differ only in
     * those fields count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact class, so a subclass instance is never equal to this one, and null
        // fails here.
        if (other?.javaClass != PopularUserModel::class.java) return false
        other as PopularUserModel

        if (uid != other.uid) {
            return false
        }
        if (nickname != other.nickname) {
            return false
        }
        if (gender != other.gender) {
            return false
        }
        if (portrait != other.portrait) {
            return false
        }

        if (portraitSmall != other.portraitSmall) {
            return false
        }

        if (charge != other.charge) {
            return false
        }

        if (state != other.state) {
            return false
        }
        return true
    }

    /**
     * Folds the same seven fields that equals compares through a multiply-by-31 chain, so equal
     * objects always hash alike; for example, with uid 2 the chain starts at 2, and then becomes
     * 62 plus nickname's hash.
     */
    override fun hashCode(): Int {
        var result = uid
        result = 31 * result + nickname.hashCode()
        result = 31 * result + gender
        result = 31 * result + portrait.hashCode()
        result = 31 * result + portraitSmall.hashCode()
        result = 31 * result + charge
        result = 31 * result + state
        return result
    }
}
