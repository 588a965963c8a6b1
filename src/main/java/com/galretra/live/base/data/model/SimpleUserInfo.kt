/*
 * ObjectBox entity that stores a user's uid, portrait and nickname.
 */
package com.galretra.live.base.data.model

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
class SimpleUserInfo {
    /**
     * ObjectBox treats an id of 0 as a new object and assigns an id on put.
     */
    @Id
    var id: Long = 0

    var uid = 0
    /** 头像 */
    var portrait: String = ""

    /** 昵称 */
    var nickname: String = ""
}
