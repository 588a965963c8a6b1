/*
 * Mutable login result with app key, token, alias, expiry, uid, a newly created flag, two further
 * tokens and profile fields, defaulting to null, zero or false.
 */
package com.galretra.live.modulelogin.data.model

import com.galretra.live.base.data.model.RCToken

class LoginResultModel {
    var appkey: String? = null

    var token: String? = null

    var jpushAlias: String? = null

    var expire: Long = 0

    var uid = 0

    var newCreated = false

    var RCToken: RCToken? = null

    var RTMToken: String? = null

    var nickname: String? = null

    var portrait: String? = null
}
