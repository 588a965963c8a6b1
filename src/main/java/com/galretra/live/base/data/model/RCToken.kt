/*
 * Holds a code, a user id and a token, all three required at construction.
 */
package com.galretra.live.base.data.model

class RCToken(
    var code: Int,
    var userId: String,
    var token: String
)
