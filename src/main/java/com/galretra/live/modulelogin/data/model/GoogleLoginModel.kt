/*
 * Mutable holder for an id, platform, token and profile fields; gender starts as "male", the rest
 * as empty strings.
 */
package com.galretra.live.modulelogin.data.model

class GoogleLoginModel {

    var id : String? = ""
    var platform : String? = ""
    var token : String? =""
    var nickname : String? = ""
    var gender : String? = "male"
    var cover : String? = ""
    var birthday : String? = ""
}
